/*
 * Lists products filtered by type, city and an optional name, with a city picker, a search box,
 * pull-to-refresh and load-more. setUp reads the "title" and "type" extras, builds the product
 * adapter and only requests the city list. When that list arrives, the province and city lists are
 * filled, the first city of the first province becomes mCityStr, and page 1 of the products is
 * requested. Searching, picking a city through onListenerrili, and pulling to refresh all reset
 * mPage to 1 before calling loadGetProductList; load-more raises it. Product responses append to
 * mList in place, and the adapter shows it.
 */
package com.garvotia.user.activity.hebei;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneGetCityList;
import com.garvotia.user.bean.ZoneGetProductList;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements MyPopWindow.onListenertiaojian so that the city popup can report the chosen city
 * through onListenerrili.
 */
public class HeBeiAdolescentActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenertiaojian{

    /**
     * Product type from the "type" extra (default 0), sent as the "type" parameter.
     */
    private int mType;
    /**
     * An empty string means no name filter is sent.
     */
    private String mSearchStr="";
    /**
     * Stays empty until the city list arrives; then it holds the selected city sent as "city".
     */
    private String mCityStr="";
    private EditText edit_query;
    private TextView tv_city;
    private RecyclerView mRecycler;
    private LinearLayout ll_shujukong;
    /**
     * Adapter backing list; in onSuccess a local variable shadows this name, so the field is
     * reached there as this.mList.
     */
    private List<ZoneGetProductList.DataBean.ListBean> mList =new ArrayList<>();
    private CommonAdapter mAdapter;

    private RefreshLayout mRefreshLayout;

    private int mPage=1;
    private int mLimit=10;

    /**
     * provinceList and cityList run in parallel: cityList.get(i) holds the city names of
     * provinceList.get(i).
     */
    private ArrayList<String> provinceList=new ArrayList<>();//省数据集合
    private ArrayList<List<String>> cityList=new ArrayList<>();//市数据集合
    /**
     * Starts this screen with the page title and the product type as extras.
     */
    public static void newInstance(Context context,String title,int type){
        Intent intent=new Intent(context, HeBeiAdolescentActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_he_bei_adolescent;
    }



    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();//使用默认值初始化沉浸式栏
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView iv=(ImageView)findViewById(R.id.im_title_bg);
        // Header background URL saved in preferences under "nav_back_img", with an empty default.
        String nav_back_img=(String)SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(iv);

        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        Intent intent=getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        mType=intent.getIntExtra("type",0);

        tv_city=(TextView)findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);



