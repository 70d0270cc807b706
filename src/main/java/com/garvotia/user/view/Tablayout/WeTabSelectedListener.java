package com.garvotia.user.view.Tablayout;

import android.view.View;

/**
 * WeTabLayout 的 tab 点击回调：先以原选中的 tab 调 onPreTabSelected，再以新 tab 调 onTabSelected
 */
public interface WeTabSelectedListener {
    void onTabSelected(View view, int position);

    void onPreTabSelected(View view, int position);
}
