/*
 * Shows the detail of one event type, chosen by the id and name that newInstance stores in the
 * fragment arguments. initView reads those arguments, sets up the web view, picks one of three
 * button rows by id, wires the downloadable-file list, and starts the detail request. onSuccess
 * tells the two presenter requests apart by their ApiConfig code. The detail reply fills the file
 * list, shows the email row when files exist and renders the HTML content. Tapping a file sends
 * its name and URL to the email entered through the input dialog, and the buttons open
 * DeclarationActivity with mode 1 or 2.
 */
package com.garvotia.user.fragment.intserv.sports;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.sports.DeclarationActivity;
import com.garvotia.user.bean.EventSendEmail;
import com.garvotia.user.bean.EventTypeDetail;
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

public class ProjectDetailFragment extends BaseLazyLoadFragment implements View.OnClickListener,ICommonView{
    /**
     * Shared by both requests; each load method rebinds it to this view before calling getData,
     * and replies come back through onSuccess keyed by request code.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private RecyclerView mRecycler;
    private String mToken;
    /**
     * Backs mAdapter and is filled with addAll from the detail reply; the adapter reads this same
     * list, so notifyDataSetChanged is enough to refresh it.
     */
    private List<EventTypeDetail.DataBean.FileListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Null until the dialog first returns text; the file click handler checks it before sending
     * any email request.
     */
    private String mEmailStr;
    private TextView mTvInput;
    /**
     * Read from the arguments; it selects the button row, hides the level title when it is 6, and
     * is sent as type_id.
     */
    private int mId;
    private String mName;
    private WebViewMod mWebMod;
    private LinearLayout mLlInput;

