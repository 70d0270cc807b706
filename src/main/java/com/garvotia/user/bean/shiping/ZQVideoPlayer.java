/*
 * Wraps a system VideoView in a FrameLayout and keeps one current player in a static field, so
 * starting a second player stops the first. Calls must come in order. setUp stores the URL and
 * sizes the video view from the static display type. Only then can startVideo parse that URL,
 * claim the current-player slot and begin playback.
 */
package com.garvotia.user.bean.shiping;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 视频播放器：系统 VideoView 外包一层，点击暂停/继续。同一时间只有一个在播，releaseAllVideos 停掉它。
 */
public class ZQVideoPlayer extends FrameLayout {

    /** 画面显示方式：0 按比例完整显示，其它值铺满 */
    protected static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
    /**
     * Shared by every instance, this field is the only player releaseAllVideos can reach. It keeps
     * that player referenced until it is released.
     */
    private static ZQVideoPlayer sCurrentPlayer;

    protected VideoView mVideoView;
    protected String mUrl;
    protected int mScreen;

    public ZQVideoPlayer(Context context) {
        this(context, null);
    }

    public ZQVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // The video view starts centered and wrapping its content; setUp replaces these layout
        // params.
        addView(mVideoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else if (mUrl != null) {
                mVideoView.start();
            }
        });
    }

    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.mVideoView.stopPlayback();
            sCurrentPlayer = null;
        }
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    public void setUp(String url, int screen, Object... objects) {
        mUrl = url;
        mScreen = screen;
        // Example: with display type 0 the view wraps the video and stays centered; with 1, or any
        // other value, it fills the parent in both directions. The static type is read only here,
        // so changing it affects players set up afterward.
        int size = VIDEO_IMAGE_DISPLAY_TYPE == 0 ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
    }

    public void startVideo() {
        if (mUrl == null) {
            return;
        }
        // Only a different current player is stopped; calling startVideo again on the same player
        // just reloads the URI.
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            releaseAllVideos();
        }
        sCurrentPlayer = this;
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    /** 丢掉当前的播放进度，下一个地址从头播放 */
    public void resetProgressAndTime() {
        mVideoView.stopPlayback();
    }
}
