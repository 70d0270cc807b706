/*
 * Hosts ShopOrderFragment in frame_layout and passes it the "index" extra, so the order list and
 * its logic live in the fragment. The status bar uses dark text. This activity makes no requests
 * and handles no clicks, so onSuccess and onClick are empty.
 */
package com.garvotia.user.shop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.fragment.home.ShopOrderFragment;

public class ShopOrderListActivity extends BaseMvpActivity implements View.OnClickListener {
    public static void newInstance(Context context,int index){
        Intent intent=new Intent(context,ShopOrderListActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_list;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // A launch without an index opens the fragment with 0.
        int index = getIntent().getIntExtra("index", 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout,ShopOrderFragment.newInstance(index)).commit();

    }

    @Override
    public void onSuccess(int code, Object object) {

    }

    @Override
    public void onClick(View v) {

    }
}
