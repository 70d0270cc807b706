/*
 * Fills a Banner view with images and routes taps on them. The server path builds an anonymous
 * ICommonView for each call and sends the position and a fixed use_scene through a new
 * CommonPresenter. On a code 200 reply it collects the image URLs in server order, wires the click
 * listener and starts the carousel through show. Taps go to setOnCliBanner, which logs an
 * analytics event and then opens either a native page chosen by goods_type or a web page.
 */
package com.garvotia.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.hebei.VenueActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.venue.VenueStadiumDetailActivity;
import com.garvotia.user.activity.zhuanqu.ChanPinActivity;
import com.garvotia.user.activity.zhuanqu.LiuShanActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.RinkProductActivity;
import com.garvotia.user.activity.zonghe.VenueDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.activity.zonghe.XueChangXiangQing2Activity;
import com.garvotia.user.bean.GetBanner;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 轮播图：按广告位向服务器取图（请求 14，getBanner）填进 Banner，点击按广告内容跳转；
 * 或直接用一组图片地址填 Banner。
 */
public class MyBanner {

    private static MyBanner myBanner;

    // presenter 只弱引用回调，请求未回来前由这里强引用
    private final List<ICommonView> mRequests = new ArrayList<>();

    private MyBanner() {
    }

    public static synchronized MyBanner getInstance() {
        if (myBanner == null) {
            myBanner = new MyBanner();
        }
        return myBanner;
    }

    /**
     * 取广告位 position 的轮播图，图片切 8dp 圆角
     */
    public void setBanner(String position, Context context, Banner banner) {
        setBanner(position, context, banner, 8);
    }

    /**
     * 取广告位 position 的轮播图，radius 为圆角 dp，0 为直角
     */
    public void setBanner(String position, Context context, Banner banner, int radius) {
        // A new callback for each call, so several banners can load at once without overwriting
        // each other; each callback keeps its own banner, context and radius.
        ICommonView view = new ICommonView() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                // Removing itself first releases the strong reference whatever the reply holds;
                // this is the anonymous callback, the same object added to the list below.
                mRequests.remove(this);
                GetBanner getBanner = (GetBanner) response;
                // A code other than 200, or null data, leaves the banner untouched, with no images
                // and no listener.
                if (getBanner.getCode() == 200 && getBanner.getData() != null) {
                    List<GetBanner.DataBean> data = getBanner.getData();
                    List<String> urls = new ArrayList<>();
                    for (GetBanner.DataBean bean : data) {
                        urls.add(bean.getImg());
                    }
                    // The listener index maps straight into data because urls was filled in the
                    // same order, one entry each; tapping the third image opens data.get(2).
                    banner.setOnBannerListener(i -> setOnCliBanner(context, data.get(i)));
                    show(banner, urls, radius);
                }
            }

