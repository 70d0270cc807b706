/*
 * Shows the account-cancellation notice and lets the user apply to cancel the account. setUp
 * builds the header, the WebView and the agreement link, then requests the notice document.
 * onSuccess receives both the notice reply and the cancellation reply and tells them apart by
 * request id. loadWebView restyles the notice HTML before it is shown. The apply button only sends
 * a request when the checkbox is ticked, and the reply code decides what happens next: 200 clears
 * the stored login and closes, 201 shows the failure panel, and any other code shows a toast.
 */
package com.garvotia.user.activity.geren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.GetDocById;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :用户注销
 */
public class UserLogoutActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private Alert mAlert;
    private WebViewMod web_contents;
    private TextView mTvAgreement;
    private CheckBox mCbItem;
    private String mToken;
    private LinearLayout mLlFail;
    private TextView mTvFailedContent;

    /**
     * Each reply's data is cast to GetDocById or TongYong according to its request id. A
     * getDocById reply with code 200 but null data leaves the WebView blank and shows no message.
     */
    @Override
    public void onSuccess(int requesType, Object data) {
        if (requesType == ApiConfig.getDocById) {
            GetDocById getDocById = (GetDocById) data;
            if (getDocById.getCode() == 200) {
                if (getDocById.getData() != null) {
                    GetDocById.DataBean dataBean = getDocById.getData();
                    loadWebView(web_contents, dataBean.getContent());
                }
            } else {
                MyToast.showToast(getDocById.getMsg());
            }
        } else if (requesType == ApiConfig.cancellation) {
            TongYong tongYong = (TongYong) data;
            // Code 200 means the application was accepted. The failure panel is hidden, the saved
            // token and tishi keys are removed, and oneLogIn is called with this activity before
            // the screen finishes.
            if (tongYong.getCode() == 200) {
                mLlFail.setVisibility(View.GONE);
                SharedPreferencesHelper.remove(this,"token");
                SharedPreferencesHelper.remove(this,"tishi");
                Tools.getInstance().oneLogIn(UserLogoutActivity.this);
                MyToast.showToast("注销申请成功");
                finish();
            } else if (tongYong.getCode() == 201) {
                mLlFail.setVisibility(View.VISIBLE);
                mTvFailedContent.setText(tongYong.getMsg());
            } else {
                MyToast.showToast(tongYong.getMsg());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_logout;
    }

    /**
     * Starts this screen without extras, since setUp reads the token itself from Tools.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, UserLogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        //顶部布局背景
        ImageView imageView = findViewById(R.id.im_title_bg);
        // The header background URL comes from the value cached under nav_back_img and falls back
        // to an empty string when nothing is saved.
        String nav_back_img = (String) SharedPreferencesHelper.get(UserLogoutActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imageView);
        // The token is read once here and reused by loadCancellation, so a token changed while
        // this screen is open is not picked up.
        mToken = Tools.getInstance().getToken(this);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("用户注销");
        //加载对话框
        mAlert = new Alert(this);
        web_contents = findViewById(R.id.web_contents);
        //垂直不显示
        web_contents.setVerticalScrollBarEnabled(false);
        //平行不显示
        web_contents.setHorizontalScrollBarEnabled(false);
        // JavaScript is enabled for the notice HTML that loadWebView later passes to
        // loadDataWithBaseURL.
        web_contents.getSettings().setJavaScriptEnabled(true);
        web_contents.setWebViewClient(new WebViewClient());
        //滚动条
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);

        mTvAgreement = findViewById(R.id.tv_agreement);
        mCbItem = findViewById(R.id.cb_item);
        findViewById(R.id.tv_apply).setOnClickListener(this);
        mLlFail = findViewById(R.id.ll_fail);
        mTvFailedContent = findViewById(R.id.tv_failed_content);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        //用户协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserLogoutActivity.this, XieYiActivity.class);
                intent.putExtra("type", "用户注销协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请确认已经阅读完成注销注意事项和《用户注销协议》");
        // The range 16 to 24 covers 《用户注销协议》. Sixteen characters come before the 《, and the eight
        // characters including both brackets end at 24, which is the end of the string. Editing
        // the text means recounting these indices.
        builder.setSpan(clickableSpan, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#56A7FF"));

        // The same range is coloured blue because updateDrawState removes the link's underline,
        // leaving only the colour to mark it.
        builder.setSpan(blue, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#56A7FF"));

        // LinkMovementMethod is what routes taps on the ClickableSpan to its onClick.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setText(builder);

        // The notice request is sent last, after web_contents has been found and configured,
        // because onSuccess writes the reply into it.
        loadSystemGetDocById();

    }

    @Override
    public void onClick(View v) {
        // tv_confirm and the back row both simply close the screen.
        switch (v.getId()) {
            case R.id.tv_confirm:
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_apply:

                // The cancellation request is sent only when the agreement box is ticked;
                // otherwise a toast asks the user to read the agreement and tick the box.
                if (mCbItem.isChecked()) {
                    loadCancellation();
                } else {
                    MyToast.showToast("请仔细阅读并同意勾选《用户注销协议》");
                }
                break;
        }
    }

    //获取用户注销说明
    private void loadSystemGetDocById() {
        List<Rong> rongs = new ArrayList<>();
        // The getDocById request is sent with the single parameter type=userLogout.
        rongs.add(new Rong("type", "userLogout"));
        // Before each request the presenter is bound again to this view with a new TestModel.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getDocById, rongs);
    }

    //用户注销
    private void loadCancellation() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.cancellation, rongs);
    }

    //富文本
    private void loadWebView(WebViewMod webView, String text) {
        //替换内容中的img
        String loadDataWithBaseURL = text.replaceAll("<img",
                "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
        String style = "<p style=\"";
        String newstyle = "<p style=\"padding : 0 !important;margin : 0 !important; ";
        // Every "<p style=\"" opening gets zero padding and margin placed before its existing
        // style, after every "<img" has been given a max-width of 100%. For example, <p
        // style="color:red"> becomes <p style="padding : 0 !important;margin : 0 !important;
        // color:red">. Paragraphs with no style attribute are left unchanged.
        String textMaxWidth = loadDataWithBaseURL.replaceAll(style, newstyle);
        // text must not be null, because replaceAll is called on it directly; the base URL and
        // history URL are both null.
        webView.loadDataWithBaseURL(null, textMaxWidth, "text/html", "utf-8", null);
    }

    /**
     * Shows a progress dialog from the Alert built in setUp, with cancelling disabled.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false).show();
    }

}
