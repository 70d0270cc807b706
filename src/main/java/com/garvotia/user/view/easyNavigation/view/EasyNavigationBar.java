/*
 * Fragments shown in a weighted frame above a fixed 56dp tab bar. Chained setters store titles,
 * icon URLs, fragments and styling; build then creates equal-weight tabs, with a centre button in
 * mode 1, and selects tab 0. selectTab swaps the visible fragment, reloads each tab icon with
 * Glide from the selected or normal URL array and recolours the titles. mIcons, mTitles and
 * mPoints are parallel lists indexed by tab position, which never counts the centre button.
 */
package com.garvotia.user.view.easyNavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部导航：上面是 Fragment 的容器，下面是 tab 栏（图标为网络图片，选中/未选中各一组），
 * mode 为 1 时 tab 栏正中有一个中间按钮。
 */
public class EasyNavigationBar extends LinearLayout {

    public interface OnTabClickListener {
        // 返回 true 时拦截这次切换
        boolean onTabSelectEvent(View view, int position);

        /**
         * Called in place of onTabSelectEvent when the current tab is tapped again; its result is
         * ignored.
         */
        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnCenterTabSelectListener {
        /**
         * Its result is ignored; the centre button never changes mCurrent or the shown fragment.
         */
        boolean onCenterTabSelectEvent(View view);
    }

    private String[] titleItems = {};
    private String[] normalIconItems = {};
    private String[] selectIconItems = {};
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int centerImageRes;
    private String centerTextStr = "";
    private int centerIconSize = 36;
    private int normalTextColor = Color.parseColor("#999999");
    private int selectTextColor = Color.parseColor("#333333");
    private int iconSize = 22;
    private Animation anim;
    private int mode;
    private boolean centerAlignBottom;
    private OnTabClickListener onTabClickListener;
    private OnCenterTabSelectListener onCenterTabSelectListener;

