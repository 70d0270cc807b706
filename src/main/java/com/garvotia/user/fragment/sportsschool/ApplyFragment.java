/*
 * Shows the detail of one rating type and lets the user have its files emailed to them. When the
 * view is built, the fragment reads its type id from the arguments and requests that type's
 * detail. The reply's HTML goes into the web view and its file list fills the recycler. Tapping
 * the input row opens a dialog whose text becomes the email address. Tapping a file sends that
 * address, the file's name and URL and the user token in a second request. Both replies arrive in
 * onSuccess, which tells them apart by their ApiConfig constant, and the confirm button opens
 * InformationActivity.
 */
package com.garvotia.user.fragment.sportsschool;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.sportsschool.InformationActivity;
import com.garvotia.user.bean.RatingSendEmail;
import com.garvotia.user.bean.RatingTypeDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApplyFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private CommonPresenter mPresenter = new CommonPresenter();
    private int mResubmit;
    private int mId;
    private CommonAdapter mCommonAdapter;

    /**
     * initView reads these three values back under the same keys and calls getArguments() without
     * a null check, so the fragment must be given its arguments, as this factory does.
     */
    public static ApplyFragment newInstance(int typeId, int resubmit, int id) {

        ApplyFragment fragment = new ApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", typeId);
        bundle.putInt("resubmit", resubmit);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WebViewMod mWebMod;
    private LinearLayout mLlInput;
    private TextView mTvInput;
    private RecyclerView mRecyclerApply;
    private TextView mTvApplyDetermine;
    private String mToken;
    private int mTypeId;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_apply, container, false);
        Bundle arguments = getArguments();
        mTypeId = arguments.getInt("type_id");
        mResubmit = arguments.getInt("resubmit");
        mId = arguments.getInt("id");
        // The token is read once here and is sent only with the email request.
        mToken = Tools.getInstance().getToken(getActivity());
        mWebMod = view.findViewById(R.id.web_contents);
        mWebMod.setVerticalScrollBarEnabled(false);
        mWebMod.setHorizontalScrollBarEnabled(false);
        mWebMod.getSettings().setJavaScriptEnabled(true);
        mWebMod.setWebViewClient(new WebViewClient());
        mWebMod.setVerticalScrollBarEnabled(false);
        mLlInput = view.findViewById(R.id.ll_input);
        mLlInput.setOnClickListener(this);
        mTvInput = view.findViewById(R.id.tv_input);
        mTvApplyDetermine = view.findViewById(R.id.tv_apply_determine);
        mTvApplyDetermine.setOnClickListener(this);
        mRecyclerApply = view.findViewById(R.id.recycler_apply);
        // The adapter is built on fileLoadList while it is still empty; onSuccess fills that list
        // and then calls notifyDataSetChanged.
        mCommonAdapter = new CommonAdapter<RatingTypeDetail.DataBean.FileListBean>(getContext(), R.layout.item_apply_download, fileLoadList) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, RatingTypeDetail.DataBean.FileListBean fileListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A file tap sends nothing until the dialog has stored a non-empty address
                        // in mEmailStr.
                        if (mEmailStr != null && !mEmailStr.equals("")){
                            // split drops trailing empty parts, so "a@b" gives 2 parts and passes,
                            // while "ab" and "a@" give 1 part and are rejected.
                            if (mEmailStr.split("@").length < 2){
                                MyToast.showToast("请输入正确格式的邮箱地址！");
                                return;
                            }
                            loadSendEmail(mEmailStr,fileListBean.getName(),fileListBean.getUrl());
                        }else {
                            MyToast.showToast("请先输入邮箱地址！");
                        }

                    }
                });
                holder.setText(R.id.tv_apply_title, fileListBean.getName());
            }
        };
        mRecyclerApply.setNestedScrollingEnabled(false);
        mRecyclerApply.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerApply.setAdapter(mCommonAdapter);
        loadRatingTypeDetail();
        return view;
    }

    private void loadRatingTypeDetail() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("type_id", mTypeId + ""));
        // bind runs before every request with a new TestModel, as loadSendEmail also does.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingTypeDetail, list);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onSuccess(int type, Object o) {
        // Both requests report back to this one callback, so the type constant decides how to cast
        // the reply.
        if (type == ApiConfig.ratingTypeDetail) {
            RatingTypeDetail ratingTypeDetail = (RatingTypeDetail) o;
            if (ratingTypeDetail.getCode() == 200) {
                RatingTypeDetail.DataBean data = ratingTypeDetail.getData();
                if (data != null) {
                    // The new files are appended to the list, not swapped in for it.
                    fileLoadList.addAll(data.getFile_list());
                    mCommonAdapter.notifyDataSetChanged();
                    // The email input row is shown only when there is at least one file to send.
                    if (fileLoadList.size() > 0) {
                        mLlInput.setVisibility(View.VISIBLE);
                    } else {
                        mLlInput.setVisibility(View.GONE);
                    }
                    // When the content is null or empty, nothing is loaded and the web view stays
                    // blank.
                    if (data.getContent() != null && !data.getContent().equals("")) {
                        loadWebView(mWebMod, data.getContent());
                    }
                }
            } else {
                MyToast.showToast(ratingTypeDetail.getMsg());
            }
        } else if (type == ApiConfig.ratingSendEmail) {
            RatingSendEmail ratingSendEmail = (RatingSendEmail) o;
            if (ratingSendEmail.getCode() == 200) {
                MyToast.showToast("发送成功");
            } else {
                MyToast.showToast(ratingSendEmail.getMsg());
            }
        }

    }

    @Override
    public void onFailed(int type, Throwable throwable) {

    }

    private ArrayList<RatingTypeDetail.DataBean.FileListBean> fileLoadList = new ArrayList<>();


    // Scales images to the view width and strips paragraph spacing before showing the HTML
    private void loadWebView(WebViewMod mWebView, String html) {
        // The style attribute goes right after the tag name, ahead of any attributes the image
        // already has. For example, <img src="x"> becomes <img style="max-width: 100% ..."
        // src="x">.
        html = html.replaceAll("<img", "<img style=\"max-width: 100%"
                + " !important;height: auto !important;"
                + "margin: 0 auto;"
                + "border-radius: 8rpx;"
                + "overflow: hidden;\" ");
        // Only paragraphs that already open with style=" are changed. For example, <p
        // style="color:red"> becomes <p style="padding : 0 !important;margin : 0 !important;
        // color:red">, while a bare <p> is left as it is.
        html = html.replaceAll("<p style=\"", "<p style=\"" + "padding : 0 !important;" + "margin : 0 !important; ");
        // With a null base URL, relative links in the HTML have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_input:
                InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getContext(), R.style.dialog);
                inputTextMsgDialog.setHints("请输入邮箱号");
                // The dialog opens with the current address filled in, so the user edits it rather
                // than retyping it.
                inputTextMsgDialog.setTest(mEmailStr);
                inputTextMsgDialog.setType("input");
                inputTextMsgDialog.show();
                inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {

                    @Override
                    public void onTextSend(String msg) {
                        mEmailStr = msg;
                        // An empty entry clears the address and puts back the placeholder text and
                        // its grey colour.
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
            case R.id.tv_apply_determine:
                // The literal 1 is passed along as given, next to this fragment's type id,
                // resubmit value and id.
                InformationActivity.newInstance(getContext(), mTypeId, 1, mResubmit, mId);
                break;
        }

    }

    /**
     * The parameter hides the field of the same name, but the only caller passes that field, so
     * the two hold the same value.
     */
    private void loadSendEmail(String mEmailStr, String name, String url) {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("email", mEmailStr));
        list.add(new Rong("name", name));
        list.add(new Rong("url", url));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingSendEmail, list);

    }

    /**
     * Holds the address from the dialog. It stays null until the first send, which the file tap
     * check handles.
     */
    private String mEmailStr;
}
