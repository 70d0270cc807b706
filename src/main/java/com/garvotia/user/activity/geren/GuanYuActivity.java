/*
 * Shows an information list fetched from SUN_OfficialData with classify "1", reloaded by
 * pull-to-refresh. A success with code 200 replaces the list contents; any other code or a failure
 * shows the empty-state view instead. Tapping an item of type "2" keeps its value as a phone
 * number and opens a permission-explanation dialog. Confirming that dialog calls
 * onClickListenerBefore, which requests CALL_PHONE and, if granted, opens the dialer with the
 * number.
 */
package com.garvotia.user.activity.geren;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.AboutData;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GuanYuActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    List<AboutData.DataBean> list = new ArrayList<>();
    CommonAdapter mAdapter;
    RecyclerView recyclerView;
    View noDataIl;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guanyu;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        String paths = (String) SharedPreferencesHelper.get(GuanYuActivity.this, "nav_back_img", "");
        Glide.with(GuanYuActivity.this).load(paths).into(imageView);

        //点击返回
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noDataIl = findViewById(R.id.noDataIl);
        mAdapter = new CommonAdapter<AboutData.DataBean>(this, R.layout.guanyu_layout_item, list) {
            @Override
            public void convert(ViewHolder viewHolder, AboutData.DataBean item) {
                viewHolder.setText(R.id.nameTv, item.getKey());
                viewHolder.setText(R.id.descTv, item.getValue());

            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener<AboutData.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AboutData.DataBean aboutData, int position) {
                // Only type "2" items react to taps; getType is compared directly, so a null type
                // would throw here.
                if (aboutData.getType().equals("2")) {

                    // Stored before the dialog opens because the number is read later, inside the
                    // permission callback.
                    mTelStr = aboutData.getValue();

                    MyPopWindow.getInstance().dialogBeforePermissions(GuanYuActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(GuanYuActivity.this);

                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AboutData.DataBean aboutData, int position) {
                return false;
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Refreshing repeats the same request; onSuccess and onFailed both stop the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(() -> {
            getData();
        });
        getData();
    }

    /**
     * Phone number from the last tapped type "2" item; null until such a tap happens.
     */
    String mTelStr;

    private void permissions() {
        // A one-element array lets the anonymous observer create the dialog in onSubscribe and
        // close it in onNext.
        Dialog dialog[] = new Dialog[1];

        RxPermissions rxPermissions = new RxPermissions(GuanYuActivity.this);
        rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // The explanation dialog stays visible while the system permission request
                        // is pending.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(GuanYuActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            // 用户同意权限通过
                            if (mTelStr != null && mTelStr.length() > 0) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mTelStr));
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    RefreshLayout refreshLayout;
    private void getData() {
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("classify", "1"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_OfficialData, rongList);
    }


    @Override
    public void onSuccess(int requestId, Object result) {
        // Called before checking the code, so the refresh indicator stops for any response.
        refreshLayout.finishRefresh(true);
        switch (requestId) {
            case ApiConfig.SUN_OfficialData:
                AboutData data = (AboutData) result;
                if (data.getCode() == 200) {
                    // Clearing first keeps a refresh from duplicating rows.
                    list.clear();
                    list.addAll(data.getData());
                    mAdapter.notifyDataSetChanged();
                    noDataIl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataIl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestId, Throwable error) {
        super.onFailed(requestId, error);
        refreshLayout.finishRefresh(true);
        // Network failure shows the same empty state as a non-200 response.
        noDataIl.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }
}
