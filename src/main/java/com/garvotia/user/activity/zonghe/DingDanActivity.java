/*
 * Runs an order confirmation screen for one resort item. It loads the item's details, then the
 * first available coupon and the first saved ticket holder, and fills in the price, discount and
 * holder views. Requests go out through mPresenter.getData, and each reply is handled in onSuccess
 * under its ApiConfig code. The coupon request is sent only after the goods reply, because the
 * discount is taken off the price that reply stores in jia. Picks made on other screens come back
 * through onActivityResult and update the shared rongding list, which is posted as the order on
 * submit.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.ResortGoodsInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DingDanActivity extends BaseMvpActivity {
    private String goods_id;
    private String rili;
    private TextView tvTitle;
    private TextView tvRili;
    private TextView tvJiage;
    private TextView tvLeixing;
    private TextView tvHui;
    private TextView tvQian;
    private TextView tvZfje;
    private TextView tvName;
    private TextView tvName1;
    private TextView tvSfz;
    private TextView tvDh;
    /**
     * Parameter list for the goods-details request; it holds only goods_id.
     */
    private List<Rong> shuzhi=new ArrayList<>();
    /**
     * Parameter list for the ticket-holder list request: first page, up to 100 entries, type
     * "ticket".
     */
    private List<Rong> piaoshuzhi=new ArrayList<>();
    /**
     * Parameter list for the coupon request, filled in onSuccess once the goods details have
     * arrived.
     */
    private List<Rong> tuijian=new ArrayList<>();
    /**
     * Order parameters, read and written by fixed index: 2 is coupon_id, 3 is coupon_type and 4 is
     * ticket_person_ids. The entries added in setUp must keep this order.
     */
    private List<Rong> rongding=new ArrayList<>();
    /**
     * Item price as text from the goods reply; every discount calculation parses it as a float.
     */
    private String jia="";
    private TextView tvYhj;
    private TextView tvJiage1;
    /**
     * Payable amount after a coupon, already formatted with nf; it is passed to the payment screen
     * as "qian".
     */
    private String zhifujia="";
    float s;

    /**
     * Always gives two decimals: 179.0 becomes "179.00", and 89.9 becomes "89.90".
     */
    private DecimalFormat nf;

    private TextView tvZfje1;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        goods_id = getIntent().getStringExtra("goods_id");
        rili = getIntent().getStringExtra("rili");
        ImmersionBar.with(this).init();
        // goods_id comes from the launching Intent; if it was not supplied it is null here and in
        // every request built from it.
        shuzhi.add(new Rong("goods_id", goods_id));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_info, shuzhi);
        String token = Tools.getInstance().getToken(this);

        nf = new DecimalFormat("0.00");
        tvZfje1 = (TextView) findViewById(R.id.tv_zfje1);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName1 = (TextView) findViewById(R.id.tv_name1);
        tvSfz = (TextView) findViewById(R.id.tv_sfz);
        tvDh = (TextView) findViewById(R.id.tv_dh);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRili = (TextView) findViewById(R.id.tv_rili);
        tvJiage = (TextView) findViewById(R.id.tv_jiage);
        tvLeixing = (TextView) findViewById(R.id.tv_leixing);
        tvHui = (TextView) findViewById(R.id.tv_hui);
        tvQian = (TextView) findViewById(R.id.tv_qian);
        tvJiage1 = (TextView) findViewById(R.id.tv_jiage1);
        tvYhj = (TextView) findViewById(R.id.tv_yhj);
        tvZfje = (TextView) findViewById(R.id.tv_zfje);


        tvRili.setText(rili);
        // Coupon and ticket-holder values start empty and are filled in later by onSuccess or
        // onActivityResult.
        rongding.add(new Rong("goods_id",goods_id));
        rongding.add(new Rong("goods_type","resort"));
        rongding.add(new Rong("coupon_id",""));
        rongding.add(new Rong("coupon_type",""));
        rongding.add(new Rong("ticket_person_ids",""));
        rongding.add(new Rong("use_scene","app"));
        rongding.add(new Rong("use_date",rili));
        rongding.add(new Rong("token",token));


        // Both picker screens use request code 10. onActivityResult tells their results apart by
        // result code: 20 for a ticket holder, 30 for a coupon.
        findViewById(R.id.tv_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DingDanActivity.this , QuPiaoRenLianBiaoActivity.class);
                startActivityForResult(intent,10);
            }
        });
        findViewById(R.id.tv_denglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works on a copy so the empty coupon entries stay in rongding and can still be
                // set later by index.
                List<Rong> list = new ArrayList<>();
                list.addAll(rongding);
                // With no coupon, removing coupon_id at index 2 moves coupon_type into index 2.
                // The second check in the same pass then sees and removes it too, so both keys are
                // left out of the request.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equals("coupon_id")){
                        if (list.get(i).getValue().length()==0){
                            list.remove(i);
                        }
                    }
                    if (list.get(i).getKey().equals("coupon_type")){
                        if (list.get(i).getValue().length()==0){
                            list.remove(i);
                        }
                    }
                }
                mPresenter.bind(DingDanActivity.this,new TestModel());
                mPresenter.getData(ApiConfig.order_submit,list);
            }
        });

        // Passes the item id and type "resort" so the coupon screen can offer matching coupons.
        findViewById(R.id.rl_yhj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DingDanActivity.this , DanYouHuiActivity.class);
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("type" ,"resort");
                startActivityForResult(intent,10);
            }
        });


        // This request is independent of the goods request. Its reply only fills the holder views
        // and index 4 of rongding.
        piaoshuzhi.add(new Rong("page","1"));
        piaoshuzhi.add(new Rong("limit","100"));
        piaoshuzhi.add(new Rong("token",token));
        piaoshuzhi.add(new Rong("type","ticket"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A ticket holder was chosen: show the holder's details and put the holder id in the
        // order's ticket_person_ids slot.
        if (requestCode == 10 && resultCode == 20){



            String name = data.getStringExtra("name");
           String id = data.getStringExtra("id");
            String ed_zhengjianhao = data.getStringExtra("ed_zhengjianhao");
            String rd_shojihao = data.getStringExtra("rd_shojihao");
            tvName.setText("姓名：" + name);
            tvName1.setText(name);
            tvSfz.setText("身份证号码：" + ed_zhengjianhao);
            tvDh.setText("联系电话：" + rd_shojihao);
            tvName1.setVisibility(View.VISIBLE);
            rongding.get(4).setValue(""+id);




        }

        // A coupon was chosen: it replaces any coupon picked automatically in onSuccess and
        // recomputes the payable amount.
        if (requestCode == 10 && resultCode == 30){
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String jiage = data.getStringExtra("jiage");
            tvLeixing.setText(name);
            rongding.get(2).setValue(id);
            rongding.get(3).setValue("resort");
            tvQian.setText("-¥"+jiage);
            tvYhj.setText("¥"+jiage);
            // jia is set by the goods reply. Before that reply arrives it is still "", and
            // parseFloat throws on it.
            float jia1 = Float.parseFloat(jia);
            float jiage1 = Float.parseFloat(jiage);
            // The float difference is widened to double before formatting. For example, a price of
            // "199" and a coupon of "20" give 179.0, shown as "¥179.00". A coupon larger than the
            // price gives a negative amount, such as "-10.00".
            double z = jia1 - jiage1;
            zhifujia=""+nf.format(z);
            tvZfje.setText("¥"+nf.format(z));
            tvZfje1.setText("¥"+nf.format(z));

        }
    }


    @Override
    public void onSuccess(int what, Object o) {
        switch (what){
            // Goods details arrived: show the name and price, keep the price in jia, and only then
            // ask for coupons, which need that price.
            case ApiConfig.resortGoods_info:
                ResortGoodsInfo info = (ResortGoodsInfo) o;
                if (info.getCode() == 200){
                    ResortGoodsInfo.DataBean data = info.getData();
                    tvTitle.setText(data.getGoods_name());
                    tvJiage.setText("¥"+data.getMin_price());
                    tvJiage1.setText("¥"+data.getMin_price());
                    jia=data.getMin_price();
                    // Before any coupon is applied, the raw price text is shown as the payable
                    // amount, without nf formatting.
                    tvZfje.setText("¥"+jia);
                    tvZfje1.setText("¥"+jia);
                    tuijian.add(new Rong("goods_id",goods_id));
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.coupon, tuijian);

                }
                break;

            // Only the first coupon in the list is applied. The id and type are written to indexes
            // 2 and 3, and the amount is subtracted the same way as in onActivityResult.
            case ApiConfig.coupon:
                CouponModel coupon = (CouponModel) o;
                if (coupon.getCode() == 200){

                    List<Coupon.DataBean> coupons = coupon.getData().getAllCouponList();
                    if (coupons.size()>0){
                        tvLeixing.setText(coupons.get(0).getCoupon_name());
                        rongding.get(2).setValue(""+coupons.get(0).getId());
                        rongding.get(3).setValue("resort");
                        tvQian.setText("-¥"+coupons.get(0).getCoupon_money());
                        tvYhj.setText("¥"+coupons.get(0).getCoupon_money());
                        float jia1 = Float.parseFloat(jia);
                        float jiage1 = Float.parseFloat(coupons.get(0).getCoupon_money());
                        double z = jia1 - jiage1;
                        zhifujia=""+nf.format(z);
                        tvZfje.setText("¥"+nf.format(z));
                        tvZfje1.setText("¥"+nf.format(z));

                    }


                }
                break;
            // Preselects the first saved ticket holder. With an empty list, the holder fields and
            // index 4 stay as they were.
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists lists = (TicketPersonLists) o;
                if (lists.getCode() == 200){
                    List<TicketPersonLists.DataBean.ListBean> list = lists.getData().getList();
                    if (list.size()>0){
                        TicketPersonLists.DataBean.ListBean listBean = list.get(0);
                        tvName1.setVisibility(View.VISIBLE);
                        tvName.setText("姓名："+listBean.getName());
                        tvName1.setText(listBean.getName());
                        tvSfz.setText("身份证号码："+listBean.getId_number());
                        tvDh.setText("联系电话："+listBean.getPhone());
                        rongding.get(4).setValue(""+listBean.getId());

                    }


                }


                break;

            // On success the payment screen gets the shown title, the formatted payable amount and
            // the new order id. finish() then removes this screen from the back stack. Any other
            // code shows the server's message and leaves the screen open.
            case ApiConfig.order_submit:
                Submit submit = (Submit) o;
                if (submit.getCode() == 200){

                    Intent intent = new Intent(this , ZhiFuActivity.class);
                    intent.putExtra("title",tvTitle.getText());
                    // zhifujia is set only when a coupon was applied; with no coupon it is still
                    // "".
                    intent.putExtra("qian",zhifujia);
                    intent.putExtra("order_id",""+submit.getData().getOrder_id());
                    startActivity(intent);
                    finish();
                }
                else{
                    MyToast.showToast(submit.getMsg());
                }



                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ding_dan2;
    }
}
