/*
 * Shows a paged, filterable list of teaching items for one chosen date, with a banner, a four-day
 * date strip, a search hand-off and four filter drop-downs. Every user action edits the shared
 * ronglist, a positional parameter list, resets its page to 1 and sends it through mPresenter as a
 * teaching_lists request. A date change also sends a resortGoods_getResort request to refill the
 * resort filter. Replies come back in onSuccess under the same ApiConfig constant and fill
 * listBeans, the adapter's data, or titlelist1. The date strip buttons must be found before
 * getRiLi runs, since setRadButton writes into them.
 */
package com.garvotia.user.fragment.jiaolian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.zonghe.SoSuoActivity;
import com.garvotia.user.bean.GetResort;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TeachingList;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.HoveringScrollview;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the popup date and filter callbacks, the presenter's reply callbacks and the scroll
 * callback, so it registers itself with MyPopWindow, mPresenter and hoveringScrollview.
 */
public class JiaoLianFragment extends Fragment implements MyPopWindow.onListenerrili, MyPopWindow.onListenershaixuan, ICommonView, HoveringScrollview.OnScrollListener {

    private View view;
    private CommonAdapter commonAdapter;
    private RefreshLayout refresh_layout;
    private LinearLayout ll_liebiao, ll_shujukong;
    private PopupWindow popWindow1, popWindow2, popWindow3, popWindow4;
    /**
     * Four entries built by getRiLi, each keyed by a yyyy-MM-dd date with its weekday label as
     * value; the radio buttons read the key by position 0 to 3.
     */
    private ArrayList<Rong> mDateList = new ArrayList<>();
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    private TextView tv_zonghe, edit_query;
    /**
     * Request parameters found by index, not by name: 0 page, 1 limit, 2 date, 3 teaching_name, 4
     * resort_id, 5 board_type, 6 time_long, 7 level_id, in the order onCreateView adds them.
     * Reordering those adds breaks every handler that sets a value by index.
     */
    private List<Rong> ronglist = new ArrayList<>();
    private List<Rong> rilironglist = new ArrayList<>();
    /**
     * Selected date as yyyy-MM-dd; it defaults to today and is reset to the strip's first day by
     * setRadButton.
     */
    private String mDate;
    /**
     * Last page number confirmed by the server, taken from current_page in onSuccess; load-more
     * asks for ye + 1.
     */
    private int ye = 1;
    private Alert mAlert;
    private List<Rong> bannshuzhi = new ArrayList<>();
    /**
     * Single date parameter for the resort request, cleared and rebuilt before each send.
     */
    private List<Rong> saixuanhuzhi = new ArrayList<>();
    private Banner bn_jiaolian;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Resort filter options, filled from the resort reply with type 1. titlelist2 to titlelist4
     * are fixed options added in onCreateView with types 2, 3 and 4, which onListenerrili maps to
     * ronglist indices 5, 6 and 7.
     */
    private List<JiuDianSaiXuan> titlelist1 = new ArrayList<>();
    private List<JiuDianSaiXuan> titlelist2 = new ArrayList<>();
    private List<JiuDianSaiXuan> titlelist3 = new ArrayList<>();
    private List<JiuDianSaiXuan> titlelist4 = new ArrayList<>();
    /**
     * Backing list of the adapter; it is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<TeachingList.DataBean.ListBean> listBeans = new ArrayList<>();
    private HoveringScrollview hoveringScrollview;
    RelativeLayout hoveringLayout,search01,search02;
    /**
     * Bottom of rl_ban in pixels, measured after layout; it stays 0 until that posted Runnable
     * runs.
     */
    private int searchLayoutTop;
    RelativeLayout rlayout;



