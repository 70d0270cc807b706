/*
 * Attaches one shared scroll listener to at most one RecyclerView at a time and pauses or resumes
 * Glide requests as the scroll state changes. initScrollListener first detaches from any earlier
 * list. destroy detaches and forgets the list, so the two calls should bracket the list's
 * lifetime.
 */
package com.garvotia.user.bean.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 列表滑动监听：快速滑动（惯性）时暂停图片加载，停下后恢复。
 */
public class RecyclerViewUtil {

    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only SETTLING pauses requests; DRAGGING changes nothing. Loads therefore go on while
            // a finger drags, pause once a fling coasts, and resume at IDLE.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                Glide.with(recyclerView.getContext()).pauseRequests();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(recyclerView.getContext()).resumeRequests();
            }
        }
    };

    public void initScrollListener(RecyclerView recyclerView) {
        destroy();
        mRecyclerView = recyclerView;
        // A null argument only clears the earlier attachment.
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void destroy() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
    }
}
