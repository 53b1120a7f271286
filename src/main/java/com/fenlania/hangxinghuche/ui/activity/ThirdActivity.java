/*
 * Hosts many settings and order screens in one activity, choosing the fragment to show from the
 * integer "page" extra. initData inflates the shared title-bar layout and reads the page id,
 * closing the activity when it is absent. Otherwise showPage sets the title, the right-hand
 * controls and the fragment, and the id is then recorded in currentPage. onClick reads currentPage
 * and orderDeatailFragment, which only the order-detail page sets, to decide what the right-hand
 * text does. All fragments are swapped into a single container through showFragment.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.bean.UserOrder;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.ui.fragment.AboutUsFragment;
import com.fenlania.hangxinghuche.ui.fragment.AddCarFragment;
import com.fenlania.hangxinghuche.ui.fragment.BuyWashTicketFragment;
import com.fenlania.hangxinghuche.ui.fragment.HelpCashIntroduction;
import com.fenlania.hangxinghuche.ui.fragment.MessageSettingFragment;
import com.fenlania.hangxinghuche.ui.fragment.OpptionFeedbackFragment;
import com.fenlania.hangxinghuche.ui.fragment.OrderDeatilFragment;
import com.fenlania.hangxinghuche.ui.fragment.SafeCarInsuranceFragment;
import com.fenlania.hangxinghuche.ui.fragment.SunCarInsuranceFragment;
import com.fenlania.hangxinghuche.ui.fragment.TopUpFragment;
import com.fenlania.hangxinghuche.ui.fragment.WithinDrawCashFragment;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

/*
 * 主页左上角退出后，二级标签设置中所有页面
 * 
 */
public class ThirdActivity extends BaseActivity {

    private LinearLayout llTitle;
     
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private TextView tvLeft;
    private TextView tvRight, tvRightText;
    private TextView tvTitle;
    // 显示Fragment的id;
    private int currentPageId;
    private Intent intent;
    /**
     * Page shown at startup, stored only after showPage returns; onClick checks it to open the
     * wash-ticket purchase from the wash-order page.
     */
    private int currentPage;
    private LinearLayout ly;
    /**
     * Non-null only after the order-detail page was shown; onClick checks it before currentPage,
     * so cancelling takes priority.
     */
    private OrderDeatilFragment orderDeatailFragment;
    
    @Override
    protected void initView() {
    	
        super.initView();
        setContentView(R.layout.activity_third_page);

    }

