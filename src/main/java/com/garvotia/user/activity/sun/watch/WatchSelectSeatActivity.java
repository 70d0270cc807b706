/*
 * Lets the user pick a ticket tier and then a seating area for one session, and passes both on to
 * the seat-picking screen. setUp reads the session id, seat type id and title from the Intent. It
 * then wires two adapters over shared lists: areas in a wrapping flex layout and tiers in a
 * two-column grid. It finishes by calling getDatas, which requests SUN_WATCH_SELECT_AREA.
 * onSuccess sends the first response to initUi, which fills both lists and loads the sketch map.
 * Tapping a tier sets isUpdateArea, clears area_id and requests again, so the next response only
 * refreshes the areas through updateArea. The pay button needs both seat_type_id and area_id
 * before it opens WatchSelectSeatToSeatActivity.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.AreaData;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SessionData;
import com.garvotia.user.bean.WatchAreaData;
import com.garvotia.user.bean.WatchArealBean;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.SunUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WatchSelectSeatActivity extends BaseMvpActivity implements View.OnClickListener {
    private String mToken;
    private String session_id;
    /**
     * Starts as the Intent extra and is replaced whenever a tier is tapped; it is sent with every
     * request, and initUi uses it to preselect the matching tier.
     */
    private String seat_type_id;
    private String title;
    private TextView ticketTv;
    private NestedScrollView nestedScroll;
    private PhotoView picIv;
    private TextView payTv;
    private RecyclerView sessionRecycler;
    private RecyclerView ticketRecycler;
    private CommonAdapter mSessionAdapter;
    private CommonAdapter mTicketAdapter;
    /**
     * Backing list of mSessionAdapter; updateArea clears and refills it, and the selection state
     * lives on the items themselves.
     */
    private List<AreaData> mAreaDatas = new ArrayList<>();
    /**
     * Backing list of mTicketAdapter, refilled only by initUi.
     */
    private List<SessionData> mTicketDatas = new ArrayList<>();

    /**
     * Progress dialog shown while tiers are reloaded; both onSuccess and onFailed dismiss it.
     */
    private Alert mAlert;
    /**
     * Set when a tier is tapped and cleared by the next successful response, so that response
     * refreshes only the area list instead of rebuilding tiers and the sketch map.
     */
    private boolean isUpdateArea = false;

    /**
     * 跳转到当前页面
     * @param context
     */
    public static void newInstance(Context context, String title, String id, String seat_type_id) {
        Intent intent = new Intent(context, WatchSelectSeatActivity.class);
        intent.putExtra(Contacts.EXTRA_TITLE, title);
        intent.putExtra(Contacts.EXTRA_ID, id);
        intent.putExtra(Contacts.EXTRA_SEAT_TYPE_ID, seat_type_id);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_select_area;
    }

    @Override
    public void setupUI(View view) {

    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Holds the chosen area's id; it is set only by setSelected and cleared when the tier changes,
     * and the pay button refuses to continue while it is empty.
     */
    private String area_id;


    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mAlert = new Alert(this);

        session_id = getIntent().getStringExtra(Contacts.EXTRA_ID);
        seat_type_id = getIntent().getStringExtra(Contacts.EXTRA_SEAT_TYPE_ID);
        title = getIntent().getStringExtra(Contacts.EXTRA_TITLE);
        TextView titlePage = (TextView)findViewById(R.id.tv_title);
        titlePage.setText("选择票档");

        ImageView imBg = (ImageView)findViewById(R.id.im_title_bg);
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(imBg);//顶部背景
        mToken = Tools.getInstance().getToken(this);

        picIv = findViewById(R.id.picIv);
        nestedScroll = findViewById(R.id.nestedScroll);
        // Allows zooming between 0.3x and 10x; disabling parent interception on edge keeps the
        // NestedScrollView from taking over a drag when the image is panned to its border.
        picIv.setMaximumScale(10.0f);
        picIv.setMinimumScale(0.3f);
        picIv.setZoomable(true);
        picIv.setAllowParentInterceptOnEdge(false);
        payTv = findViewById(R.id.payTv);
        ticketTv = findViewById(R.id.ticketTv);
        sessionRecycler = findViewById(R.id.sessionRecycler);
        ticketRecycler = findViewById(R.id.ticketRecycler);
        // Areas whose exists_seat is "1" are enabled and show their own selection flag; any other
        // value disables the chip and forces it to look unselected.
        mSessionAdapter = new CommonAdapter<AreaData>(this, R.layout.item_watch_area_layout, mAreaDatas){
            @Override
            public void convert(ViewHolder holder, AreaData item) {
                View rootLl = holder.getView(R.id.rootLl);
                // Reads the adapter position at click time rather than at bind time, so the index
                // still matches mAreaDatas after the list has been redrawn.
                rootLl.setOnClickListener(v ->{
                    if (Objects.equals(item.getExists_seat(), "1")){//可以购买
                        setSelected(holder.getAdapterPosition());
                    }
                });

                TextView titleTv = (TextView)holder.getView(R.id.titleTv);
                holder.setText(R.id.titleTv,item.getArea_name());
                LogUtils.i("item.getExists_seat():"+item.getExists_seat()+"item.isSelect():"+item.isSelect()+"position:"+holder.getAdapterPosition());
                if (Objects.equals(item.getExists_seat(), "1")){//可以购买
                    titleTv.setEnabled(true);
                    titleTv.setSelected(item.isSelect());
                    rootLl.setEnabled(true);
                    rootLl.setSelected(item.isSelect());
                }else{
                    titleTv.setEnabled(false);
                    titleTv.setSelected(false);
                    rootLl.setEnabled(false);
                    rootLl.setSelected(false);
                }
            }
        };

        sessionRecycler.setAdapter(mSessionAdapter);
        // Area chips flow left to right and wrap onto new lines instead of scrolling sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this );
        layoutManager.setFlexDirection(FlexDirection.ROW);//水平方向
        layoutManager.setFlexWrap(FlexWrap.WRAP);//自动换行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);//左对齐
        layoutManager.setAlignItems(AlignItems.FLEX_START);//顶部对齐
        sessionRecycler.setLayoutManager(layoutManager);
        sessionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives every item a 10dp left inset.
                outRect.left = ScreenUtils.dip2px(mContext, 10);
            }
        });

        // Each tier reads as "level_name  ¥presell_price", for example "VIP  ¥280".
        mTicketAdapter = new CommonAdapter<SessionData>(this, R.layout.item_watch_session_layout, mTicketDatas) {
            @Override
            public void convert(ViewHolder holder, SessionData item) {
                holder.itemView.setOnClickListener(v -> {
                    // Any tap, even on the tier that is already selected, triggers a full reload
                    // of the areas.
                    setSelectedTicket(holder.getAdapterPosition());
                });
                View rootLl = holder.getView(R.id.rootLl);
                TextView titleTv =(TextView) holder.getView(R.id.titleTv);
                holder.setText(R.id.titleTv, item.getLevel_name() + "  ¥"+item.getPresell_price());
                titleTv.setSelected(item.isSelect());
                rootLl.setSelected(item.isSelect());

                //颜色
                ImageView iconIv = (ImageView)holder.getView(R.id.iconIv);
                String  rgb = item.getColor_rgb();
                // The colour dot is only touched when color_rgb is non-empty; a value
                // Color.parseColor rejects throws, and the catch hides the dot.
                if (rgb != null && !rgb.isEmpty()){
                    try {
                        iconIv.setVisibility(View.VISIBLE);
                        int color = Color.parseColor(rgb);
                        GradientDrawable drawable = (GradientDrawable) iconIv.getBackground();
                        if (drawable != null){
                            // mutate() gives this view its own drawable state, so recolouring one
                            // dot does not tint others that share the same background resource.
                            drawable = (GradientDrawable) drawable.mutate();
                            drawable.setColor(color);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        iconIv.setVisibility(View.GONE);
                    }
                }
            }
        };
        ticketRecycler.setAdapter(mTicketAdapter);
        ticketRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = ScreenUtils.dip2px(mContext, 10);
            }
        });
        // Tiers are laid out two per row.
        ticketRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        payTv.setOnClickListener(v ->{
            // A tier or area counts as chosen only when SunUtils.isEmptySetValue returns a
            // non-empty string; the tier is checked first, so with neither chosen only the tier
            // message appears.
            String seat_type_id = SunUtils.isEmptySetValue(this.seat_type_id);
            if (seat_type_id.isEmpty()){
                MyToast.showToast("请选择票档");
                return;
            }
            String area_id = SunUtils.isEmptySetValue(this.area_id);
            if (area_id.isEmpty()){
                MyToast.showToast("请选择区域");
                return;
            }
            //跳转选座界面
            WatchSelectSeatToSeatActivity.newInstance(mContext, title, session_id, this.seat_type_id, this.area_id);

        });


        // First request; because isUpdateArea is still false, its response goes to initUi.
        getDatas();
    }
    /**
     * Single selection: marks only the item at position, records its area id and redraws the whole
     * list. A position of -1 matches no item, so every chip is cleared and area_id keeps its old
     * value.
     */
    private void setSelected( int position) {
        for (int i = 0; i < mAreaDatas.size(); i++) {
            AreaData item = mAreaDatas.get(i);
            if (position == i) {
                item.setSelect(true);
                area_id = item.getArea_id();
            } else {
                item.setSelect(false);

            }
        }
        //更新界面
        mSessionAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the tapped tier and stores its id, clears area_id so an area from the old tier cannot
     * be sent on, shows the progress dialog and re-requests areas. The loop keeps clearing the
     * other tiers after the request is issued, and the response arrives later through onSuccess.
     */
    private void setSelectedTicket(int position) {
        for (int i = 0; i < mTicketDatas.size(); i++) {
            SessionData data = mTicketDatas.get(i);
            if (position == i) {
                seat_type_id = data.getSeat_type_id();
                data.setSelect(true);
                isUpdateArea = true;
                area_id = "";
                showLoading();
               getDatas();

            } else {
                data.setSelect(false);
            }
        }
        //更新界面
        mTicketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_fanhui) {
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == ApiConfig.SUN_WATCH_SELECT_AREA) {//票档信息
            if (mAlert != null) {
                // Dismissed before the code check, so the dialog also closes when the server
                // reports an error.
                mAlert.dissmiss();
            }
            WatchArealBean bean = (WatchArealBean) data;
            // A non-200 code only shows the server message and leaves both lists as they were.
            if (bean.getCode() != 200) {
                MyToast.showToast(bean.getMsg());
                return;
            }
            if (bean.getData() == null) {
                return;
            }
            WatchAreaData watchSessionDetailData = bean.getData();
            if (isUpdateArea){
                isUpdateArea = false;
                updateArea(watchSessionDetailData);
            }else{
                initUi(watchSessionDetailData);
            }
        }
        }

    /**
     * Loads the sketch map, preselects the tier whose id equals seat_type_id, hides the tier
     * heading and grid when there are no tiers, and then fills the areas.
     */
    private void initUi(WatchAreaData watchSessionDetailData) {
        SessionData sessionInfo = watchSessionDetailData.getSessionInfo();
        Glide.with(mContext).load(sessionInfo.getSketch_map()).into(picIv);//草图
        List<SessionData>  list =  watchSessionDetailData.getSeatTypeList();
        if (list == null || list.isEmpty()){//没有票档
            ticketTv.setVisibility(View.GONE);
            ticketRecycler.setVisibility(View.GONE);
        }else{
            for (int i = 0; i < list.size(); i++){
                // For example, with seat_type_id "12", only items whose id is "12" get selected.
                if (seat_type_id.equals(list.get(i).getSeat_type_id())){
                    list.get(i).setSelect(true);
                }
            }
            ticketTv.setVisibility(View.VISIBLE);
            ticketRecycler.setVisibility(View.VISIBLE);
            mTicketDatas.clear();
            mTicketDatas.addAll(list);
            mTicketAdapter.notifyDataSetChanged();
        }

        updateArea(watchSessionDetailData);

    }

    /**
     * Replaces the whole area list, so the previous selection is dropped along with the old items;
     * a null area list leaves it empty.
     */
    private void updateArea(WatchAreaData watchSessionDetailData) {
        mAreaDatas.clear();
        if (watchSessionDetailData.getAreaList() != null) {
            mAreaDatas.addAll(watchSessionDetailData.getAreaList());
        }

        mSessionAdapter.notifyDataSetChanged();
    }

    /**
     * 获取票档信息
     */
    private void getDatas() {
        // Request parameters; seat_type_id is whichever tier is current, so the server returns the
        // areas for that tier.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("seat_type_id", seat_type_id));
        list.add(new Rong("session_id", session_id));
        // The presenter is bound to a fresh TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_SELECT_AREA, list);
    }

    /**
     * 弹窗
     */
    private void showLoading() {
        // Not cancelable, so the screen stays blocked until onSuccess or onFailed dismisses it.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // Lets the base class handle the failure, then closes the progress dialog that a tier tap
        // may have opened.
        super.onFailed(requestCode, error);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }
}