        mRecycler=(RecyclerView)findViewById(R.id.recycler);
        mAdapter=new CommonAdapter<ZoneGetProductList.DataBean.ListBean>(this,R.layout.item_chanpin, mList) {
            @Override
            public void convert(ViewHolder holder, ZoneGetProductList.DataBean.ListBean listBean) {

                // Opening a product passes type 2 when its type is "rink" and 1 otherwise,
                // together with its id and min_date.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type=listBean.getType().equals("rink")?2:1;
                        ProductActivity.newInstance(mContext,listBean.getId(),type,listBean.getMin_date(),1);
                    }
                });

                View view=holder.getConvertView();
                TextView tv_title1=(TextView)view.findViewById(R.id.tv_title1);
                TextView tv_title2=(TextView)view.findViewById(R.id.tv_title2);
                TextView tv_title3=(TextView)view.findViewById(R.id.tv_title3);
                TextView tv_title4=(TextView)view.findViewById(R.id.tv_title4);

                // titleList holds the label names followed by the coupon tags, but tag_num counts
                // only labels, so the first tag_num slots get style 1 and the rest style 2. With 1
                // label and 2 coupon tags, tv_title1 gets style 1, tv_title2 to tv_title4 get
                // style 2, and three views are shown.
                List<String> titleList=new ArrayList<String>();
                int tag_num=0;
                if(listBean.getLabel_name()!=null){
                    titleList.addAll(listBean.getLabel_name());
                    tag_num=listBean.getLabel_name().size();
                }
                if(listBean.getCoupon_tag()!=null)
                    titleList.addAll(listBean.getCoupon_tag());

                if(tag_num==0){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if(tag_num==1){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if(tag_num==2){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else if(tag_num==3){
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,1);
                }
                // Visibility follows the full tag count; with more than four tags only the first
                // four are shown.
                if(titleList.size()==0){
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if(titleList.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titleList.get(0));
                }else if(titleList.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));
                }else if(titleList.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));
                    tv_title3.setText(titleList.get(2));
                }else if(titleList.size()>= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);

                    tv_title1.setText(titleList.get(0));
                    tv_title2.setText(titleList.get(1));
                    tv_title3.setText(titleList.get(2));
                    tv_title4.setText(titleList.get(3));
                }


                ImageView iv_tu=(ImageView)view.findViewById(R.id.iv_tu);

                holder.setText(R.id.tv_title,listBean.getGoods_name());


                TextView tv_original_price=(TextView)view.findViewById(R.id.tv_original_price);
                // The struck-through original price is hidden when it equals the coupon price or
                // is empty.
                if(listBean.getPrice().equals(listBean.getCoupon_price()) || listBean.getPrice().equals("")){
                    tv_original_price.setVisibility(View.GONE);
                }else{
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价：￥"+listBean.getPrice());
                    Paint paint=tv_original_price.getPaint();
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                holder.setText(R.id.tv_jiage,listBean.getCoupon_price());
                holder.setText(R.id.tv_num,"累计已售"+listBean.getPay_num()+"张");


                // The cover image is loaded into iv_tu through MyGlide with the argument 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getCover(),8,iv_tu);
                TextView tv_rink_name=(TextView)view.findViewById(R.id.tv_rink_name);
                tv_rink_name.setText(listBean.getVenue_name());
                tv_rink_name.setVisibility(View.VISIBLE);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(true);



        ll_shujukong=(LinearLayout)findViewById(R.id.ll_shujukong);

        mRefreshLayout=(RefreshLayout)findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout,this,"HeBeiAdolescentActivity");


        edit_query=(EditText) findViewById(R.id.edit_query);
        //搜索框监听部分
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard search action does the same as the search button: store the text,
                // go back to page 1, reload and hide the keyboard. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchStr=edit_query.getText().toString();
                    mPage=1;
                    loadGetProductList();

                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchStr=edit_query.getText().toString();
                mPage=1;
                loadGetProductList();

                //隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });


        // Autofill exists from API 26, so the call is guarded and the method is marked @TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // Products are not requested here; the request waits for the city list so that mCityStr is
        // set first.
        loadZoneGetCityList();
    }




    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_fanhui) {
            finish();
        } else if (id == R.id.tv_city) {
            // The popup gets the province and city lists, which stay empty until the city-list
            // request succeeds.
            MyPopWindow.getInstance().popHeiBeiCity(provinceList,cityList,this);
            MyPopWindow.getInstance().onListenertiaojian(this);
        }
    }

    @Override
    public void onSuccess(int msg, Object object) {
        if(msg==ApiConfig.zoneGetCityListV2){
            ZoneGetCityList zoneGetCityList=(ZoneGetCityList)object;
            if(zoneGetCityList.getCode()==200){
                // Every province name is collected, and each province's cities go to cityList at
                // the same index.
                for(ZoneGetCityList.DataBean dataBean:zoneGetCityList.getData()){
                    provinceList.add(dataBean.getName());
                }

                // The cities of the first province are gathered on their own because its first
                // city becomes the default selection below.
                ArrayList<String> city_list=new ArrayList<String>();
                for(ZoneGetCityList.DataBean.CityListBean cityBean: zoneGetCityList.getData().get(0).getCityList()){
                    city_list.add(cityBean.getName());
                }
                cityList.add(city_list);
                for (int i = 1; i < zoneGetCityList.getData().size(); i++) {
                    ArrayList<String> cities = new ArrayList<>();
                    for (ZoneGetCityList.DataBean.CityListBean cityBean : zoneGetCityList.getData().get(i).getCityList()) {
                        cities.add(cityBean.getName());
                    }
                    cityList.add(cities);
                }
                // Default city is the first city of the first province; it is shown and used for
                // the first product request.
                mCityStr=city_list.get(0);
                tv_city.setText(mCityStr);
                loadGetProductList();
            }
        }else if(msg==ApiConfig.zoneGetProductList){
            ZoneGetProductList zoneGetProductList=(ZoneGetProductList)object;
            // The refresh indicator is closed for any product response, whatever its code.
            mRefreshLayout.finishRefresh(true);

            if(zoneGetProductList.getCode()==200){
                if(zoneGetProductList.getData()!=null) {
                    ZoneGetProductList.DataBean mData = zoneGetProductList.getData();
                    List<ZoneGetProductList.DataBean.ListBean> mList = mData.getList();
                    ZoneGetProductList.DataBean.TotalBean totalBean = mData.getTotal();
                    if (totalBean != null) {
                        // Same paging rule as elsewhere: current_page "1" clears the list, and
                        // load-more stays on until mPage equals max_page. With max_page 5 and
                        // current_page "2", mPage becomes 2 and load-more stays on.
                        if (totalBean.getCurrent_page().equals("1")) {
                            this.mList.clear();
                        }
                        if (mPage != totalBean.getMax_page()) {
                            mPage = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }

                    // A null page list leaves the items already shown in place.
                    if (mList != null)
                        this.mList.addAll(mList);
                    if (this.mList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only product failures are handled here; a failed city-list request gets just
        // super.onFailed, so no product request follows.
        if (requestCode == ApiConfig.zoneGetProductList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * The city list request is sent with no parameters.
     */
    private void loadZoneGetCityList(){
        List<Rong> list=new ArrayList<>();
        mPresenter.bind(HeBeiAdolescentActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.zoneGetCityListV2,list);
    }

    private void loadGetProductList(){

        List<Rong> list=new ArrayList<>();
        list.add(new Rong("type",""+mType));

        // The "name" parameter is sent only when the search text is not empty.
        if(mSearchStr!=null && !mSearchStr.equals("")) {
            list.add(new Rong("name", mSearchStr));
        }
        list.add(new Rong("city",mCityStr));
        list.add(new Rong("page",""+mPage));
        list.add(new Rong("limit",""+mLimit));

        mPresenter.bind(HeBeiAdolescentActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.zoneGetProductList,list);
    }


    /**
     * Popup callback: the chosen city replaces mCityStr and page 1 is reloaded for it.
     */
    @Override
    public void onListenerrili(String event) {
        tv_city.setText(event);
        mCityStr=event;
        mPage=1;
        loadGetProductList();
    }


    /**
     * The parameter mRefreshLayout hides the field of the same name; setUp passes that same field,
     * so both refer to one view.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);//开启下拉
        mRefreshLayout.setFooterView(new FooterView(this));//设置上拉加载的view，可自定义
        final HeaderView headerView = new HeaderView(context);//自定义刷新箭头界面
        //看存储里面是否有刷新时间
        Long date = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (date > 0L) {
            headerView.setRefreshTime(new Date(date));
        }
        mRefreshLayout.setHeaderView(headerView);//设置下拉刷新的view，可自定义方向箭头界面
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the refresh time is saved under key, mPage resets to 1 and
                // products reload; finishLoadMore runs before the reply arrives.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage=1;
                        loadGetProductList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {//开启上拉加载
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailed lowers it again if the request
                // fails.
                mPage++;
                loadGetProductList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

}
