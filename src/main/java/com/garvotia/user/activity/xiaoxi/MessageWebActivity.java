/*
 * Shows one message in full: it reads the message id from the intent, requests the message detail
 * with the user token and that id, and renders the returned HTML in a WebViewMod. The title starts
 * as a fixed label and is replaced by the server title when that title is non-empty. Before
 * loading, the HTML is rewritten so images fit the screen width and styled paragraphs lose their
 * padding and margin.
 */
package com.garvotia.user.activity.xiaoxi;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.MessageDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;

public class MessageWebActivity extends BaseMvpActivity {

    /**
     * Defaults to 0 when the intent carries no "id" extra; that 0 is then sent to the server as
     * "0".
     */
    private int mId;
    private WebViewMod we_view;
    private TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_web;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        //得到传来的消息ID
        mId = getIntent().getIntExtra("id", 0);
        we_view = findViewById(R.id.we_view);
        tv_title = findViewById(R.id.tv_title);
        //名称
        tv_title.setText("系统通知");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        we_view.setVerticalScrollBarEnabled(false);
        we_view.setHorizontalScrollBarEnabled(false);

        we_view.setWebViewClient(new WebViewClient());
        //允许JS
        we_view.getSettings().setJavaScriptEnabled(true);
        we_view.setHorizontalScrollBarEnabled(false);
        we_view.setVerticalScrollBarEnabled(false);
        // Replaces the plain client set above; it loads each tapped link inside this same view and
        // returns true so the system does not open it elsewhere.
        we_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                view.loadUrl(urlString);
                return true;
            }
        });

        ArrayList<Rong> rongList = new ArrayList<>();
        // The request carries the stored token and the id converted to a string; the reply arrives
        // in onSuccess under ApiConfig.messageDetail.
        rongList.add(new Rong("token", Tools.getInstance().getToken(this)));
        rongList.add(new Rong("id", mId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.messageDetail, rongList);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        if (what == ApiConfig.messageDetail) {
            MessageDetail messageDetail = (MessageDetail) obj;
            // A non-200 code does nothing, leaving the default title and a blank page.
            if (messageDetail.getCode() == 200) {
                // getTitle() must not be null; an empty title keeps the default label.
                if (!messageDetail.getData().getTitle().equals("")) {
                    //名称
                    tv_title.setText(messageDetail.getData().getTitle());
                }

                //富文本
                String newContent = messageDetail.getData().getContents().replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                        "height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                // Neither pattern has regex metacharacters, so both match literally; the rules are
                // prepended with !important so they override the server's own values, and
                // paragraphs without a style attribute are left untouched.
                newContent = newContent.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                // With a null base URL, relative links and image paths in the content have no base
                // to resolve against.
                we_view.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
            }
        }
    }
}
