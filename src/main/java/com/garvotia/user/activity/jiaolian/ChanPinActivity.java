/*
 * Shows the product screen with immersive system bars; tapping tv_yuding1 opens DingDanActivity
 * with a bare intent, so no product data travels to the next screen.
 */
package com.garvotia.user.activity.jiaolian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;

public class ChanPinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chan_pin);
        ImmersionBar.with(this).init();

        findViewById(R.id.tv_yuding1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ChanPinActivity.this,DingDanActivity.class);
                startActivity(intent);
            }
        });
    }
}