    /**
     * Storing name and id in the arguments Bundle lets Android restore them when it re-creates the
     * fragment; initView reads them back under the same keys.
     */
    public static ProjectDetailFragment newInstance(String name, int id) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_project_detail, container, false);
        Bundle arguments = getArguments();
        // A missing id defaults to 0, which falls into the else branch below and shows the first
        // button row.
        mId = arguments.getInt("id",0);
        mName = arguments.getString("name");
        mToken = Tools.getInstance().getToken(getActivity());
        mWebMod = (WebViewMod)view. findViewById(R.id.web_contents);
        mWebMod.setVerticalScrollBarEnabled(false);
        mWebMod.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebMod.getSettings();
        // Scripts in the server HTML can run; with a plain WebViewClient set, links open inside
        // this view instead of an external browser.
        settings.setJavaScriptEnabled(true);
        //WebView加载web资源
        mWebMod.setWebViewClient(new WebViewClient());
        mWebMod.setVerticalScrollBarEnabled(false);
        LinearLayout ll_button1 = (LinearLayout)view. findViewById(R.id.ll_button1);
        LinearLayout ll_button2 = (LinearLayout)view. findViewById(R.id.ll_button2);
        LinearLayout ll_button3 = (LinearLayout)view. findViewById(R.id.ll_button3);
        // Ids 1 and 6 show row 2, id 9 shows row 3, and any other id shows row 1; for example, id
        // 3 shows only ll_button1.
        if(mId == 1||mId == 6){
            ll_button1.setVisibility(View.GONE);
            ll_button2.setVisibility(View.VISIBLE);
            ll_button3.setVisibility(View.GONE);
        }else if(mId==9){
            ll_button1.setVisibility(View.GONE);
            ll_button2.setVisibility(View.GONE);
            ll_button3.setVisibility(View.VISIBLE);
        }else{
            ll_button1.setVisibility(View.VISIBLE);
            ll_button2.setVisibility(View.GONE);
            ll_button3.setVisibility(View.GONE);
        }
        // Made visible or hidden in onSuccess, depending on whether the reply listed any files.
        mLlInput = (LinearLayout)view.findViewById(R.id.ll_input);
        mLlInput.setOnClickListener(this);
        mTvInput = (TextView)view. findViewById(R.id.tv_input);
        mRecycler = (RecyclerView)view. findViewById(R.id.recycler_project_detail);
        mAdapter = new CommonAdapter<EventTypeDetail.DataBean.FileListBean> (getActivity(),R.layout.item_apply_download,mList){

            @Override
            public void convert(ViewHolder holder, final EventTypeDetail.DataBean.FileListBean fileListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty or null email gets a prompt. Otherwise the text is split on
                        // "@", and fewer than two parts is rejected: "a@b" gives two parts and
                        // sends, "abc" gives one, and "a@" also gives one because split drops
                        // trailing empty strings.
                        if(mEmailStr==null||mEmailStr.equals("")){
                            MyToast.showToast("请先输入邮箱地址！");
                        }else{
                            String[] split = mEmailStr.split("@");
                            if(split.length<2){
                                MyToast.showToast("请输入正确格式的邮箱地址！");
                            }else {
                                loadSendEmail(mEmailStr,fileListBean.getName(),fileListBean.getUrl());
                            }
                        }

                    }
                });
                holder.setText(R.id.tv_apply_title,fileListBean.getName());
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setNestedScrollingEnabled(true);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_online1).setOnClickListener(this);
        TextView viewById = view.findViewById(R.id.tv_level_title);
        viewById.setOnClickListener(this);
        // For id 6 the level title is hidden, but its click listener set above stays attached.
        if(mId==6){
            viewById.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_online2).setOnClickListener(this);
        view.findViewById(R.id.tv_review).setOnClickListener(this);
        // The detail request runs during view creation, not in onLazyLoad.
        loadEventTypeDetail();
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_input:
                InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.dialog);
                inputTextMsgDialog.setHints("请输入邮箱号");
                // Prefills the dialog with the current email, which may still be null.
                inputTextMsgDialog.setTest(mEmailStr);
                inputTextMsgDialog.setType("input");
                inputTextMsgDialog.show();
                inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        // Stored even when empty, so clearing the text makes later file taps show
                        // the prompt again.
                        mEmailStr = msg;
                        //点击发送按钮后，回调此方法，msg为输入的值
                        if (msg.length() > 0) {
                            mTvInput.setText(msg);
                            // The darker colour marks a real value; the grey below marks the
                            // placeholder hint.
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
            case R.id.tv_agree:
            case R.id.tv_online1:
            case R.id.tv_online2:
                // These three views share one target; it differs from the review branch below only
                // in the last argument, 1 here and 2 there.
                DeclarationActivity.newInstance(getActivity(),mName,mId,0,1,true,false,1);
                break;
            case R.id.tv_level_title:
            case R.id.tv_review://在线审核
                DeclarationActivity.newInstance(getActivity(),mName,mId,0,1,true,false,2);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        // Both requests arrive here, so the what code picks which bean type to cast to.
        if (ApiConfig.eventTypeDetail == what) {
            EventTypeDetail eventTypeDetail = (EventTypeDetail) object;
            if (eventTypeDetail.getCode() == 200) {
                if (eventTypeDetail.getData() != null) {
                    EventTypeDetail.DataBean data = eventTypeDetail.getData();
                    mList.addAll(data.getFile_list());
                    mAdapter.notifyDataSetChanged();
                    // The email row appears only when at least one file can be sent.
                    if(mList.size()>0){
                        mLlInput.setVisibility(View.VISIBLE);
                    }else{
                        mLlInput.setVisibility(View.GONE);
                    }
                    // Skips the web view when content is null or empty, leaving it blank.
                    if(data.getContent()!=null&&!data.getContent().equals("")){
                        loadWebView(mWebMod,data.getContent());
                    }
                }
            } else {
                MyToast.showToast(eventTypeDetail.getMsg());
            }
        } else if (ApiConfig.eventSendEmail == what) {
            EventSendEmail eventSendEmail = (EventSendEmail) object;
            if (eventSendEmail.getCode() == 200) {
                MyToast.showToast("发送成功");
            } else {
                MyToast.showToast(eventSendEmail.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {

    }

    /**
     * The id is sent as a string together with the stored token.
     */
    private void loadEventTypeDetail() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("type_id", mId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventTypeDetail, list);
    }

    /**
     * Sends the token, the target email, and the file's display name and URL.
     */
    private void loadSendEmail(String email,String fileName,String filePath) {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("email", email));
        list.add(new Rong("name", fileName));
        list.add(new Rong("url", filePath));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventSendEmail, list);
    }

    /**
     * Prepends an inline style to every <img so images fit the view width, and zeroes padding and
     * margin in every <p style=". For example, <p style="color:red"> becomes <p style="padding : 0
     * !important;margin : 0 !important; color:red">, so the page's own declarations still follow
     * the zeroing ones.
     */
    private void loadWebView(WebViewMod wv, String data) {
        String html = data;
        html = html.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;" +
                "border-radius: 8rpx;overflow: hidden;\" ");
        html = html.replaceAll("<p style=\"","<p style=\"padding : 0 !important;" +
                "margin : 0 !important; ");
        wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
