/*
 * Shows the activity_lian_biao layout with an immersive status bar. Its only behaviour is that the
 * back row finishes the activity.
 */
package com.garvotia.user.activity.zhuhua;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;

/**
 * 住滑原型页的"列表"页，只有返回
 */
public class LianBiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_biao);
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
