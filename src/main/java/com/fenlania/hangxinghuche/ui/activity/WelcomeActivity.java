/*
 * Shows a three-page guide on first launch and otherwise goes straight to MainActivity. onCreate
 * checks AppUtils.isFirst, fills LeadPagerAdapter with three inflated pages and attaches the page
 * listener. The listener shows the "立即体验" button only on the last page, and tapping that button
 * opens MainActivity and closes this screen.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.ui.adapter.LeadPagerAdapter;
import com.fenlania.hangxinghuche.utils.AppUtils;

/**
 * 引导页
 */
public class WelcomeActivity extends BaseActivity
{
    private ImageView[] icon = new ImageView[3];
  
    private ViewPager viewPager;
    private LeadPagerAdapter pagerAdapter;
    private TextView tv_access;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (!AppUtils.isFirst())
        {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
        viewPager = (ViewPager) findViewById(R.id.vp_splash);
        tv_access = (TextView) findViewById(R.id.welcome_tv_access); // 引导页面"立即体验"
        pagerAdapter = new LeadPagerAdapter(this);
        // Pages are added in pager order; the index check in onPageSelected relies on exactly
        // these three.
        pagerAdapter.addViewToAdApter(getLayoutInflater().inflate(R.layout.lead_iv_a,null), false);
        pagerAdapter.addViewToAdApter(getLayoutInflater().inflate(R.layout.lead_iv_b,null), false);
        pagerAdapter.addViewToAdApter(getLayoutInflater().inflate(R.layout.lead_iv_c,null), false);
        tv_access.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    //页面滑动事件监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int arg0)
        {
            // Index 2 is the third and last page added in onCreate; swiping back to page 0 or 1
            // hides the button again.
            if (arg0 >= 2)
            {
                tv_access.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_access.setVisibility(View.GONE);
            }
        }

        // Only page selection matters, so the scroll callbacks are empty.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }
    };
}
