/*
 * Builds the order confirmation step of a match registration from the intent extras, then hands
 * the order to the payment screen. The per-person price `jia` (deposit plus fee) is multiplied by
 * the headcount `renshu` to give the amount shown and kept in `jiage`. A coupon request for the
 * match project may preselect a coupon; picking one in DanYouHuiActivity overrides it. Both paths
 * write the coupon into the last two entries of `chuanlist` and recompute the amount. Tapping pay
 * submits `chuanlist`, and a code 200 reply opens ZhiFuActivity with the order id and `jiage`.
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
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaoMingActivity extends BaseMvpActivity {
    private TextView tv_name, tv_leader_name,tv_baoming,tv_zong,tv_zhifu1,tv_zhifu2,tv_qian,tv_youhui;
    private LinearLayout ll_leader,ll_dizhi;
    private List<DuiYuan> duiYuanlist;
    private RecyclerView rv_qupiao;
    //标题
    private String title1;
    private List<Rong> rongding = new ArrayList<>();
    /**
     * Request parameters for the coupon query; holds only the match project id.
     */
    private List<Rong> tuijian = new ArrayList<>();
    private String mWxPayStr;
    /**
     * Formatted payable total passed to the payment screen; rewritten whenever a coupon is
     * applied.
     */
    private String jiage = "";
    /**
     * Headcount used as the price multiplier.
     */
    private int renshu;
    private DecimalFormat nf;
    //取票人
    private List<Rong> qupiaolist = new ArrayList<>();
    private CommonAdapter commonAdapterqupiao;
    /**
     * Submission parameters received from the previous screen; setUp appends three entries, and
     * the coupon id and type are then addressed by their positions from the end.
     */
    private List<Rong> chuanlist = new ArrayList<>();
    /**
     * Price for one person before any discount: deposit plus fee.
     */
    private float jia;
    private CheckBox cb_item;
    private int mMatchType;
    private float pay;
    private Alert mAlert;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        // Two fixed decimals, e.g. 50.5f * 2 formats as "101.00".
        nf = new DecimalFormat("0.00");
        ll_dizhi = findViewById(R.id.ll_dizhi);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        String imgs = (String) SharedPreferencesHelper.get(BaoMingActivity.this, "nav_back_img", "");
        Glide.with(this).load(imgs).into(imageView);
        mAlert=new Alert(this);
        title1=getIntent().getStringExtra("title1");
        String title2=getIntent().getStringExtra("title2");
        String title3=getIntent().getStringExtra("title3");
        String title4=getIntent().getStringExtra("title4");
        String title5=getIntent().getStringExtra("title5");
        String name=getIntent().getStringExtra("name");
        String real_name=getIntent().getStringExtra("real_name");
        String leader_name=getIntent().getStringExtra("leader_name");
        String each_deposit=getIntent().getStringExtra("each_deposit");
        String each_cost=getIntent().getStringExtra("each_cost");
        String match_project_id=getIntent().getStringExtra("match_project_id");
        getIntent().getStringExtra("aliOrder");
        String id_number=getIntent().getStringExtra("id_nuber");
        duiYuanlist= (List<DuiYuan>) getIntent().getSerializableExtra("duiYuanlist");
         chuanlist = (List<Rong>) getIntent().getSerializableExtra("chuanlist");
        mMatchType= getIntent().getIntExtra("match_type", 0);
        mWxPayStr= getIntent().getStringExtra("wx_pay_message");
        // These appends must stay last and in this order, because onActivityResult and onSuccess
        // write coupon_id at size()-2 and coupon_type at size()-1.
        chuanlist.add(new Rong("is_submit", "1"));
        chuanlist.add(new Rong("coupon_id", ""));
        chuanlist.add(new Rong("coupon_type", ""));
        renshu = duiYuanlist.size();
        // An individual registration has no member list but still counts as one person.
        if(duiYuanlist==null||duiYuanlist.size()==0){
            renshu ++ ;
        }
        TextView tv_title1 = findViewById(R.id.tv_title1);
        TextView tv_qupiaoren = findViewById(R.id.tv_qupiaoren);
        TextView tv_qupiaoid = findViewById(R.id.tv_qupiaoid);
        cb_item = findViewById(R.id.cb_item);
        TextView tv_renshu1 = findViewById(R.id.tv_renshu1);
        TextView tv_renshu2 = findViewById(R.id.tv_renshu2);
        TextView tv_renshu3 = findViewById(R.id.tv_renshu3);
        if (mMatchType == 3) { // 比赛类型为3时人数按1计
            renshu = 1;
        }
        tv_renshu1.setText("*"+renshu);
        tv_renshu2.setText("*"+renshu);
        tv_renshu3.setText("*"+renshu);
         ll_leader =  findViewById(R.id.ll_leader);
        tv_leader_name = findViewById(R.id.tv_leader_name);
        tv_baoming = findViewById(R.id.tv_baoming);
        tv_name = findViewById(R.id.tv_name);
        RelativeLayout rl_yajing = findViewById(R.id.rl_yajing);
        tv_zhifu1 = findViewById(R.id.tv_zhifu1);
        tv_zhifu2 = findViewById(R.id.tv_zhifu2);
        TextView tv_yajing = findViewById(R.id.tv_yajing);
        TextView tv_zong = findViewById(R.id.tv_zong);
        /**
         * 押金为0元，要隐藏
         */
        tv_zong.setText("¥ "+each_cost);
        // A literal string compare, so only "0" and "0.00" hide the deposit row.
        if(each_deposit.equals("0")||each_deposit.equals("0.00")){
            rl_yajing.setVisibility(View.GONE);
        }
        tv_yajing.setText("¥ "+each_deposit);
        // Example: deposit "100" and fee "50" give jia 150; with renshu 3 both labels and jiage
        // become "450.00".
        jia = Float.parseFloat(each_deposit) +Float.parseFloat(each_cost);
        tv_zhifu1.setText("¥ "+ nf.format(jia * renshu) );
        tv_zhifu2.setText("¥ "+ nf.format(jia * renshu));
        jiage = ""+nf.format(jia * renshu);
        Tools.getInstance().getToken(BaoMingActivity.this);
        // Payment requires the agreement box to be ticked. It shows the progress dialog and
        // submits chuanlist, and the reply arrives in onSuccess under matchSubmit.
        findViewById(R.id.tv_zhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cb_item.isChecked()) {
                    JiaZai();
                    mPresenter.bind(BaoMingActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.matchSubmit, chuanlist);
                }else {
                    MyToast.showToast("请勾选并同意《乐冰雪赛事协议》");
                }
            }
        });
         rv_qupiao = (RecyclerView) findViewById(R.id.rv_qupiao);
        // Turns off the list's own vertical scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_qupiao.setLayoutManager(manager);
        // Each row shows a ticket holder, with the Rong key as the name and the value as the ID
        // number.
        commonAdapterqupiao = new CommonAdapter<Rong>(BaoMingActivity.this, R.layout.qupiaorendingdan_item, qupiaolist) {
            @Override
            public void convert(ViewHolder holder, Rong item) {
                holder.setText(R.id.tv_qupiaoren,item.getKey());
                holder.setText(R.id.tv_qupiaoid,item.getValue());
            }
        };
        rv_qupiao.setAdapter(commonAdapterqupiao);
        //成员id
        String ss="";
        // A single registrant becomes the only ticket holder; a team instead shows the leader row
        // and relabels the registrant as coach.
        if(duiYuanlist==null||duiYuanlist.size()==0){
            //单体
            // 取票人  名字  身份证号
            qupiaolist.add(new Rong(name, id_number));
            tv_name.setText(real_name);
        }else {
            //团体
            tv_name.setText(name);
            ll_leader.setVisibility(View.VISIBLE);
            tv_leader_name.setText(leader_name);
            tv_baoming.setText("教练：");
        }
        // Adds each member as a ticket holder and joins member ids with commas and no trailing
        // comma, e.g. ids 3, 7, 9 give "3,7,9".
        for (int i = 0; i < duiYuanlist.size(); i++) {
            qupiaolist.add(new Rong(duiYuanlist.get(i).getName(),duiYuanlist.get(i).getId_number()));
            if (i == duiYuanlist.size() - 1) {
                ss = ss + duiYuanlist.get(i).getId();
            } else {
                ss = ss + duiYuanlist.get(i).getId() + ",";
            }
        }
        commonAdapterqupiao.notifyDataSetChanged();
        TextView tv_title2 = findViewById(R.id.tv_title2);
        TextView tv_title3 = findViewById(R.id.tv_title3);
        TextView tv_title4 = findViewById(R.id.tv_title4);
        TextView tv_title5 = findViewById(R.id.tv_title5);
        tv_title1.setText(title1);
        tv_title2.setText(title2);
        tv_title3.setText(title3);
        tv_title4.setText(title4);
        // An empty fifth title hides the address row.
        if(title5.length()==0){
            ll_dizhi.setVisibility(View.GONE);
        }
        tv_title5.setText(title5);
        tv_qian = findViewById(R.id.tv_qian);
        tv_youhui = findViewById(R.id.tv_youhui);
        tuijian.add(new Rong("match_project_id",match_project_id));
        mPresenter.bind(this,new TestModel());
        // Asks for the project's coupons; onSuccess may preselect one and lower the total.
        mPresenter.getData(ApiConfig.matchProject_coupon,tuijian);
        //优惠券
        findViewById(R.id.rl_yhj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the per-person price, not the total, so the picker judges coupons against
                // one person's cost; request code 10 is matched in onActivityResult.
                Intent intent=new Intent(BaoMingActivity.this,DanYouHuiActivity.class);
                intent.putExtra("match_project_id",match_project_id);
                intent.putExtra("jia",""+jia);
                startActivityForResult(intent,10);
            }
        });

        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(BaoMingActivity.this, XieYiActivity.class);
                intent.putExtra("type","赛事协议");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        TextView tv_xieyi = findViewById(R.id.tv_xieyi);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("我已阅读并同意《乐冰雪赛事协议》免责声明");
        // The range runs from the length of the prefix to the length of the prefix plus the
        // bracketed title, so only the agreement name is clickable and blue.
        style.setSpan(service, "我已阅读并同意".length(), "我已阅读并同意《乐冰雪赛事协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), "我已阅读并同意".length(), "我已阅读并同意《乐冰雪赛事协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xieyi.setText(style);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10){
            if(resultCode==30){
                data.getStringExtra("name");
                String id = data.getStringExtra("id");
                String jiage = data.getStringExtra("jiage");
                String type = data.getStringExtra("type");
                chuanlist.get(chuanlist.size() - 2).setValue(id);
                chuanlist.get(chuanlist.size() - 1).setValue(type);
                tv_qian.setText("-¥"+jiage);
                tv_qian.setTextColor(Color.parseColor("#E01700"));
                tv_youhui.setText("¥"+jiage);
                float v = Float.parseFloat(jiage);
                Log.e("=======**",""+(jia)+"  "+v);
                tv_zhifu1.setText("¥ "+ nf.format((jia-v) * renshu) );
                tv_zhifu2.setText("¥ "+ nf.format((jia-v) * renshu));
                this.jiage = ""+nf.format((jia-v) * renshu);
                Log.e("jiagejiagejiage",""+this.jiage);
            }
        }
    }
    /**
     * Closes the progress dialog opened by JiaZai so the screen is usable again after a failed
     * request.
     */
    @Override
    public void onFailed(int what, Throwable error) {
        super.onFailed(what, error);
        if(mAlert!=null) {
            mAlert.dissmiss();
        }
    }

    @Override
    public void onSuccess(int what, Object success) {
        if(mAlert!=null) {
            mAlert.dissmiss();
        }
        switch (what) {
            case ApiConfig.matchSubmit:
                Submit order = (Submit) success;
                // On success it opens payment with the title, the current jiage and the new order
                // id, adding the pay message only when it is non-empty. It then finishes, so Back
                // does not return to this form.
                if (order.getCode() == 200) {
                    Intent intent = new Intent(BaoMingActivity.this, ZhiFuActivity.class);
                    intent.putExtra("title", title1);
                    intent.putExtra("qian", jiage);
                    intent.putExtra("order_id", "" + order.getData().getOrder_id());
                    if ((mWxPayStr != null) && !mWxPayStr.equals("")) {
                        intent.putExtra("wx_pay_message", mWxPayStr);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    MyToast.showToast(order.getMsg());
                }
                break;
            case ApiConfig.matchProject_coupon:
                Coupon coupon = (Coupon) success;
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> data = coupon.getData();
                    // Picks the first coupon, in the order the server returns them, whose
                    // where_money threshold is at most the per-person price, then stops. E.g.
                    // thresholds 200 then 100 with jia 150 select the second.
                    for (int i = 0; i < data.size(); i++) {
                        if (jia >= Float.parseFloat(data.get(i).getWhere_money())) {
                            chuanlist.get(chuanlist.size() - 2).setValue(""+data.get(i).getId());
                            chuanlist.get(chuanlist.size() - 1).setValue(data.get(i).getCoupon_type());
                            tv_qian.setText("-¥" + data.get(i).getCoupon_money());
                            tv_qian.setTextColor(Color.parseColor("#E01700"));
                            tv_youhui.setText("¥" + data.get(i).getCoupon_money());
                            float v = Float.parseFloat(data.get(i).getCoupon_money());
                            Log.e("=======**", (jia) + "  " + v);
                            tv_zhifu1.setText("¥ " + nf.format((jia - v) * renshu));
                            tv_zhifu2.setText("¥ " + nf.format((jia - v) * renshu));
                            jiage = "" + nf.format((jia - v) * renshu);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
   /**
    * Shows a progress dialog that cannot be cancelled; onSuccess and onFailed dismiss it.
    */
   private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_bao_ming;
    }
}