    private FrameLayout mContent;
    private LinearLayout mTabBar;
    private List<ImageView> mIcons = new ArrayList<>();
    private List<TextView> mTitles = new ArrayList<>();
    private List<TextView> mPoints = new ArrayList<>();
    /**
     * -1 means nothing selected yet, so the first selectTab(0) is not taken as a repeat and hides
     * no fragment.
     */
    private int mCurrent = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new FrameLayout(context);
        mContent.setId(R.id.easy_navigation_content);
        // Height 0 with weight 1 gives the frame all space above the tab bar; its fixed id is
        // where selectTab adds fragments.
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mTabBar = new LinearLayout(context);
        mTabBar.setBackgroundColor(Color.WHITE);
        addView(mTabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(String[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(String[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar centerImageRes(int centerImageRes) {
        this.centerImageRes = centerImageRes;
        return this;
    }

    public EasyNavigationBar centerTextStr(String centerTextStr) {
        this.centerTextStr = centerTextStr;
        return this;
    }

    /**
     * 中间按钮图标大小（dp）
     */
    public EasyNavigationBar centerIconSize(int centerIconSize) {
        this.centerIconSize = centerIconSize;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    /**
     * tab 图标大小（dp）
     */
    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /**
     * 选中时图标播放的动画，null 为不播放
     */
    public EasyNavigationBar anim(Animation anim) {
        this.anim = anim;
        return this;
    }

    /**
     * 0 普通，1 带中间按钮
     */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 中间按钮固定放在 tab 栏正中，规则只有这一种
     */
    public EasyNavigationBar centerLayoutRule(int rule) {
        return this;
    }

    public EasyNavigationBar centerAlignBottom(boolean centerAlignBottom) {
        this.centerAlignBottom = centerAlignBottom;
        return this;
    }

    /**
     * 页面不是 ViewPager，本来就不能左右滑动
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    public EasyNavigationBar setOnCenterTabClickListener(OnCenterTabSelectListener onCenterTabSelectListener) {
        this.onCenterTabSelectListener = onCenterTabSelectListener;
        return this;
    }

    /**
     * 按设置建出 tab 栏并显示第一个 tab
     */
    public void build() {
        // Clearing views and the three lists lets build run again without stale tabs, with
        // positions restarting at 0.
        mTabBar.removeAllViews();
        mIcons.clear();
        mTitles.clear();
        mPoints.clear();
        for (int i = 0; i < titleItems.length; i++) {
            // The centre goes before tab length/2: with 4 titles the order is 0, 1, centre, 2, 3;
            // with 5 it is 0, 1, centre, 2, 3, 4.
            if (mode == 1 && i == titleItems.length / 2) {
                mTabBar.addView(buildCenter(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            mTabBar.addView(buildTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reset so selectTab(0) still runs when tab 0 was selected before a rebuild.
        mCurrent = -1;
        selectTab(0);
    }

    private View buildTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        // 图标居中，两侧各留 8dp 给右上角的消息数
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(iconSize), dp(iconSize), Gravity.CENTER));
        TextView point = new TextView(getContext());
        point.setTextSize(9);
        point.setTextColor(Color.WHITE);
        point.setGravity(Gravity.CENTER);
        point.setMinWidth(dp(14));
        point.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.RED);
        red.setCornerRadius(dp(7));
        point.setBackground(red);
        point.setVisibility(GONE);
        iconBox.addView(point, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(14), Gravity.END | Gravity.TOP));
        // The box is iconSize tall, so the badge pinned END|TOP in it sits over the icon's upper
        // right side.
        tab.addView(iconBox, new LayoutParams(dp(iconSize + 16), dp(iconSize)));
        TextView title = new TextView(getContext());
        title.setTextSize(11);
        title.setText(titleItems[position]);
        tab.addView(title);
        mIcons.add(icon);
        mTitles.add(title);
        mPoints.add(point);
        tab.setOnClickListener(v -> {
            // A tap on the current tab only reports a reselect and never reruns selectTab.
            if (position == mCurrent) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabReSelectEvent(v, position);
                }
                return;
            }
            // A listener returning true vetoes the switch; without one, every tap on another tab
            // switches.
            if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(v, position)) {
                return;
            }
            selectTab(position);
        });
        return tab;
    }

    private View buildCenter() {
        LinearLayout center = new LinearLayout(getContext());
        center.setOrientation(VERTICAL);
        // centerAlignBottom pins the centre icon and label to the bar's bottom instead of the
        // vertical middle.
        center.setGravity(centerAlignBottom ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        if (centerImageRes != 0) {
            icon.setImageResource(centerImageRes);
        }
        center.addView(icon, new LayoutParams(dp(centerIconSize), dp(centerIconSize)));
        // The label is only added for non-empty text, so null or "" leaves just the icon.
        if (centerTextStr != null && centerTextStr.length() > 0) {
            TextView text = new TextView(getContext());
            text.setTextSize(11);
            text.setTextColor(normalTextColor);
            text.setText(centerTextStr);
            center.addView(text);
        }
        center.setOnClickListener(v -> {
            if (onCenterTabSelectListener != null) {
                onCenterTabSelectListener.onCenterTabSelectEvent(v);
            }
        });
        return center;
    }

    /**
     * 切到第 position 个 tab：换图标和文字颜色，并显示对应的 Fragment
     */
    public void selectTab(int position) {
        // Rejects repeats and positions past the built tabs, so a call before build does nothing.
        if (position == mCurrent || position < 0 || position >= mIcons.size()) {
            return;
        }
        // With no FragmentManager or too few fragments, the tab is still highlighted but the
        // content stays as it was.
        if (fragmentManager != null && position < fragmentList.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (mCurrent >= 0 && mCurrent < fragmentList.size()) {
                transaction.hide(fragmentList.get(mCurrent));
            }
            Fragment fragment = fragmentList.get(position);
            // A fragment is added once and later only shown or hidden, so its views stay alive
            // between switches.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.easy_navigation_content, fragment);
            }
            // Does not throw when called after the activity saved its state; such a change may be
            // lost on restore.
            transaction.commitAllowingStateLoss();
        }
        mCurrent = position;
        for (int i = 0; i < mIcons.size(); i++) {
            boolean selected = i == position;
            String[] urls = selected ? selectIconItems : normalIconItems;
            // Every icon is reloaded on each switch; an index with no URL keeps its old image.
            if (i < urls.length) {
                Glide.with(this).load(urls[i]).into(mIcons.get(i));
            }
            mTitles.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        if (anim != null) {
            // The same Animation object is started on each newly selected icon.
            mIcons.get(position).startAnimation(anim);
        }
    }

    /**
     * 第 position 个 tab 右上角的消息数，0 及以下不显示
     */
    public void setMsgPointCount(int position, int count) {
        if (position < 0 || position >= mPoints.size()) {
            return;
        }
        TextView point = mPoints.get(position);
        // Text is set even while hidden: 150 shows "99+", 42 shows "42".
        point.setText(count > 99 ? "99+" : String.valueOf(count));
        point.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private int dp(float value) {
        // Rounds to whole pixels, as 56dp at density 1.5 gives 84.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
