/*
 * Home screen fragment that wires six service tiles, loads an ad list over HTTP and tracks the
 * device location. The ad reply becomes an endless image carousel with dot indicators plus a
 * one-line text ticker. The ad callback splits entries by position into two parallel image lists
 * and one text list. showViewPager then builds the adapter, the dots and a pool task that advances
 * both views every three seconds. onPause and onResume toggle isStop to pause that task, and
 * onDestroy sets isRun to end it. Tile and ad taps open MineActivity through one shared Intent,
 * whose page and data extras select what it shows.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenlania.hangxinghuche.BaiduMapActivity;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.HomeViewPager;
import com.fenlania.hangxinghuche.bean.ViewPagerData;
import com.fenlania.hangxinghuche.callback.HttpCallback;
import com.fenlania.hangxinghuche.callback.MapCallback;
import com.fenlania.hangxinghuche.constant.ConstantPage;
import com.fenlania.hangxinghuche.manager.HttpManager;
import com.fenlania.hangxinghuche.manager.UiManager;
import com.fenlania.hangxinghuche.manager.ViewPagerManager;
import com.fenlania.hangxinghuche.ui.activity.LoginActivity;
import com.fenlania.hangxinghuche.ui.activity.MineActivity;
import com.fenlania.hangxinghuche.ui.pager.LoadingPager;
import com.fenlania.hangxinghuche.ui.widget.AutoTextView;
import com.fenlania.hangxinghuche.utils.AppUtils;
import com.fenlania.hangxinghuche.utils.ImageUtil;
import com.fenlania.hangxinghuche.utils.MapUtils;
import com.fenlania.hangxinghuche.constant.UrlConstant;
import com.dornemex.manager.ThreadPoolManager;
import com.dornemex.utils.LogUtils;
import com.dornemex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the extra constructor taking an Activity; a fragment built through
 * the empty one has a null activity until initView sets it.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Root view inflated in onCreateView; initView wires the tiles from it.
     */
    private View view;
    private ViewPager mViewPager;

    /**
     * imgPageList holds the same entries as imageList in the same order, so an index into one is
     * valid in the other; textPageList holds the ticker entries.
     */
    ArrayList<ViewPagerData> imgPageList = new ArrayList<ViewPagerData>();
    ArrayList<ViewPagerData> textPageList = new ArrayList<ViewPagerData>();

    private LinearLayout llPointGroup;

    private AutoTextView autoTextView;

    /**
     * Index of the dot currently enabled, kept in 0 to imageList.size() - 1 by the modulo in
     * onPageSelected.
     */
    private int previousPosition = 0;
    /**
     * True while paused; the carousel loop keeps sleeping but skips its updates.
     */
    private boolean isStop = false;
    private List<String> imageList = new ArrayList<String>();
    private HomeViewPager homeViewPager;
    /**
     * Intent to MineActivity built in initView and reused by goMine for every page it opens.
     */
    private Intent intent;
    ViewPagerData data;
    String des;
    private TextView tv_redpoint;
    /**
     * Shared by showText and the ticker click handler, which both overwrite it.
     */
    String content;
    boolean isFirst;
    /**
     * Index into textPageList of the ticker text on screen.
     */
    public int currentIndex;
    /**
     * Set true only in onDestroy, which ends the carousel loop.
     */
    private boolean isRun;
    /**
     * Set by the second constructor and overwritten by getActivity() in initView; goMine does
     * nothing while it is null.
     */
    private Activity activity;

    public HomeFragment()
    {
    }

    public HomeFragment(Activity delegate)
    {
        this.activity = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        view = View.inflate(BaseApplication.getApplication(), R.layout.activity_homes, null);
        // initView runs before the lookups below. The ad request it starts is asynchronous, and
        // the carousel that needs mViewPager, llPointGroup and autoTextView is built only in that
        // request's callback.
        initView();
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        llPointGroup = (LinearLayout) view.findViewById(R.id.ll_point_group);
        autoTextView = (AutoTextView) view.findViewById(R.id.atv_newss);
        tv_redpoint = (TextView) view.findViewById(R.id.homes_tv_redpoint);

        // A failure while starting location tracking is only logged, and the view is still
        // returned.
        try
        {
            updateLocation();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return view;
    }

    private void initView()
    {
        if (view != null)
        {
            view.findViewById(R.id.ll_wash_car).setOnClickListener(this);
            view.findViewById(R.id.ll_repair_car).setOnClickListener(this);
            view.findViewById(R.id.ll_insurance_car).setOnClickListener(this);
            view.findViewById(R.id.ll_insurance_help_eachother).setOnClickListener(this);
            view.findViewById(R.id.ll_my_purse).setOnClickListener(this);
            view.findViewById(R.id.ll_product_help_eachother).setOnClickListener(this);
            getViewPger();
            // This replaces any Activity passed to the constructor. Without an Activity no
            // MineActivity intent is made, and goMine later does nothing.
            activity = getActivity();
            if (activity != null)
            {
                intent = new Intent(activity, MineActivity.class);
            } else
            {
                UiManager.showToast("当前Activity为空");
            }
        }
    }

    /**
     * Requests the ads for index position 1. On success it rebuilds the lists and the carousel; on
     * failure it only logs and shows a toast.
     */
    private void getViewPger()
    {
        HttpUtils httpUtils = new HttpUtils();
        String url = UrlConstant.BASE_URL + "app/index/advList.json?position=1";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
        {

            @Override
            public void onFailure(HttpException error, String msg)
            {
                LogUtils.e(msg + "\n" + UrlConstant.BASE_URL + "app/index/advList.json?position=1");
                UiManager.showToast("网络连接失败！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                System.out.println(responseInfo.result);
                Gson gson = new Gson();
                homeViewPager = gson.fromJson(responseInfo.result, HomeViewPager.class);
                // An unparsable or empty reply keeps the previous lists and carousel.
                if (homeViewPager == null || homeViewPager.getData() == null)
                {
                    return;
                }
                // All three lists are cleared together so imageList and imgPageList stay parallel.
                imageList.clear();
                imgPageList.clear();
                textPageList.clear();
                for (int i = 0; i < homeViewPager.getData().size(); i++)
                {
                    try
                    {
                        data = homeViewPager.getData().get(i);
                        String imgUrl = data.getPic();
                        int position = data.getPosition();
                        String desc = data.getDesc();

                        // Position 1 entries with a picture feed the carousel, position 2 entries
                        // with a description feed the ticker, and all other entries are dropped.
                        // For example, entries at positions 1, 2, 1 give two images and one ticker
                        // text.
                        if (position == 1)
                        {
                            if (!StringUtils.isEmpty(imgUrl))
                            {
                                imageList.add(imgUrl);
                                imgPageList.add(data);
                            }
                        } else if (position == 2)
                        {
                            if (!StringUtils.isEmpty(desc))
                            {
                                textPageList.add(data);
                            }
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        // An exception on any entry returns at once, so no carousel is built from
                        // this reply.
                        return;
                    }
                }

                // With no image the carousel is not built, because its modulo arithmetic needs at
                // least one image.
                if (imageList.size() > 0)
                {
                    isFirst = true;
                    showViewPager();
                }

                System.out.println(homeViewPager.getData());
            }
        });
    }

    @Override
    protected View createLoadedView()
    {
        View view = View.inflate(BaseApplication.getApplication(), R.layout.activity_homes, null);
        return view;
    }

    @Override
    protected LoadingPager.LoadResult Load()
    {
        return null;
    }

    /**
     * Wash and repair open the map screen with page 0 or 1. The other four tiles require
     * BaseApplication.isLogin: a logged-out user is sent to LoginActivity, otherwise MineActivity
     * opens on the matching ConstantPage.
     */
    @Override
    public void onClick(View v)
    {
        // Built on every tap, though only the wash and repair branches start it.
        Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
        switch (v.getId())
        {
            case R.id.ll_wash_car:
                LogUtils.d("洗车");
                intent.putExtra("page", 0);
                startActivity(intent);
                break;
            case R.id.ll_repair_car:
                LogUtils.d("修车");
                intent.putExtra("page", 1);
                startActivity(intent);
                break;
            case R.id.ll_insurance_car:
                LogUtils.d("车险");
                if (!BaseApplication.isLogin)
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                goMine(ConstantPage.CAR_INSURANCE);
                break;
            case R.id.ll_my_purse:
                if (!BaseApplication.isLogin)
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                LogUtils.d("我的钱包");
                goMine(ConstantPage.MY_PURSE);
                break;
            case R.id.ll_insurance_help_eachother:
                LogUtils.d("互助金");
                if (!BaseApplication.isLogin)
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                goMine(ConstantPage.HELP_EACHOTHER_CASH);
                break;
            case R.id.ll_product_help_eachother:
                LogUtils.d("互助产品");
                if (!BaseApplication.isLogin)
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                goMine(ConstantPage.HELP_EACHOTHER_PRODUCT);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the page extra on the shared intent, replacing the previous one; a data extra from an
     * earlier ad tap stays on it.
     */
    private void goMine(int pageID)
    {
        if (activity != null)
        {
            intent.putExtra("page", pageID);
            startActivity(intent);
        }
    }

    /**
     * Order matters here: initData must create the dots before dot 0 is enabled, and imageList
     * must be non-empty for the modulo in the page listener.
     */
    private void showViewPager()
    {
        isStop = false;
        initData();
        // Starts the ticker at the first text entry, or at the placeholder if there is none.
        showText(0);
        autoTextView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                LogUtils.e("文字广告当前位置： " + currentIndex);

                // With an empty text list, get throws and the catch swallows it, so the tap does
                // nothing.
                try
                {
                    data = textPageList.get(currentIndex);
                    if (data != null)
                    {
                        content = data.getDetails();
                        if (StringUtils.isEmpty(content))
                        {
                            UiManager.showToast("详情内容为空");
                        } else
                        {
                            intent.putExtra("data", content);
                            goMine(ConstantPage.VIEWPAGER_DETAIL);
                        }
                    } else
                    {
                        UiManager.showToast("广告内容为空！");
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        MyAdapter mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);
        previousPosition = 0;
        // Starting far from page 0 lets the user swipe backwards. The start is a multiple of the
        // list size so it maps to image 0 and dot 0: with 3 images the pager starts at page 300,
        // and 300 % 3 = 0.
        mViewPager.setCurrentItem(imageList.size() * 100);
        llPointGroup.getChildAt(previousPosition).setEnabled(true);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // 实现点的转换
                int newPosition = position % imageList.size();
                // The page is folded into the dot range before the swap. With 3 images, page 301
                // gives dot 1, which is enabled after the previous dot is disabled.
                llPointGroup.getChildAt(previousPosition).setEnabled(false);
                llPointGroup.getChildAt(newPosition).setEnabled(true);
                previousPosition = newPosition;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        // 实现自动轮播
        Runnable runable = new Runnable()
        {

            @Override
            public void run()
            {
                // Runs on a pool thread until onDestroy sets isRun. Each pass sleeps 3 s and then,
                // unless paused, posts one step of both the ticker and the pager to the UI thread.
                // A new loop is queued each time showViewPager runs.
                while (!isRun)
                {
                    System.out.println("轮播线程" + isRun);
                    SystemClock.sleep(3000);
                    if (!isStop)
                    {
                        UiManager.runOnUiThread(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                // showText wraps past the end, so with 4 ticker entries index 3
                                // moves on to 0.
                                showText(currentIndex + 1);
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            }
                        });
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().addTask(runable);
    }

    /**
     * 显示文字广告
     *
     * @param position 下标
     */
    private void showText(int position)
    {
        // An empty list shows a placeholder and pins currentIndex to 0; otherwise any out-of-range
        // position falls back to 0.
        if (textPageList.size() == 0)
        {
            des = "暂无消息 ... ...";
            currentIndex = 0;
        } else
        {
            if (position >= 0 && position < textPageList.size())
            {
                currentIndex = position;
            } else
            {
                currentIndex = 0;
            }
            System.out.println("###################################################\nposition: " + position + "\ncurrentIndex: "
                    + currentIndex + "\nlistSize: " + textPageList.size());
            des = textPageList.get(currentIndex).getDesc();

        }
        // Text longer than 18 characters is cut to its first 18 plus a suffix, so a 25-character
        // description shows 18 characters and then the dots.
        if (StringUtils.isEmpty(des))
        {
            content = "";
        } else if (des.length() > 18)
        {
            content = des.substring(0, 18) + "... ...";
        } else
        {
            content = des;
        }
        autoTextView.setText(content);
    }

    private void initData()
    {
        System.out.println("##########################" + isFirst);
        isFirst = false;
        // Old dots are removed first so a rebuilt carousel has exactly one dot per image.
        llPointGroup.removeAllViews();
        View v;
        for (int i = 0; i < imageList.size(); i++)
        {
            // 创建点对象
            v = new View(BaseApplication.getApplication());
            v.setBackgroundResource(R.drawable.point_bg);
            // Sizes are in pixels: 10 by 10 dots with a 20 px right margin. The first dot has a 20
            // px left margin and each later dot 5 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.leftMargin = 20;
            params.rightMargin = 20;
            if (i != 0)
            {
                params.leftMargin = 5;
            }
            v.setLayoutParams(params);
            // Every dot starts disabled; showViewPager and onPageSelected enable only the current
            // one.
            v.setEnabled(false);
            llPointGroup.addView(v);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The carousel is rebuilt only when images are loaded but the pager has no adapter, so a
        // plain resume does not stack a second carousel and loop on a built one.
        if (imageList != null && imageList.size() > 0 && mViewPager.getAdapter() == null)
        {
            isFirst = true;
            showViewPager();
        }
        isStop = false;
        // ViewPagerManager.isStop is a static flag kept in step with this fragment's pause state.
        ViewPagerManager.isStop = false;
        LogUtils.d("onResume____isStop: " + isStop);
    }

    @Override
    public void onDestroy()
    {
        // Ends the carousel loop after its current sleep and stops location updates.
        isRun = true;
        if (utils != null)
        {
            utils.stopLoc();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isStop = true;
        ViewPagerManager.isStop = true;
        LogUtils.d("onResume____isStop: " + isStop);
    }

    /**
     * Reports Integer.MAX_VALUE pages and maps each page to position % imageList.size(), giving an
     * endless carousel over a short list.
     */
    class MyAdapter extends PagerAdapter
    {
        private View view;
        private ImageView iv;
        BitmapUtils bitmapUtils = new BitmapUtils(BaseApplication.getApplication());

        @Override
        public int getCount()
        {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position)
        {
            view = null;
            iv = null;
            view = View.inflate(BaseApplication.getApplication(), R.layout.viewpager_item, null);
            iv = (ImageView) view.findViewById(R.id.image);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_error);
            // With 3 images, page 301 shows image 1 and the caption and details of imgPageList
            // entry 1.
            final int index = position % imageList.size();
            // 使用自定义加载图片实现类
            ImageUtil.showImage(iv, imageList.get(index));
            System.out.println(imageList.get(index));

            TextView tvMsg = (TextView) view.findViewById(R.id.tv_home_viewpager_msg);

            // 点击文字或图片跳转到详情页
            container.addView(view);
            tvMsg.setText(imgPageList.get(position % imageList.size()).getDesc());
            // Caption and image taps both open the ad's details in MineActivity through goMine, or
            // show a toast when the details are empty.
            tvMsg.setOnClickListener(new View.OnClickListener()
            {
                public String content;

                @Override
                public void onClick(View v)
                {
                    LogUtils.d("被点击信息位置： " + position);
                    content = "";
                    if (homeViewPager != null && homeViewPager.getData() != null)
                    {
                        content = imgPageList.get(index).getDetails();
                        if (StringUtils.isEmpty(content))
                        {
                            UiManager.showToast("详情内容为空");
                            return;
                        } else
                        {
                            intent.putExtra("data", content);
                            goMine(ConstantPage.VIEWPAGER_DETAIL);
                        }
                    }
                    LogUtils.e("图片点击位置：" + index + "内容：" + content);
                }
            });
            iv.setOnClickListener(new View.OnClickListener()
            {
                public String content;

                @Override
                public void onClick(View v)
                {
                    content = "";
                    if (homeViewPager != null && homeViewPager.getData() != null)
                    {
                        content = imgPageList.get(index).getDetails();
                        if (StringUtils.isEmpty(content))
                        {
                            UiManager.showToast("详情内容为空");
                            return;
                        } else
                        {
                            intent.putExtra("data", content);
                            goMine(ConstantPage.VIEWPAGER_DETAIL);
                        }
                    }
                    LogUtils.e("图片点击位置：" + index + "内容：" + content);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

    }

    /**
     * Current location helper, replaced by each updateLocation call and stopped on destroy or
     * after a successful position upload.
     */
    MapUtils utils;
    /**
     * Set by a successful position or area upload; uploadLocation stops location updates only once
     * both have succeeded.
     */
    boolean isUpdateLatitue;
    boolean isUpdateCity;
    /**
     * Area name sent by uploadLocation; cleared when either upload fails.
     */
    String mCity;

    private void updateLocation()
    {
        LogUtils.e("更新地址位置#################################");
        // Stops the previous helper first so only one keeps reporting.
        if (utils != null)
        {
            utils.stopLoc();
        }
        utils = new MapUtils(new MapCallback()
        {

            @Override
            public void getCity(String city)
            {
            }

            @Override
            public void getMyLatLng(LatLng latLng)
            {
                LogUtils.e(latLng + "");
                // A fix with zero latitude or longitude is ignored. Any other fix is stored in
                // BaseApplication.mLatLng and, when the user is logged in, posted to the server.
                if (latLng.latitude != 0 && latLng.longitude != 0)
                {
                    BaseApplication.mLatLng = latLng;
                    System.out.println(latLng);

                    if (BaseApplication.isLogin)
                    {
                        uploadeMyPosition(latLng.latitude, latLng.longitude);
                    }
                }
            }
        }, 88000);
    }

    /**
     * Posts the position with the user's token. On success it marks the position uploaded and
     * stops location updates, so the server gets one position per successful post.
     */
    private void uploadeMyPosition(final double latitude, final double longitude)
    {
        HttpManager.sendPost(new HttpCallback()
        {

            @Override
            public void success(String data)
            {
                LogUtils.d(data + "#########上传我的地址信息成功################################");
                isUpdateLatitue = true;
                utils.stopLoc();
            }

            @Override
            public void init()
            {
                // HttpManager holds the URL and body in static fields, which init fills for this
                // request.
                HttpManager.url = UrlConstant.BASE_URL + "app/myself/currentEvents.json";
                HttpManager.params.addBodyParameter("token", AppUtils.getUserInfo("token"));
                System.out.println("上传地址： " + mCity);
                // Coordinates are sent as decimal strings.
                HttpManager.params.addBodyParameter("lat", latitude + "");
                HttpManager.params.addBodyParameter("lng", longitude + "");
            }

            @Override
            public void faile(int code)
            {
                mCity = null;
            }
        });
    }

    /**
     * Posts the area name with the token, adding areaName only when mCity is non-empty. Success
     * stops location updates only if the position was uploaded too.
     */
    protected void uploadLocation()
    {
        HttpManager.sendPost(new HttpCallback()
        {

            @Override
            public void success(String data)
            {
                LogUtils.d(data + "");
                isUpdateCity = true;
                if (isUpdateLatitue)
                {
                    utils.stopLoc();
                }
            }

            @Override
            public void init()
            {
                HttpManager.url = UrlConstant.BASE_URL + "app/login/getArea.json";
                HttpManager.params.addBodyParameter("token", AppUtils.getUserInfo("token"));
                System.out.println("上传地址： " + mCity);
                if (!StringUtils.isEmpty(mCity))
                {
                    HttpManager.params.addBodyParameter("areaName", mCity);
                }
            }

            @Override
            public void faile(int code)
            {
                mCity = null;
            }
        });
    }
}