    /**
     * The post argument picks the layout in onCreateView: 0 builds the full list screen, 1 only
     * inflates a second layout. onCreateView reads it from the arguments, so the fragment must be
     * created through this method.
     */
    public static JiaoLianFragment newInstance(int post) {
        Bundle bundle = new Bundle();
        bundle.putInt("post", post);
        JiaoLianFragment fragment = new JiaoLianFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get returns an Object that the cast unboxes, so post must be present in the arguments;
        // values other than 0 and 1 inflate nothing here.
        int post = (int) getArguments().get("post");
        switch (post) {
            case 0:
                view = inflater.inflate(R.layout.fragment_jiao_lian, container, false);
                RecyclerView rv_jiaolian = view.findViewById(R.id.rv_jiaolian);
                // Vertical scrolling is turned off for the list itself, so it does not scroll on
                // its own and the enclosing layout carries the scroll.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                // Keeps an mDate already set on this instance and otherwise uses today's date, in
                // the same yyyy-MM-dd form the strip and the requests expect.
                if (mDate == null || mDate.equals("")) {
                    long time = System.currentTimeMillis();
                    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date = dateFormat.format(time);
                    mDate = date;
                }
                rv_jiaolian.setLayoutManager(linearLayoutManager);
                // Adds the parameters in the fixed order the index-based updates rely on: page
                // starts at 1, limit asks for 10 items per page, and empty strings mean no filter.
                ronglist.add(new Rong("page", "1"));
                ronglist.add(new Rong("limit", "10"));
                ronglist.add(new Rong("date", mDate));
                ronglist.add(new Rong("teaching_name", ""));
                ronglist.add(new Rong("resort_id", ""));
                ronglist.add(new Rong("board_type", ""));
                ronglist.add(new Rong("time_long", ""));
                ronglist.add(new Rong("level_id", ""));
                ll_shujukong = view.findViewById(R.id.ll_shujukong);
                //悬浮搜索
                hoveringLayout = view.findViewById(R.id.hoveringLayout);
                hoveringScrollview = view.findViewById(R.id.hoveringScrollview);
                search01 = view.findViewById(R.id.search01);
                search02 = view.findViewById(R.id.search02);
                rlayout = view.findViewById(R.id.rl_ban);
                hoveringScrollview.setOnScrollListener(this);

                // getBottom is only known after layout, so it is read in a posted Runnable;
                // onScroll compares against this value.
                rlayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //得到搜索布局距离父布局的高度
                        searchLayoutTop = rlayout.getBottom();
                    }
                });


                // Shows the progress alert before the first list request; it is dismissed by a
                // list reply or by onFailed.
                mAlert = new Alert(getContext());
                JiaZai();
                // Binds each item: a click opens XiangQingActivity with the item's id, the current
                // mDate and its zone_type, and the rest fills title, price, sold count, image and
                // up to four labels.
                commonAdapter = new CommonAdapter<TeachingList.DataBean.ListBean>(getContext(), R.layout.tuijian_jiaolian, listBeans) {
                    @Override
                    public void convert(ViewHolder holder, TeachingList.DataBean.ListBean listBean) {

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                                intent.putExtra("id", "" + listBean.getId());
                                // mDate is read when the item is clicked, not when it was bound,
                                // so the detail screen gets the date selected at that moment.
                                intent.putExtra("date", mDate);
                                intent.putExtra("zone_type", listBean.getZone_type());
                                startActivity(intent);
                            }
                        });
                        holder.setText(R.id.tv_title, listBean.getTeaching_name());
                        View targetView = holder.getConvertView();
                        // coupon_price must be a numeric string, since parseFloat throws
                        // otherwise. Zero shows the plain price and hides the original price; any
                        // other value, for example price 300 with coupon price 260, shows a
                        // struck-through original 300 and 260 as the main price.
                        float coupon_price = Float.parseFloat(listBean.getCoupon_price());
                        if (coupon_price == 0) {
                            holder.setText(R.id.tv_jiage, listBean.getPrice());
                            targetView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                        } else {
                            targetView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                            holder.setText(R.id.tv_jiage, "¥ " + listBean.getCoupon_price());
                        }

                        holder.setText(R.id.tv_renshu, "今日已售" + listBean.getPay_num() + "张");
                        TextView tv_original_price = targetView.findViewById(R.id.tv_original_price);
                        // The strike-through flag is set on every bind, whether the original price
                        // view is shown or hidden.
                        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        TextView tv_title1 = targetView.findViewById(R.id.tv_title1);
                        TextView tv_title2 = targetView.findViewById(R.id.tv_title2);
                        TextView tv_title3 = targetView.findViewById(R.id.tv_title3);
                        TextView tv_title4 = targetView.findViewById(R.id.tv_title4);

                        ImageView iv_tu = targetView.findViewById(R.id.iv_tu);
                        MyGlide.getInstance().setYuanJiaoZuoString(getContext(), listBean.getList_img(), 8, iv_tu);
                        // labe holds the label names followed by the coupon tags, while s counts
                        // only the label names, so the first s views get style 1 and coupon tags
                        // placed after them get style 2.
                        List<String> labe = new ArrayList<>();
                        int s = 0;
                        if (listBean.getLabel_name() != null) {
                            labe.addAll(listBean.getLabel_name());
                            s = listBean.getLabel_name().size();
                        }
                        if (listBean.getCoupon_tag() != null) {
                            labe.addAll(listBean.getCoupon_tag());
                        }
                        // Counts from 4 on style all four as 1. For example, 2 label names plus 1
                        // coupon tag styles tv_title1 and tv_title2 as 1 and tv_title3 as 2, then
                        // shows three views and hides tv_title4.
                        if (s == 0) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (s == 1) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (s == 2) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (s == 3) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 1);
                        }
                        // With an empty label list all four views are hidden.
                        if (labe.size() == 0) {
                            tv_title1.setVisibility(View.GONE);
                            tv_title2.setVisibility(View.GONE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                        } else if (labe.size() == 1) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.GONE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);

                            tv_title1.setText(labe.get(0));
                        } else if (labe.size() == 2) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(labe.get(0));
                            tv_title2.setText(labe.get(1));
                        } else if (labe.size() == 3) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(labe.get(0));
                            tv_title2.setText(labe.get(1));
                            tv_title3.setText(labe.get(2));
                        } else if (labe.size() >= 4) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.VISIBLE);
                            tv_title1.setText(labe.get(0));
                            tv_title2.setText(labe.get(1));
                            tv_title3.setText(labe.get(2));
                            tv_title4.setText(labe.get(3));
                        }
                    }
                };
                rv_jiaolian.setAdapter(commonAdapter);
                //轮播图
                bn_jiaolian = view.findViewById(R.id.bn_jiaolian);
                MyBanner.getInstance().setBanner("teaching", getActivity(), bn_jiaolian);

                view.findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the calendar popup at mDate and registers this fragment as its
                        // date listener.
                        MyPopWindow.getInstance().dialogRiLibu(getContext(), mDate);
                        MyPopWindow.getInstance().setListenerrili(JiaoLianFragment.this);
                    }
                });

                ll_liebiao = view.findViewById(R.id.ll_liebiao);
                tv_zonghe = view.findViewById(R.id.tv_zonghe);
                tv_zonghe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The resort filter needs options from the server: with none loaded yet,
                        // this tap only sends the resort request for mDate, and a later tap builds
                        // the popup from the reply.
                        if (titlelist1.size() > 0) {
                            if (popWindow1 != null) {
                                if (popWindow1.isShowing()) {
                                    popWindow1.dismiss();
                                } else {
                                    MyPopWindow.getInstance().setPopTextLan(tv_zonghe, 1);
                                    popWindow1.showAsDropDown(ll_liebiao);
                                }
                            } else {
                                // The popup is built once and kept in popWindow1; later taps
                                // either dismiss it or restyle the tab with setPopTextLan and show
                                // it again below ll_liebiao.
                                popWindow1 = MyPopWindow.getInstance().PopShaixuan(getContext(), titlelist1, tv_zonghe, 1);
                                MyPopWindow.getInstance().setListenershaixuan(JiaoLianFragment.this);
                                popWindow1.showAsDropDown(ll_liebiao);
                            }
                        } else {
                            saixuanhuzhi.clear();
                            saixuanhuzhi.add(new Rong("date", mDate));
                            mPresenter.bind(JiaoLianFragment.this, new TestModel());
                            mPresenter.getData(ApiConfig.resortGoods_getResort, saixuanhuzhi);
                        }

                    }
                });

                // Fixed board options with ids 1 and 2 and type 2; the chosen id is sent as
                // board_type.
                titlelist2.add(new JiuDianSaiXuan(1, "单板", false, 2));
                titlelist2.add(new JiuDianSaiXuan(2, "双板", false, 2));
                TextView tv_shichang = view.findViewById(R.id.tv_shichang);
                tv_shichang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same lazy build and show-or-dismiss toggle as the resort tab, over the
                        // fixed board options.
                        if (popWindow2 != null) {
                            if (popWindow2.isShowing()) {
                                popWindow2.dismiss();
                            } else {
                                MyPopWindow.getInstance().setPopTextLan(tv_shichang, 1);
                                popWindow2.showAsDropDown(ll_liebiao);
                            }
                        } else {
                            popWindow2 = MyPopWindow.getInstance().PopShaixuan(getContext(), titlelist2, tv_shichang, 1);
                            MyPopWindow.getInstance().setListenershaixuan(JiaoLianFragment.this);
                            popWindow2.showAsDropDown(ll_liebiao);
                        }

                    }
                });

                // Ids 1 to 6 match the hour counts in the labels and are sent as time_long; type 3
                // routes the choice to index 6.
                titlelist3.add(new JiuDianSaiXuan(1, "1小时", false, 3));
                titlelist3.add(new JiuDianSaiXuan(2, "2小时", false, 3));
                titlelist3.add(new JiuDianSaiXuan(3, "3小时", false, 3));
                titlelist3.add(new JiuDianSaiXuan(4, "4小时", false, 3));
                titlelist3.add(new JiuDianSaiXuan(5, "5小时", false, 3));
                titlelist3.add(new JiuDianSaiXuan(6, "6小时", false, 3));
                TextView tv_jiage = view.findViewById(R.id.tv_jiage);
                tv_jiage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWindow3 != null) {
                            if (popWindow3.isShowing()) {
                                popWindow3.dismiss();
                            } else {
                                MyPopWindow.getInstance().setPopTextLan(tv_jiage, 1);
                                popWindow3.showAsDropDown(ll_liebiao);
                            }
                        } else {
                            popWindow3 = MyPopWindow.getInstance().PopShaixuan(getContext(), titlelist3, tv_jiage, 1);
                            MyPopWindow.getInstance().setListenershaixuan(JiaoLianFragment.this);
                            popWindow3.showAsDropDown(ll_liebiao);
                        }

                    }
                });

                // Ids 1 to 4 are sent as level_id; type 4 routes the choice to index 7.
                titlelist4.add(new JiuDianSaiXuan(1, "初级", false, 4));
                titlelist4.add(new JiuDianSaiXuan(2, "中级", false, 4));
                titlelist4.add(new JiuDianSaiXuan(3, "高级", false, 4));
                titlelist4.add(new JiuDianSaiXuan(4, "VIP", false, 4));
                TextView tv_dengji = view.findViewById(R.id.tv_dengji);
                tv_dengji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popWindow4 != null) {
                            if (popWindow4.isShowing()) {
                                popWindow4.dismiss();
                            } else {
                                MyPopWindow.getInstance().setPopTextLan(tv_dengji, 1);
                                popWindow4.showAsDropDown(ll_liebiao);
                            }
                        } else {
                            popWindow4 = MyPopWindow.getInstance().PopShaixuan(getContext(), titlelist4, tv_dengji, 1);
                            MyPopWindow.getInstance().setListenershaixuan(JiaoLianFragment.this);
                            popWindow4.showAsDropDown(ll_liebiao);
                        }

                    }
                });

                //四天内的日期
                RadioGroup rg_riqi = view.findViewById(R.id.rg_riqi);
                rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each button maps to its position in mDateList; an id outside the four
                        // keeps mDate unchanged, and the requests below still go out.
                        switch (checkedId) {
                            case R.id.rb_day1:
                                mDate = mDateList.get(0).getKey();
                                break;
                            case R.id.rb_day2:
                                mDate = mDateList.get(1).getKey();
                                break;
                            case R.id.rb_day3:
                                mDate = mDateList.get(2).getKey();
                                break;
                            case R.id.rb_day4:
                                mDate = mDateList.get(3).getKey();
                                break;
                        }
                        // A new date restarts at page 1 and reloads the list, then refills the
                        // resort filter, because that request is keyed by date too.
                        ronglist.get(0).setValue("1");
                        ronglist.get(2).setValue(mDate);
                        mPresenter.bind(JiaoLianFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.teaching_lists, ronglist);

                        saixuanhuzhi.clear();
                        saixuanhuzhi.add(new Rong("date", mDate));
                        mPresenter.bind(JiaoLianFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_getResort, saixuanhuzhi);
                    }
                });
                // These must be found before getRiLi below, since setRadButton writes their text
                // and enabled state.
                rb_day1 = view.findViewById(R.id.rb_day1);
                rb_day2 = view.findViewById(R.id.rb_day2);
                rb_day3 = view.findViewById(R.id.rb_day3);
                rb_day4 = view.findViewById(R.id.rb_day4);
                edit_query = view.findViewById(R.id.edit_query);
                edit_query.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the search field and the search button open SoSuoActivity with
                        // request code 10 and the current query; onActivityResult applies the
                        // result.
                        Intent intent = new Intent(getActivity(), SoSuoActivity.class);
                        intent.putExtra("name", "教练");
                        intent.putExtra("nei", edit_query.getText().toString());
                        startActivityForResult(intent, 10);
                    }
                });

                view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SoSuoActivity.class);
                        intent.putExtra("name", "教练");
                        intent.putExtra("nei", edit_query.getText().toString());
                        startActivityForResult(intent, 10);
                    }
                });

                // Fills the strip from mDate. Because the group listener is already set, checking
                // rb_day1 fires onCheckedChanged when its state changes, which also sends the list
                // and resort requests.
                getRiLi(mDate);

                // Sends the list request for page 1 of mDate with the current filters.
                ronglist.get(0).setValue("1");
                ronglist.get(2).setValue(mDate);
                mPresenter.bind(JiaoLianFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.teaching_lists, ronglist);

                refresh_layout = view.findViewById(R.id.refresh_layout);
                setRefreshLayout(refresh_layout, getActivity());
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_jiao_lian1, container, false);
                break;
        }
        return view;
    }

    /**
     * Shows the progress alert with cancelling turned off, so the screen waits for a list reply or
     * a failure.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Wires pull-to-refresh and load-more to page requests on ronglist; both keep the current
     * date, search text and filters and change only index 0.
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context) {
        final RefreshLayout mRefreshLayout = refreshLayout;
        mRefreshLayout.setRefreshEnable(true);
        FooterView mFooterView = new FooterView(getContext());
        mRefreshLayout.setFooterView(mFooterView);
        HeaderView mHeaderView = new HeaderView(context);
        // Reads the stored refresh time under the key JiaoLianFragment as a Long with 0 as
        // default; only a positive value is shown in the header.
        Long aLong = (Long) SharedPreferencesHelper.get(context, "JiaoLianFragment", 0L);
        if (aLong > 0) {
            mHeaderView.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout.setHeaderView(mHeaderView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then resets ye to 1 and reloads page 1; onSuccess clears the list
                // when the reply's current_page is 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ye = 1;
                        ronglist.get(0).setValue(ye + "");
                        mPresenter.bind(JiaoLianFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.teaching_lists, ronglist);

                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last confirmed one without changing ye: with ye at 2
                // it requests page 3, and ye becomes 3 only when the reply arrives. The page value
                // stays in ronglist until another action resets it to 1.
                int page = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + page);
                ronglist.get(0).setValue(page + "");
                mPresenter.bind(JiaoLianFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.teaching_lists, ronglist);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10 with result code 20; data must then carry title, which
        // becomes teaching_name, restarts the list at page 1 and is shown in the search field.
        if (requestCode == 10 && resultCode == 20) {
            String title = data.getStringExtra("title");
            ronglist.get(0).setValue("1");
            ronglist.get(3).setValue(title);
            mPresenter.bind(JiaoLianFragment.this, new TestModel());
            mPresenter.getData(ApiConfig.teaching_lists, ronglist);
            edit_query.setText(title);
        }
    }

    @Override
    public void onListenerrili(String date) {
        // Expects year, month and day separated by hyphens, at least three parts; a one-digit
        // month or day is zero-padded, so month 3 and day 5 become 03 and 05, matching yyyy-MM-dd.
        String[] cc = date.split("-");
        if (cc[1].length() == 1) {
            cc[1] = "0" + cc[1];
        }
        if (cc[2].length() == 1) {
            cc[2] = "0" + cc[2];
        }
        date = cc[0] + "-" + cc[1] + "-" + cc[2];
        mDate = date;
        // Rebuilds the strip starting at the chosen date, then reloads page 1 and the resort
        // filter for that date.
        getRiLi(mDate);
        ronglist.get(0).setValue("1");
        ronglist.get(2).setValue(date);
        mPresenter.bind(JiaoLianFragment.this, new TestModel());
        mPresenter.getData(ApiConfig.teaching_lists, ronglist);

        saixuanhuzhi.clear();
        saixuanhuzhi.add(new Rong("date", mDate));
        mPresenter.bind(JiaoLianFragment.this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_getResort, saixuanhuzhi);
    }

    @Override
    public void onListenerrili(JiuDianSaiXuan jiuDianSaiXuan, int postion) {
        // Resets to page 1, then uses the option's type 1 to 4 to pick ronglist index 4 to 7. A
        // position other than -1 looks up the id in the matching title list: position 2 in
        // titlelist3 gives id 3, sent as time_long 3. Position -1 clears that filter to an empty
        // string; other types change no filter but still reload.
        ronglist.get(0).setValue("1");
        if (postion != -1) {
            switch (jiuDianSaiXuan.getLeixing()) {
                case 1:
                    ronglist.get(4).setValue(titlelist1.get(postion).getId() + "");
                    break;
                case 2:
                    ronglist.get(5).setValue(titlelist2.get(postion).getId() + "");
                    break;
                case 3:
                    ronglist.get(6).setValue(titlelist3.get(postion).getId() + "");
                    break;
                case 4:
                    ronglist.get(7).setValue(titlelist4.get(postion).getId() + "");
                    break;
            }
        } else {
            switch (jiuDianSaiXuan.getLeixing()) {
                case 1:
                    ronglist.get(4).setValue("");
                    break;
                case 2:
                    ronglist.get(5).setValue("");
                    break;
                case 3:
                    ronglist.get(6).setValue("");
                    break;
                case 4:
                    ronglist.get(7).setValue("");
                    break;
            }
        }
        mPresenter.bind(JiaoLianFragment.this, new TestModel());
        mPresenter.getData(ApiConfig.teaching_lists, ronglist);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        switch (requestCode) {
            // List reply: dismisses the alert and ends the refresh animation, then with code 200
            // merges the page into listBeans.
            case ApiConfig.teaching_lists:
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                refresh_layout.finishRefresh(true);
                TeachingList teachingList = (TeachingList) o;
                if (teachingList.getCode() == 200) {
                    List<TeachingList.DataBean.ListBean> list = teachingList.getData().getList();
                    TeachingList.DataBean.TotalBean total = teachingList.getData().getTotal();
                    if (total != null) {
                        // current_page is compared as a string and then parsed, so it must be a
                        // numeric string; page 1 replaces the list and any other page appends to
                        // it.
                        if (total.getCurrent_page().equals("1")) {
                            listBeans.clear();
                        }
                        ye = Integer.parseInt(total.getCurrent_page());
                        // The second argument to finishLoadMore is true only while ye is below
                        // max_page; current_page 3 with max_page 3 passes false.
                        if (ye < total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    // A null list empties listBeans, even for a page after the first.
                    if (list != null) {
                        listBeans.addAll(list);
                    } else {
                        listBeans.clear();
                    }
                    commonAdapter.notifyDataSetChanged();
                    // The empty view is shown when nothing is left after the merge and hidden
                    // otherwise.
                    if (listBeans.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.resortGoods_getResort:
                // Resort reply: with code 200 it replaces titlelist1 with one type-1 option per
                // resort and hands the new list to MyPopWindow; the reply's list must be non-null
                // here.
                GetResort getResort = (GetResort) o;
                if (getResort.getCode() == 200) {
                    List<GetResort.DataBean.ListBean> list = getResort.getData().getList();
                    titlelist1.clear();
                    for (int i = 0; i < list.size(); i++) {
                        titlelist1.add(new JiuDianSaiXuan(list.get(i).getId(), list.get(i).getName(), false, 1));
                    }
                    MyPopWindow.getInstance().setTitleList(titlelist1);
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // Runs for a failed list or resort request alike, ending both refresh and load-more and
        // closing the alert so the screen leaves its loading state.
        refresh_layout.finishRefresh(true);
        refresh_layout.finishLoadMore(false, true);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /**
     * Builds four days: rili itself as given, then the next three days as yyyy-MM-dd, each with
     * its weekday label, and passes them to setRadButton. If rili fails to parse, the calendar
     * keeps the current time, so the three following days count from today while the first entry
     * keeps the given string.
     */
    private void getRiLi(String rili) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = formatter.parse(rili);
            calendar.setTime(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateList.clear();

        String dateJin = rili;
        String week = getWeek(dateJin);
        mDateList.add(new Rong(dateJin, week));

        for (int i = 1; i < 4; i++) {
            // Adding one day at a time lets Calendar carry over month and year ends.
            calendar.add(Calendar.DAY_OF_MONTH, 1);//第二个参数为天数
            dateJin = formatter.format(calendar.getTime());
            week = getWeek(dateJin);
            mDateList.add(new Rong(dateJin, week));
        }
        setRadButton();
    }

    /**
     * Returns the Chinese short weekday label for the date's DAY_OF_WEEK; exactly one of the seven
     * checks matches. If the date fails to parse, the current day's label is returned instead.
     */
    private String getWeek(String day) {
        String week = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "周日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }
        return week;
    }

    /**
     * Disables all four buttons, then enables each one that mDateList fills and labels it MM-DD, a
     * line break and the weekday. It also resets mDate to the first entry and checks rb_day1, so
     * each rebuild of the strip selects its first day.
     */
    private void setRadButton() {
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        for (int i = 0; i < mDateList.size(); i++) {
            String[] kk = mDateList.get(i).getKey().split("-");
            switch (i) {
                case 0:
                    mDate = mDateList.get(0).getKey();
                    rb_day1.setChecked(true);
                    rb_day1.setText(kk[1] + "-" + kk[2] + "\n" + mDateList.get(i).getValue());
                    rb_day1.setEnabled(true);
                    break;
                case 1:
                    rb_day2.setText(kk[1] + "-" + kk[2] + "\n" + mDateList.get(i).getValue());
                    rb_day2.setEnabled(true);
                    break;
                case 2:
                    rb_day3.setText(kk[1] + "-" + kk[2] + "\n" + mDateList.get(i).getValue());
                    rb_day3.setEnabled(true);
                    break;
                case 3:
                    rb_day4.setText(kk[1] + "-" + kk[2] + "\n" + mDateList.get(i).getValue());
                    rb_day4.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);


    }

    @Override
    public void onScroll(int scrollY) {
        // scrollY is compared with searchLayoutTop from the posted measurement; before that
        // Runnable runs the threshold is 0, so every scroll position counts as past it.
        if (scrollY >= searchLayoutTop) {
           hoveringLayout.getParent();
        } else {
            hoveringLayout.getParent();
        }
    }

}
