/*
 * Shows the user's message list in a pull-to-refresh RecyclerView ten items per page, and keeps
 * the unread count on the host activity current. Every request goes through the shared
 * CommonPresenter, which is rebound to this fragment before each call. Each reply comes back to
 * onSuccess or onFailed, keyed by its ApiConfig code. The page field is shared by the request
 * builders, the load-more listener and the reply handlers: getData resets it to 1, load-more
 * advances it, a reply sets it from the server's current page, and a failure steps it back.
 * Tapping a message marks it read and opens a screen chosen by its message type, and a confirm
 * dialog can mark all messages read and then reload everything.
 */
package com.garvotia.user.fragment.xiaoxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity;
import com.garvotia.user.activity.dingdan.YuYueActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.activity.hebei.HeBeiOrderActivity;
import com.garvotia.user.activity.intserv.sports.HistoryDetailActivity;
import com.garvotia.user.activity.sportsschool.CertificateInfoActivity;
import com.garvotia.user.activity.sportsschool.SchoolOrderActivity;
import com.garvotia.user.activity.xiaoxi.MessageWebActivity;
import com.garvotia.user.bean.MessageNum;
import com.garvotia.user.bean.MessagesList;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.QuPiaoRen;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts one tab chosen by the post argument and receives network replies through ICommonView; only
 * tab 0 binds message rows.
 */
public class XiaoXiFragment extends BaseLazyLoadFragment implements ICommonView {
    private View view;
    private CommonAdapter commonAdapter;
    /**
     * Tab index from the arguments; it picks the adapter and is also part of the key that stores
     * the last refresh time.
     */
    private int post;
    private List<QuPiaoRen> chulist = new ArrayList<>();
    /**
     * Rows shown by tab 0; cleared when a reply for page 1 arrives and appended to for later
     * pages.
     */
    private List<MessagesList.DataBean.ListBean> messagesList = new ArrayList<>();
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Page last requested or confirmed by the server; starts at 1 and is sent with each list
     * request.
     */
    private int page = 1;
    private int index = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Cached login token; an empty value makes row taps and swipe actions open the TuiChu popup
     * instead of loading.
     */
    private String mToken;
    private LinearLayout ll_shujukong;
    /**
     * Read-all confirm dialog, kept in a field so the reply handlers can close it.
     */
    private AlertDialog dialog1;
    /**
     * Progress alert shown while the read-all request runs; created at the end of initView.
     */
    private Alert mAlert;

