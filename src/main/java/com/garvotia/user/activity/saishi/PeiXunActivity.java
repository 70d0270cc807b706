/*
 * Sign-up screen for a training event: it shows prices and details passed in the Intent, picks a
 * registrant and a coupon, and submits an order. setUp fills the fixed-position parameter list
 * matchlist, wires the buttons, then asks for the project's coupons; onSuccess applies the first
 * coupon whose threshold jia meets. Both child screens start with request code 10 and are told
 * apart in onActivityResult by result code 20 (registrant) or 30 (coupon); each writes fixed
 * indices of matchlist. Pressing pay needs the agreement box ticked and a registrant id at index
 * 3. A successful submit opens ZhiFuActivity with the current pay and the returned order id.
 */
package com.garvotia.user.activity.saishi;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 培训活动——报名
 */
public class PeiXunActivity extends BaseMvpActivity {
    private CheckBox cb_item;
    /**
     * Request parameters for matchSubmit, read and overwritten by index, so the order in which
     * setUp adds them must not change.
     */
    private List<Rong> matchlist = new ArrayList<>();
    private TextView tv_yiyouhui, tv_qian, tv_name;
    /**
     * Stays null until TuanDuiActivity returns result code 20; it is passed back to that screen on
     * every open.
     */
    private List<DuiYuan> duiYuans;
    /**
     * Two-decimal amount handed to the payment screen; it is recomputed as jia minus the chosen
     * coupon value.
     */
    private String pay;
    /**
     * Total before any coupon: title6 plus title7.
     */
    private float jia;
    private LinearLayout ll_yanjing;
    private DecimalFormat nf = new DecimalFormat("0.00");//字符串模式代表保留两位小数，0表示如果位数不够则用0填充

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_peixun;
    }

    private String title1, title3;

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();


        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Stored navigation background image URL, with an empty string as the default when none is
        // saved.
        String back = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(back).into(im_title_bg);


        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // title1 is kept in a field because onSuccess passes it to the payment screen as its
        // title.
        title1 = intent.getStringExtra("title1");
        String title2 = intent.getStringExtra("title2");
        title3 = intent.getStringExtra("title3");
        String title4 = intent.getStringExtra("title4");
        String title5 = intent.getStringExtra("title5");
        String title6 = intent.getStringExtra("title6");
        String title7 = intent.getStringExtra("title7");
        String each_deposit = intent.getStringExtra("each_deposit");
        String each_cost = intent.getStringExtra("each_cost");
        String match_project_id = intent.getStringExtra("match_project_id");
        String aliOrder = intent.getStringExtra("aliOrder");

        ll_yanjing = findViewById(R.id.ll_yanjing);
        cb_item = findViewById(R.id.cb_item);

        TextView tv_title1 = findViewById(R.id.tv_title1);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        TextView tv_title2 = findViewById(R.id.tv_title2);
        TextView tv_title3 = findViewById(R.id.tv_title3);
        TextView tv_title4 = findViewById(R.id.tv_title4);


        tv_yiyouhui = findViewById(R.id.tv_yiyouhui);
        tv_qian = findViewById(R.id.tv_qian);
        tv_name = findViewById(R.id.tv_name);
        tv_title_name.setText(title1);
        tv_title1.setText(title3);
        tv_title2.setText(title6);
        // Float.parseFloat throws if title6 or title7 is missing or not numeric, so both extras
        // must be numeric strings. Example: "100" plus "20.5" gives jia 120.5 and pay "120.50".
        jia = Float.parseFloat(title6) + Float.parseFloat(title7);
        pay = nf.format(jia);
        // The label uses the float's own string form rather than nf, so 120.5 shows as "¥ 120.5".
        tv_yiyouhui.setText("¥ " + jia);


        // Hides the row when title7 is empty or zero, whether written "0" or "0.00".
        if (title7 == null || title7.length() == 0 || title7.equals("0.00") || title7.equals("0")) {
            ll_yanjing.setVisibility(View.GONE);
        }

        tv_title3.setText(title7);
        tv_title4.setText(title5);


        findViewById(R.id.rl_baomingren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is sent as nianlist.
                List<String> list1 = new ArrayList<>();
                Intent intent1 = new Intent(PeiXunActivity.this, TuanDuiActivity.class);
                intent1.putExtra("leixing", "团队成员");
                // Null on the first open because no registrant has been chosen yet.
                intent1.putExtra("duiYuanlist", (Serializable) duiYuans);
                intent1.putExtra("const_team_num", 1);
                intent1.putExtra("min_team_num", 0);
                // const 1, min 0 and max 1 limit the selection to a single member.
                intent1.putExtra("max_team_num", 1);
                intent1.putExtra("team_num_type", 2);
                intent1.putExtra("sex", "");
                intent1.putExtra("nianlist", (Serializable) list1);
                // Request code 10 is shared with the coupon picker. The result code 20 that this
                // screen returns is what routes its reply.
                startActivityForResult(intent1, 10);
            }
        });

        findViewById(R.id.rl_yhj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(PeiXunActivity.this, DanYouHuiActivity.class);
                intent1.putExtra("match_project_id", match_project_id);
                // jia is sent as text, for example 120.5f becomes "120.5", so the coupon screen
                // can filter by the total.
                intent1.putExtra("jia", jia + "");
                startActivityForResult(intent1, 10);
            }
        });


        String token = Tools.getInstance().getToken(this);
        // Index 0. Indices 3 to 7 are overwritten in onActivityResult, 9 and 10 hold the coupon.
        matchlist.add(new Rong("token", token));
        matchlist.add(new Rong("match_project_id", match_project_id));
        matchlist.add(new Rong("use_scene", "app"));
        matchlist.add(new Rong("ticket_person_ids", ""));//若is_submit为1，则该项必填，乘车人ids逗号分割
        matchlist.add(new Rong("name", ""));//若is_submit为0，则该项必填，乘车人姓名
        matchlist.add(new Rong("id_number", ""));//若is_submit为0，则该项必填，证件号必填
        matchlist.add(new Rong("phone", ""));//若is_submit为0，则该项必填，手机号
        matchlist.add(new Rong("sex", ""));//若is_submit为0，则该项必填，性别必填
        matchlist.add(new Rong("is_submit", "1"));//0未提交出行人信息1已提交出行人信息
        matchlist.add(new Rong("coupon_id", ""));
        matchlist.add(new Rong("coupon_type", ""));
        findViewById(R.id.tv_zhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement check comes before the registrant check, so the agreement toast
                // shows first when both are missing.
                if (cb_item.isChecked()) {
                    // Index 3 is ticket_person_ids. It stays empty until a registrant result fills
                    // it.
                    if (matchlist.get(3).getValue().length() > 0) {
                        // The presenter is rebound to this view with a fresh model before each
                        // request, as every other request in these screens does.
                        mPresenter.bind(PeiXunActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.matchSubmit, matchlist);
                    } else {
                        MyToast.showToast("请添加报名人");
                    }
                } else {
                    MyToast.showToast("请勾选并同意《乐冰雪赛事协议》");
                }
            }
        });


        //同意《乐冰雪赛事协议》
        ClickableSpan beFriendSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page, telling it which text to show through the type extra.
                Intent intent1 = new Intent(PeiXunActivity.this, XieYiActivity.class);
                intent1.putExtra("type", "赛事协议");
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };

        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
        spanStringBuilder.append("我已阅读并同意《乐冰雪赛事协议》免责声明");
        // "我已阅读并同意" is 7 characters, so the 9-character title occupies indices 7 to 15 and the
        // exclusive end is 16.
        spanStringBuilder.setSpan(beFriendSpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//《乐冰雪赛事协议》
        spanStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance()); //注意：一定要添加这句代码否则没有点击效果哦
        tv_xieyi.setText(spanStringBuilder);


        // This request is sent last, after matchlist exists, because its reply writes indices 9
        // and 10.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("match_project_id", match_project_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.matchProject_coupon, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A registrant result replaces only the first chosen member's fields and clears sex.
        if (requestCode == 10 && resultCode == 20) {
            // Unchecked cast; the child screen must put a List of DuiYuan under "duiYuans".
            duiYuans = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            // An empty list leaves the label and indices 3 to 7 unchanged.
            if (duiYuans.size() > 0) {
                tv_name.setText(duiYuans.get(0).getName());

                matchlist.get(3).setValue(duiYuans.get(0).getId() + "");//若is_submit为1，则该项必填，乘车人ids逗号分割
                matchlist.get(4).setValue(duiYuans.get(0).getName() + "");//若is_submit为0，则该项必填，乘车人姓名
                matchlist.get(5).setValue(duiYuans.get(0).getId_number() + "");//若is_submit为0，则该项必填，证件号必填
                matchlist.get(6).setValue(duiYuans.get(0).getPhone() + "");//若is_submit为0，则该项必填，手机号
                matchlist.get(7).setValue("");//若is_submit为0，则该项必填，性别必填

            }
        } else if (requestCode == 10 && resultCode == 30) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String jiage = data.getStringExtra("jiage");
            matchlist.get(9).setValue(id);
            matchlist.get(10).setValue(data.getStringExtra("type"));
            tv_qian.setText("- ¥ " + jiage);

            // Throws if the coupon screen returns no price or a non-numeric one.
            float jiage1 = Float.parseFloat(jiage);
            tv_yiyouhui.setText("¥ " + (jia - jiage1));
            pay = nf.format(jia - jiage1);
        }


    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case ApiConfig.matchProject_coupon://优惠券
                Coupon coupon = (Coupon) data;
                // If the code is not 200, or no coupon qualifies, the total stays undiscounted and
                // indices 9 and 10 stay empty.
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> dataBeanList = coupon.getData();
                    // The first coupon in list order whose where_money is at most jia is applied
                    // and recorded. For example, jia 120 with (100 → 10) then (50 → 5) ends with
                    // pay "110.00".
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (jia >= Float.parseFloat(dataBeanList.get(i).getWhere_money())) {
                            tv_qian.setText("- ¥ " + dataBeanList.get(i).getCoupon_money());

                            float jiage1 = Float.parseFloat(dataBeanList.get(i).getCoupon_money());
                            tv_yiyouhui.setText("¥ " + (jia - jiage1));
                            pay = nf.format(jia - jiage1);
                            matchlist.get(9).setValue(dataBeanList.get(i).getId() + "");
                            matchlist.get(10).setValue(dataBeanList.get(i).getCoupon_type());
                            break;
                        }
                    }

                }
                break;
            case ApiConfig.matchSubmit://订单接口
                Submit submit = (Submit) data;
                // On success the payment screen opens while this screen stays in the back stack.
                // Any other code shows the server message.
                if (submit.getCode() == 200) {
                    Intent intent1 = new Intent(this, ZhiFuActivity.class);
                    intent1.putExtra("title", title1);
                    intent1.putExtra("qian", "" + pay);
                    intent1.putExtra("order_id", submit.getData().getOrder_id() + "");
                    startActivity(intent1);
                } else {
                    MyToast.showToast(submit.getMsg());
                }
                break;

        }

    }

    @Override
    public void onFailed(int requestId, Throwable t) {
        // Defers entirely to the base class handling.
        super.onFailed(requestId, t);
    }
}
