/*
 * Activity base class that adds showLog, which writes a message to the info log with an error
 * prefix.
 */
package com.garvotia.user.frame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvotia.user.frame.http.inteceptor.LogUtils;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void showLog(Object msg)
    {
        // Calls msg.toString(), so a null msg throws NullPointerException.
        LogUtils.i("接口报错:"+msg.toString());

    }
}
