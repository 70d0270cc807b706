/*
 * Shows a ticket order page for a match session, lets the user pick ticket holders and a ticket
 * count, and submits the order before opening the payment screen. setUp reads the session, seat
 * type and optional seat id, then starts two requests: the pre-order details and the saved
 * ticket-holder list. Their replies arrive in onSuccess, keyed by request id, and fill the header,
 * price and holder views. When no seat id is given the page runs in quantity mode with a
 * plus/minus counter. Otherwise it runs in seat mode, where the count is fixed to the seats the
 * server returns. The four shared values are ticketQuantity, ticketPrice, seatInfoList and
 * personInfoList; the holder picker, the counter, the price display and submitOrder all read or
 * change them.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.saishi.TuanDuiActivity;
import com.garvotia.user.activity.sun.watch.adapter.PersonInfoAdapter;
import com.garvotia.user.activity.sun.watch.adapter.SeatInfoAdapter;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.OrderCommitBean;
import com.garvotia.user.bean.OrderCommitData;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.bean.WatchSeatData;
import com.garvotia.user.bean.WatchSessionPreBean;
import com.garvotia.user.bean.WatchSessionPreData;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.SunExtensionsKt;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WatchOrderActivity extends BaseMvpActivity implements View.OnClickListener {
    private TextView titleTv, timeTv, locationTv, sessionTv, areaTv, priceTv, ticketTypeTv, totalPriceTv, couponTv, payTv;
    private TextView tvReduce, tvNum, tvPlus, addPersonTv;
    private EditText phoneTv;
    private RecyclerView seatInfoRv, personInfoRv;
    private View numPeopleLl;
    private ImageView iconIv;
    private List<WatchSeatData> seatInfoList = new ArrayList<>();
    private SeatInfoAdapter seatInfoAdapter;
    private List<DuiYuan> personInfoList=new ArrayList<>();
    private PersonInfoAdapter personInfoAdapter;
    /**
     * Kept as the server's string and parsed only in updateTotalPrice; it stays "0" until the
     * pre-order reply sets it from the seat type's presell price.
     */
    private String ticketPrice="0";//票的单价
    /**
     * In quantity mode the plus/minus buttons and the holder picker change this; in seat mode
     * initUi sets it to the number of returned seats.
     */
    private int ticketQuantity = 1;
    /**
     * Read by the plus button, where a value of 0 or less removes the cap. initUi overwrites it
     * only when the session has no area name and a seat type with a purchase limit is present.
     */
    private int purchaseLimit = 1;
    /**
     * Sent as the "type" filter when the saved ticket holders are loaded.
     */
    private String mPeopleType="ticket";

    private String session_id;//场次ID
    private String seat_type_id;//票档ID
    private String seatId;//座位ID
    private TextView seatInfoTv;
    private int selectNum = 1; //选择数量
    private Alert mAlert;
    private int is_multi=1;
    private String mToken;
    /**
     * A null or empty seatId puts the page in quantity mode; any other value puts it in seat mode.
     */
    public static void newInstance(Context context, String session_id, String seat_type_id,String seatId) {
        Intent intent = new Intent(context, WatchOrderActivity.class);
        intent.putExtra(Contacts.EXTRA_ID, session_id);
        intent.putExtra(Contacts.EXTRA_SEAT_TYPE_ID, seat_type_id);
        intent.putExtra(Contacts.EXTRA_SEAT_ID, seatId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_order;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }


    @Override
    public void setupUI(View rootView) {

    }

    /**
     * The token must be read before getDatas and loadTicketPersonLists, because both put it into
     * their requests. initViews must run before initAdapters, which attaches adapters to the
     * RecyclerViews it finds. The two requests are sent back to back, and their replies can reach
     * onSuccess in either order.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mAlert = new Alert(this);
        session_id = getIntent().getStringExtra(Contacts.EXTRA_ID);
        seat_type_id = getIntent().getStringExtra(Contacts.EXTRA_SEAT_TYPE_ID);
        seatId = getIntent().getStringExtra(Contacts.EXTRA_SEAT_ID);
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String imBg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imBg).into(imTitleBg);
        mToken = Tools.getInstance().getToken(this);
        initViews();
        initAdapters();
        initData();
        getDatas();
        loadTicketPersonLists();

    }

    private void initViews() {
        iconIv = findViewById(R.id.iconIv);
        titleTv = findViewById(R.id.titleTv);
        timeTv = findViewById(R.id.timeTv);
        locationTv = findViewById(R.id.locationTv);
        sessionTv = findViewById(R.id.sessionTv);
        areaTv = findViewById(R.id.areaTv);
        seatInfoRv = findViewById(R.id.seatInfoRv);
        numPeopleLl = findViewById(R.id.numPeopleLl);
        tvReduce = findViewById(R.id.tv_reduce);
        tvNum = findViewById(R.id.tv_num_1);
        tvPlus = findViewById(R.id.tv_plus);
        priceTv = findViewById(R.id.priceTv);
        seatInfoTv = findViewById(R.id.seatInfoTv);
        ticketTypeTv = findViewById(R.id.ticketTypeTv);
        tvReduce.setOnClickListener(this);
        tvPlus.setOnClickListener(this);
        personInfoRv = findViewById(R.id.personInfoRv);
        addPersonTv = findViewById(R.id.addPersonTv);
        addPersonTv.setOnClickListener(this);
        phoneTv = findViewById(R.id.phoneTv);
        couponTv = findViewById(R.id.couponTv);
        couponTv.setOnClickListener(this);
        totalPriceTv = findViewById(R.id.totalPriceTv);
        payTv = findViewById(R.id.payTv);
        // Paying only reaches the server through submitOrder, so every input check there runs
        // first.
        SunExtensionsKt.setOneClickListener(payTv, v -> {
            submitOrder();
        });
    }

    /**
     * Each adapter is given the same list object that this activity later clears, refills and then
     * refreshes with notifyDataSetChanged. Reassigning either list field would leave the adapter
     * showing stale data.
     */
    private void initAdapters() {
        seatInfoAdapter = new SeatInfoAdapter(this, R.layout.item_watch_seat_info, seatInfoList);
        seatInfoRv.setLayoutManager(new LinearLayoutManager(this));
        seatInfoRv.setAdapter(seatInfoAdapter);

        personInfoAdapter = new PersonInfoAdapter(this, R.layout.item_watch_person_info, personInfoList);
        personInfoRv.setLayoutManager(new LinearLayoutManager(this));
        personInfoRv.setAdapter(personInfoAdapter);
    }

    private void initData() {
        phoneTv.setText("");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker caps the selection at ticketQuantity in quantity mode, or at the seat
            // count in seat mode. For example, with three seats it allows at most three holders.
            // The picked holders come back through onActivityResult with request code 10.
            case R.id.addPersonTv:
                // 添加持票人
                ArrayList nianlist=new ArrayList<>();
                Intent intent = new Intent(WatchOrderActivity.this, TuanDuiActivity.class);
                intent.putExtra("leixing","出行人");
                intent.putExtra("duiYuanlist", (Serializable) personInfoList);
                intent.putExtra("min_team_num", 0);
                int maxNum = TextUtils.isEmpty(seatId) ? ticketQuantity : seatInfoList.size();
                intent.putExtra("max_team_num",maxNum);
                intent.putExtra("team_num_type", 3);
                intent.putExtra("sex", "");
                intent.putExtra("is_multi", is_multi);
                intent.putExtra("nianlist", (Serializable) nianlist);
                startActivityForResult(intent, 10);
                break;
            case R.id.couponTv:
                // 选择优惠券
                MyToast.showToast("选择优惠券功能待实现");
                break;
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_plus:
                // Example: with purchaseLimit 4 and ticketQuantity 4, a tap only shows the limit
                // toast and the count stays at 4.
                if (purchaseLimit > 0 && ticketQuantity >= purchaseLimit) {
                    MyToast.showToast("最多可购买" + purchaseLimit + "张");
                    return;
                }
                ticketQuantity++;
                updateQuantityDisplay();
                updateTotalPrice();
                break;
            case R.id.tv_reduce:
                // The count never drops below 1. Holders that now exceed the count are not
                // removed; the user only gets a warning, and submitOrder blocks the order until
                // they fix it.
                if (ticketQuantity > 1) {
                    ticketQuantity--;
                    updateQuantityDisplay();
                    updateTotalPrice();
                    
                    // 检查持票人数量是否超过购票数量
                    if (personInfoList != null && personInfoList.size() > ticketQuantity) {
                        MyToast.showToast("持票人数量已超过购票数量，请重新选择持票人");
                    }
                }
                break;

        }
    }

    /**
     * Checks run in this order: a phone number is present, it is 11 characters long (only the
     * length is checked), at least one holder is picked, there are no more holders than the
     * maximum, and there are no fewer holders than needed. The first check that fails shows a
     * toast and stops the order.
     */
    private void submitOrder() {
        String phone = phoneTv.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            MyToast.showToast("请输入联系电话");
            return;
        }
        if(phone.length()!=11){
            MyToast.showToast("请输入正确的手机号码");
            return;
        }
        if (personInfoList == null || personInfoList.isEmpty()) {
            MyToast.showToast("请选择持票人");
            return;
        }
        int maxNum;
        if (TextUtils.isEmpty(seatId)){
            maxNum = ticketQuantity;
        }else {
            maxNum = seatInfoList.size();
        }
        // 验证持票人数量
        if (personInfoList.size() > maxNum) {
            MyToast.showToast("持票人数量不能超过" + maxNum + "人");
            return;
        }
        if (personInfoList.size() == 0) {
            MyToast.showToast("请至少选择1位持票人");
            return;
        }

        // updateQuantityDisplay keeps this text equal to ticketQuantity. For example, "3" with two
        // holders stops the order in quantity mode.
        String numStr = tvNum.getText().toString();

        if (seatId==null || seatId.isEmpty()){
            if (Integer.parseInt(numStr) > personInfoList.size()) {
                MyToast.showToast("请添加持票人信息");
                return;
            }
        }

        // In seat mode each returned seat needs its own holder. For example, two seats with one
        // holder stops the order.
        if (seatId!=null && !seatId.isEmpty()){
            if (seatInfoList.size() > personInfoList.size()) {
                MyToast.showToast("请添加持票人信息");
                return;
            }
        }

        // The progress dialog is shown before the request and closed either in the submit branch
        // of onSuccess or in onFailed.
        showLoading();
        pay();
    }
    /**
     * Holder ids are joined with commas; for example, ids 12 and 15 become "12,15". area_id comes
     * only from the first seat. seat_list is written by hand as a JSON array with seat_id unquoted
     * and seat_number quoted, for example [{"seat_id":7,"seat_number":"A3"}], and is sent only in
     * seat mode.
     */
    private void pay (){
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("use_scene","app"));

        StringBuilder personIdsBuilder = new StringBuilder();
        for (int i = 0; i < personInfoList.size(); i++) {
            if (i > 0) personIdsBuilder.append(",");
            personIdsBuilder.append(personInfoList.get(i).getId());
        }

        rongs.add(new Rong("ticket_person_ids", personIdsBuilder.toString()));
        rongs.add(new Rong("session_id",session_id));
        if (!seatInfoList.isEmpty() && seatInfoList.get(0).getArea_id()!=null){
            String str=seatInfoList.get(0).getArea_id();
            rongs.add(new Rong("area_id",str));
        }
        rongs.add(new Rong("seat_type_id",seat_type_id));
        if (seatId!=null && !seatId.isEmpty()){
            // 使用seatList参数
            StringBuilder seatListBuilder = new StringBuilder();
            seatListBuilder.append("[");
            for (int i = 0; i < seatInfoList.size(); i++) {
                if (i > 0) seatListBuilder.append(",");
                WatchSeatData seatData = seatInfoList.get(i);
                seatListBuilder.append("{")
                        .append("\"seat_id\":").append(seatData.getSeat_id())
                        .append(",\"seat_number\":\"").append(seatData.getSeat_number() != null ? seatData.getSeat_number() : "")
                        .append("\"}");
            }
            seatListBuilder.append("]");
            rongs.add(new Rong("seat_list",seatListBuilder.toString()));
        }
        rongs.add(new Rong("token",mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_ORDER_SUBMIT, rongs);

    }

    /**
     * Each request id has its own reply bean type, and the result is cast to the type that matches
     * the id.
     */
    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId){
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists ticketPersonLists=(TicketPersonLists)result;

                if (ticketPersonLists.getCode()==200){
                    List<TicketPersonLists.DataBean.ListBean>  listBeans=ticketPersonLists.getData().getList();
                    if (listBeans!=null && !listBeans.isEmpty()){
                        // Only the first saved holder is preselected, and it replaces any current
                        // selection. Its phone fills the contact field if the phone is not empty.
                        personInfoList.clear();
                        TicketPersonLists.DataBean.ListBean personData=listBeans.get(0);
                        DuiYuan duiyuan=new DuiYuan(personData.getId(),personData.getName(),personData.getId_number(),personData.getPhone(),false);
                        personInfoList.add(duiyuan);
                        personInfoAdapter.notifyDataSetChanged();
                        if (personData.getPhone()!=null && !personData.getPhone().isEmpty()){
                            phoneTv.setText(personData.getPhone());
                        }
                    }
                }
                break;
            case ApiConfig.SUN_WATCH_PRE_ORDER:
                WatchSessionPreBean watchSessionPreBean=(WatchSessionPreBean) result;
                if (watchSessionPreBean.getCode()!=200){
                    MyToast.showToast(watchSessionPreBean.getMsg());
                    return;
                }

                if (watchSessionPreBean.getData()==null){
                    return;
                }
                WatchSessionPreData watchSessionPreData=watchSessionPreBean.getData();
                initUi(watchSessionPreData);
                break;

            case ApiConfig.SUN_WATCH_ORDER_SUBMIT:
                // The dialog is closed before the reply code is checked, so it also closes when
                // the server rejects the order.
                if (mAlert!=null){mAlert.dissmiss();}
                OrderCommitBean orderCommitBean=(OrderCommitBean) result;
                if (orderCommitBean.getCode()!=200){
                    MyToast.showToast(orderCommitBean.getMsg());
                    return;
                }
                if (orderCommitBean.getData()==null){
                    return;
                }

                OrderCommitData orderCommitData=orderCommitBean.getData();
                // The payment screen gets the title and total exactly as they are shown on screen.
                // Finishing this page removes it from the back stack, so the user cannot return to
                // it and submit again.
                Intent intent = new Intent(this, ZhiFuActivity.class);
                intent.putExtra("title", titleTv.getText());
                intent.putExtra("qian", totalPriceTv.getText().toString());
                intent.putExtra("order_id",orderCommitData.getOrder_id());
                intent.putExtra("year",orderCommitData.getYear());
                intent.putExtra(Contacts.EXTRA_ORDER_NEW_TYPE, Contacts.ORDER_TYPE_PAGE_WATCH);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Fills the header from the match and session info, and falls back to the seat type for the
     * area label and purchase limit. It then switches the page between quantity mode and seat
     * mode.
     */
    private void initUi(WatchSessionPreData watchSessionPreData) {
        if (watchSessionPreData.getMatchInfo()!=null){
            MyGlide.getInstance().setYuanJiaoString(mContext, watchSessionPreData.getMatchInfo().getPoster(), 8, iconIv);

            titleTv.setText(watchSessionPreData.getMatchInfo().getMatch_name());
            locationTv.setText(watchSessionPreData.getMatchInfo().getAddress());
        }

        if (watchSessionPreData.getSessionInfo()!=null){
            String homeTeam=watchSessionPreData.getSessionInfo().getHome_team();
            String awayTeam=watchSessionPreData.getSessionInfo().getAway_team();
            sessionTv.setText(homeTeam+"VS"+awayTeam);
            timeTv.setText(watchSessionPreData.getSessionInfo().getStart_time());
            String areaName=watchSessionPreData.getSessionInfo().getArea_name();
            // The area label first tries the session's area name, then the seat type's level name,
            // and last a fixed label.
            if (areaName==null || areaName.isEmpty()){
                if (watchSessionPreData.getSeatType()!=null){
                    areaName=watchSessionPreData.getSeatType().getLevel_name();
                    String purchaseLimitStr = watchSessionPreData.getSeatType().getPurchase_limit();
                    if (purchaseLimitStr != null && !TextUtils.isEmpty(purchaseLimitStr)) {
                        purchaseLimit = Integer.parseInt(purchaseLimitStr);
                    }
                }
                if (areaName==null || areaName.isEmpty()){
                    areaName="西看台";
                }
            }
            areaTv.setText(areaName);
        }
        if (watchSessionPreData.getSeatType()!=null){
            ticketPrice=watchSessionPreData.getSeatType().getPresell_price();
            if (ticketTypeTv != null) {
                ticketTypeTv.setText(watchSessionPreData.getSeatType().getLevel_name() != null ? 
                        watchSessionPreData.getSeatType().getLevel_name() : "单人票");
            }
        }

        // Quantity mode resets the count to 1. Seat mode hides the counter and sets the count to
        // the number of seats, so only the total needs refreshing. For example, two seats at
        // "80.00" give a total of 160.00. If the seat list comes back empty, seat mode keeps the
        // previous count and total.
        if (TextUtils.isEmpty(seatId)){
            numPeopleLl.setVisibility(View.VISIBLE);
            seatInfoRv.setVisibility(View.GONE);
            ticketQuantity = 1;
            updateQuantityDisplay();
            updateTotalPrice();
        }else {
            numPeopleLl.setVisibility(View.GONE);
            seatInfoRv.setVisibility(View.VISIBLE);
            if (watchSessionPreData.getSeatList()!=null && !watchSessionPreData.getSeatList().isEmpty()){
                seatInfoList.clear();
                seatInfoList.addAll(watchSessionPreData.getSeatList());
                seatInfoAdapter.notifyDataSetChanged();
                ticketQuantity = seatInfoList.size();
                updateTotalPrice();
            }
        }
    }

    /**
     * The total is the unit price times the count, with two decimals. For example, "45.5" times 3
     * gives 136.50. A price string that cannot be parsed shows 0.00.
     */
    private void updateTotalPrice() {
        try {
            double price = Double.parseDouble(ticketPrice);
            double total = price * ticketQuantity;
            totalPriceTv.setText(String.format("%.2f", total));
        } catch (NumberFormatException e) {
            totalPriceTv.setText("0.00");
        }
    }

    private void updateQuantityDisplay() {
        if (tvNum != null) {
            tvNum.setText(String.valueOf(ticketQuantity));
        }
        if (priceTv != null) {
            // The raw price string is shown in red at 14dp, followed by the count text at 10dp.
            String priceStr = "¥" + ticketPrice;
            String quantityStr = " x " + ticketQuantity + "张";
            priceTv.setText(com.garvotia.user.utils.TextUtils.setTwoColors(priceStr, ScreenUtils.dip2px(mContext, 14.0F),
                    ContextCompat.getColor(mContext, R.color.color_DF0002), 
                    quantityStr, ScreenUtils.dip2px(mContext, 10.0F),
                    ContextCompat.getColor(mContext, R.color.color_333)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the picker launch, and result code 20 is the only result
        // accepted. A selection larger than the maximum is rejected as a whole, and the earlier
        // holders are kept.
        if (requestCode==10){
            if (resultCode==20 && data!=null){
                List<DuiYuan> duiyuans = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
                if (duiyuans != null && !duiyuans.isEmpty()) {
                    // 检查持票人数量是否超过最大限制
                    int maxNum;
                    if (TextUtils.isEmpty(seatId)){
                        maxNum = ticketQuantity;
                    }else {
                        maxNum = seatInfoList.size();
                    }
                    
                    if (duiyuans.size() > maxNum) {
                        MyToast.showToast("最多只能选择" + maxNum + "位持票人");
                        return;
                    }
                    
                    personInfoList.clear();
                    personInfoList.addAll(duiyuans);
                    personInfoAdapter.notifyDataSetChanged();
                    // 更新电话号码框，使用第一个持票人的手机号
                    if (!personInfoList.isEmpty() && personInfoList.get(0).getPhone() != null) {
                        phoneTv.setText(personInfoList.get(0).getPhone());
                    }
                    
                    // 如果没有选择座位，按持票人数更新购票数量
                    if (TextUtils.isEmpty(seatId)) {
                        ticketQuantity = personInfoList.size();
                        updateQuantityDisplay();
                        updateTotalPrice();
                    }
                }
            }
        }
    }
    /**
     * seat_id is sent even when it is null or empty; the reply is handled in the
     * SUN_WATCH_PRE_ORDER branch of onSuccess.
     */
    private void getDatas() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token",mToken));
        rongs.add(new Rong("seat_type_id",seat_type_id));
        rongs.add(new Rong("session_id",session_id));
        rongs.add(new Rong("seat_id",seatId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_PRE_ORDER, rongs);

    }
    /**
     * Asks for the first page of at most 100 saved holders of the mPeopleType type.
     */
    private void loadTicketPersonLists() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("page","1"));
        rongs.add(new Rong("limit","100"));
        rongs.add(new Rong("token",mToken));
        rongs.add(new Rong("type",mPeopleType));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, rongs);
    }
    private void showLoading() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Closes the progress dialog on a failure of any request, so a failed submit does not leave
     * the screen blocked.
     */
    @Override
    public void onFailed(int requestId, Throwable error) {
        super.onFailed(requestId, error);
        if (mAlert!=null){mAlert.dissmiss();}
    }
}
