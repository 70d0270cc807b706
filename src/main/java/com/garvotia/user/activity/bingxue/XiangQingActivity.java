/*
 * Shows the detail screen, and tapping the booking text opens DingDanActivity with a plain intent;
 * it keeps no state and never finishes itself.
 */
package com.garvotia.user.activity.bingxue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;

public class XiangQingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_qing);
        ImmersionBar.with(this).init();
        findViewById(R.id.tv_yuding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(XiangQingActivity.this,DingDanActivity.class);
                startActivity(intent);
            }
        });
    }
}
