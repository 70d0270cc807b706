/*
 * Lists the files of one labelled tab of a match activity, and a tap on a row opens that file's
 * detail screen. initView reads the arguments, shows a progress dialog the user cannot cancel, and
 * builds the RecyclerView over listBeans. getData asks the presenter for the list; the answer
 * comes through onSuccess or onFailed, and both close the dialog and end the refresh. getData runs
 * on every onResume, on pull-to-refresh and on a tap of the empty placeholder, and each reply
 * replaces the whole list.
 */
package com.garvotia.user.activity.saishi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailLookActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SaishiListBean;
import com.garvotia.user.bean.SaishiListResultBean;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class Saishi3Fragment extends BaseLazyLoadFragmentquanzi implements ICommonView {
    @Override
    public void initEvent() {

    }

    String id;
    String label_id;
    private int mActivityId = 0;
    private List<Rong> rongList = new ArrayList<>();
    private List<SaishiListBean> listBeans = new ArrayList<>();
    private RecyclerView rv_saishi;
    private RefreshLayout mRefreshLayout;
    private String type;
    private View view;
    private int leixing;
    private int mMatchType;
    private WebView we_zhuyi;
    private CommonPresenter mPresenter = new CommonPresenter();
    private CommonAdapter commonAdapter;
    private Alert mAlert;
    private int ye=1;
    private LinearLayout ll_kong;
    private int post;
    private String cateId;
    private String mGoodsName;
    public static Saishi3Fragment newInstance(String id, String type, int leixing, int matchType,int tabId) {
        final Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("leixing", leixing);
        bundle.putString("id", id);
        bundle.putInt("tabId",tabId);
        bundle.putInt("match_type",matchType);
        Saishi3Fragment fragment = new Saishi3Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // A missing tabId argument reads as 0, so label_id is then sent as "0".
        label_id = String.valueOf(getArguments().getInt("tabId"));
        if (getArguments() != null) {
            id = getArguments().getString("id");
            // The id argument must hold a decimal integer, because Integer.parseInt throws
            // otherwise, and also on null.
            mActivityId  = Integer.parseInt(id);
            type = getArguments().getString("type");
            leixing = getArguments().getInt("leixing", 0);
            mMatchType=  getArguments().getInt("match_type",0);
        }
        ll_kong=view.findViewById(R.id.ll_shujukong);
        // The Alert has to exist before JiaZai shows it. Only onSuccess or onFailed dismiss it,
        // because setCancelable(false) blocks the back key.
        mAlert=new Alert(getContext());
        JiaZai();
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.refresh_layout);
        rv_saishi =(RecyclerView) view.findViewById(R.id.rv_saishi);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_saishi.setLayoutManager(manager);
        // The adapter is given the listBeans object, and onSuccess refills that same object before
        // it calls notifyDataSetChanged.
        commonAdapter = new CommonAdapter<SaishiListBean>(getActivity(),R.layout.sai_shi3_item_layout,listBeans) {
            @Override
            public void convert(ViewHolder holder, SaishiListBean saishiListBean) {
                // Each row's listener holds that row's bean and passes the whole bean as the
                // "data" extra. putExtra only compiles here because SaishiListBean is Serializable
                // or Parcelable.
                holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(Saishi3Fragment.this.getContext(), SunSaiShiDetailLookActivity.class);
            intent.putExtra("data",saishiListBean);
            Saishi3Fragment.this.startActivity(intent);
        });
                View convertView=holder.getConvertView();
                TextView titleTv=convertView.findViewById(R.id.titleTv);
                TextView lookTv=convertView.findViewById(R.id.lookTv);
                // The row title is the bean's file name.
                titleTv.setText((saishiListBean.getFile_name()));
            }

            };
        rv_saishi.setAdapter(commonAdapter);
        setRefreshLayout();
    }

    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_sai_shi3, container, false);
        return view;
    }
    private void setRefreshLayout(){
        mRefreshLayout.setRefreshEnable(true);

        FooterView footerView = new FooterView(getContext());
        mRefreshLayout.setFooterView(footerView);

        HeaderView headView = new HeaderView(getContext());
        mRefreshLayout.setHeaderView(headView);
        // A tap on the empty placeholder shows the progress dialog again before it reloads, and
        // the reply dismisses the dialog once more.
        ll_kong.setOnClickListener((v) -> {
            JiaZai();
            ye=0;
            setOnRefreshListener();

        });
        // Pull-to-refresh sends the same single request again; no page number goes with it.
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setOnRefreshListener();
            }
        });

    }
    private void setOnRefreshListener(){
        getData();

    }
    @Override
    public void onResume() {
        // Because the list reloads here, coming back from the detail screen fetches it again.
        super.onResume();
        getData();

    }
    private void getData() {
        rongList.clear();
        // The reused rongList is cleared first so that each key appears once; label_id is the tab
        // id text set in initView.
        rongList.add(new Rong("match_activity_id",String.valueOf(mActivityId)));
        rongList.add(new Rong("label_id",label_id));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_SAI_SHI_DETAIL_LIST, rongList);


    }

    @Override
    public void onSuccess(int requestMark, Object object) {
        if (requestMark==ApiConfig.SUN_SAI_SHI_DETAIL_LIST){
            SaishiListResultBean saishiListResultBean = (SaishiListResultBean) object;
            //结束活动指示器
            if (mAlert!=null){
                mAlert.dissmiss();
            }

            // A reply whose code is not 200 leaves the current rows and the placeholder as they
            // are; only the refresh is finished below.
            if (saishiListResultBean.getCode() == 200){
                List<SaishiListBean> beans = saishiListResultBean.getData();
                    // The list is cleared before adding, so a reply replaces the rows rather than
                    // adding to them. For example, a null or empty data list leaves zero rows and
                    // turns the placeholder visible.
                    listBeans.clear();
                if (beans != null && !beans.isEmpty()){
                    listBeans.addAll(beans);
                }
                if (listBeans.size()==0){
                    ll_kong.setVisibility(View.VISIBLE);
                }else {
                    if ((ll_kong != null)) {
                        ll_kong.setVisibility(View.GONE);
                    }
                }
                if (commonAdapter != null){
                    commonAdapter.notifyDataSetChanged();
                }
            }
            if (mRefreshLayout != null) {
                //停止加载
                mRefreshLayout.finishRefresh(true);
            }
        }



    }

    @Override
    public void onFailed(int requestMark, Throwable throwable) {
        // A failure keeps the old rows; it only ends the refresh and closes the progress dialog.
        mRefreshLayout.finishRefresh(true);

        if (mAlert!=null){
            mAlert.dissmiss();
        }

    }
}
