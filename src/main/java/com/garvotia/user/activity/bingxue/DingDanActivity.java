/*
 * Shows the order screen, and tapping the add text opens XinZengActivity with no extras, which
 * that screen treats as adding a new ticket-taker rather than editing one.
 */
package com.garvotia.user.activity.bingxue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;

public class DingDanActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan);
        ImmersionBar.with(this).init();
        findViewById(R.id.tv_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(DingDanActivity.this,XinZengActivity.class);
                startActivity(intent);
            }
        });
    }
}
