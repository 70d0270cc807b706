/*
 * Extends the tap-to-pause player with a bottom overlay that shows an avatar, a follow button, a
 * title and contents text. setXinXi fills the overlay and wires the follow button to a request
 * through TestModel that carries the token and target user id. On a code 200 reply, the button
 * flips between its followed and unfollowed looks through showFollow. The button's own text is the
 * only record of follow state kept here, so showFollow has to keep that text in step.
 */
package com.garvotia.user.bean.shiping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotia.user.R;
import com.garvotia.user.bean.FollowUsers;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 带作者信息的播放器：底部显示头像、标题、内容和关注按钮，关注按钮走 87 号接口（关注/取消关注）。
 */
public class ZQVideoPlayerStandard extends ZQVideoPlayer {

    private final ImageView mHead;
    private final TextView mTitle;
    private final TextView mContents;
    private final TextView mFollow;

    public ZQVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public ZQVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pad is 12dp converted to pixels for the screen density. For example, at density 2.0 it
        // is 24px, which makes the avatar 72px square and the follow button's vertical padding
        // 8px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(pad, pad, pad, pad);
        // The row puts the avatar and follow button side by side, centered vertically; the title
        // and contents stack below it inside info.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mHead = new ImageView(context);
        row.addView(mHead, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        mFollow = new TextView(context);
        mFollow.setPadding(pad, pad / 3, pad, pad / 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        row.addView(mFollow, lp);
        info.addView(row);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        info.addView(mTitle);
        mContents = new TextView(context);
        mContents.setTextColor(Color.WHITE);
        info.addView(mContents);
        // The overlay is added after the superclass has added the video view, so it draws on top
        // of the video, anchored to the bottom.
        addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * is_follow：1 未关注，2 已关注，其它值不显示关注按钮。
     */
    public void setXinXi(final Activity activity, String head_img, String title, String contents, int is_follow, final String token, final int user_id) {
        MyGlide.getInstance().setYuanJiaoString(activity, head_img, 50, mHead);
        mTitle.setText(title);
        mContents.setText(contents);
        // Any other value hides the button with INVISIBLE rather than GONE, so the row keeps its
        // space and the avatar does not shift.
        if (is_follow == 1 || is_follow == 2) {
            mFollow.setVisibility(View.VISIBLE);
            showFollow(is_follow == 2);
        } else {
            mFollow.setVisibility(View.INVISIBLE);
        }
        // The listener is attached even when the button is hidden, but taps only reach it while it
        // is visible.
        mFollow.setOnClickListener(v -> {
            List<Rong> comm = new ArrayList<>();
            comm.add(new Rong("token", token));
            // The id becomes a decimal string by concatenation, e.g. 42 becomes "42".
            comm.add(new Rong("to_user_id", user_id + ""));
            // The request gets one argument, the list of two Rong pairs wrapped in an Object
            // array, and the success response is cast to FollowUsers.
            new TestModel().getData(ApiConfig.followUsers, new ICommonView() {
                @Override
                public void onSuccess(int requestCode, Object response) {
                    if (((FollowUsers) response).getCode() == 200) {
                        // The new state is the opposite of the current label: if the button shows
                        // the followed label, the call counts as an unfollow, and any other label
                        // counts as a follow.
                        boolean followed = !mFollow.getText().toString().equals("已关注");
                        MyToast.showToast(followed ? "已关注" : "已取消");
                        showFollow(followed);
                    }
                }

                // Failures leave the button unchanged and show nothing.
                @Override
                public void onFailed(int requestCode, Throwable e) {
                }
            }, new Object[]{comm});
        });
    }

    /**
     * Text, background and text colour are set together so they always agree, and the text is what
     * the click handler reads back.
     */
    private void showFollow(boolean followed) {
        mFollow.setText(followed ? "已关注" : "关注");
        mFollow.setBackgroundResource(followed ? R.drawable.btn_hui_5 : R.drawable.btn_lan_5);
        mFollow.setTextColor(followed ? Color.parseColor("#ff807f7e") : Color.WHITE);
    }
}