    /**
     * Callers must create the fragment here, since initView and onLazyLoad cast the stored post
     * value straight to int.
     */
    public static XiaoXiFragment newInstance(int post) {
        Bundle args = new Bundle();
        args.putInt("post", post);
        XiaoXiFragment fragment = new XiaoXiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {
        post = (int) getArguments().get("post");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // post must be read before the switch below, because it decides which adapter is built.
        post = (int) getArguments().get("post");
        mToken = Tools.getInstance().getToken(getActivity());
        view = inflater.inflate(R.layout.fragment_xiao_xi, container, false);
        RecyclerView rv_order = view.findViewById(R.id.rv_renyuan);
        rv_order.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        ll_shujukong = view.findViewById(R.id.ll_shujukong);
        // Tab 0 requests the current page and the unread count before building its adapter over
        // messagesList.
        switch (post) {
            case 0:
                loadMessagesList();
                loadMessageNum();

                commonAdapter = new CommonAdapter<MessagesList.DataBean.ListBean>(getContext(), R.layout.item_xiaoxi, messagesList) {
                    @Override
                    public void convert(ViewHolder holder, MessagesList.DataBean.ListBean messageBean) {
                        final View convertView = holder.getConvertView();
                        holder.setText(R.id.tv_title, messageBean.getTitle());
                        holder.setText(R.id.tv_time, messageBean.getCreate_time());
                        holder.setText(R.id.tv_content, messageBean.getContent());
                        ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
                        // Types 1 and 2 get their own icon; any other type keeps whatever
                        // background the recycled row already had.
                        if (messageBean.getMessage_type() == 1) {
                            iv_icon.setBackground(getActivity().getResources().getDrawable(R.mipmap.ic_system_notice));
                        } else if (messageBean.getMessage_type() == 2) {
                            iv_icon.setBackground(getActivity().getResources().getDrawable(R.mipmap.ic_order_notice));
                        }

                        View tv_read = convertView.findViewById(R.id.tv_read);
                        // The unread marker is hidden only for is_read 1; any other value,
                        // including the unread value 2 checked below, shows it.
                        if (messageBean.getIs_read() == 1) {
                            tv_read.setVisibility(View.GONE);
                        } else {
                            tv_read.setVisibility(View.VISIBLE);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With no token the tap only opens the TuiChu popup and no screen
                                // is opened.
                                if (mToken.equals("")) {
                                    MyPopWindow.getInstance().TuiChu(getActivity(), 1);
                                } else {
                                    // Only an unread message (is_read 2) runs the read flow: the
                                    // item is flipped to 1 locally so the marker disappears at
                                    // once, the server is told through messageRead, and the count
                                    // is reloaded. onSuccess has no case for messageRead, so its
                                    // reply changes nothing further.
                                    if (messageBean.getIs_read() == 2) {
                                        // The flag is set on the tapped bean itself once a list
                                        // entry with the same id is found, so a bean no longer in
                                        // the list stays unread locally.
                                        for (MessagesList.DataBean.ListBean listBean : messagesList) {
                                            if (listBean.getId() == messageBean.getId()) {
                                                messageBean.setIs_read(1);
                                            }
                                        }

                                        commonAdapter.notifyDataSetChanged();
                                        List<Rong> list = new ArrayList<>();
                                        list.add(new Rong("token", mToken));
                                        list.add(new Rong("message_id", messageBean.getId() + ""));
                                        mPresenter.bind(XiaoXiFragment.this, new TestModel());
                                        mPresenter.getData(ApiConfig.messageRead, list);
                                        loadMessageNum();
                                    }

                                    // Navigation happens on every tap with a token, read or not;
                                    // message types other than 1 to 4 open nothing.
                                    switch (messageBean.getMessage_type()) {
                                        case 1:
                                            // Within message type 1, type 1 opens
                                            // MessageWebActivity by id and type 2 opens
                                            // XieYiActivity with the url; any other type opens
                                            // nothing.
                                            if (messageBean.getType() == 1) {
                                                Intent intent = new Intent(getActivity(), MessageWebActivity.class);
                                                intent.putExtra("id", messageBean.getId());
                                                startActivity(intent);
                                            } else if (messageBean.getType() == 2) {
                                                Intent intent2 = new Intent(getActivity(), XieYiActivity.class);
                                                intent2.putExtra("type", "系统通知");
                                                intent2.putExtra("url", messageBean.getUrl());
                                                startActivity(intent2);
                                            }
                                            break;
                                        case 2:
                                            // Order tags 3, 10, 15 and 16 open HeBeiOrderActivity
                                            // and tag 6 opens SchoolOrderActivity, both for a
                                            // result with request code 10. year must be a numeric
                                            // string or parseInt throws NumberFormatException.
                                            if ((messageBean.getOrder_tag() == 3) || (messageBean.getOrder_tag() == 10) || (messageBean.getOrder_tag() == 15) || (messageBean.getOrder_tag() == 16)) {
                                                Intent intent = new Intent(getActivity(), HeBeiOrderActivity.class);
                                                intent.putExtra("order_id", messageBean.getOrder_id());
                                                intent.putExtra("year", Integer.parseInt(messageBean.getYear()));
                                                intent.putExtra("post", post);
                                                startActivityForResult(intent, 10);
                                            } else if (messageBean.getOrder_tag() == 6) {
                                                Intent intent = new Intent(getActivity(), SchoolOrderActivity.class);
                                                intent.putExtra("order_id", messageBean.getOrder_id());
                                                intent.putExtra("year", Integer.parseInt(messageBean.getYear()));
                                                intent.putExtra("post", post);
                                                startActivityForResult(intent, 10);
                                            } else {
                                                // Other orders pass a bean holding only id and year,
                                                // and send post as the string "2" rather than the
                                                // int tab index used above.
                                                OrderList.DataBean.ListBean bean = new OrderList.DataBean.ListBean();
                                                bean.setId(messageBean.getOrder_id());
                                                bean.setYear(Integer.parseInt(messageBean.getYear()));
                                                Intent intent;
                                                // goods_type resort_card or combo opens
                                                // YuYueActivity; anything else, null included, opens
                                                // DingDanXiangQIngActivity with a message-detail
                                                // title.
                                                if ((messageBean.getGoods_type()!=null)&&(messageBean.getGoods_type().equals("resort_card")||messageBean.getGoods_type().equals("combo"))){
                                                    intent = new Intent(getActivity(), YuYueActivity.class);
                                                    intent.putExtra("bean", bean);
                                                    intent.putExtra("post", "2");
                                                }else {
                                                    intent = new Intent(getActivity(), DingDanXiangQIngActivity.class);
                                                    intent.putExtra("bean", bean);
                                                    intent.putExtra("post", "2");
                                                    intent.putExtra("title", "消息详情");
                                                }
                                                startActivity(intent);
                                            }
                                            break;
                                        case 3:
                                            // Type 3 passes cid then type_name, while type 4
                                            // passes the same two values in the opposite order.
                                            CertificateInfoActivity.newInstance(getActivity(), messageBean.getCid(), messageBean.getType_name());
                                            break;
                                        case 4:
                                            HistoryDetailActivity.newInstance(getActivity(), messageBean.getType_name(), messageBean.getCid());
                                            break;
                                    }
                                }
                            }
                        });
                    }
                };
                break;
            case 1:
                // Tabs 1 and 2 build rows from chulist without setting any view in them.
                commonAdapter = new CommonAdapter<QuPiaoRen>(getContext(), R.layout.item_wo, chulist) {
                    @Override
                    public void convert(ViewHolder holder, QuPiaoRen quPiaoRen) {
                        final View convertView = holder.getConvertView();

                    }
                };
                break;
            case 2:
                commonAdapter = new CommonAdapter<QuPiaoRen>(getContext(), R.layout.item_wo, chulist) {
                    @Override
                    public void convert(ViewHolder holder, QuPiaoRen quPiaoRen) {
                        final View convertView = holder.getConvertView();

                    }
                };
                break;
        }
        // A post other than 0, 1 or 2 leaves commonAdapter null, so the list is shown with no
        // adapter.
        rv_order.setAdapter(commonAdapter);
        rv_order.setNestedScrollingEnabled(false);
        setRefreshLayout();
        mAlert = new Alert(getContext());
        return view;
    }

    @Override
    public void onSuccess(int what, Object result) {
        switch (what) {
            case ApiConfig.messagesList:
                MessagesList messagesType = (MessagesList) result;
                // The pull-to-refresh header is closed on every list reply, even one with a
                // non-200 code.
                mRefreshLayout.finishRefresh(true);
                if (messagesType.getCode() == 200) {
                    MessagesList.DataBean.TotalBean total = messagesType.getData().getTotal();
                    if (total != null) {
                        // current_page arrives as a string, while max_page is compared as a
                        // number. A reply for page 1 clears the old rows first, so a refresh
                        // replaces the list instead of appending.
                        if (total.getCurrent_page().equals("1")) {
                            messagesList.clear();
                        }
                        // The second finishLoadMore argument tells the footer whether more pages
                        // remain, and page is the page just requested. Example: requesting page 2
                        // with max_page 3 sets page to 2 and keeps load-more on; requesting page 3
                        // with max_page 3 turns it off.
                        if (page != total.getMax_page()) {
                            page = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    } else {
                        // Without paging data the list is emptied before this reply's rows are
                        // added, and load-more is turned off.
                        messagesList.clear();
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                    if (messagesType.getData().getList() != null) {
                        messagesList.addAll(messagesType.getData().getList());
                    }
                    commonAdapter.notifyDataSetChanged();
                    // The empty-state layout is shown only when no rows remain after the merge.
                    if (messagesList.size() > 0) {
                        ll_shujukong.setVisibility(View.GONE);
                    } else {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code turns off load-more without touching the rows or page.
                    mRefreshLayout.finishLoadMore(true, false);
                }
                break;
           case ApiConfig.messageNum:
               MessageNum messageNum = (MessageNum) result;
                if (messageNum.getCode() == 200) {
                    if (messageNum.getData() != null) {
                        // The count reaches the screen only when the host is TestActivity; with
                        // any other host it is dropped.
                        if (getActivity() instanceof TestActivity) {
                            ((TestActivity) getActivity()).setMessage(messageNum.getData().getNum());
                        }
                    }
                }
                break;
            // Read-all success closes the progress alert and the confirm dialog, then getData
            // reloads page 1 and the count so every marker follows the server.
            case ApiConfig.MSG_READ_ALL:
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (dialog1!=null){
                    dialog1.dismiss();
                }
                getData();
                break;
        }
    }

    @Override
    public void onFailed(int what, Throwable throwable) {
        // A failed list request ends the spinners and steps a load-more page back.
        if (what == ApiConfig.messagesList) {
            mRefreshLayout.finishRefresh(true);
            if (page > 1) {
                page -= 1;
                mRefreshLayout.finishLoadMore(true, true);
            }
        }
        // A failed read-all closes both dialogs but leaves the list and its markers unchanged.
        if (what==ApiConfig.MSG_READ_ALL){
            if (mAlert!=null){
                mAlert.dissmiss();
            }
            if (dialog1!=null){
                dialog1.dismiss();
            }
        }
    }

    //加载消息列表
    private void loadMessagesList() {
        List<Rong> list = new ArrayList<>();
        // The token is optional here: without one the request carries only page and limit=10.
        if (mToken != null && !mToken.equals("")) {
            list.add(new Rong("token", mToken));
        }
        list.add(new Rong("page", page + ""));
        list.add(new Rong("limit", "10"));
        // Binding before each request routes its reply back to this fragment's onSuccess or
        // onFailed.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.messagesList, list);
    }
    private void loadMessageNum() {
        // The count is requested only with a token; without one no request is made and setMessage
        // is not called.
        if (mToken != null && !mToken.equals("")) {
            List<Rong> list = new ArrayList<>();
            list.add(new Rong("token", mToken));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.messageNum, list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is reread so a login or logout elsewhere applies on return. The list reloads
        // from page 1.
        mToken = Tools.getInstance().getToken(getActivity());
        getData();
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(getContext());
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(getContext());
        // The last refresh time is stored per tab under XiaoxiFragment plus post. The default 0
        // means never refreshed, so the header gets no time.
        Long lastTime = (Long) SharedPreferencesHelper.get(getContext(), "XiaoxiFragment" + post, (long) 0);
        if (lastTime > 0) {
            headerView.setRefreshTime(new Date(lastTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners reread the token. With one, refresh records the current time and
                // reloads page 1; without one, the TuiChu popup opens instead.
                mToken = Tools.getInstance().getToken(getActivity());
                if (mToken != null && mToken.length() != 0){
                    SharedPreferencesHelper.put(getContext(), "XiaoxiFragment" + post, new Date().getTime());
                    getData();
                } else {
                    MyPopWindow.getInstance().TuiChu(getActivity(), 1);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mToken = Tools.getInstance().getToken(getActivity());
                if (mToken != null && mToken.length() != 0){
                    // page is advanced before the request, and onFailed steps it back on failure.
                    // Example: page 2 fails, page returns to 1, and the next load-more asks for 2
                    // again.
                    page += 1;
                    loadMessagesList();
                } else {
                    MyPopWindow.getInstance().TuiChu(getActivity(), 1);
                }
            }
        });
    }
    /**
     * Resets paging and reloads both the first page and the unread count; onResume,
     * pull-to-refresh and read-all success all use it.
     */
    public void getData(){
        page =1 ;
        loadMessagesList();
        loadMessageNum();
    }

    /**
     * Shows a non-cancelable progress alert so back cannot close it while read-all runs; only the
     * MSG_READ_ALL handlers dismiss it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    //  全部已读的dialog
    public void showReadAll() {
        // Reuses the dialog_tuichu layout and relabels its share button as the confirm action.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tuichu, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_share = view.findViewById(R.id.tv_share);
        tv_text.setText("将全部消息标记为已读?");
        tv_cancel.setText("取消");
        tv_share.setText("确定");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.Translucent_NoTitle);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        // dialog1 is replaced on every call, so the reply handlers close only the newest dialog.
        dialog1 = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm leaves the dialog open and shows the progress alert on top; the token is
                // read fresh here and sent even if empty.
                JiaZai();
                List<Rong> list = new ArrayList<>();
                String token = Tools.getInstance().getToken(getActivity());
                list.add(new Rong("token", token));
                mPresenter.bind(XiaoXiFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.MSG_READ_ALL, list);
            }
        });
        dialog1.show();
    }
}
