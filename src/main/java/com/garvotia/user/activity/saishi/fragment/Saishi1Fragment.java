/*
 * Shows one match activity: its header details, an HTML process description in a WebView, and a
 * non-scrolling list of its projects with enrollment status. On the first lazy load it reads the
 * arguments, binds views, relabels them for the training-class type, builds the project adapter
 * and sends two requests through CommonPresenter. Replies come back to onSuccess, keyed by the
 * ApiConfig constant of each request. Tapping a project first checks the token through
 * MyPopWindow. It then either shows a status toast, opens JianShaoActivity directly, or asks for a
 * password whose check reply opens it.
 */
package com.garvotia.user.activity.saishi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.IntegralActivity;
import com.garvotia.user.activity.saishi.JianShaoActivity;
import com.garvotia.user.activity.saishi.answer.DurationActivity;
import com.garvotia.user.bean.CheckCode;
import com.garvotia.user.bean.MatchInfo;
import com.garvotia.user.bean.ProjectLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICommonView so that the presenter bound in getData and showDir delivers every reply
 * to onSuccess or onFailed here.
 */
public class Saishi1Fragment extends BaseLazyLoadFragmentquanzi implements ICommonView {
    private View view;
    private String type;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private LinearLayout ll2;
    private WebView we_liucheng;
    private LinearLayout ll_dizhi;
    private LinearLayout ll_dianhua;
    private TextView tv_qishu;
    /**
     * The presenter is bound again to this fragment with a new TestModel before each request,
     * rather than once at creation.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private int leixing;
    private String match_project_id;
    private CommonAdapter commonAdapter;
    private TextView tv_l1_title1;
    private TextView tv_l1_title2;
    private TextView tv_l1_title3;
    private TextView tv_l1_title4;
    private AlertDialog dialog;
    String id;
    private TextView tvL1Title1;
    /**
     * Starts from the match_type argument and is overwritten by the server's match_type once
     * activity info arrives; the values 5 and 6 decide where the integral button leads.
     */
    private int mMatchType;
    private TextView tv_integral;
    /**
     * The activity id as a number, parsed from the id argument and passed to the integral and
     * duration screens.
     */
    private int mActivityId = 0;
    private RefreshLayout mRefreshLayout;

