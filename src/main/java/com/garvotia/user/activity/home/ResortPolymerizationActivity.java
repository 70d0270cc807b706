/*
 * Shows one resort's aggregated page. newInstance passes a resort id and an optional minimum date,
 * and setUp binds the header views and fires two requests through the presenter. onSuccess then
 * fills either the header (name, labels, stars, address, banner) or the tabbed ViewPager,
 * depending on the ApiConfig tag. The resort info response also stores the phone number and a
 * location string, which the click handler later hands to navigation, the introduce screen and the
 * dialer. Dialing goes through an explanation dialog when CALL_PHONE is not yet granted, then
 * through an RxPermissions request.
 */
package com.garvotia.user.activity.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.IntroduceActivity;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.IndexAggregatedData;
import com.garvotia.user.bean.RinkRinkInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.home.ResortPolymerizationFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.luck.picture.lib.permissions.RxPermissions;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//景区聚合层
public class ResortPolymerizationActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Defaults to 0 when the launching intent carries no "id" extra. It is sent as "id" for resort
     * info and as "resort_id" for the aggregated data.
     */
    private int mId;//景区id
    /**
     * Never empty after setUp: a missing or empty extra is replaced by today's date in yyyy-MM-dd
     * form, which is then sent as the "date" parameter.
     */
    private String mDate;//最小日期
    /**
     * May be null or empty when the user has no token; both load methods then omit the token
     * parameter instead of sending an empty value.
     */
    private String mToken;//token

    private Banner mBnResort;//景区轮播
    private TextView mTvTitle;//景区名字
    private TextView mTvAddress;//景区地址
    private LinearLayout mLlStar;//星级容器
    private ImageView mIvStar1;
    private ImageView mIvStar2;
    private ImageView mIvStar3;
    private ImageView mIvStar4;
    private ImageView mIvStar5;
    private TextView mTvRecommend1;//标签1
    private TextView mTvRecommend2;//标签2
    private TextView mTvRecommend3;//标签3

    private WeTabLayout mTabLayout;//头部标签滚动栏
    private ViewPager mViewPager;//内容viewpager

    /**
     * Null until the resort info response arrives; permissions() opens the dialer only when this
     * is non-null and non-empty.
     */
    private String mTelStr;//电话字符串
    /**
     * Built in onSuccess as longitude, latitude and address joined by commas, so longitude 114.5
     * and latitude 38.0 give "114.5,38.0," followed by the address text; it is handed unchanged to
     * the navigation helper and to IntroduceActivity.
     */
    private String mLocationStr;//经纬度和地址字符串  逗号分隔

    /**
     * Starts this screen; the extra keys "id" and "min_date" must stay in step with the keys read
     * back in setUp.
     */
    public static void newInstance(Context context, int id, String minDate) {
        Intent intent = new Intent(context, ResortPolymerizationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("min_date", minDate);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        // Supplies the model for the MVP base activity; the load methods also bind the presenter
        // with a fresh TestModel before each request.
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();//沉浸式状态栏

        Intent intent = getIntent();
        mId = intent.getIntExtra("id", 0);
        mDate = intent.getStringExtra("min_date");
        // Null and empty are treated alike, so a caller may pass an empty minDate to mean today.
        if (mDate == null || mDate.equals("")) {
            // The pattern pads month and day to two digits and formats in the device's default
            // time zone, so the fallback date follows the device clock.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDate = simpleDateFormat.format(new Date());
        }
        mToken = Tools.getInstance().getToken(this);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);//返回
        findViewById(R.id.tv_introduce).setOnClickListener(this);//介绍
        findViewById(R.id.iv_positioning).setOnClickListener(this);//定位
        findViewById(R.id.iv_phone).setOnClickListener(this);//电话

        mBnResort = findViewById(R.id.bn_resort);//景区轮播
        mTvTitle = findViewById(R.id.tv_title);//景区名字
        mTvAddress = findViewById(R.id.tv_address);//景区地址
        mLlStar = findViewById(R.id.ll_star);//星级容器
        mIvStar1 = findViewById(R.id.iv_star1);
        mIvStar2 = findViewById(R.id.iv_star2);
        mIvStar3 = findViewById(R.id.iv_star3);
        mIvStar4 = findViewById(R.id.iv_star4);
        mIvStar5 = findViewById(R.id.iv_star5);
        mTvRecommend1 = findViewById(R.id.tv_recommend1);//景区推荐1
        mTvRecommend2 = findViewById(R.id.tv_recommend2);//景区推荐2
        mTvRecommend3 = findViewById(R.id.tv_recommend3);//景区推荐3

        mTabLayout = findViewById(R.id.tab_layout);//头部标签滚动栏
        mViewPager = findViewById(R.id.view_pager);//内容viewpager

        // Both requests go out back to back without waiting on each other; onSuccess handles each
        // response by its tag, so the header and the tabs can fill in either order.
        loadResortResortInfo();//请求景区信息

        loadIndexAggregatedData();//请求景区聚合层数据
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui://返回
                finish();
                break;
            case R.id.iv_positioning://定位
                // Uses whatever mLocationStr holds at tap time, which is only set once the resort
                // info response has been handled.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.tv_introduce://介绍
                IntroduceActivity.newInstance(this, mId, mLocationStr);
                break;
            case R.id.iv_phone://电话
                // When the permission is already granted, the same permissions() path still runs,
                // so the waiting dialog and the phone number check apply in both cases.
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);//是否有权限
                //有权限直接调用拨打电话
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {//没权限去申请
                    // Shows an explanation dialog first; onClickListenerBefore, registered as its
                    // callback on the next line, continues to the system request.
                    MyPopWindow.getInstance().dialogBeforePermissions(ResortPolymerizationActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);//拨打权限说明对话框回调
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int Tag, Object info) {
        // Dispatches on the ApiConfig tag that loadResortResortInfo or loadIndexAggregatedData
        // passed to getData; any other tag is ignored.
        switch (Tag) {
            case ApiConfig.resortResortInfo://景区信息
                RinkRinkInfo rinkRinkInfo = (RinkRinkInfo) info;
                // Any code other than 200 shows the server message and returns, leaving the
                // header, phone number and location string as they were.
                if (rinkRinkInfo.getCode() != 200) {//数据请求失败
                    MyToast.showToast(rinkRinkInfo.getMsg());
                    return;
                }
                if (rinkRinkInfo.getData().getInfo() == null) {//无法获取数据
                    return;
                }

                RinkRinkInfo.DataBean.InfoBean infoBean = rinkRinkInfo.getData().getInfo();

                //设置景区标题
                mTvTitle.setText(infoBean.getName());

                //设置景区标签
                List<String> label = infoBean.getLabel();
                // Only sizes one to three are handled; an empty list or one with more than three
                // labels changes none of the three label views.
                if (label.size() == 1) {//一个标签
                    mTvRecommend1.setVisibility(View.VISIBLE);

                    mTvRecommend1.setText(label.get(0));
                } else if (label.size() == 2) {//两个标签
                    mTvRecommend1.setVisibility(View.VISIBLE);
                    mTvRecommend2.setVisibility(View.VISIBLE);

                    mTvRecommend1.setText(label.get(0));
                    mTvRecommend2.setText(label.get(1));
                } else if (label.size() == 3) {//三个标签
                    mTvRecommend1.setVisibility(View.VISIBLE);
                    mTvRecommend2.setVisibility(View.VISIBLE);
                    mTvRecommend3.setVisibility(View.VISIBLE);

                    mTvRecommend1.setText(label.get(0));
                    mTvRecommend2.setText(label.get(1));
                    mTvRecommend3.setText(label.get(2));
                }

                //设置景区星级
                mLlStar.setVisibility(View.VISIBLE);
                // Each case sets the first n stars to the filled image and the rest to the empty
                // one, so 3 gives three filled and two empty. Values outside 0 to 5 match no case:
                // the container is still made visible but the star images keep their layout
                // backgrounds.
                switch (infoBean.getStars()) {//景区星级
                    case 0:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        break;
                    case 1:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        break;
                    case 2:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        break;
                    case 3:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        break;
                    case 4:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_false));
                        break;
                    case 5:
                        mIvStar1.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar2.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar3.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar4.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        mIvStar5.setBackground(getResources().getDrawable(R.mipmap.ic_xing_true));
                        break;
                }

                //设置景区地址
                mTvAddress.setText(infoBean.getAddress());

                //获取电话
                mTelStr = infoBean.getTel();

                //获取经纬度和地址字符串
                mLocationStr = infoBean.getLongitude() + "," + infoBean.getLatitude() + "," + infoBean.getAddress();

                //设置景区轮播图
                MyBanner.getInstance().setStringanner(mBnResort, this, infoBean.getBanner_list());
                break;
            case ApiConfig.indexAggregatedData://景区聚合层数据
                IndexAggregatedData indexAggregatedData = (IndexAggregatedData) info;
                // A failed response shows its message and returns before any adapter is set, so
                // the pager keeps its previous content.
                if (indexAggregatedData.getCode() != 200) {//数据请求失败
                    MyToast.showToast(indexAggregatedData.getMsg());
                    return;
                }
                if (indexAggregatedData.getData() == null) {//无法获取数据
                    return;
                }
                IndexAggregatedData.DataBean dataBean = indexAggregatedData.getData();
                // Tab order comes from tab_list, not from the three content lists.
                List<IndexAggregatedData.DataBean.TabListBean> tabListBeans = dataBean.getTab_list();//标签列表
                ArrayList<IndexAggregatedData.DataBean.ListBean> listBeanList1 = (ArrayList<IndexAggregatedData.DataBean.ListBean>) dataBean.getList1();
                ArrayList<IndexAggregatedData.DataBean.ListBean> listBeanList2 = (ArrayList<IndexAggregatedData.DataBean.ListBean>) dataBean.getList2();
                ArrayList<IndexAggregatedData.DataBean.ListBean> listBeanList3 = (ArrayList<IndexAggregatedData.DataBean.ListBean>) dataBean.getList3();
                ArrayList<String> tabArrayList = new ArrayList<>();//标签列表
                ArrayList<Fragment> fragmentList = new ArrayList<>();//内容列表
                // Each tab's title is added in server order, and its id picks the content list: 1
                // uses list1, 2 uses list2, 3 uses list3. For example, tabs [id 2 "A", id 1 "B"]
                // give titles [A, B] and pages [list2, list1].
                for (IndexAggregatedData.DataBean.TabListBean tabListBean : tabListBeans) {
                    tabArrayList.add(tabListBean.getTitle());
                    if (tabListBean.getId() == 1) {
                        fragmentList.add(ResortPolymerizationFragment.newInstance(listBeanList1));//内容碎片
                    } else if (tabListBean.getId() == 2) {
                        fragmentList.add(ResortPolymerizationFragment.newInstance(listBeanList2));//内容碎片
                    } else if (tabListBean.getId() == 3) {
                        fragmentList.add(ResortPolymerizationFragment.newInstance(listBeanList3));//内容碎片
                    }
                }

                //设置viewpager适配器
                mViewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragmentList));

                //关联ViewPager 设置标签内容
                mTabLayout.attachToViewPager(mViewPager, tabArrayList);
                // Position 0 is the first entry of tab_list, whatever its id.
                mTabLayout.setCurrentTab(0);//跳转到指定的标签
                mTabLayout.setTabContainerGravity(Gravity.LEFT);//标签靠左
                //viewpager的缓存界面
                mViewPager.setOffscreenPageLimit(tabArrayList.size());
                // Keeps the tab bar in step when the user swipes between pages instead of tapping
                // a tab.
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mTabLayout.setCurrentTab(position);//跳转到指定的标签
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 请求景区信息
     */
    private void loadResortResortInfo() {
        // Built as name/value pairs in this order; the token is added only when the user has one.
        ArrayList<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));//令牌
        }
        rongs.add(new Rong("id", "" + mId));//景区id
        rongs.add(new Rong("date", mDate));//最小日期
        // Sent with the fixed value "2" on every resort info request.
        rongs.add(new Rong("is_hebei", "2"));
        // Rebinds the presenter to this view with a new TestModel right before the request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortResortInfo, rongs);
    }

    /**
     * 请求景区聚合层
     */
    private void loadIndexAggregatedData() {
        // Unlike the info request, this one sends only the resort id (under "resort_id") and no
        // date.
        ArrayList<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));//令牌
        }
        rongs.add(new Rong("resort_id", "" + mId));//景区id
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexAggregatedData, rongs);
    }

    /**
     * 拨打
     */
    private void permissions() {
        // A one-element array lets the anonymous observer store the waiting dialog in onSubscribe
        // and read it in onNext, since captured locals must be effectively final.
        Dialog[] dialogs = new Dialog[1];
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions asks the system for CALL_PHONE and emits true when it is granted or false
        // when it is denied.
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shown as soon as the request is subscribed, before the user answers the system
                // prompt.
                dialogs[0] = MyPopWindow.getInstance().dialogPermissions(ResortPolymerizationActivity.this, 1);//拨打权限等待框
            }

            @Override
            public void onNext(Boolean b) {
                // Dismissed whether the permission was granted or denied; only the check below
                // decides whether to dial.
                dialogs[0].dismiss();
                if (b && mTelStr != null && mTelStr.length() > 0) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // presses call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mTelStr);
                    intent.setData(data);
                    startActivity(intent);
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

    /**
     * 拨打电话权限说明对话框回调
     */
    @Override
    public void onClickListenerBefore(int cancel) {
        // The explanation dialog's callback goes on to the system permission request whatever
        // value of cancel it passes.
        permissions();
    }

    @Override
    public int getLayoutId() {
        // Must contain every view id looked up in setUp and onClick, since findViewById runs
        // against this layout.
        return R.layout.activity_resort_polymerization;
    }
}
