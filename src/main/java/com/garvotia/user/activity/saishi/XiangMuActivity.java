/*
 * Shows one match or training activity with its list of projects and lets the user start
 * registration for a project. setUp reads the intent extras, relabels headings when the type is a
 * training class, sends three presenter requests (activity info, banner, project list) and builds
 * the list adapter. onSuccess receives each response under its ApiConfig key and fills the header
 * fields, the banner, the two WebViews and the adapter's backing list. Tapping a project first
 * checks the login token through MyPopWindow, then either shows a status toast or opens
 * JianShaoActivity; password-protected projects first go through a dialog and a checkCode request
 * that reuse the shared mimaList.
 */
package com.garvotia.user.activity.saishi;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.answer.DurationActivity;
import com.garvotia.user.bean.CheckCode;
import com.garvotia.user.bean.MatchBanner;
import com.garvotia.user.bean.MatchInfo;
import com.garvotia.user.bean.ProjectLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.GoTopScrollView;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one activity; the layout comes from getLayoutId, and network results arrive through
 * the BaseMvpActivity presenter callbacks in onSuccess.
 */
public class XiangMuActivity extends BaseMvpActivity {

    private LinearLayout ll3;
    /**
     * Adapter over list; kept as a field so onSuccess can call notifyDataSetChanged after the
     * project list arrives.
     */
    private CommonAdapter commonAdapter;
    /**
     * Backing list shared with commonAdapter; it starts empty and onSuccess appends every project
     * returned by matchProject_lists.
     */
    private List<ProjectLists.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Request parameters shared by all three setUp requests; it holds only match_activity_id when
     * info and banner are requested, and page and limit are appended before the project list
     * request.
     */
    private List<Rong> rongList = new ArrayList<>();
    /**
     * Fixed two-slot parameter list for the password check: index 0 is match_project_id and index
     * 1 is password, both overwritten in place before each matchProject_checkCode request.
     */
    private List<Rong> mimaList = new ArrayList<>();

