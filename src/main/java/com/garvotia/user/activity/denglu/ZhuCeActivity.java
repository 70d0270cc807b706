/*
 * Shows the activity_zhu_ce layout as a plain AppCompatActivity, outside the BaseMvpActivity
 * setup. Its one action sends tv_denglu taps to Tools.oneLogIn.
 */
package com.garvotia.user.activity.denglu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.Tools;

public class ZhuCeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ce);
        // Unlike the other login screens, the status bar keeps ImmersionBar's default font color.
        ImmersionBar.with(this).init();
        findViewById(R.id.tv_denglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen does not finish itself after the handoff, unlike
                // LoginSelectActivity.
                Tools.getInstance().oneLogIn(ZhuCeActivity.this);
            }
        });
    }
}