    /**
     * Packs every value into the fragment arguments under the keys onLazyLoad reads back. The id
     * must be a decimal integer string, because onLazyLoad passes it to Integer.parseInt, which
     * throws NumberFormatException otherwise.
     */
    public static Saishi1Fragment newInstance(String id, String type,int leixing,int matchType,int tabId) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("leixing", leixing);
        args.putString("id", id);
        args.putInt("tabId", tabId);
        args.putInt("match_type", matchType);
        Saishi1Fragment fragment = new Saishi1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        if (getArguments() != null) {
            // The inner assignment sets both fields in one step: an id argument of "12" leaves id
            // as "12" and mActivityId as 12.
            mActivityId = Integer.parseInt(id = getArguments().getString("id"));
            type = getArguments().getString("type");
            leixing = getArguments().getInt("leixing", 0);
            mMatchType = getArguments().getInt("match_type", 0);
        }
        // InFo binds the views and must run before the relabelling below, because those TextView
        // fields are null until it has run.
        InFo();
        // Only the training-class type gets these labels; any other type keeps the text defined in
        // the layout.
        if (type.equals("培训班")) {
            tvTitle1.setText("培训班规则");
            tv_qishu.setText("培训班期数");
            tvL1Title1.setText("培训班名称：");
            tv_l1_title1.setText("培训班名称：");
            tv_l1_title2.setText("开班时间：");
            tv_l1_title3.setText("官方电话：");
            tv_l1_title4.setText("地址：      ");
            tvTitle2.setText("培训流程");

        }
        RecyclerView rv_xiangmu = view.findViewById(R.id.rv_xiangmu);
        rv_xiangmu.setHasFixedSize(true);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView never
        // scrolls its own rows.
        rv_xiangmu.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter keeps the list field, which its initializer has already created. onSuccess
        // refills that same instance and notifies the adapter, so the list must be changed in
        // place and never reassigned.
        commonAdapter = new CommonAdapter<ProjectLists.DataBean.ListBean>(getContext(), R.layout.xiangmu_item, list) {
            @Override
            public void convert(ViewHolder holder, ProjectLists.DataBean.ListBean listBean) {
                // The listener is set again on every bind, so each click works on the listBean of
                // the row that was bound last.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isTokenReal starts the check and the listener registered next receives
                        // its result; a false result ends the click with no message.
                        MyPopWindow.getInstance().isTokenReal(getActivity());
                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean isReal) {
                                if (!isReal) {
                                    return;
                                }

                                // Kept in a field because the password check reply in onSuccess
                                // needs it after the dialog closes.
                                match_project_id = listBean.getId() + "";
                                // Judging by the toasts, status 1 means enrollment has not opened,
                                // 2 open, 3 enrollment closed, 4 full, 5 finished; only status 2
                                // moves on to enrollment.
                                if (listBean.getStatus() == 1) {
                                    MyToast.showToast("该项目未开启报名");
                                } else if (listBean.getStatus() == 2) {
                                    // For the training-class type the token is checked a second
                                    // time before the same password-or-direct choice as the other
                                    // branch.
                                    if (type.equals("培训班")){
                                        MyPopWindow.getInstance().isTokenReal(getActivity());
                                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                                            @Override
                                            public void onListenerisTokenReal(boolean isReal) {
                                                if (!isReal) {
                                                    return;
                                                }
                                                // A password-protected project writes its id into
                                                // slot 0 of mimaList and opens the dialog. Otherwise
                                                // JianShaoActivity starts straight away with the
                                                // project id, type, team_num and match type.
                                                if (listBean.getIs_password() == 1) {
                                                    mimaList.get(0).setValue(listBean.getId() + "");
                                                    showDir();
                                                } else {
                                                    Intent intent = new Intent(getActivity(), JianShaoActivity.class);
                                                    intent.putExtra("match_project_id", match_project_id);
                                                    intent.putExtra("type", type);
                                                    intent.putExtra("team_num", listBean.getTeam_num());
                                                    intent.putExtra("match_type", mMatchType);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        if (listBean.getIs_password() == 1) {
                                            mimaList.get(0).setValue(listBean.getId() + "");
                                            showDir();
                                        } else {
                                            Intent intent = new Intent(getActivity(), JianShaoActivity.class);
                                            intent.putExtra("match_project_id", match_project_id);
                                            intent.putExtra("type", type);
                                            intent.putExtra("team_num", listBean.getTeam_num());
                                            intent.putExtra("match_type", mMatchType);
                                            startActivity(intent);
                                        }
                                    }

                                } else if (listBean.getStatus() == 4) {
                                    MyToast.showToast("该项目已报满");
                                } else if (listBean.getStatus() == 3) {
                                    MyToast.showToast("该项目已结束报名");
                                } else if (listBean.getStatus() == 5) {
                                    MyToast.showToast("该项目已结束");
                                }

                            }
                        });

                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_mima = convertView.findViewById(R.id.tv_mima);
                TextView tv_sign_up = convertView.findViewById(R.id.tv_sign_up);
                LinearLayout peopleNumLl = convertView.findViewById(R.id.peopleNumLl);
                // getIs_show_verify is compared as the string "1"; any other value hides the
                // people-count row.
                if(listBean.getIs_show_verify().equals("1")) {
                    peopleNumLl.setVisibility(View.VISIBLE);
                }else{
                    peopleNumLl.setVisibility(View.GONE);
                }
                LinearLayout ll_yajing = convertView.findViewById(R.id.ll_yajing);
                holder.setText(R.id.tv_title, listBean.getTitle());
                holder.setText(R.id.tv_baoming, listBean.getEnroll_start_time() + "-" + listBean.getEnroll_end_time());
                holder.setText(R.id.tv_xiangmu, listBean.getProject_start_time() + "-" + listBean.getProject_end_time());
                holder.setText(R.id.tv_baomingfeiyong, "¥" + listBean.getEach_cost());
                // The deposit row is hidden for null, empty or exactly "0.00". A deposit of "0" or
                // "0.0" does not equal "0.00", so it still shows.
                if (listBean.getEach_deposit() == null || listBean.getEach_deposit().length() == 0|| listBean.getEach_deposit().equals("0.00")){
                    ll_yajing.setVisibility(View.GONE);
                } else {
                    ll_yajing.setVisibility(View.VISIBLE);
                }
                // The deposit text is filled even when its row is hidden.
                holder.setText(R.id.tv_tuipiao, "¥" + listBean.getEach_deposit());
                // Enrollment shows as already/most and verification as now_count/already, so 8
                // enrolled of 20 with 3 verified gives "8/20" and "3/8".
                holder.setText(R.id.tv_baomingqingkuang, listBean.getAlready_enroll_num() + "/" + listBean.getMost_enroll_num());
                holder.setText(R.id.tv_hexiaoqingkuang, listBean.getNow_count() + "/" + listBean.getAlready_enroll_num());
                if (listBean.getIs_password() == 1) {
                    tv_mima.setVisibility(View.VISIBLE);
                } else {
                    tv_mima.setVisibility(View.GONE);
                }
                // Both branches map the same five statuses to a label and a background, with
                // training-class wording here and project wording below. Only status 2 shows the
                // sign-up button, with the blue drawable; the other four hide it.
                if (type.equals("培训班")) {
                    TextView tv_status = convertView.findViewById(R.id.tv_status);
                    if (listBean.getStatus() == 1) {
                        tv_status.setText("班次未开始");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_lan);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 2) {
                        tv_status.setText("班次报名中");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_lan_8);
                        tv_sign_up.setVisibility(View.VISIBLE);
                    } else if (listBean.getStatus() == 4) {
                        tv_status.setText("班次已报满");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 3) {
                        tv_status.setText("报名已结束");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 5) {
                        tv_status.setText("班次已结束");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    }
                } else {
                    TextView tv_status = convertView.findViewById(R.id.tv_status);
                    if (listBean.getStatus() == 1) {
                        tv_status.setText("报名未开始");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_lan);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 2) {
                        tv_status.setText("项目报名中");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_lan_8);
                        tv_sign_up.setVisibility(View.VISIBLE);
                    } else if (listBean.getStatus() == 4) {
                        tv_status.setText("项目已报满");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 3) {
                        tv_status.setText("报名已结束");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    } else if (listBean.getStatus() == 5) {
                        tv_status.setText("项目已结束");
                        tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                        tv_sign_up.setBackgroundResource(R.drawable.btn_hui_8);
                        tv_sign_up.setVisibility(View.GONE);
                    }
                }
                // After either branch, the status label is made visible on every row.
                TextView tv_status = convertView.findViewById(R.id.tv_status);
                tv_status.setVisibility(View.VISIBLE);

            }
        };
        rv_xiangmu.setAdapter(commonAdapter);

        // The button leads to IntegralActivity for match type 5 and DurationActivity for 6, and
        // does nothing for any other type. onSuccess only shows it for those two types.
        tv_integral.setOnClickListener(v -> {

            if(mMatchType == 5) {
                //跳转到积分明细
                IntegralActivity.newInstance(getActivity(), mActivityId);
            }else if(mMatchType == 6) {
                //跳转到答题时长详情
                DurationActivity.newInstance(getActivity(), mActivityId);
            }
        });

        //下拉刷新
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reruns getData. The spinner is stopped in onSuccess for both list
        // requests and in onFailed.
        HeaderView headerView = new HeaderView(getContext());
        mRefreshLayout.setHeaderView(headerView);
        //设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新回调
            getData();
        });
        getData();

    }

    /**
     * Rebuilds both parameter lists from scratch, so repeated refreshes do not pile up entries.
     * rongList first carries only match_activity_id for the activity info request. Page 1 and
     * limit 100 are then appended for the project list, so at most 100 projects come back in one
     * page.
     */
    private void getData() {
        rongList.clear();
        mimaList.clear();
        // mimaList is reset to exactly two entries: slot 0 receives the project id from the click
        // handler and slot 1 the password typed in the dialog.
        mimaList.add(new Rong("match_project_id",""));
        mimaList.add(new Rong("password",""));
        rongList.add(new Rong("match_activity_id",id));
        /**
         * 活动内容
         */
        mPresenter.bind(this,new TestModel());
        // The reply reaches onSuccess under the same ApiConfig constant, which selects the
        // matching case there.
        mPresenter.getData(ApiConfig.matchActivity_info,rongList);

        /**
         * 赛事项目
         */
        rongList.add(new Rong("page","1"));
        rongList.add(new Rong("limit","100"));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.matchProject_lists,rongList);
    }

    private List<ProjectLists.DataBean.ListBean> list = new ArrayList<>();
    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return view = inflater.inflate(R.layout.fragment_sai_shi1, container, false);
    }

    /**
     * tvL1Title1 and tv_l1_title1 are both bound to R.id.tv_l1_title1, so the two setText calls in
     * onLazyLoad write to the same view.
     */
    private void InFo() {
        tvTitle1 = view.findViewById(R.id.tv_title1);
        tv_integral = view.findViewById(R.id.tv_integral);
        tvL1Title1 = view.findViewById(R.id.tv_l1_title1);
        tvL1Context1 = view.findViewById(R.id.tv_l1_context1);
        tvL1Context2 = view.findViewById(R.id.tv_l1_context2);
        tvL1Context3 = view.findViewById(R.id.tv_l1_context3);
        tvL1Context4 = view.findViewById(R.id.tv_l1_context4);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        ll2 = view.findViewById(R.id.ll_2);
        we_liucheng = view.findViewById(R.id.we_liucheng);
        ll_dizhi = view.findViewById(R.id.ll_dizhi);
        ll_dianhua = view.findViewById(R.id.ll_dianhua);
        tv_qishu = view.findViewById(R.id.tv_qishu);
        tv_l1_title1 = view.findViewById(R.id.tv_l1_title1);
        tv_l1_title2 = view.findViewById(R.id.tv_l1_title2);
        tv_l1_title3 = view.findViewById(R.id.tv_l1_title3);
        tv_l1_title4 = view.findViewById(R.id.tv_l1_title4);
        SheWeb(we_liucheng);

    }

    private TextView tvL1Context1;
    private TextView tvL1Context2;
    private TextView tvL1Context3;
    private TextView tvL1Context4;

    /**
     * JavaScript is enabled for the process HTML. Setting a plain WebViewClient keeps navigation
     * inside this WebView instead of handing links to another app.
     */
    private void SheWeb(WebView we_liucheng) {
        we_liucheng.setVerticalScrollBarEnabled(false);
        we_liucheng.setHorizontalScrollBarEnabled(false);
        we_liucheng.getSettings().setJavaScriptEnabled(true);
        we_liucheng.setWebViewClient(new WebViewClient());
        // 禁止file URL中的脚本访问其他file URL
        we_liucheng.getSettings().setAllowFileAccessFromFileURLs(false);
        // 禁止file URL中的脚本访问任意来源的内容
        we_liucheng.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }


    @Override
    public void onSuccess(int i, Object o) {
        switch (i) {
            case ApiConfig.matchActivity_info:
                mRefreshLayout.finishRefresh(true);
                /**
                 * 活动内容
                 */
                MatchInfo matchInfo = (MatchInfo) o;
                if (matchInfo.getCode() == 200) {
                    MatchInfo.DataBean data = matchInfo.getData();
                    // This server value replaces the match type from the arguments, so later taps
                    // on the integral button follow the server.
                    mMatchType = data.getMatch_type();
                    if(data.getMatch_type() == 5) {
                        tv_integral.setVisibility(View.VISIBLE);
                        tv_integral.setBackground(getResources().getDrawable(R.mipmap.ic_integral));
                    }else if(data.getMatch_type() == 6) {
                        tv_integral.setVisibility(View.VISIBLE);
                        tv_integral.setBackground(getResources().getDrawable(R.mipmap.ic_duration));
                    }else {
                        tv_integral.setVisibility(View.GONE);
                    }

                    /**
                     * 活动内容
                     */
                    tvL1Context1.setText(data.getMatch_title());
                    tvL1Context2.setText(data.getStart_time() + "-" + data.getEnd_time());
                    // An empty phone string hides the phone row. The address row is hidden the
                    // same way, though its text is still set.
                    if (data.getOfficial_tel().length()>0) {
                        tvL1Context3.setText(data.getOfficial_tel());
                    } else {
                        ll_dianhua.setVisibility(View.GONE);
                    }
                    if (data.getAddress().length() == 0) {
                        ll_dizhi.setVisibility(View.GONE);
                    }
                    tvL1Context4.setText(data.getAddress());
                    /**
                     * 比赛流程
                     */
                    String process = "";
                    // A null process becomes an empty string, so the replacements below never run
                    // on null.
                    if (data.getProcess() != null) {
                        process = data.getProcess();
                    }
                    // Every "<img" gets an inline style that limits images to the container width.
                    // Every "<p style=\"" gets zero padding and margin put before its own rules,
                    // so "<p style=\"color:red\">" becomes "<p style=\"padding : 0
                    // !important;margin : 0 !important; color:red\">". Neither pattern holds a
                    // regex metacharacter, so replaceAll matches them literally.
                    process = process.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                            .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    // With a null base URL the content is loaded as UTF-8 HTML with no page
                    // origin.
                    we_liucheng.loadDataWithBaseURL(null, process, "text/html", "utf-8", null);

                }
                break;
            case ApiConfig.matchProject_lists:
                mRefreshLayout.finishRefresh(true);
                ProjectLists projectLists = (ProjectLists) o;
                if (projectLists.getCode() == 200) {
                    // Cleared and refilled in place, because the adapter holds this same list
                    // instance.
                    list.clear();
                    List<ProjectLists.DataBean.ListBean> projectLists1 = projectLists.getData().getList();
                    list.addAll(projectLists1);
                    commonAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.matchProject_checkCode:
                // Both branches start JianShaoActivity with the same extras; unlike the direct
                // path in the click handler, team_num is not passed here.
                CheckCode checkCode = (CheckCode) o;
                if (checkCode.getCode() == 200) {
                    if (type.equals("培训班")) {
                        Intent intent = new Intent(getActivity(), JianShaoActivity.class);
                        intent.putExtra("match_project_id", match_project_id);
                        intent.putExtra("type", type);
                        intent.putExtra("match_type", mMatchType);
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(getActivity(), JianShaoActivity.class);
                        intent2.putExtra("match_project_id", match_project_id);
                        intent2.putExtra("type", type);
                        intent2.putExtra("match_type", mMatchType);
                        startActivity(intent2);
                    }
                    // Success dismisses the dialog but keeps it in the field, so the next showDir
                    // reuses it. A wrong code leaves it open with a toast.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    MyToast.showToast("邀请码错误");
                }

                break;
        }
    }

    /**
     * Builds the dialog once and caches it in dialog; later calls only show it again. It cannot be
     * cancelled, so only its two buttons close it. Cancel dismisses it and clears the field, so
     * the next call builds a new one.
     */
    private void showDir() {
        if (dialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.alertdialog_mima, null);
            TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
            TextView tv_queding = view.findViewById(R.id.tv_queding);
            EditText et_shojihao = view.findViewById(R.id.et_shojihao);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.Translucent_NoTitle);
            builder.setView(view);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            dialog.setCancelable(false);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Slot 1 takes the typed password; slot 0 already holds the project id written
                    // by the click handler just before showDir was called.
                    mimaList.get(1).setValue(et_shojihao.getText().toString());
                    mPresenter.bind(Saishi1Fragment.this, new TestModel());
                    mPresenter. getData(ApiConfig.matchProject_checkCode,mimaList);
                    // The input is cleared right after sending, before any reply, so each attempt
                    // starts from an empty field.
                    et_shojihao.setText("");
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Request parameter lists shared by all requests: rongList for the two list requests, mimaList
     * for the password check. Both are rebuilt in getData.
     */
    private List<Rong> rongList = new ArrayList<>();
    private List<Rong> mimaList = new ArrayList<>();
    private List<Rong> bannshuzhi = new ArrayList<>();

    @Override
    public void onFailed(int i, Throwable throwable) {
        mRefreshLayout.finishRefresh(true);
    }
}
