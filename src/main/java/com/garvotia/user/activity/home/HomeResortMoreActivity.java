/*
 * Shows the resorts of one area in a scrolling list under a titled header. newInstance puts the
 * area id into the launch intent, and setUp reads it back, builds the row adapter over mList, then
 * calls loadIndexSkiPlace. That method sends the token and area id through the presenter under
 * ApiConfig.indexSkiPlace. The reply reaches onSuccess, which refills mList in place, refreshes
 * the adapter and shows or hides the empty-state layout. Each row shows up to four labels and
 * opens ResortPolymerizationActivity for its resort when tapped.
 */
package com.garvotia.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.IndexSkiPlace;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeResortMoreActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    private RecyclerView mRvResort;
    /**
     * The adapter is built over this exact list instance in setUp, so onSuccess changes its
     * contents in place rather than assigning a new list; otherwise notifyDataSetChanged would
     * refresh a list the adapter no longer reads.
     */
    private List<IndexSkiPlace.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;

    /**
     * Read from the "area_id" extra, falling back to 0 when the extra is absent, and sent to the
     * server as a string in loadIndexSkiPlace.
     */
    private int mAreaId;
    private LinearLayout mLlNull;

    /**
     * Stores the area under "area_id", the same key setUp reads, so the two must change together.
     */
    public static void newInstance(Context context,int area) {
        Intent newIntent = new Intent(context, HomeResortMoreActivity.class);
        newIntent.putExtra("area_id",area);
        context.startActivity(newIntent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mLlNull = findViewById(R.id.ll_null);

        mAreaId = getIntent().getIntExtra("area_id",0);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("热门雪场");

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header background URL is read from shared preferences under "nav_back_img", with an
        // empty string as the default when nothing is stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        mToken = Tools.getInstance().getToken(this);
        mRvResort = findViewById(R.id.rv_resort);
        mAdapter = new CommonAdapter<IndexSkiPlace.DataBean.ListBean>(this,R.layout.xuechang_item,mList) {
            @Override
            public void convert(ViewHolder holder, IndexSkiPlace.DataBean.ListBean listBean) {
                // The listener is set again on every bind, so a recycled row always opens the
                // resort of the item it currently shows; the second argument is passed as an empty
                // string.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResortPolymerizationActivity.newInstance(mContext,listBean.getResort_id(),"");
                    }
                });
                View view = holder.getConvertView();
                holder.setText(R.id.tv_title,listBean.getName());
                holder.setText(R.id.tv_dizhi,""+listBean.getAddress());
                LinearLayout llPrice = view.findViewById(R.id.ll_price);
                // This list never shows the price block of the shared row layout, so it is hidden
                // on every bind.
                llPrice.setVisibility(View.GONE);

                TextView tvTitle1 = view.findViewById(R.id.tv_title1);
                TextView tvTitle2 = view.findViewById(R.id.tv_title2);
                TextView tvTitle3 = view.findViewById(R.id.tv_title3);
                TextView tvTitle4 = view.findViewById(R.id.tv_title4);

                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getHead_img(),8,iv_tu);

                // The labels are copied into a local list, and labelNum counts them; a null label
                // list leaves both at zero.
                List<String> label_names = new ArrayList<>();
                int labelNum = 0;
                if(listBean.getLabel_names()!=null){
                    label_names.addAll(listBean.getLabel_names());
                    labelNum = listBean.getLabel_names().size();
                }
                // The first labelNum tag views get style 1 and the rest style 2, and four or more
                // labels give style 1 to all four. For example, 2 labels give tvTitle1 and
                // tvTitle2 style 1 and tvTitle3 and tvTitle4 style 2.
                if(labelNum==0){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle1,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle2,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle4,2);
                }else if(labelNum==1){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle2,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle4,2);
                }else if(labelNum==2){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle4,2);
                }else if(labelNum==3){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle3,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle4,2);
                }else{
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle3,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tvTitle4,1);
                }

                // One tag view is shown per label, in order, up to four; any labels past the
                // fourth are not shown. Every view's visibility is set on each bind, so a recycled
                // row keeps no tags from an earlier item.
                if(label_names.size()==0){
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                }else if(label_names.size()==1){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                }else if(label_names.size()==2){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                }else if(label_names.size()==3){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                    tvTitle3.setText(label_names.get(2));
                }else if(label_names.size()>=4){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                    tvTitle3.setText(label_names.get(2));
                    tvTitle4.setText(label_names.get(3));
                }
            }
        };
        mRvResort.setAdapter(mAdapter);
        mRvResort.setLayoutManager(new LinearLayoutManager(this));
        mRvResort.setNestedScrollingEnabled(true);

        loadIndexSkiPlace();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_fanhui){
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Only replies for ApiConfig.indexSkiPlace are handled; other request codes are ignored.
        if(requestCode == ApiConfig.indexSkiPlace){
            IndexSkiPlace indexSkiPlace = (IndexSkiPlace) object;
            int code = indexSkiPlace.getCode();
            // Any code other than 200 shows the server message and leaves the current list and
            // empty-state view unchanged.
            if(code!=200){
                MyToast.showToast(indexSkiPlace.getMsg());
                return;
            }
            if(indexSkiPlace.getData()==null)return;
            List<IndexSkiPlace.DataBean.ListBean> list = indexSkiPlace.getData().getList();
            // Clearing before adding replaces the rows, so loading again does not duplicate
            // resorts.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();

            // The empty-state layout is shown only when the reply held no resorts.
            if(mList.size()==0){
                mLlNull.setVisibility(View.VISIBLE);
            }else{
                mLlNull.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parameters are built as name/value pairs, with the area id turned into a string. The
     * presenter is bound to a new TestModel before getData, and the reply comes back through
     * onSuccess under the same ApiConfig.indexSkiPlace code.
     */
    private void loadIndexSkiPlace(){
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token",mToken));
        rongs.add(new Rong("area_id",""+mAreaId));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.indexSkiPlace,rongs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_resort_more;
    }

}