    private TextView tvTitle1;
    private TextView tvL1Title1;
    private TextView tvL1Context1;
    private TextView tvL1Title2;
    private TextView tvL1Context2;
    private TextView tvL1Title3;
    private TextView tvL1Context3;
    private TextView tvL1Title4;
    private TextView tvL1Context4;
    private TextView tvTitle2;
    private WebView we_liucheng;
    private WebView we_zhuyi;
    private TextView tvTitle3;
    /**
     * Id of the most recently tapped project, as a string; the checkCode success branch reads it
     * to build the JianShaoActivity intent.
     */
    private String match_project_id;
    private LinearLayout ll2;
    /**
     * Intent extra compared against the training-class label in several places, so it must be
     * non-null for setUp, the adapter and onSuccess to work.
     */
    private String type;
    private int leixing;
    private TextView tv_title;
    private LinearLayout ll_dizhi;
    private LinearLayout ll_dianhua;
    /**
     * Cached password dialog; showDir builds it only while this is null, and the cancel button
     * resets it so the next call builds a fresh one.
     */
    private AlertDialog dialog;
    private TextView tv_qishu;
    private TextView tv_l1_title1;
    private TextView tv_l1_title2;
    private TextView tv_l1_title3;
    private TextView tv_l1_title4;
    /**
     * These title fields are filled from the tapped project (title2, title3, title4, title6,
     * title7) and from the activity info (title1, title5).
     */
    private String title2;
    private String title3;
    private String title4;
    private String title1;
    private String title5;
    private String title6;
    private String title7;
    private Banner iv_shotu;
    /**
     * Parsed from the "id" extra and passed to IntegralActivity or DurationActivity when the
     * integral button is tapped.
     */
    private int mActivityId = 0;
    private List<Rong> bannshuzhi=new ArrayList<>();
    private TextView tv_integral;
    /**
     * Supplies the model the base class uses for its presenter.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Binds every view field and loads the header background; it must run before setUp reads type,
     * because the training-class branch writes into these views.
     */
    private void InFo() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvTitle1 = (TextView) findViewById(R.id.tv_title1);//赛事规则
        tv_integral = findViewById(R.id.tv_integral);
        tvL1Title1 = (TextView) findViewById(R.id.tv_l1_title1);//赛事名称
        tvL1Context1 = (TextView) findViewById(R.id.tv_l1_context1);//赛事名称详细
        tvL1Title2 = (TextView) findViewById(R.id.tv_l1_title2);//开始时间
        tvL1Context2 = (TextView) findViewById(R.id.tv_l1_context2);//时间详细
        tvL1Title3 = (TextView) findViewById(R.id.tv_l1_title3);//官方电话
        tvL1Context3 = (TextView) findViewById(R.id.tv_l1_context3);//电话详细
        tvL1Title4 = (TextView) findViewById(R.id.tv_l1_title4);//官方地址
        tvL1Context4 = (TextView) findViewById(R.id.tv_l1_context4);//地址详细
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);//赛事流程
        ll2 = (LinearLayout) findViewById(R.id.ll_2);//流程
        we_liucheng = (WebView) findViewById(R.id.we_liucheng);//流程
        we_zhuyi = (WebView) findViewById(R.id.we_zhuyi);
        tvTitle3 = (TextView) findViewById(R.id.tv_title3);//注意事项
        ll3 = (LinearLayout) findViewById(R.id.ll_3);//事项
        ll_dizhi = findViewById(R.id.ll_dizhi);
        ll_dianhua = findViewById(R.id.ll_dianhua);
        tv_qishu = findViewById(R.id.tv_qishu);
        // These ids are the same ones bound to tvL1Title1 through tvL1Title4, so each pair of
        // fields points at the same TextView.
        tv_l1_title1 = findViewById(R.id.tv_l1_title1);
        tv_l1_title2 = findViewById(R.id.tv_l1_title2);
        tv_l1_title3 = findViewById(R.id.tv_l1_title3);
        tv_l1_title4 = findViewById(R.id.tv_l1_title4);
        iv_shotu = findViewById(R.id.iv_shotu);
        ImageView imageView = findViewById(R.id.im_title_bg);
        // Header background URL stored in shared preferences under "nav_back_img", with an
        // empty-string default when nothing is stored.
        String bgImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(bgImg).into(imageView);
        SheWeb(we_liucheng);
        SheWeb(we_zhuyi);

    }

    /**
     * Shared setup for the two rich-text WebViews: scrollbars hidden, JavaScript on, and file-URL
     * cross access switched off.
     */
    private void SheWeb(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link navigation stays inside the WebView rather than
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Entry point called by the base class: binds views, reads the intent, starts the three
     * requests and wires the list, tabs and integral button.
     */
    @Override
    public void setUp() {
        // Immersive status bar styling has to be initialised before the content is shown.
        ImmersionBar.with(this).init();
        RecyclerView recyclerView = findViewById(R.id.rv_xiangmu);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InFo();
        // The "id" extra must be a decimal integer string, because Integer.parseInt throws on
        // anything else; it is also sent unparsed as match_activity_id.
        String s = getIntent().getStringExtra("id");
        mActivityId = Integer.parseInt(s);
        type = getIntent().getStringExtra("type");
        leixing = getIntent().getIntExtra("leixing", 0);
        // The initial match type comes from the intent and is replaced by the value in the
        // matchActivity_info response once that arrives.
        mMatchType = getIntent().getIntExtra("match_type", 0);
        // For a training class every heading and label is switched to training-class wording; any
        // other type keeps the layout's match wording.
        if (type.equals("培训班")) {
            tv_title.setText("报名培训");
            tvTitle1.setText("培训班规则");
            tv_qishu.setText("培训班期数");
            tvL1Title1.setText("培训班名称：");
            tv_l1_title1.setText("培训班名称：");
            tv_l1_title2.setText("开班时间：");
            tv_l1_title3.setText("官方电话：");
            tv_l1_title4.setText("地址：      ");
            tvTitle2.setText("培训流程");
        }
        // Slots are created with empty values up front so that showDir and the confirm button can
        // overwrite index 0 and index 1 by position.
        mimaList.add(new Rong("match_project_id", ""));
        mimaList.add(new Rong("password", ""));
        rongList.add(new Rong("match_activity_id", s));
        // The presenter is re-bound with a fresh TestModel before each request, and each response
        // comes back to onSuccess under the ApiConfig key passed here.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivity_info, rongList);//赛事详细

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchActivity_banner, rongList);//赛事Banner

        // page 1 with limit 100 means one request fetches at most 100 projects; there is no
        // further paging.
        rongList.add(new Rong("page", "1"));
        rongList.add(new Rong("limit", "100"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchProject_lists, rongList);//赛事项目列表

        recyclerView.setHasFixedSize(true);
        // The layout manager refuses vertical scrolling, so the list does not scroll by itself;
        // the tab buttons scroll gt_sl to the section headers.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter holds the same list instance that onSuccess appends to, so
        // notifyDataSetChanged is enough to show new projects.
        recyclerView.setAdapter(
                commonAdapter=new CommonAdapter<ProjectLists.DataBean.ListBean>(this, R.layout.xiangmu_item, list) {
                    @Override
                    public void convert(ViewHolder holder, ProjectLists.DataBean.ListBean listBean) {
                        // Each bind installs a new click listener that captures this row's
                        // listBean, so a recycled row always acts on the item it currently shows.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The token check reports asynchronously through the listener
                                // registered on the next line, and nothing happens unless it
                                // reports true.
                                MyPopWindow.getInstance().isTokenReal(XiangMuActivity.this);
                                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow. onListenerisTokenReal() {
                                    @Override
                                    public void onListenerisTokenReal(boolean isTokenReal) {
                                        if (!isTokenReal) {return;}

                                        // Captured before the status branch, so the password path
                                        // and the direct path both use this tapped project's id.
                                        match_project_id = "" + listBean.getId();
                                        title2 = listBean.getTitle();
                                        title4 = listBean.getMatch_type_name();
                                        title6 = listBean.getEach_cost();
                                        title7 = listBean.getEach_deposit();
                                        title3 = listBean.getProject_start_time() + "-" + listBean.getProject_end_time();
                                        // Only status 2 (registration open) continues to
                                        // registration; 1, 3, 4 and 5 each show their toast, and
                                        // any other value does nothing.
                                        if (listBean.getStatus() == 1) {
                                            MyToast.showToast("该项目未开启报名");
                                        } else if (listBean.getStatus() == 2) {
                                            // The training-class branch runs the token check a
                                            // second time before deciding between the password
                                            // dialog and direct entry.
                                            if (type.equals("培训班")) {
                                                MyPopWindow.getInstance().isTokenReal(XiangMuActivity.this);
                                                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow. onListenerisTokenReal() {
                                                    @Override
                                                    public void onListenerisTokenReal(boolean isTokenReal) {
                                                        if (!isTokenReal) {return;}
                                                        // is_password 1 means the project needs a code: the
                                                        // project id is written to mimaList slot 0, and
                                                        // navigation waits for a successful
                                                        // matchProject_checkCode response.
                                                        if (listBean.getIs_password() == 1) {
                                                            mimaList.get(0).setValue("" + listBean.getId());
                                                            showDir();
                                                        } else {
                                                            // Direct registration carries the project id, type,
                                                            // team_num and current match type to
                                                            // JianShaoActivity.
                                                            Intent intent = new Intent(XiangMuActivity.this, JianShaoActivity.class);
                                                            intent.putExtra("match_project_id", match_project_id);
                                                            intent.putExtra("type", type);
                                                            intent.putExtra("team_num", listBean.getTeam_num());
                                                            intent.putExtra("match_type", mMatchType);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Same password-or-direct choice as the training
                                                // branch, without the second token check.
                                                if (listBean.getIs_password() == 1) {
                                                    mimaList.get(0).setValue("" + listBean.getId());
                                                    showDir();
                                                } else {
                                                    Intent intent = new Intent(XiangMuActivity.this, JianShaoActivity.class);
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
                        // These three views are looked up from the row itself because their
                        // visibility and background change with each item.
                        View convertView = holder.getConvertView();
                        TextView tv_mima = convertView.findViewById(R.id.tv_mima);
                        TextView tv_tishi = convertView.findViewById(R.id.tv_sign_up);
                        LinearLayout ll = convertView.findViewById(R.id.ll_yajing);

                        holder.setText(R.id.tv_title, listBean.getTitle());
                        holder.setText(R.id.tv_baoming, listBean.getEnroll_start_time() + "-" + listBean.getEnroll_end_time());
                        holder.setText(R.id.tv_xiangmu, listBean.getProject_start_time() + "-" + listBean.getProject_end_time());
                        holder.setText(R.id.tv_baomingfeiyong, "¥" + listBean.getEach_cost());
                        // The deposit row is hidden when the deposit is null, empty or exactly
                        // "0.00"; other values such as "0" do not match the string comparison.
                        if (listBean.getEach_deposit() == null || listBean.getEach_deposit().length() == 0 || listBean.getEach_deposit().equals("0.00")) {
                            ll.setVisibility(View.GONE);
                        }
                        holder.setText(R.id.tv_tuipiao, "¥" + listBean.getEach_deposit());
                        // Enrolment shown as already/most, for example 12 enrolled out of 50 gives
                        // "12/50".
                        holder.setText(R.id.tv_baomingqingkuang, listBean.getAlready_enroll_num() + "/" + listBean.getMost_enroll_num());
                        // Check-ins shown against enrolment, for example 8 checked in out of 12
                        // enrolled gives "8/12".
                        holder.setText(R.id.tv_hexiaoqingkuang, listBean.getNow_count() + "/" + listBean.getAlready_enroll_num());
                        // The password badge is visible only when is_password is 1.
                        if (listBean.getIs_password() == 1) {
                            tv_mima.setVisibility(View.VISIBLE);
                        } else {
                            tv_mima.setVisibility(View.GONE);
                        }
                        TextView tv_status;
                        // Status 2 is the only case that shows the sign-up hint; statuses 1, 3, 4
                        // and 5 hide it, and the training-class branch differs only in its label
                        // wording.
                        if (type.equals("培训班")) {
                            tv_status = convertView.findViewById(R.id.tv_status);
                            if (listBean.getStatus() == 1) {
                                tv_status.setText("班次未开始");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_lan);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 2) {
                                tv_status.setText("班次报名中");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                                tv_tishi.setBackgroundResource(R.drawable.btn_lan_8);
                                tv_tishi.setVisibility(View.VISIBLE);

                            } else if (listBean.getStatus() == 4) {
                                tv_status.setText("班次已报满");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 3) {
                                tv_status.setText("报名已结束");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 5) {
                                tv_status.setText("班次已结束");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            }
                        } else {

                            tv_status = convertView.findViewById(R.id.tv_status);
                            if (listBean.getStatus() == 1) {
                                tv_status.setText("报名未开始");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_lan);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 2) {
                                tv_status.setText("项目报名中");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                                tv_tishi.setBackgroundResource(R.drawable.btn_lan_8);
                                tv_tishi.setVisibility(View.VISIBLE);

                            } else if (listBean.getStatus() == 4) {
                                tv_status.setText("项目已报满");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hong);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 3) {
                                tv_status.setText("报名已结束");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            } else if (listBean.getStatus() == 5) {
                                tv_status.setText("项目已结束");
                                tv_status.setBackgroundResource(R.drawable.btn_bai_hui);
                                tv_tishi.setBackgroundResource(R.drawable.btn_hui_8);
                                tv_tishi.setVisibility(View.GONE);
                            }
                        }
                        // The status label is made visible for every row, whichever branch set its
                        // text.
                        tv_status.setVisibility(View.VISIBLE);
                    }
                }
        );
        // The scroll view shows the back-to-top button and the tab bar; each tab scrolls to the
        // top of its section header.
        GoTopScrollView gt_sl = findViewById(R.id.gt_sl);
        ImageView iv_top = findViewById(R.id.iv_top);
        gt_sl.setScrollListener(iv_top);
        LinearLayout ll_tab = findViewById(R.id.ll_tab);
        TextView tv_tab1 = findViewById(R.id.tv_tab1);
        TextView tv_tab2 = findViewById(R.id.tv_tab2);
        TextView tv_tab3 = findViewById(R.id.tv_tab3);
        TextView tv_tab4 = findViewById(R.id.tv_tab4);
        if (type.equals("培训班")) {
            tv_tab1.setText("培训班规则");
            tv_tab2.setText("培训班期数");
            tv_tab3.setText("培训流程");
            tv_tab4.setText("注意事项");
        } else {
            tv_tab1.setText("赛事介绍");
            tv_tab2.setText("赛事项目");
            tv_tab3.setText("赛事流程");
            tv_tab4.setText("注意事项");
        }
        // Passing the tab bar lets the scroll view control it as the content scrolls.
        gt_sl.setLinearLayout(ll_tab);
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gt_sl.smoothScrollTo(0, tvTitle1.getTop());
            }
        });
        tv_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gt_sl.smoothScrollTo(0, tv_qishu.getTop());
            }
        });
        tv_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gt_sl.smoothScrollTo(0, tvTitle2.getTop());
            }
        });
        tv_tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gt_sl.smoothScrollTo(0, tvTitle3.getTop());
            }
        });
        // Match type 5 opens the integral screen and 6 the duration screen, both for mActivityId;
        // other types do nothing, and the button is hidden for them once info arrives.
        tv_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMatchType==5){
                    IntegralActivity.newInstance(XiangMuActivity.this,mActivityId);
                }else if(mMatchType==6){
                    DurationActivity.newInstance(XiangMuActivity.this,mActivityId);
                }
            }
        });
    }


    /**
     * Holds the intent value until the info response replaces it; it is read by the integral
     * button and copied into every JianShaoActivity intent.
     */
    private int mMatchType;

    //输入密码后去报名
    private void showDir() {
        // The dialog is built once and reused while cached; setCancelable(false) leaves the two
        // buttons as its only controls.
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_mima, null);
            TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
            TextView tv_queding = (TextView) view.findViewById(R.id.tv_queding);
            EditText et_shojihao = (EditText) view.findViewById(R.id.et_shojihao);
            // Translucent_NoTitle style wraps the inflated password layout.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
            builder.setView(view);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            dialog.setCancelable(false);
            // Confirm stores the typed code in mimaList slot 1, sends matchProject_checkCode with
            // the project id already in slot 0, and clears the field; the dialog stays open until
            // the success response dismisses it.
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mimaList.get(1).setValue(et_shojihao.getText().toString());
                    mPresenter.bind(XiangMuActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.matchProject_checkCode, mimaList);
                    et_shojihao.setText("");
                }
            });
            // Cancel dismisses the dialog and drops the reference, so the next showDir inflates a
            // fresh layout.
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog.show();
        } else {
            // A cached dialog, for example one left after a wrong code, is shown again without
            // being rebuilt.
            dialog.show();
        }

    }

    /**
     * Dispatches each response on the ApiConfig key the request was sent with; each branch acts
     * only when the response code is 200.
     */
    @Override
    public void onSuccess(int whichModel, Object data) {
        switch (whichModel) {
            case ApiConfig.matchActivity_banner://轮播
                MatchBanner banner = (MatchBanner) data;
                if (banner.getCode() == 200) {
                    List<String> bannerData = new ArrayList<>();
                    List<MatchBanner.DataBean> banners = banner.getData();
                    // Collects the image URL of each banner entry in order and hands the list to
                    // MyBanner for display in iv_shotu.
                    for (int i = 0; i < banners.size(); i++) {
                        bannerData.add(banners.get(i).getBanner_img());
                    }
                    MyBanner.getInstance().setStringanner(iv_shotu,this,bannerData);
                }
                break;
            case ApiConfig.matchActivity_info://赛事
                MatchInfo info = (MatchInfo) data;
                if (info.getCode() == 200) {

                    MatchInfo.DataBean infodata = info.getData();
                    // The server value overwrites the intent's match_type, so later navigation and
                    // the integral button use it.
                    mMatchType=infodata.getMatch_type();
                    // Type 5 shows the button with the integral icon and type 6 with the duration
                    // icon; any other type hides it.
                    if(infodata.getMatch_type()==5){
                        tv_integral.setVisibility(View.VISIBLE);
                        tv_integral.setBackground(getResources().getDrawable(R.mipmap.ic_integral));
                    }else if(infodata.getMatch_type()==6){
                        tv_integral.setVisibility(View.VISIBLE);
                        tv_integral.setBackground(getResources().getDrawable(R.mipmap.ic_duration));
                    }else{
                        tv_integral.setVisibility(View.GONE);
                    }
                    title1 = infodata.getMatch_title();
                    title5 = infodata.getAddress();
                    tvL1Context1.setText(infodata.getMatch_title());
                    // Start and end are joined with a dash, for example "2:00" and "4:00" become
                    // "2:00-4:00".
                    tvL1Context2.setText(infodata.getStart_time() + "-" + infodata.getEnd_time());
                    // An empty phone number hides the whole phone row rather than leaving a blank
                    // value.
                    if (infodata.getOfficial_tel().length() > 0) {
                        tvL1Context3.setText(infodata.getOfficial_tel());
                    } else {
                        ll_dianhua.setVisibility(View.GONE);
                    }
                    // An empty address hides its row, and the text is still set on the hidden
                    // view.
                    if (infodata.getAddress().length() == 0) {
                        ll_dizhi.setVisibility(View.GONE);
                    }
                    tvL1Context4.setText(infodata.getAddress());
                    // A null process body is replaced with an empty string so the replacements and
                    // loadDataWithBaseURL run on a string.
                    String s = infodata.getProcess() != null ? infodata.getProcess() : "";
                    // Every "<img" gains an inline style that caps width at the view width, so
                    // <img src="a.png"> becomes <img style="max-width: 100% ..." src="a.png">.
                    s = s.replaceAll("<img", "<img " + "style=\"max-width: 100% !important;" + "height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                    // Only paragraphs that already carry a style attribute get zero padding and
                    // margin prepended; a bare <p> is left as it is.
                    s = s.replaceAll("<p style=" + "\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    // A null base URL means relative links in the HTML have no page to resolve
                    // against.
                    we_liucheng.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                    // Attention-matter HTML goes through the same null guard and two rewrites
                    // before loading into the second WebView.
                    String us = infodata.getAttention_matter() != null ? infodata.getAttention_matter() : "";
                    us = us.replaceAll("<img", "<img " + "style=\"max-width: 100% !important;" + "height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                    us = us.replaceAll("<p style=" + "\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    we_zhuyi.loadDataWithBaseURL(null, us, "text/html", "utf-8", null);

                }
                break;

            case ApiConfig.matchProject_lists://项目列表
                ProjectLists infos = (ProjectLists) data;
                if (infos.getCode() == 200) {
                    List<ProjectLists.DataBean.ListBean> listBeans = infos.getData().getList();
                    // Results are appended, not replaced, and notifyDataSetChanged redraws every
                    // row from the shared list.
                    list.addAll(listBeans);
                    commonAdapter.notifyDataSetChanged();
                }
                break;

            case ApiConfig.matchProject_checkCode://密码校验
                // Code 200 means the password matched; both branches open JianShaoActivity with
                // the stored project id, type and match type, but no team_num, then dismiss the
                // dialog.
                CheckCode codes = (CheckCode) data;
                if (codes.getCode() == 200) {
                    if (type.equals("培训班")) {
                        Intent intent = new Intent(XiangMuActivity.this, JianShaoActivity.class);
                        intent.putExtra("match_project_id", match_project_id);
                        intent.putExtra("type", type);
                        intent.putExtra("match_type", mMatchType);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(XiangMuActivity.this, JianShaoActivity.class);
                        intent.putExtra("match_project_id", match_project_id);
                        intent.putExtra("type", type);
                        intent.putExtra("match_type", mMatchType);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    // On a wrong code only a toast is shown; the dialog remains on screen with its
                    // input cleared, ready for another attempt.
                    MyToast.showToast("邀请码错误");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Layout inflated by the base class before setUp runs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_xiang_mu;
    }
}
