/*
 * Shows the detail page for one event type, launched with a name and a type id. setUp builds the
 * header, the HTML view and the button rows, then requests the detail once; onSuccess fills the
 * file list and loads the HTML content. The user enters an email address through a dialog into
 * mEmailStr, and tapping a file row sends that file's name and URL to the address as a second
 * request. Both requests go through mPresenter and return to onSuccess, where they are told apart
 * by their ApiConfig code.
 */
package com.garvotia.user.activity.intserv.sports;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.EventSendEmail;
import com.garvotia.user.bean.EventTypeDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情
 */
public class ProjectDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Name from the launching intent; shown as the title and passed on unchanged to
     * DeclarationActivity.
     */
    private String mName;
    /**
     * Type id from the intent, 0 when the extra is absent; it picks the visible button row and is
     * sent as type_id.
     */
    private int    mId;
    private WebViewMod                     mWebMod;
    /**
     * File entries from the detail response; backs mAdapter and decides whether the email input
     * row is shown.
     */
    private List<EventTypeDetail.DataBean.FileListBean> mList = new ArrayList<>();
    private CommonAdapter                  mAdapter;
    private RecyclerView                   mRecycler;
    private LinearLayout                   mLlInput;
    private String                         mToken;
    private TextView                       mTvInput;
    /**
     * Address from the input dialog; null until the dialog sends text, and it can be an empty
     * string after that.
     */
    private String                         mEmailStr;

    /**
     * setUp reads the extras back under the same "name" and "id" keys.
     */
    public static void newInstance(Context context,String name,int id) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_detail;
    }
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }
    @Override
    public void setUp() {
        //初始化标题状态栏
        ImmersionBar.with(this).init();

        //设置标题图片
        ImageView imTitleBg;
        imTitleBg = findViewById(R.id.im_title_bg);
        // Header background URL kept in preferences, with an empty string as the default when none
        // is stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        mName = getIntent().getStringExtra("name");
        tvTitle.setText(mName);
        mId = getIntent().getIntExtra("id",0);
        // Token read once here and reused for both the detail request and the email request.
        mToken = Tools.getInstance().getToken(this);

        mWebMod = findViewById(R.id.web_contents);
        mWebMod.setVerticalScrollBarEnabled(false);// 垂直不显示
        mWebMod.setHorizontalScrollBarEnabled(false);// 水平不显示
        WebSettings ws = mWebMod.getSettings(); // 加载并显示webview
        // JavaScript is turned on for the HTML content loaded later by loadWebView.
        ws.setJavaScriptEnabled(true);// WebView启用js功能

        // 以下内容是让webview加载网页，却不是用系统的浏览器，或者不是第三方浏览器，webview自己去加载网页
        mWebMod.setWebViewClient(new WebViewClient());
        // 垂直上下滚动条不显示
        mWebMod.setVerticalScrollBarEnabled(false);

        LinearLayout ll_button1 = findViewById(R.id.ll_button1);
        LinearLayout ll_button2 = findViewById(R.id.ll_button2);
        LinearLayout ll_button3 = findViewById(R.id.ll_button3);
        // Exactly one of the three rows is visible: id 1 or 6 shows the second, 9 shows the third,
        // and any other id, including the default 0, shows the first.
        if (mId == 1 || mId == 6) {
            ll_button1.setVisibility(View.GONE);
            ll_button2.setVisibility(View.VISIBLE);
            ll_button3.setVisibility(View.GONE);
        } else if (mId == 9) {
            ll_button1.setVisibility(View.GONE);
            ll_button2.setVisibility(View.GONE);
            ll_button3.setVisibility(View.VISIBLE);
        } else {
            ll_button1.setVisibility(View.VISIBLE);
            ll_button2.setVisibility(View.GONE);
            ll_button3.setVisibility(View.GONE);
        }

        mLlInput = findViewById(R.id.ll_input);
        mLlInput.setOnClickListener(this);
        mTvInput = findViewById(R.id.tv_input);
        mRecycler = findViewById(R.id.recycler_project_detail);
        // Each row shows a file name; the click listener captures that row's bean, so the send
        // uses that file's name and URL.
        mAdapter = new CommonAdapter<EventTypeDetail.DataBean.FileListBean>(this,R.layout.item_apply_download,mList) {
            @Override
            public void convert(ViewHolder holder, EventTypeDetail.DataBean.FileListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A file is sent only when an address is set and splitting it on '@' gives
                        // at least two parts: "a@b" gives two and passes, while "abc" or "abc@"
                        // gives one, since split drops trailing empty strings, and shows the
                        // format toast.
                        if (mEmailStr != null && !mEmailStr.equals("")) {
                            String[] split = mEmailStr.split("@");
                            if (split.length < 2) {
                                MyToast.showToast("请输入正确格式的邮箱地址！");
                                return;
                            }
                            loadSendEmail(mEmailStr,listBean.getName(),listBean.getUrl());
                        }else {
                            MyToast.showToast("请先输入邮箱地址！");
                        }
                    }
                });
                holder.setText(R.id.tv_apply_title,listBean.getName());
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(true);

        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_online1).setOnClickListener(this);
        TextView tvLevelTitle = findViewById(R.id.tv_level_title);
        tvLevelTitle.setOnClickListener(this);
        // The level title keeps its click listener but is hidden for id 6, so the review action
        // stays reachable only through tv_review there.
        if (mId == 6) {
            tvLevelTitle.setVisibility(View.GONE);
        }
        findViewById(R.id.tv_online2).setOnClickListener(this);
        findViewById(R.id.tv_review).setOnClickListener(this);

        // The detail is requested once per screen; the result arrives in onSuccess under
        // ApiConfig.eventTypeDetail.
        loadEventTypeDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_input:
                // The dialog is prefilled with the current address so the user can edit it instead
                // of retyping it.
                InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
                inputTextMsgDialog.setHints("请输入邮箱号");
                inputTextMsgDialog.setTest(mEmailStr);
                inputTextMsgDialog.setType("input");
                inputTextMsgDialog.show();
                inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        // The text is stored even when empty, and an empty value makes later file
                        // taps show the enter-address toast.
                        mEmailStr = msg;
                        if (msg.length() > 0) {
                            mTvInput.setText(msg);
                            mTvInput.setTextColor(Color.parseColor("#434444"));
                        } else {
                            mTvInput.setText("请输入邮箱号");
                            mTvInput.setTextColor(Color.parseColor("#727273"));
                        }

                    }
                    @Override
                    public void dismiss() {
                    }
                });
                break;
            // These three entries share one launch; it differs from the review pair below only in
            // the last argument, 1 here and 2 there.
            case R.id.tv_agree:
            case R.id.tv_online1:
            case R.id.tv_online2:
                DeclarationActivity.newInstance(this,mName,mId,0,1,true,false,1);
                break;
            case R.id.tv_level_title:
            case R.id.tv_review:
                DeclarationActivity.newInstance(this,mName,mId,0,1,true,false,2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object bean) {
        switch (type) {
            case ApiConfig.eventTypeDetail:
                EventTypeDetail eventTypeDetail = (EventTypeDetail) bean;
                if (eventTypeDetail.getCode() == 200) {
                    if (eventTypeDetail.getData() != null) {
                        EventTypeDetail.DataBean data = eventTypeDetail.getData();
                        // Files are appended, not replaced; this is safe because setUp requests
                        // the detail only once.
                        mList.addAll(data.getFile_list());
                        mAdapter.notifyDataSetChanged();

                        // The email row appears only when at least one file exists to send.
                        if (mList.size() > 0) {
                            mLlInput.setVisibility(View.VISIBLE);
                        }else {
                            mLlInput.setVisibility(View.GONE);
                        }

                        // The HTML view is loaded only for non-empty content; otherwise it keeps
                        // whatever it showed before.
                        if (data.getContent() != null && !data.getContent().equals("")) {
                            loadWebView(mWebMod, data.getContent());
                        }

                    }
                }else {
                    // Any code other than 200 shows the server's message, and the list and the
                    // HTML view are left untouched.
                    MyToast.showToast(eventTypeDetail.getMsg());
                }
                break;
            case ApiConfig.eventSendEmail:
                EventSendEmail eventSendEmail = (EventSendEmail) bean;

                // The send result is reported only by a toast; mEmailStr is kept, so the user can
                // send another file to the same address.
                if (eventSendEmail.getCode() == 200) {
                    MyToast.showToast("发送成功");
                }else {
                    MyToast.showToast(eventSendEmail.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 赛事项目详情
     */
    private void loadEventTypeDetail() {
        // The parameters are the token and the type id as a string; the response returns to
        // onSuccess.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("type_id", mId+""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventTypeDetail, rongList);
    }

    /**
     * 发送赛事项目文件到邮箱
     */
    private void loadSendEmail(String email, String title, String url) {
        // The name and URL come from the tapped file row, and the address is mEmailStr after the
        // '@' check.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("email", email));
        rongList.add(new Rong("name", title));
        rongList.add(new Rong("url", url));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventSendEmail, rongList);
    }

    /**
     * webView加载数据
     */
    private void loadWebView(WebViewMod mWebView, String data) {
        // Each "<img" gets an inline style that caps the width at the view and keeps the aspect
        // ratio. Each "<p style=\"" gets zero padding and margin placed before its own rules. A
        // paragraph with no style attribute, or with another attribute first, does not match this
        // text and is left as it is.
        data = data.replaceAll("<img",
                "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // webview加载数据
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

}
