/*
 * Drives the user's profile page: a header with avatar, nickname and signature, order-status
 * shortcuts, a banner, and a four-column grid of settings entries served by the backend. Data
 * flows through CommonPresenter. The user-info and system-settings requests both answer in
 * onSuccess, keyed by their ApiConfig code; the handler fills the header, stores the real-name
 * verification state and refills mSettingList. Both requests repeat in onResume and
 * onActivityResult, so returning from another screen refreshes the page. Grid taps dispatch on
 * each item's type and id, and most destinations first pass MyPopWindow's login check.
 */
package com.garvotia.user.fragment.sho;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garvotia.user.R;
import com.garvotia.user.activity.ScanActivity;
import com.garvotia.user.activity.coupon.UserCouponActivity;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.dingdan.ErCiActivity;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.activity.geren.ChangYongActivity;
import com.garvotia.user.activity.geren.FanKuiActivity;
import com.garvotia.user.activity.geren.GeRenActivity;
import com.garvotia.user.activity.geren.GuanYuActivity;
import com.garvotia.user.activity.geren.ShiXiaoActivity;
import com.garvotia.user.activity.realname.RealNameActivity;
import com.garvotia.user.activity.realname.RealNameSelectActivity;
import com.garvotia.user.activity.sportsschool.MyCertificateActivity;
import com.garvotia.user.activity.sun.ticket.WatchTicketActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SystemGetSetting;
import com.garvotia.user.bean.UserInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class WoDeFragment extends BaseLazyLoadFragment implements View.OnClickListener, ICommonView, MyPopWindow.OnClickListenerBeforeInfo {
    /**
     * One presenter serves both requests, and its results return to this fragment's onSuccess or
     * onFailed.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private Banner bn_wode;
    private ImageView iv_toxiang;
    private TextView tv_mingzi;
    private TextView tv_shojihao;
    /**
     * Login token, re-read from Tools before each request; a null or empty value is treated as
     * logged out in the avatar and edit clicks.
     */
    private String token;
    private ImageView iv_my;
    /**
     * Stays true until the first lazy load sets up the banner, so the banner is configured only
     * once however often onLazyLoad runs.
     */
    private boolean isbanner = true;
    private RecyclerView mRecyclerSetting;
    private CommonAdapter mSettingAdapter;

    /**
     * This same list object is handed to mSettingAdapter, so updates must change its contents in
     * place rather than replace it.
     */
    private List<SystemGetSetting.DataBean.ListBean> mSettingList = new ArrayList<>();

    //头像地址
    private String mHeadPhotoUrl = "";
    //认证状态，0：未开始，1：审核中，2：成功，3：失败
    private int mAuthenticationType = 0;
    /**
     * The verification values come from the user-info response. The real-name grid item opens the
     * selection screen for status 0, and the status screen for 1, 2 or 3 with the type and refusal
     * text; any other status opens nothing.
     */
    private int mAuthenticationStatus = 0;
    //认证失败的回复内容
    private String mRefuseContent = "";

    @Override
    public void onLazyLoad() {
        if (isbanner){
            isbanner = false;
            MyBanner.getInstance().setBanner("user", getActivity(), bn_wode);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_wo_de, container, false);
        view.findViewById(R.id.ll_bianji).setOnClickListener(this);
        view.findViewById(R.id.ll_daifu).setOnClickListener(this);
        view.findViewById(R.id.ll_yifu).setOnClickListener(this);
        view.findViewById(R.id.ll_wancheng).setOnClickListener(this);
        view.findViewById(R.id.ll_tuikuan).setOnClickListener(this);
        view.findViewById(R.id.ll_quxiao).setOnClickListener(this);
        view.findViewById(R.id.iv_shezhi).setOnClickListener(this);
        view.findViewById(R.id.iv_scan).setOnClickListener(this);
        iv_toxiang = view.findViewById(R.id.iv_toxiang);
        iv_my = view.findViewById(R.id.iv_my);
        tv_shojihao = view.findViewById(R.id.tv_shojihao);
        iv_toxiang.setOnClickListener(this);
        tv_mingzi = view.findViewById(R.id.tv_mingzi);
        bn_wode = view.findViewById(R.id.bn_wode);
        mRecyclerSetting = view.findViewById(R.id.recycler_setting);

        // Each cell shows the item's icon and name; the click handler captures the bound item, so
        // a tap acts on that cell's own type, id and url.
        mSettingAdapter = new CommonAdapter<SystemGetSetting.DataBean.ListBean>(getActivity(), R.layout.item_my_setting, mSettingList) {
            @Override
            public void convert(ViewHolder holder, final SystemGetSetting.DataBean.ListBean listBean) {
                View convertView = holder.getConvertView();
                ImageView imageView = convertView.findViewById(R.id.tv_tu);
                TextView textView = convertView.findViewById(R.id.tv_text);
                Glide.with(mContext).load(listBean.getIcon()).into(imageView);
                textView.setText(listBean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 maps the item id to a native screen and type 2 opens a web page;
                        // any other type does nothing on tap.
                        if (listBean.getType() == 1){
                            switch (listBean.getId()){
                                case 1: // 实名认证
                                    // The screen opens only when the login check returns true.
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        switch (mAuthenticationStatus) {
                                            case 0:
                                                RealNameSelectActivity.newInstance(mContext, mAuthenticationType);
                                                break;
                                            case 1: //审核中
                                            case 2: //成功
                                            case 3: //失败
                                                RealNameActivity.newInstance(mContext, mAuthenticationStatus, mAuthenticationType, mRefuseContent);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                case 2: // 常用场馆
                                    // Unlike the other items, this one learns the login state
                                    // through a callback: the venues screen starts only when the
                                    // listener reports true.
                                    MyPopWindow.getInstance().isTokenReal(getActivity());
                                    MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                                        @Override
                                        public void onListenerisTokenReal(boolean istoken) {
                                            if (istoken) {
                                                startActivity(new Intent(getActivity(), ChangYongActivity.class));

                                            }
                                        }
                                    });
                                    break;
                                case 3: // 意见反馈
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        startActivity(new Intent(getActivity(), FanKuiActivity.class));

                                    }
                                    break;
                                case 4: // 关于我们
                                    Intent intent = new Intent(getActivity(), GuanYuActivity.class);
                                    // Passes a fixed title string in the "type" extra.
                                    intent.putExtra("type", "关于乐冰雪");
                                    startActivity(intent);
                                    break;
                                case 5: // 我的证书
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        MyCertificateActivity.newInstance(getActivity());
                                    }
                                    break;
                                case 16: // 优惠券
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        UserCouponActivity.newInstance(getActivity());
                                    }
                                    break;
                                case 17: // 卡券
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        Intent intent1 = new Intent(getActivity(), ErCiActivity.class);
                                        // Opens ErCiActivity with status passed as the string "2",
                                        // not as an int.
                                        intent1.putExtra("status", "2");
                                        startActivity(intent1);
                                    }
                                    break;
                                case 21: // 景点门票购买
                                    if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                        WatchTicketActivity.Companion.newInstance(getActivity());
                                    }
                                    break;
                                // Any id without a case, for example 6, shows a "not yet
                                // available" toast instead of opening a screen.
                                default:
                                    MyToast.showToast("此功能暂未开放,敬请期待");
                                    break;
                            }
                        } else if (listBean.getType() == 2){ // 跳转网页
                            if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                // The token is appended as a query string, so an item url u opens
                                // as u?token=T; is_more is always false here.
                                intent.putExtra("url", listBean.getUrl() + "?token=" + token);
                                intent.putExtra("is_more", false);
                                startActivity(intent);
                            }
                        }

                    }
                });
            }
        };
        mRecyclerSetting.setNestedScrollingEnabled(true);
        // Four cells per row, so eight items fill two rows.
        mRecyclerSetting.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mRecyclerSetting.setAdapter(mSettingAdapter);

        // The token must be read before loadSystemGetSetting so the first settings request can
        // include it.
        token = Tools.getInstance().getToken(getActivity());
        // Background image path saved under "my_back_img", with an empty string as the default
        // when nothing is stored.
        String iv_mys = (String) SharedPreferencesHelper.get(getActivity(), "my_back_img", "");
        Glide.with(getActivity()).load(iv_mys).into(iv_my);
        loadSystemGetSetting();
        return view;
    }

    @Override
    public void initEvent() {
        // Initial user-info request. The token is added even when empty, and a reply other than
        // 200 shows the logged-out header.
        List<Rong> list = new ArrayList<>();
        token = Tools.getInstance().getToken(getActivity());
        list.add(new Rong("token", token));
        // Each request path binds the presenter first, so it is bound whichever of initEvent,
        // onResume or onActivityResult runs first.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userInfo, list);
    }

    @Override
    public void onResume() {
        // Reloads both the user info and the settings grid each time the page returns to the
        // foreground.
        super.onResume();
        List<Rong> list = new ArrayList<>();
        token = Tools.getInstance().getToken(getActivity());
        list.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userInfo, list);

        loadSystemGetSetting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning result, whatever its requestCode or resultCode, triggers the same
        // reload; this is how edits from the profile screen (request 10) reach the header.
        super.onActivityResult(requestCode, resultCode, data);
        List<Rong> list = new ArrayList<>();
        token = Tools.getInstance().getToken(getActivity());
        list.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userInfo, list);

        loadSystemGetSetting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shezhi:
                Intent intent = new Intent(getActivity(), ShiXiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_scan:
                // The scanner opens directly when storage write permission is granted. Otherwise
                // an explanation dialog appears first, and this fragment is registered for its
                // click, which then opens the scanner in onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    ScanActivity.newInstance(getActivity());
                }else {
                    MyPopWindow.getInstance().dialogBeforePermissions(getActivity(),3,1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.iv_toxiang:
                String token = Tools.getInstance().getToken(getActivity());
                // A null or empty token counts as logged out and leads to the login choice screen
                // instead of the photo dialog.
                if (token == null||token.length()==0) {
                    LoginSelectActivity.newInstance(getActivity());
                }else {
                    MyPopWindow.getInstance().dialogHeadPhoto(getActivity(), mHeadPhotoUrl, false);
                }
                break;
            case R.id.ll_bianji:
                String token1 = Tools.getInstance().getToken(getActivity());
                if (token1 == null||token1.length()==0) {
                    LoginSelectActivity.newInstance(getActivity());
                }else {
                    Intent intent2 = new Intent(getActivity(), GeRenActivity.class);
                    // Started for a result so that onActivityResult refreshes the header after
                    // editing.
                    startActivityForResult(intent2, 10);
                }
                break;
            case R.id.ll_daifu:
                // Each order shortcut passes its tab index, from 0 for 待付款 to 4 for 已取消, to
                // DingDan.
                DingDan(0);
                break;
            case R.id.ll_yifu:
                DingDan(1);
                break;
            case R.id.ll_wancheng:
                DingDan(2);
                break;
            case R.id.ll_tuikuan:
                DingDan(3);
                break;
            case R.id.ll_quxiao:
                DingDan(4);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the order screen at tab ind, and only after the login check passes; for example, the
     * refund shortcut passes 3.
     */
    private void DingDan( int ind){
        if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
            Intent intent2 = new Intent(getActivity(), ZhuDingDanActivity.class);
            intent2.putExtra("ind",ind);
            startActivity(intent2);
        }
    }
    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case ApiConfig.userInfo:
              UserInfo user=(UserInfo)data;
              // Only code 200 fills the header. Any other code resets it to the logged-out look
              // but leaves the stored verification fields unchanged.
              if (user.getCode()==200){
                  UserInfo.DataBean data1 = user.getData();
                  tv_mingzi.setText(data1.getNickname());
                  // A missing or empty head image shows a placeholder and keeps the previous
                  // mHeadPhotoUrl for the photo dialog.
                  if (data1.getHead_img() != null && data1.getHead_img().length() != 0) {
                      mHeadPhotoUrl = data1.getHead_img();
                      Glide.with(this).load(data1.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_toxiang);
                  } else {
                      Glide.with(this).load(R.mipmap.ic_fabu).into(iv_toxiang);
                  }
                  // A null or empty signature falls back to the prompt text 查看或编辑个人资料.
                  if (data1.getSignature_content() == null || data1.getSignature_content().length() == 0) {
                      tv_shojihao.setText("查看或编辑个人资料");
                  } else {
                      tv_shojihao.setText(data1.getSignature_content());
                  }

                  // Stored for the real-name grid item, which reads these three fields when
                  // tapped.
                  mAuthenticationStatus = data1.getAuthentication_status();
                  mAuthenticationType = data1.getAuthentication_type();
                  mRefuseContent = data1.getRefuse_content();
              } else {
                  tv_mingzi.setText("未登录");
                  Glide.with(this).load(R.mipmap.ic_fabu).into(iv_toxiang);
                  tv_shojihao.setText("查看或编辑个人资料");
              }
                break;
            case ApiConfig.systemGetSetting:
                SystemGetSetting systemGetSetting = (SystemGetSetting) data;
                if (systemGetSetting.getCode() == 200) {
                    // A 200 reply without data returns early and keeps the current grid.
                    if (systemGetSetting.getData() == null) {
                        return;
                    }
                    List<SystemGetSetting.DataBean.ListBean> list = systemGetSetting.getData().getList();
                    // Cleared and refilled in place because the adapter holds this list instance;
                    // notifyDataSetChanged then redraws every cell.
                    mSettingList.clear();
                    mSettingList.addAll(list);
                    mSettingAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 系统配置
     */
    private void loadSystemGetSetting() {
        List<Rong> list = new ArrayList<>();
        // The token is sent only when non-empty, so a logged-out user still gets the settings
        // list; use_scene is always "android".
        if (token != null && !token.equals("")) {
            list.add(new Rong("token", token));
        }
        list.add(new Rong("use_scene", "android"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.systemGetSetting, list);
    }

    @Override
    public void onFailed(int what, Throwable e) {
        // Failures of either request are only logged, and the header and grid keep their previous
        // content.
        Log.e("12123123123","onFailed");
    }

    @Override
    public void onClickListenerBefore(int tag) {
        // Called from the permission explanation dialog registered in onClick, and opens the
        // scanner without checking the permission again.
        ScanActivity.newInstance(getActivity());
    }
}
