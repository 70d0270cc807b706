/*
 * Lazily created singleton whose methods load an image with Glide into an ImageView through a
 * CornerTransform. The radius is given in dp and converted to pixels. The methods differ only in
 * source type and in which corner flags they pass to setExceptCorner. They also differ in whether
 * they decode as Bitmap, skip the memory cache, disable animation or set an error drawable. No
 * state is kept beyond the instance itself.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garvotia.user.view.CornerTransform;

public class MyGlide {
    private MyGlide() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized MyGlide getInstance() {
        if (myGlide == null) {
            myGlide = new MyGlide();
        }
        return myGlide;
    }

    private static MyGlide myGlide = null;

    /**
     * 加载图片、圆角
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setYuanJiao(Context context, String url, int fang, ImageView imageView) {
        // The radius fang is in dp; dip2px turns it into pixels for the current display density
        // before the transform is built.
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, false, false, false);
        // Skipping the memory cache makes every call decode again from Glide's disk cache or the
        // network. dontAnimate shows the result without the default transition.
        Glide.with(context).load(url).transform(tran).dontAnimate().skipMemoryCache(true).into(imageView);
    }

    /**
     * 加载图片、圆角
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     * @param resouse
     */
    public void setYuanJiao(Context context, String url, int fang, ImageView imageView, int resouse) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, false, false, false);
        // Unlike the four-argument overload, this keeps the memory cache and shows the resource
        // resouse when the load fails.
        Glide.with(context).load(url).transform(tran).dontAnimate().error(resouse).skipMemoryCache(false).into(imageView);
    }

    /**
     * 加载图片、圆角
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setYuanJiaoint(Context context, int url, int fang, ImageView imageView) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, false, false, false);
        // Loads a resource id rather than a URL, with Glide's default caching and animation.
        Glide.with(context).load(url).transform(tran).into(imageView);

    }

    /**
     * 加载图片、圆角
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setYuanJiaoString(Context context, String url, int fang, ImageView imageView) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, false, false, false);
        // asBitmap decodes the source to a still Bitmap, so animated images show a single frame;
        // the memory cache is skipped.
        Glide.with(context).asBitmap().skipMemoryCache(true).load(url).transform(tran).into(imageView);
    }


    /**
     * 加载图片、圆角左下，右下
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setYuanJiaoZuoString(Context context, String url, int fang, ImageView imageView) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, true, false, true);
        Glide.with(context).asBitmap().skipMemoryCache(true).load(url).transform(tran).into(imageView);
    }

    /**
     * 加载图片、指定圆角
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setZhidingYuanJiao(Context context, boolean lt, boolean rt, boolean lb, boolean rb, int fang, String url, ImageView imageView) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        // The four flags are passed through in the order lt, rt, lb, rb, whereas the other methods
        // hard-code them.
        tran.setExceptCorner(lt, rt, lb, rb);
        Glide.with(context).asBitmap().skipMemoryCache(true).load(url).transform(tran).into(imageView);
    }

    /**
     * 加载图片、圆角左下，右下
     *
     * @param context
     * @param url
     * @param fang
     * @param imageView
     */
    public void setYuanJiaoZuoString(Context context, String url, int fang, ImageView imageView, int resouse) {
        CornerTransform tran = new CornerTransform(context, CornerTransform.dip2px(context, fang));
        tran.setExceptCorner(false, true, false, true);
        // Same as the four-argument variant, but with resouse shown when the load fails.
        Glide.with(context).asBitmap().skipMemoryCache(true).error(resouse).load(url).transform(tran).into(imageView);
    }
}
