/*
 * Shows the seat map for the session, tier and area chosen on the previous screen, collects the
 * seats the user picks and passes their ids to the order screen. setUp reads those ids from the
 * Intent, sets up a horizontal list of chosen seats and calls getDatas, which requests
 * SUN_WATCH_SELECT_SEAT. On a 200 response, initUi converts the seat list into rows for
 * SeatMapView and applies the purchase limits. It also wires listeners so the map, both headers
 * and the chosen-seat list stay in step. mTicketDatas mirrors the map's selection: the map's
 * callback refills it, and the close button removes a seat from both.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SessionData;
import com.garvotia.user.bean.WatchSeatData;
import com.garvotia.user.bean.WatchSessionDetailBean;
import com.garvotia.user.bean.WatchSessionDetailData;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.view.sun.ColumnHeaderView;
import com.garvotia.user.view.sun.RowHeaderView;
import com.garvotia.user.view.sun.SeatConverter;
import com.garvotia.user.view.sun.SeatMapView;
import com.garvotia.user.view.sun.SeatStyle;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class WatchSelectSeatToSeatActivity extends BaseMvpActivity implements View.OnClickListener {
    private String mToken;
    private String session_id;
    private String seat_type_id;
    private String title;
    private TextView ticketTv;
    private TextView descTv;
    private SeatMapView seatMapView;
    private RowHeaderView rowHeader;
    private ColumnHeaderView colHeader;
    private TextView payTv;
    private RecyclerView ticketRecycler;
    private CommonAdapter mTicketAdapter;
    /**
     * Seats currently selected on the map; the selection callback replaces its contents wholesale.
     */
    private List<WatchSeatData> mTicketDatas = new ArrayList<>();


    /**
     * 跳转到当前页面
     * @param context
     */
    public static void newInstance(Context context, String title, String id, String seat_type_id, String areaId) {
        Intent intent = new Intent(context, WatchSelectSeatToSeatActivity.class);
        intent.putExtra(Contacts.EXTRA_TITLE, title);
        intent.putExtra(Contacts.EXTRA_ID, id);
        intent.putExtra(Contacts.EXTRA_SEAT_TYPE_ID, seat_type_id);
        intent.putExtra(Contacts.EXTRA_AREA_ID, areaId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_select_seat;
    }

    @Override
    public void setupUI(View view) {

    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Area chosen on the previous screen, read from EXTRA_AREA_ID.
     */
    private String areaId;


    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        session_id = getIntent().getStringExtra(Contacts.EXTRA_ID);
        seat_type_id = getIntent().getStringExtra(Contacts.EXTRA_SEAT_TYPE_ID);
        areaId = getIntent().getStringExtra(Contacts.EXTRA_AREA_ID);
        title = getIntent().getStringExtra(Contacts.EXTRA_TITLE);
        TextView titlePage = (TextView)findViewById(R.id.tv_title);
        titlePage.setText("选择座位");

        ImageView imBg = (ImageView)findViewById(R.id.im_title_bg);
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(imBg);//顶部背景
        mToken = Tools.getInstance().getToken(this);


        payTv = findViewById(R.id.payTv);
        seatMapView = findViewById(R.id.seatMapView);
        rowHeader = findViewById(R.id.rowHeader);
        colHeader = findViewById(R.id.colHeader);

        ticketRecycler = findViewById(R.id.ticketRecycler);
        ticketTv = findViewById(R.id.ticketTv);
        descTv = findViewById(R.id.descTv);

        // Each chip shows the seat number and "¥" plus its presale price, for example "¥280".
        mTicketAdapter = new CommonAdapter<WatchSeatData>(this, R.layout.item_watch_seat, mTicketDatas) {
            @Override
            public void convert(ViewHolder holder, WatchSeatData item) {
                TextView tvSeatInfo = (TextView)holder.getView(R.id.tvSeatInfo);
                TextView tvPrice = (TextView)holder.getView(R.id.tvPrice);

                View ivClose = holder.getView(R.id.ivClose);
                ivClose.setOnClickListener(v ->{
                    // Deselects the seat on the map before dropping it from the list, so the two
                    // do not disagree about which seats are chosen.
                    seatMapView.removeSelection(item.getSeat_id());
                    mTicketDatas.remove(item);
                    mTicketAdapter.notifyItemChanged(holder.getLayoutPosition());
                });
                tvSeatInfo.setText(item.getSeat_number());
                tvPrice.setText("¥" + item.getPresell_price());
            }
        };
        ticketRecycler.setAdapter(mTicketAdapter);
        ticketRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Needs at least one seat, then joins the seat ids with commas in list order, for example
        // ids 101, 102 and 105 become "101,102,105".
        payTv.setOnClickListener(v ->{
            //生成订单
            if (mTicketDatas.size() <= 0){
                MyToast.showToast("请选择座位");
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mTicketDatas.size(); i++){
                if (i > 0){
                    stringBuilder.append(",");
                }
                stringBuilder.append(mTicketDatas.get(i).getSeat_id());
            }
            String seat_ids = stringBuilder.toString();
            //跳转到支付界面
            WatchOrderActivity.newInstance(mContext, session_id, seat_type_id, seat_ids);
        });

        // Loads the seat data; the map and headers stay empty until onSuccess calls initUi.
        getDatas();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_fanhui) {
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == ApiConfig.SUN_WATCH_SELECT_SEAT) {//座位信息
            WatchSessionDetailBean bean = (WatchSessionDetailBean) data;
            // A non-200 code shows the server message and leaves the map unbuilt.
            if (bean.getCode() != 200) {
                MyToast.showToast(bean.getMsg());
                return;
            }
            if (bean.getData() == null) {
                return;
            }
            WatchSessionDetailData watchSessionDetailData = bean.getData();
            initUi(watchSessionDetailData);

        }
        }

    private void initUi(WatchSessionDetailData watchSessionDetailData) {
        SessionData sessionInfo = watchSessionDetailData.getSessionInfo();
        ticketTv.setText(sessionInfo.getSession_name());//场次名称
        descTv.setText(sessionInfo.getStart_time());//开始时间
        //座位构建
        // 直接调用 Kotlin object 的 convert 方法
        List<Map<Integer, WatchSeatData>> seatRows = SeatConverter.INSTANCE.convert(watchSessionDetailData.getSeatList());


        // Built from the normal, disable and selected shape drawables, in that order.
        SeatStyle default_node_style = new SeatStyle(
                ContextCompat.getDrawable(this, R.drawable.shape_seat_normal),
                ContextCompat.getDrawable(this, R.drawable.shape_seat_disable),
                ContextCompat.getDrawable(this, R.drawable.shape_seat_selected)
        );
        seatMapView.setSeatStyle(default_node_style);
        // The session limit is applied first, and a positive seat-type limit then overrides it.
        // With a session limit of "4" and a tier limit of "2" the cap is 2; with a tier limit of
        // "0" it stays 4. Empty, non-positive or unparsable values are ignored.
        String purchase_limit = sessionInfo.getPurchase_limit();
        if (purchase_limit != null && purchase_limit.length() > 0){
            try {
                int  limit = Integer.parseInt(purchase_limit);
                if (limit > 0){
                    seatMapView.setMaxSelectCount(limit);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (watchSessionDetailData.getSeatType() != null && watchSessionDetailData.getSeatType().getPurchase_limit() != null){
            try {
                int limit = Integer.parseInt(watchSessionDetailData.getSeatType().getPurchase_limit());
                if (limit > 0){
                    seatMapView.setMaxSelectCount(limit);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        seatMapView.setData(seatRows);
        rowHeader.setData(watchSessionDetailData.getColumnList());
        colHeader.setData(watchSessionDetailData.getRowList());
        // 用户点击座位回调
        seatMapView.setOnSelectionChangeListener(selectedList -> {
            mTicketDatas.clear();
            mTicketDatas.addAll(selectedList);
            mTicketAdapter.notifyDataSetChanged();
            return null;
        });

// 达到最大限购
        seatMapView.setOnMaxSelectLimitReached(max -> {
            MyToast.showToast("每人最多购买" + max + "个");
            return null;
        });

// 横向滚动同步表头
        rowHeader.setOnOffsetChange(offset -> {
            seatMapView.setOffsetX(offset);
            return Unit.INSTANCE;
        });

// 纵向滚动同步表头
        colHeader.setOnOffsetChange(offset -> {
            seatMapView.setOffsetY(offset);
            return Unit.INSTANCE;
        });

// 缩放、移动时同步表头
        seatMapView.setOnMatrixChange((ox, oy) -> {
            colHeader.setOffsetY(oy);
            rowHeader.setOffsetX(ox);
            return null;
        });


    }


    /**
     * 获取座位信息
     */
    private void getDatas() {
        // Same parameters as the area request, plus area_id, so the server returns the seats of
        // that area only.
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("seat_type_id", seat_type_id));
        list.add(new Rong("session_id", session_id));
        list.add(new Rong("area_id", areaId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_SELECT_SEAT, list);
    }


}
