/*
 * Shows one match's detail page, where the user picks a session and then a ticket tier before
 * going on to seat selection or ordering. setUp wires the views, both adapters and the pay button,
 * then requests the match detail. onSuccess routes each response by request code. The detail
 * response fills the header and both lists and preselects the first session. A session click that
 * changes session_id clears the tier choice and refetches tiers, showing a blocking progress
 * dialog that is dismissed on the tier response or in onFailed.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SessionData;
import com.garvotia.user.bean.WatchListData;
import com.garvotia.user.bean.WatchSessionDetailBean;
import com.garvotia.user.bean.WatchSessionDetailData;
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
import com.garvotia.user.utils.FlexCommonUtils;
import com.garvotia.user.utils.SunUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class WatchSelectSessionActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Match info from the last detail response; it stays null until initUi runs, and the pay click
     * reads its is_choose flag.
     */
    WatchListData data;
    private CommonAdapter mSessionAdapter;
    private CommonAdapter mTicketAdapter;
    private AppCompatImageView iconIv;
    private TextView titleTv,ticketTv;
    private TextView payTv;
    private FlexboxLayout flexBoxLayout;
    /**
     * session_id and session_type_id start as "" and are set only by a selection. The pay click
     * refuses to continue while either is empty.
     */
    private String id,mToken,session_id="",session_type_id="";
    private RecyclerView sessionRecycler,ticketRecycler;
    private TextView locationTv;
    private Alert mAlert;
    /**
     * Title handed to the seat page, built as "start_time home_teamVSaway_team" for the selected
     * session.
     */
    private String nextPageTitle="";

    /**
     * Both lists are mutated in place and never reassigned, because each adapter was built over
     * these same list objects.
     */
    private List<SessionData> mSessionDatas= new ArrayList<>();
    private List<SessionData> mTicketDatas= new ArrayList<>();


    public static  void newInstance(Context context, String id){
        Intent intent = new Intent(context,WatchSelectSessionActivity.class);
        intent.putExtra(Contacts.EXTRA_ID,id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_select_session;
    }

    @Override
    public void setUp() {
        ImmersionBar.with (this) .init ();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        id = getIntent().getStringExtra(Contacts.EXTRA_ID);
        ((TextView) findViewById(R.id.tv_title)).setText("选择场次");
        mAlert =new Alert(this);
        ImageView back_img=findViewById (R.id.im_title_bg);
        String surl= (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(surl).into(back_img);
        this.mToken = Tools.getInstance().getToken(this);
        this.iconIv = findViewById(R.id.iconIv);
        this.titleTv = findViewById(R.id.titleTv);
        this.flexBoxLayout = findViewById(R.id.flexBoxLayout);
        this.locationTv = findViewById(R.id.locationTv);
        this.payTv = findViewById(R.id.payTv);
        this.ticketTv=findViewById(R.id.ticketTv);

        this.sessionRecycler = findViewById(R.id.sessionRecycler);
        this.ticketRecycler=findViewById(R.id.ticketRecycler);

        //1.场次
        mSessionAdapter = new CommonAdapter<SessionData>(this, R.layout.item_watch_session_layout,mSessionDatas) {
            @Override
            public void convert(ViewHolder holder, SessionData item) {
                // The position is read when the click happens rather than at bind time, so it
                // stays right after the list shifts.
                holder.itemView.setOnClickListener(v->setSelected(holder.getAdapterPosition()));
                ViewGroup.LayoutParams layoutParams = holder.getView(R.id.rootLl).getLayoutParams();
                // Session rows are forced to wrap their content, so each row's width follows its
                // text.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                TextView titleTv = holder.getView(R.id.titleTv);
                holder.setText(R.id.titleTv,item.getStart_time()+" "+ item.getHome_team()+"VS"+item.getAway_team());

                // The selected flag drives the view's selected state, and only setSelected changes
                // that flag.
                titleTv.setSelected(item.isSelect());
            }
        };
        sessionRecycler.setAdapter(mSessionAdapter);
        sessionRecycler.setLayoutManager(new GridLayoutManager(this,1));

        //2.票档
        mTicketAdapter = new CommonAdapter<SessionData>(this, R.layout.item_watch_session_layout,mTicketDatas) {
            @Override
            public void convert(ViewHolder holder, SessionData item) {
                holder.itemView.setOnClickListener(v->setSelectedTicket(holder.getAdapterPosition()));
                View rootLl = holder.getView(R.id.rootLl);
                TextView titleTv = holder.getView(R.id.titleTv);
                holder.setText(R.id.titleTv, item.getLevel_name()+"  "+item.getPresell_price()+"元/张");
                titleTv.setSelected(item.isSelect());

                // Both the label and the row root take the selected state, so a tier row's
                // background and its text both reflect it.
                rootLl.setSelected(item.isSelect());
            }
        };

        ticketRecycler.setAdapter(mTicketAdapter);
        ticketRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // In the two-column grid, even adapter positions fall in the left column. For
                // example, positions 0 and 2 get no left gap, while positions 1 and 3 get a 10dp
                // gap from the item beside them.
                int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    // 左侧item
                    outRect.left = 0;
                } else {
                    // 右侧item
                    outRect.left = ScreenUtils.dip2px(mContext, 10);
                }
            }
        });
        ticketRecycler.setLayoutManager(new GridLayoutManager(this,2));


        payTv.setOnClickListener(v->{
            // A session must be chosen before a tier, matching the order in which selections are
            // made.
            if (SunUtils.isEmptySetValue(session_id).isEmpty()){
                MyToast.showToast("请选择场次");
                return;
            }
            if (SunUtils.isEmptySetValue(session_type_id).isEmpty()){
                MyToast.showToast("请选择票档");
                return;
            }
            // When the match is flagged "1" the user goes on to pick seats. Otherwise, or when no
            // detail has loaded, they go straight to the order page with an empty last argument.
            if (data!=null&&Objects.equals(data.is_choose(), "1")) {
                WatchSelectSeatActivity.newInstance(mContext, nextPageTitle, session_id, session_type_id);
            }else {
                WatchOrderActivity.newInstance(mContext, session_id,session_type_id,"");
            }

        });
        // The first request goes out only after the adapters and listeners exist, so initUi can
        // fill them.
        getDatas();
    }

    /**
     * Marks only the tapped row as selected. A tier fetch happens only when the tapped session
     * differs from the current session_id, so tapping the selected session again only refreshes
     * the title and the rows.
     */
    private void setSelected(int position){
        for (int i = 0; i < mSessionDatas.size(); i++) {
            SessionData sessionItem = mSessionDatas.get(i);
            if (position==i){
                sessionItem.setSelect(true);
                if (!session_id.equals(sessionItem.getSession_id())){
                    session_id=sessionItem.getSession_id();
                    // The old tier no longer applies to the new session. Clearing it here stops
                    // the pay click until a tier from the new list is picked.
                    session_type_id="";
                    mTicketDatas.clear();
                    mTicketAdapter.notifyDataSetChanged();
                    getTicket();
                }
                nextPageTitle=sessionItem.getStart_time()+" "+ sessionItem.getHome_team()+"VS"+sessionItem.getAway_team();
            }else {
                sessionItem.setSelect(false);
            }
        }
        mSessionAdapter.notifyDataSetChanged();
    }

    private void setSelectedTicket(int position){
        for (int i = 0; i < mTicketDatas.size(); i++) {
            SessionData ticketItem = mTicketDatas.get(i);
            if (position==i){
                ticketItem.setSelect(true);
                // Keeps the tier's seat_type_id, which the pay click passes on as the ticket type.
                session_type_id=ticketItem.getSeat_type_id();
            }else {
                ticketItem.setSelect(false);
            }
        }
        mTicketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Two requests share this callback, so the request code decides which response type is
        // being handled. Both are cast to WatchSessionDetailBean.
        if (requestCode==ApiConfig.SUN_WATCH_SESSION_DETAIL) {
            WatchSessionDetailBean basebean = (WatchSessionDetailBean) o;

            // Only code 200 counts as success. Any other code shows the server message and leaves
            // the screen unchanged.
            if (basebean.getCode() != 200) {
                MyToast.showToast(basebean.getMsg());
                return;
            }
            if (basebean.getData() == null) {
                return;
            }
            WatchSessionDetailData data1 = basebean.getData();
            //初始化界面
            initUi(data1);

        }else if (requestCode==ApiConfig.SUN_WATCH_GET_SEAT_TYPE_BY_SESSION_ID){
            // The dialog is dismissed before the code is checked, so it also closes on error codes
            // and on empty data.
            if (mAlert != null) mAlert.dissmiss();
            WatchSessionDetailBean basebean = (WatchSessionDetailBean) o;

            if (basebean.getCode() != 200) {
                MyToast.showToast(basebean.getMsg());
                return;
            }

            if (basebean.getData() == null) {
                return;
            }
            List<SessionData> seatTypeList = basebean.getData().getSeatTypeList();

            // With no tiers for the session, the tier title and grid are hidden. The tier list was
            // already cleared in setSelected before this fetch.
            if (seatTypeList==null || seatTypeList.isEmpty()){
                ticketTv.setVisibility(View.GONE);
                ticketRecycler.setVisibility(View.GONE);
                return;
            }
            //3.票档
            ticketTv.setVisibility(View.VISIBLE);
            ticketRecycler.setVisibility(View.VISIBLE);
            mTicketDatas.clear();
            mTicketDatas.addAll(seatTypeList);
            mTicketAdapter.notifyDataSetChanged();
        }
    }

    private void initUi(WatchSessionDetailData data){
        // Header fields come from the match info, while the session and tier lists come straight
        // from the response data.
        this.data = data.getMatchInfo();
        //1.海报和名称
        MyGlide.getInstance().setYuanJiaoString(mContext, this.data.getPoster(),8,iconIv);
        titleTv.setText(SunUtils.isEmptySetValue(this.data.getMatch_name()));
        //flexbox
        if (this.data.getLabel() instanceof List){
            FlexCommonUtils.INSTANCE.addView((List) this.data.getLabel(), flexBoxLayout, mContext);
        }else {
            FlexCommonUtils.INSTANCE.addView(Arrays.asList(Objects.requireNonNull(this.data.getLabel()).toString().split(",")), flexBoxLayout, mContext);
        }
        // 地点
        locationTv.setText(SunUtils.isEmptySetValue(this.data.getVenue_name()));

        //2.场次
        List<SessionData> sessionList=data.getSessionList();
        //3.票档
        List<SessionData> seatTypeList=data.getSeatTypeList();
        //2.场次
        if (sessionList!=null && !sessionList.isEmpty()) {
            // The first session is preselected and its id stored, so the tiers sent with this
            // detail belong to it. No tier is preselected, so the user must still tap one.
            SessionData tempSession = sessionList.get(0);
            tempSession.setSelect(true);
            session_id=tempSession.getSession_id();
            nextPageTitle=tempSession.getStart_time()+" "+ tempSession.getHome_team()+"VS"+tempSession.getAway_team();
        }
        if (sessionList!=null) {
            // Sessions are appended to the backing list, which is not cleared here.
            mSessionDatas.addAll(sessionList);
        }
        mSessionAdapter.notifyDataSetChanged();
        if (seatTypeList==null || seatTypeList.isEmpty()){
            ticketTv.setVisibility(View.GONE);
            ticketRecycler.setVisibility(View.GONE);
            return;
        }
        //3.票档
        ticketTv.setVisibility(View.VISIBLE);
        ticketRecycler.setVisibility(View.VISIBLE);
        mTicketDatas.addAll(seatTypeList);
        mTicketAdapter.notifyDataSetChanged();
    }
    private void getDatas(){
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("token", this.mToken));
        params.add(new Rong("id", id));
        // The presenter is bound to this activity before each request, and the result comes back
        // through onSuccess or onFailed with the same request code.
        mPresenter.bind(this, setModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_SESSION_DETAIL, params);
    }
    private void getTicket(){
        showLoading();
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("token", this.mToken));
        params.add(new Rong("session_id", session_id));
        mPresenter.bind(this, setModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_GET_SEAT_TYPE_BY_SESSION_ID, params);
    }


    private void showLoading() {
        // The dialog is not cancelable, so the user cannot use the screen until the tier response
        // or a failure dismisses it.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }
    @Override
    public void onFailed(int requestCode, Throwable t) {
        super.onFailed(requestCode, t);
        if (mAlert != null) mAlert.dissmiss();
    }



}