    @Override
    protected void initData() {
        super.initData();
        // The layout is set again here and every view lookup follows it, so the fields point into
        // this inflated hierarchy.
        super.initView();
        setContentView(R.layout.activity_third_page);
        llTitle = (LinearLayout) findViewById(R.id.ll_title_mine_second);
        rlLeft = (RelativeLayout) findViewById(R.id.rl_title_left);
        rlRight = (RelativeLayout) findViewById(R.id.rl_title_right);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        // Hidden by default; pages in showPage make it visible when they need a right-hand
        // control.
        rlRight.setVisibility(View.INVISIBLE);
        tvLeft = (TextView) findViewById(R.id.tv_title_left);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRightText = (TextView) findViewById(R.id.tv_title_right_text);
        ly = (LinearLayout) findViewById(R.id.third_ly);
        tvRightText.setOnClickListener(this);
        intent = getIntent();
        int pageId = intent.getIntExtra("page", -1);
        
        LogUtils.e("pageID: " + pageId);
        // -1 is the default when no page extra was passed; the activity then closes without
        // showing a page.
        if (pageId == -1) {
            LogUtils.e("未传递显示页面ID");
            this.finish();
        } else {
        	showPage(pageId);
            currentPage = pageId;
        }
    }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:
			finish();
			break;
		case R.id.tv_title_right_text:
			LogUtils.d("取消订单");
			// On the order-detail page this text reads 取消订单 and cancels through the fragment; on
			// the wash-order page it opens a new instance of this activity on the ticket-purchase
			// page.
			if (orderDeatailFragment != null) {
				orderDeatailFragment.cancelOrder();
			} else if (currentPage == ConstantPage.WASH_CAR_ORDER) { // 购买洗车券
				startActivity(new Intent(this, ThirdActivity.class).putExtra("page", ConstantPage.BUY_WASH_TICKET));
			}
			break;
			
			
		default:
			break;
		}
		
	}

    /**
     * 根据页面id的不同，加载不同的Fragment
     * 
     * @param showpageId
     *            要显示页面的id
     */
    private void showPage(int showpageId) {
        LogUtils.d("显示页面ID： " + showpageId);
        // Page ids with no case fall to default and leave the content container without a
        // fragment.
        switch (showpageId) {
        case ConstantPage.MESSAGE_SETTING:
            // 清楚缓存
            tvTitle.setText("清楚缓存");
            showFragment(new MessageSettingFragment());
            break;
        case ConstantPage.OPPTION_FEEDBACK:
            // 意见反馈
            ly.setVisibility(View.GONE);
            tvTitle.setText("意见反馈");
            showFragment(new OpptionFeedbackFragment());
            break;
        case ConstantPage.ABOUT_THIS:
            // 关于我们
            tvTitle.setText("关于航行护车");
            showFragment(new AboutUsFragment());
            break;
        case ConstantPage.WITHTDRAW_CASH:
            // 我的银行卡
        	tvTitle.setText("我的银行卡");
        	// The right slot becomes visible, and its tvRight control opens the bank-card form;
        	// this listener is attached only on this page.
        	rlRight.setVisibility(View.VISIBLE);
        	tvRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("AA", "添加银行卡");
					startActivity(new Intent(ThirdActivity.this, AddBankCardActivity.class));
				}
			});
            showFragment(new WithinDrawCashFragment());
            break;
        case ConstantPage.TOP_UP:
            // 充值
        	tvTitle.setText("充值");
            showFragment(new TopUpFragment());
            break;
        case ConstantPage.BUY_WASH_TICKET:
            // 购买洗车券
            tvTitle.setText("购买洗车券");
            rlRight.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.GONE);
            // The right text is set to 服务说明 but stays invisible, as does the right slot.
            tvRightText.setVisibility(View.INVISIBLE);
            tvRightText.setText("服务说明");
            showFragment(new BuyWashTicketFragment());
            break;
        case ConstantPage.ADD_CAR:
            // 车辆种类添加
        	tvTitle.setText("添加车辆");
        	// A "car" extra switches to edit mode: the fragment receives the car and the title
        	// becomes 修改车辆; without it an empty add form is shown.
        	MyCarShow car = (MyCarShow) intent.getSerializableExtra("car");
        	if (car == null) {
        		showFragment(new AddCarFragment());
			} else {
				showFragment(new AddCarFragment(car));
				tvTitle.setText("修改车辆");
			}
            break;
        case ConstantPage.HELP_CASH_INTRODUCTION:
            // 互助金说明
        	tvTitle.setText("互助金说明");
        	showFragment(new HelpCashIntroduction());
            break;
        case ConstantPage.SAFE_CAR_INSURANCE:
            // 平安车险
        	tvTitle.setText("平安车险");
        	showFragment(new SafeCarInsuranceFragment());
            break;
        case ConstantPage.SUN_CAR_INSURANCE:
            // 阳光车险
        	tvTitle.setText("阳光车险");
        	showFragment(new SunCarInsuranceFragment());
        	break;
        	
        // This page and the repair-order page only adjust the title bar; no fragment is placed in
        // the container for them.
        case ConstantPage.WASH_CAR_ORDER:
        	// 洗车订单
        	 tvTitle.setText("洗车订单");
             tvRight.setVisibility(View.GONE);
             rlRight.setVisibility(View.VISIBLE);
             tvRightText.setText("购买洗车券");
             tvRightText.setOnClickListener(this);
             
        	break;
        case ConstantPage.REPAIR_CAR_ORDER:
        	// 修车订单
        	tvTitle.setText("修车订单");
        	break;
        	
        case ConstantPage.ORDER_DETAIL_USER:
        	//订单详情
        	tvTitle.setText("订单详情");
        	// Requires the "order" extra, since its getters are called without a null check.
        	// Example: empty start time with state 3 shows 取消订单, while any non-empty start time or
        	// state 6 keeps the slot hidden.
        	UserOrder order = (UserOrder) intent.getSerializableExtra("order");
        	//未开始运行(startTime为空)且订单状态不为6时可取消订单
        	if (!StringUtils.isEmpty(order.getStartTime() )
        			|| order.getOrderState() == 6) {
        		rlRight.setVisibility(View.INVISIBLE);
        	} else {
        		System.out.println("可取消订单＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃");
        		rlRight.setVisibility(View.VISIBLE);
        		tvRight.setVisibility(View.GONE);
        		tvRightText.setText("取消订单");
			}
        	// Kept in the field so onClick calls cancelOrder on this same instance.
        	orderDeatailFragment = new OrderDeatilFragment(order);
            showFragment(orderDeatailFragment);
        // The order-detail case has no break and runs on into default, which only breaks.
        default:
            break;
        }

    }

    /**
     * 加载新的Fragment
     * 
     * @param fragment
     *            被加载的新fragment
     */
    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container already holds; commit schedules the
        // transaction instead of running it at once.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.rl_third_content_fragment, fragment).commit();
    }
}
