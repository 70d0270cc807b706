package com.garvotia.user.frame.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.Date;

/**
 * 下拉刷新、上拉加载。包住一个内容子 View，头部在内容上方，底部在内容下方。
 * 内容到顶后下拉超过头部高度松手触发刷新；内容到底后上拉超过底部高度松手触发加载更多。
 */
public class RefreshLayout extends ViewGroup {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_NO_MORE = 3;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private HeaderView mHeaderView;
    private FooterView mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mHasMore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    // 内容的偏移：下拉为正，上拉为负
    private int mOffset;
    private int mStartOffset;
    // 1 下拉，-1 上拉，0 未拖动
    private int mDrag;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(HeaderView headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(FooterView footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        footerView.setState(mHasMore ? STATE_PULL : STATE_NO_MORE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * 不用手势，直接进入刷新
     */
    public void autoRefresh() {
        if (mHeaderView != null && !mRefreshing && !mLoadingMore) {
            startRefresh();
        }
    }

    public void finishRefresh(boolean isSuccess) {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (isSuccess) {
            mHeaderView.setRefreshTime(new Date());
        }
        mHeaderView.setState(STATE_PULL);
        animateTo(0);
    }

    /**
     * hasMore 为 false 时底部显示"没有更多"，不再触发加载，直到再以 true 调用
     */
    public void finishLoadMore(boolean isSuccess, boolean hasMore) {
        mHasMore = hasMore;
        if (mFooterView != null) {
            mFooterView.setState(hasMore ? STATE_PULL : STATE_NO_MORE);
        }
        if (mLoadingMore) {
            mLoadingMore = false;
            animateTo(0);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                w = child.getMeasuredWidth();
                h = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), w, 0);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, h, w, h + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            checkDrag(ev);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) {
                    checkDrag(ev);
                    break;
                }
                int offset = mStartOffset + (int) ((ev.getY() - mDownY) / 2);
                if (mDrag == 1) {
                    offset = Math.max(offset, 0);
                    mHeaderView.setState(offset >= mHeaderView.getHeight() ? STATE_RELEASE : STATE_PULL);
                } else {
                    offset = Math.min(offset, 0);
                    if (mHasMore) {
                        mFooterView.setState(-offset >= mFooterView.getHeight() ? STATE_RELEASE : STATE_PULL);
                    }
                }
                moveTo(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag == 1 && mOffset >= mHeaderView.getHeight()) {
                    startRefresh();
                } else if (mDrag == -1 && mHasMore && -mOffset >= mFooterView.getHeight()) {
                    startLoadMore();
                } else if (mDrag != 0) {
                    animateTo(0);
                }
                mDrag = 0;
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDrag = 0;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        if (mRefreshing || mLoadingMore || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mRefreshEnable && mHeaderView != null && !canScroll(getContent(), mDownX, mDownY, -1)) {
            mDrag = 1;
        } else if (dy < 0 && mLoadMoreEnable && mFooterView != null && !canScroll(getContent(), mDownX, mDownY, 1)) {
            mDrag = -1;
        }
        if (mDrag != 0) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mStartOffset = mOffset;
            mDownY = ev.getY();
        }
    }

    /**
     * 触点下的 View 链中有没有还能往 direction 方向滚动的（x、y 为 v 的父容器坐标）
     */
    private boolean canScroll(View v, float x, float y, int direction) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float cx = x - v.getLeft() - v.getTranslationX() + v.getScrollX();
            float cy = y - v.getTop() - v.getTranslationY() + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View c = group.getChildAt(i);
                if (cx >= c.getLeft() + c.getTranslationX() && cx < c.getRight() + c.getTranslationX()
                        && cy >= c.getTop() + c.getTranslationY() && cy < c.getBottom() + c.getTranslationY()
                        && canScroll(c, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderView.setState(STATE_LOADING);
        animateTo(mHeaderView.getHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooterView.setState(STATE_LOADING);
        animateTo(-mFooterView.getHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(200);
        mAnimator.addUpdateListener(animation -> moveTo((int) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
