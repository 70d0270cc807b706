/*
 * Scroll view that reports its vertical offset to a single OnScrollListener, both while it is
 * touched and during the fling after the finger lifts. Each touch event reports the current
 * offset. On ACTION_UP a handler polls getScrollY until the value stops changing, sharing
 * lastScrollY with onTouchEvent.
 */
package com.garvotia.user.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滑动状态的ScrollView
 */
public class HoveringScrollview extends ScrollView {
    private int lastScrollY;

    public HoveringScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    private HoveringScrollview.OnScrollListener onScrollListener;
    /**
     * Polls until two reads match. The first poll runs 20 ms after the finger lifts, then another
     * every 6 ms while the offset still moves. Each poll also reports, so the final resting offset
     * is delivered once more.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int scrollY = HoveringScrollview.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔6毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 6);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }

        ;
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            lastScrollY = HoveringScrollview.this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener {
        /**
         * 回调方法， 返回滑动的Y方向距离
         * @param scrollY
         */
        public void onScroll(int scrollY);
    }
}
