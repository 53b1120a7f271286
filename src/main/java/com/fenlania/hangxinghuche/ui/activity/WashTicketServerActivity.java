/*
 * Static service-description screen: it sets the header title, hides the right-hand header slot
 * and closes itself when the left header item is tapped.
 */
package com.fenlania.hangxinghuche.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;

/**
 * 洗车劵服务详情
 */
public class WashTicketServerActivity extends Activity {
    private TextView tv_title;
    private TextView tv_left;
    private RelativeLayout rlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_ticket_server);
        // Here the left header is a TextView under tv_title_left, unlike the rl_title_left layout
        // used by the wallet screen.
        tv_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_title_right);
        tv_title.setText("服务说明");
        rlLayout.setVisibility(View.INVISIBLE);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
