/*
 * Shows a paged list of training institutions, each row with a name, a photo banner and up to four
 * label tags, and opens a web page when a row is tapped. initView inflates the layout, builds the
 * adapter over the shared mTrainList, wires pull-to-refresh and load-more, and sends the first
 * request. loadTeachingInstitutionList sends mPage and mLimit through CommonPresenter, and the
 * results come back to onSuccess or onFailed under ApiConfig.teachingInstitutionList. onSuccess
 * clears the list when the server reports page "1", appends the returned items, toggles the
 * empty-state view and redraws the adapter. Refresh resets mPage to 1, and load-more raises it by
 * one before requesting.
 */
package com.garvotia.user.fragment.jiaolian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TeachingInstitutionList;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainInstitutionFragment extends BaseLazyLoadFragment implements ICommonView
{
	private RecyclerView mRvTrain;
	//培训机构数据
	private CommonAdapter mTrainAdapter;
	private CommonPresenter mPresenter=new CommonPresenter();
	private List<TeachingInstitutionList.DataBean.ListBean> mTrainList=new ArrayList<>();
	/**
	 * One-based page number sent as "page". Refresh, load-more, onSuccess and onFailed all move
	 * it.
	 */
	private int mPage =1;
	/**
	 * Page size sent as "limit" with each request.
	 */
	private int mLimit =10;
	private RefreshLayout refresh_layout;
	private LinearLayout ll_shujukong;
	public static TrainInstitutionFragment newInstance()
	{
		TrainInstitutionFragment fragment = new TrainInstitutionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	
	/**
	 * Left empty because initView already starts the first load.
	 */
	@Override
	public void onLazyLoad()
	{
	
	}
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(R.layout.fragment_train_institution, container, false);
		//培训机构
		mRvTrain = view.findViewById(R.id.rv_train_institution);
		//适配器
		mTrainAdapter=new CommonAdapter<TeachingInstitutionList.DataBean.ListBean>(getContext(),R.layout.item_train_institution,mTrainList)
		{
			@Override
			public void convert(ViewHolder holder, final TeachingInstitutionList.DataBean.ListBean listBean)
			{
				// The listener is set on every bind, so a recycled row opens the url of the item
				// it shows now and not a stale one.
				holder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v){
						Intent intent1 = new Intent(getActivity(), WebActivity.class);
						intent1.putExtra("url",listBean.getUrl());
						intent1.putExtra("is_more",false);
						startActivity(intent1);
					}
				});
				//培训机构文字
				holder.setText(R.id.tv_title,listBean.getName());
				// Only the title goes through the holder helper, so the banner and tag views are
				// looked up on the row view directly.
				View convertView = holder.getConvertView();
				Banner bn_train = convertView.findViewById(R.id.bn_train);
				//轮播图图片
				MyBanner.getInstance().setStringanner(bn_train, getActivity(),listBean.getPhotos());
				//标签1-4
				TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
				TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
				TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
				TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
				// A copy of label_names. When label_names is null, both strings and count stay
				// empty, which hides all four tags below.
				List<String> strings=new ArrayList<>();
				//标签数量
				int count =0;
				if (listBean.getLabel_names()!=null)
				{
					strings.addAll(listBean.getLabel_names());
					count = listBean.getLabel_names().size();
				}
				
				
				// Tags that hold a label get style 1 and unused ones get style 2.
				if (count == 0)
				{
					Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
					
				} else if (count == 1)
				{
					Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
					
				} else if (count == 2)
				{
					Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
					Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
					
				} else if (count == 3)
				{
					Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
				} else
				{
					Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
					Utils.getInstance().setViewStyle(getContext(), tv_title4, 1);
				}
				
				// Only the first four labels are shown and any further ones are ignored. For
				// example, six labels make all four tags visible with labels 0 to 3.
				if (strings.size() == 0)
				{
					tv_title1.setVisibility(View.GONE);
					tv_title2.setVisibility(View.GONE);
					tv_title3.setVisibility(View.GONE);
					tv_title4.setVisibility(View.GONE);
				} else if (strings.size() == 1)
				{
					tv_title1.setVisibility(View.VISIBLE);
					tv_title2.setVisibility(View.GONE);
					tv_title3.setVisibility(View.GONE);
					tv_title4.setVisibility(View.GONE);
					tv_title1.setText(strings.get(0));
				} else if (strings.size() == 2)
				{
					tv_title1.setVisibility(View.VISIBLE);
					tv_title2.setVisibility(View.VISIBLE);
					tv_title3.setVisibility(View.GONE);
					tv_title4.setVisibility(View.GONE);
					tv_title1.setText(strings.get(0));
					tv_title2.setText(strings.get(1));
				} else if (strings.size() == 3)
				{
					tv_title1.setVisibility(View.VISIBLE);
					tv_title2.setVisibility(View.VISIBLE);
					tv_title3.setVisibility(View.VISIBLE);
					tv_title4.setVisibility(View.GONE);
					tv_title1.setText(strings.get(0));
					tv_title2.setText(strings.get(1));
					tv_title3.setText(strings.get(2));
				} else if (strings.size() >= 4)
				{
					tv_title1.setVisibility(View.VISIBLE);
					tv_title2.setVisibility(View.VISIBLE);
					tv_title3.setVisibility(View.VISIBLE);
					tv_title4.setVisibility(View.VISIBLE);
					tv_title1.setText(strings.get(0));
					tv_title2.setText(strings.get(1));
					tv_title3.setText(strings.get(2));
					tv_title4.setText(strings.get(3));
				}
				
			}
		};
		mRvTrain.setAdapter(mTrainAdapter);
		mRvTrain.setLayoutManager(new LinearLayoutManager(getContext()));
       //没有数据
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
		
		refresh_layout = view.findViewById(R.id.refresh_layout);
		// The string key names the stored last-refresh time in SharedPreferencesHelper, and
		// refresh updates it.
		setRefreshLayout(refresh_layout,getContext(),"TrainInstitutionFragment");
		//加载培训机构数据
		loadTeachingInstitutionList();
		
		return view;
	}
	private void setRefreshLayout(RefreshLayout mRefreshLayout,final Context context,final String key ) {
		mRefreshLayout.setRefreshEnable(true);
		//设置Footer
		mRefreshLayout.setFooterView(new FooterView(context));
		HeaderView view = new HeaderView(context);
		// The default of 0 means no refresh has been recorded, so the header shows a time only for
		// a stored value above 0.
		Long aLong =(Long) SharedPreferencesHelper.get(context, key,(long)0);
		if (aLong >0 ){
			view.setRefreshTime(new Date(aLong));
		}
		mRefreshLayout.setHeaderView(view);
		mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload runs one second after the pull. It stores the current time first, so
				// the next header built for this key shows it.
				mRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						SharedPreferencesHelper.put(context, key, (new Date()).getTime());
						mPage = 1;
						loadTeachingInstitutionList();
						// Reopens load-more after a refresh, in case an earlier last-page response
						// had closed it.
						mRefreshLayout.finishLoadMore(true, true);

					}
				}, 1000);
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// mPage is raised before the request. If the request fails, onFailed lowers it
				// again.
				mPage += 1;
				loadTeachingInstitutionList();
				mRefreshLayout.finishLoadMore(true, true);
			}
		});
	}
	@Override
	public void initEvent()
	{
	

	}
	//加载培训机构数据
	private void loadTeachingInstitutionList()
	{
		List<Rong> rongs = new ArrayList<>();
		rongs.add(new Rong("page",mPage+""));
		rongs.add(new Rong("limit",mLimit+""));
		// The presenter is bound to this view and a new TestModel before every request.
		mPresenter.bind(this,new TestModel());
		mPresenter.getData(ApiConfig.teachingInstitutionList,rongs);
	}
	
	
	@Override
	public void onSuccess(int requestCode, Object response)
	{
		switch (requestCode)
		{
			case ApiConfig.teachingInstitutionList:
				TeachingInstitutionList teachingInstitutionList = (TeachingInstitutionList) response;
				// The refresh header closes before the code check, so it also closes when the
				// server returns an error code.
				refresh_layout.finishRefresh(true);
				if (teachingInstitutionList.getCode() ==200)
				{
					// With code 200 but no data, the method returns early and leaves the list and
					// the empty view as they were.
					if (teachingInstitutionList.getData()==null) return;
					TeachingInstitutionList.DataBean data = teachingInstitutionList.getData();
					//培训机构数据
					List<TeachingInstitutionList.DataBean.ListBean> list = data.getList();
					//培训机构数据总值
					TeachingInstitutionList.DataBean.TotalBean total = data.getTotal();
					
					if (total!=null)
					{
						// current_page is compared as a string. Page "1" replaces the list instead
						// of adding to it, which is how a refresh drops old rows.
						if (total.getCurrent_page().equals("1")){
							mTrainList.clear();
						}
						// Compares the requested mPage with max_page. For example, with max_page 3
						// and mPage 3, finishLoadMore gets false as its second flag. Otherwise
						// mPage is set to the server's current_page and load-more stays open.
						if (mPage != total.getMax_page())
						{
							mPage = Integer.parseInt(total.getCurrent_page());
							refresh_layout.finishLoadMore(true, true);
						} else
						{
							refresh_layout.finishLoadMore(true, false);
						}
						
					}
					
					if (list!=null)
					{
						//添加数据
						mTrainList.addAll(list);
					}else mTrainList.clear();
					
					if (mTrainList.size()==0){
						ll_shujukong.setVisibility(View.VISIBLE);
					} else
					{
						ll_shujukong.setVisibility(View.GONE);
					}
					mTrainAdapter.notifyDataSetChanged();
					
					
				}else MyToast.showToast(teachingInstitutionList.getMsg());
				break;
		}
	}
	
	@Override
	public void onFailed(int requestCode, Throwable e)
	{
		if (requestCode == ApiConfig.teachingInstitutionList)
		{
			refresh_layout.finishRefresh(true);
			// Undoes the increment from load-more, so the next load-more asks for the same page
			// again. For example, mPage goes 2 to 3, the request fails, and mPage returns to 2.
			if (mPage > 1)
			{
				mPage -= 1;
			}
		}
	}
}