            @Override
            public void onFailed(int requestCode, Throwable e) {
                mRequests.remove(this);
            }
        };
        // Added before the request goes out, so the callback stays reachable until onSuccess or
        // onFailed removes it.
        mRequests.add(view);
        List<Rong> rongs = new ArrayList<>();
        // position goes out as the modular parameter, and use_scene is always android.
        rongs.add(new Rong("modular", position));
        rongs.add(new Rong("use_scene", "android"));
        CommonPresenter presenter = new CommonPresenter();
        presenter.bind(view, new TestModel());
        presenter.getData(ApiConfig.getBanner, rongs);
    }

    /**
     * 直接用图片地址填轮播图，不带点击
     */
    public void setStringanner(Banner banner, Context context, List<String> urls) {
        // Passes radius 0, so corners stay square, and sets no click listener here.
        show(banner, urls, 0);
    }

    private void show(Banner banner, List<String> urls, int radius) {
        banner.setImages(urls);
        // The loader captures radius, so every image in this banner gets the same corners.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (radius > 0) {
                    // dp is converted for each image with that image's context, so 8 dp at density
                    // 3 gives 24.5 px. A new transform each time still hits Glide's cache, because
                    // the same radius and flags give equal keys.
                    CornerTransform transform = new CornerTransform(context, CornerTransform.dip2px(context, radius));
                    Glide.with(context).load((String) path).transform(transform).into(imageView);
                } else {
                    Glide.with(context).load((String) path).into(imageView);
                }
            }
        });
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.isAutoPlay(true);
        // Slides advance every 4000 ms; start is called after all the setters above.
        banner.setDelayTime(4000);
        banner.start();
    }

    /**
     * 点击一条广告：content_type 2 按 goods_type 打开原生页面，1 打开网页（is_login 为 1 的先要登录并带上 token）
     */
    public void setOnCliBanner(Context mContext, GetBanner.DataBean dataBean) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is sent as a string under banner_click_id before any navigation, so the event is
        // logged even when no page opens.
        map.put("banner_click_id", "" + dataBean.getId());
        MobclickAgent.onEventObject(mContext, "banner_click", map);
        // Content types other than 1 and 2 only log the event.
        if (dataBean.getContent_type() == 2) {
            // goods_type values without a case, such as 15 and 16, open nothing.
            switch (dataBean.getGoods_type()) {
                case 1:
                    //场馆预定详情
                    VenueDetailsActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 2:
                    //培训详情
                    Intent intent = new Intent(mContext, XiangQingActivity.class);
                    // Most cases turn cid into a String by adding ""; case 9 passes getCid()
                    // unconverted.
                    intent.putExtra("goods_id", dataBean.getCid() + "");
                    intent.putExtra("zone_type", dataBean.getZone_type());
                    // Sends today's date in yyyy-MM-dd form, taken from the device clock at the
                    // moment of the tap.
                    intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    mContext.startActivity(intent);
                    break;
                case 3:
                    //教练详情
                    Intent intent2 = new Intent(mContext, com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                    intent2.putExtra("id", dataBean.getCid() + "");
                    // The coach page gets an empty date.
                    intent2.putExtra("date", "");
                    mContext.startActivity(intent2);
                    break;
                case 4:
                    //体育场馆详情
                    VenueStadiumDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 5:
                    //商品体育场馆详情
                    ProductStadiumDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 6:
                    //赛事详情，is_train 为 1 时是培训班
                    Intent intent1 = new Intent(mContext, SunSaiShiDetailActivity.class);
                    intent1.putExtra("id", dataBean.getCid() + "");
                    intent1.putExtra("leixing", 1);
                    // Any is_train value other than 1 sends 联赛.
                    intent1.putExtra("type", dataBean.getIs_train() == 1 ? "培训班" : "联赛");
                    mContext.startActivity(intent1);
                    break;
                case 7:
                    Intent intent3 = new Intent(mContext, WaiActivity.class);
                    intent3.putExtra("type", "酒店再次预定");
                    intent3.putExtra("id", dataBean.getCid() + "");
                    mContext.startActivity(intent3);
                    break;
                case 8:
                    LivePlayPackageDetailActivity.newInstance(mContext, dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 9:
                    Intent intent5 = new Intent(mContext, XueChangXiangQing2Activity.class);
                    intent5.putExtra("id", dataBean.getCid());
                    mContext.startActivity(intent5);
                    break;
                case 10:
                    Intent intent6 = new Intent(mContext, RinkProductActivity.class);
                    intent6.putExtra("goods_id", dataBean.getCid() + "");
                    mContext.startActivity(intent6);
                    break;
                case 11:
                    Intent intent7 = new Intent(mContext, LiuShanActivity.class);
                    intent7.putExtra("date", dataBean.getMin_date());
                    mContext.startActivity(intent7);
                    break;
                case 12:
                    //酒店详情
                    HotelDetailActivity.newInstance(mContext, dataBean.getCid());
                    break;
                case 13:
                    //通滑专区
                    Intent intent8 = new Intent(mContext, ChanPinActivity.class);
                    // Cases 13 and 14 open the same page and differ only in title and modular_id.
                    intent8.putExtra("title", "通滑专区");
                    intent8.putExtra("modular_id", "14");
                    intent8.putExtra("type", "1");
                    intent8.putExtra("rili", dataBean.getMin_date());
                    mContext.startActivity(intent8);
                    break;
                case 14:
                    //吉林通滑
                    Intent intent9 = new Intent(mContext, ChanPinActivity.class);
                    intent9.putExtra("title", "吉林通滑");
                    intent9.putExtra("modular_id", "4");
                    intent9.putExtra("type", "1");
                    intent9.putExtra("rili", dataBean.getMin_date());
                    mContext.startActivity(intent9);
                    break;
                case 17:
                    // Cases 17 and 18 differ only in the third argument, 1 or 2; cases 19 and 20
                    // follow the same pattern with a fixed last argument of 1.
                    VenueActivity.newInstance(mContext, dataBean.getCid(), 1, dataBean.getMin_date());
                    break;
                case 18:
                    VenueActivity.newInstance(mContext, dataBean.getCid(), 2, dataBean.getMin_date());
                    break;
                case 19:
                    ProductActivity.newInstance(mContext, dataBean.getCid(), 1, dataBean.getMin_date(), 1);
                    break;
                case 20:
                    ProductActivity.newInstance(mContext, dataBean.getCid(), 2, dataBean.getMin_date(), 1);
                    break;
            }
        } else if (dataBean.getContent_type() == 1) {
            if (dataBean.getIs_login() == 1) {
                //需要登录的内容带上 token
                if (MyPopWindow.getInstance().IsToKenCode((Activity) mContext)) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", dataBean.getContent() + "?token=" + Tools.getInstance().getToken(mContext));
                    // is_more is set to false only on this path; the plain web path sends no
                    // is_more extra.
                    intent.putExtra("is_more", false);
                    mContext.startActivity(intent);
                }
            } else {
                // Opens the content as given, with no token and no login check.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", dataBean.getContent());
                mContext.startActivity(intent);
            }
        }
    }
}
