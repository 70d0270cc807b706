/*
 * Shows a match activity's attention notes as HTML in a WebView, with pull-to-refresh. onLazyLoad
 * reads the arguments, finds the WebView, sets up the refresh layout and the WebView, and then
 * calls getData. The presenter answers through onSuccess or onFailed, and both of them end the
 * refresh animation. onLazyLoad looks up views through the view field that initView sets, so the
 * layout must be inflated first.
 */
package com.garvotia.user.activity.saishi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotia.user.R;
import com.garvotia.user.bean.MatchInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class Saishi2Fragment extends BaseLazyLoadFragmentquanzi implements ICommonView {
    @Override
    public void initEvent() {

    }

    private int mActivityId = 0;
    String id;
    private String type;
    private int leixing;
    private View view;
    private int mMatchType;
    private WebView we_zhuyi;
    private List<Rong> rongList = new ArrayList<>();
    private CommonPresenter mPresenter = new CommonPresenter();
    private RefreshLayout mRefreshLayout;

    /**
     * Puts the values into the argument bundle, which Android keeps when it re-creates the
     * fragment; onLazyLoad reads them back under the same keys.
     */
    public static Saishi2Fragment newInstance(String id, String type, int leixing,int matchType,int tabId) {
        final Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("leixing", leixing);
        bundle.putString("id", id);
        bundle.putInt("tabId",tabId);
        bundle.putInt("match_type",matchType);
        Saishi2Fragment fragment = new Saishi2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            // The id argument must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException otherwise, and also on null.
            mActivityId  = Integer.parseInt(id);
            type = getArguments().getString("type");
            leixing = getArguments().getInt("leixing", 0);
            mMatchType=  getArguments().getInt("match_type",0);
        }
        // This lookup must come before InFo, because InFo hands this field to SheWeb to configure.
        we_zhuyi=view.findViewById(R.id.we_zhuyi);
        // InFo assigns mRefreshLayout, so it has to run before the refresh listener is set on the
        // next line.
        InFo();
        mRefreshLayout.setOnRefreshListener(() -> {
            getData();
        });
        getData();
    }

    private void getData() {
        // rongList is a field that every request reuses, so it is cleared first; otherwise each
        // refresh would send match_activity_id one more time.
        rongList.clear();
        rongList.add(new Rong("match_activity_id",id));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivity_info, rongList);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_sai_shi2, container, false);

        return view;
    }
    private void InFo(){
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        HeaderView headView = new HeaderView(getContext());
        mRefreshLayout.setHeaderView(headView);
        SheWeb(we_zhuyi);
    }
    private void SheWeb(WebView we_zhuyi){
        we_zhuyi.setVerticalScrollBarEnabled(false);
        we_zhuyi.setHorizontalScrollBarEnabled(false);
        we_zhuyi.getSettings().setJavaScriptEnabled(true);
        we_zhuyi.setWebViewClient(new WebViewClient());
        // JavaScript stays enabled, but pages loaded from file URLs may not read other files or
        // other origins.
        we_zhuyi.getSettings().setAllowFileAccessFromFileURLs(false);
        we_zhuyi.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }
    @Override
    public void onSuccess(int requestMark, Object object) {
        if (requestMark == ApiConfig.matchActivity_info){
            // The pull animation ends for any reply to this request, even one whose code is not
            // 200.
            mRefreshLayout.finishRefresh(true);
            MatchInfo matchInfo=(MatchInfo)object;
            if (matchInfo.getCode() == 200){
                MatchInfo.DataBean data = matchInfo.getData();
                mMatchType = data.getMatch_type();
                // Null notes become an empty string, so the replacements below and the WebView
                // always get text.
                String attention_matter = data.getAttention_matter()!=null?data.getAttention_matter():"";
                // Adds inline CSS to every img tag, and to every p tag whose style attribute comes
                // right after "<p ". For example, <p style="color:red"> becomes <p style="padding
                // : 0 !important;margin : 0 !important; color:red">. Images then fit the width and
                // paragraphs lose their spacing.
                attention_matter = attention_matter
                        .replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                                "height: auto !important;" +
                                "margin: 0 auto;" +
                                "border-radius: 8rpx;" +
                                "overflow: hidden;\" ")
                        .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" +
                                "margin : 0 !important; ");
                // With a null base URL and a null history URL, the string itself is loaded as
                // utf-8 HTML.
                we_zhuyi.loadDataWithBaseURL(null, attention_matter,
                        "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onFailed(int requestMark, Throwable throwable) {
        // On failure only the spinner stops, so the user can pull again; the WebView keeps the
        // page it last showed.
        mRefreshLayout.finishRefresh(true);
    }
}
