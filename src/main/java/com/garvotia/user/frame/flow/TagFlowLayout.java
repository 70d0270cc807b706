package com.garvotia.user.frame.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 TagAdapter 填充的标签流。限行开启（默认）时只显示前 limitLineCount 行。
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnLongClickListener mOnLongClickListener;
    private boolean mLimit = true;
    private int mLimitLineCount = 3;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxLines = mLimitLineCount;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    public void setLimit(boolean limit) {
        mLimit = limit;
        updateMaxLines();
    }

    public boolean isLimit() {
        return mLimit;
    }

    public void setLimitLineCount(int count) {
        mLimitLineCount = count;
        updateMaxLines();
    }

    private void updateMaxLines() {
        mMaxLines = mLimit ? mLimitLineCount : Integer.MAX_VALUE;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(v, position);
                    return true;
                }
                return false;
            });
            addView(tag);
        }
    }
}
