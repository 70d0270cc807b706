/*
 * Scrolling row of text tabs kept in step with a ViewPager. A tab tap and a page change both end
 * in setCurrentTab, which recolours the tabs, moves the pager if needed, scrolls the tab toward
 * the middle and redraws. mCurrentTab is the state that taps, page events and dispatchDraw all
 * read.
 */
package com.garvotia.user.view.Tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * 可横向滚动的标签栏，与 ViewPager 联动：点标签切页，翻页时选中对应标签，选中标签下画一条指示线。
 */
public class WeTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECT_COLOR = Color.parseColor("#1D7DFF");

    private LinearLayout mContainer;
    private ViewPager mViewPager;
    private WeTabSelectedListener mListener;
    private int mCurrentTab;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeTabLayout(Context context) {
        this(context, null);
    }

    public WeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the bar's width, so a few tabs sit centred instead
        // of packed to the left.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.CENTER);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPaint.setColor(SELECT_COLOR);
    }

    public void attachToViewPager(ViewPager viewPager, String[] titles) {
        attachToViewPager(viewPager, Arrays.asList(titles));
    }

    public void attachToViewPager(ViewPager viewPager, List<String> titles) {
        // Unregistering from the old pager stops it from still driving this bar after a re-attach.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            int p = dp(14);
            tab.setPadding(p, dp(10), p, dp(10));
            tab.setOnClickListener(v -> {
                // The pre-callback gets the tab selected before the tap; the check skips it when
                // mCurrentTab points past the tabs.
                if (mListener != null && mCurrentTab < mContainer.getChildCount()) {
                    mListener.onPreTabSelected(mContainer.getChildAt(mCurrentTab), mCurrentTab);
                }
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelected(v, position);
                }
            });
            mContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the old selection if it still exists, else falls back to tab 0: tab 4 selected,
        // then 3 titles, gives tab 0.
        setCurrentTab(mCurrentTab < titles.size() ? mCurrentTab : 0);
    }

    /**
     * 标签在栏内的对齐方式，如 Gravity.LEFT
     */
    public void setTabContainerGravity(int gravity) {
        mContainer.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setTabSelectedListener(WeTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 选中第 index 个标签，ViewPager 同步翻到该页
     */
    public void setCurrentTab(int index) {
        mCurrentTab = index;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tab = (TextView) mContainer.getChildAt(i);
            tab.setTextColor(i == index ? SELECT_COLOR : NORMAL_COLOR);
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Skipped when the pager is already on that page, as when the call came from
        // onPageSelected.
        if (mViewPager != null && mViewPager.getCurrentItem() != index && index < mContainer.getChildCount()) {
            mViewPager.setCurrentItem(index);
        }
        if (index < mContainer.getChildCount()) {
            final View tab = mContainer.getChildAt(index);
            // Posted so left and width are read after layout; the offset centres the tab: left
            // 300, width 100, bar 400 scrolls to 300 - 150 = 150.
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < mContainer.getChildCount()) {
            View tab = mContainer.getChildAt(mCurrentTab);
            int w = dp(20);
            // A 20dp line centred under the tab, 2dp tall and 1dp above the bottom; the
            // container's left is added because tab positions are relative to it.
            int left = mContainer.getLeft() + tab.getLeft() + (tab.getWidth() - w) / 2;
            canvas.drawRect(left, getHeight() - dp(3), left + w, getHeight() - dp(1), mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // setCurrentTab sets mCurrentTab before calling setCurrentItem, so the page event it
        // causes is skipped here.
        if (position != mCurrentTab) {
            setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // Rounds to whole pixels: 14dp at density 2.75 is 38.5 + 0.5, giving 39.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
