/*
 * Lets the user tick people from a server list and returns the ticked ones to the caller. Intent
 * extras set the mode: shu 1000 means team members and anything else means ticket holders, a
 * non-empty people_type overrides both, goods_type picks which level each row shows, and
 * ticket_person_ids pre-ticks rows. setUp builds the adapter and the fixed request parameters.
 * onResume and onNewIntent reload the list, and onSuccess rebuilds renlist and re-applies the
 * pre-ticks. Delete goes through a confirm dialog and then reloads the list. Confirming returns
 * result code 20 with the ticked people under "duiYuans".
 */
package com.garvotia.user.activity.jiaolian;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.bingxue.XinZengActivity;
import com.garvotia.user.activity.saishi.XInZhengActivity;
import com.garvotia.user.adapter.DuiYuanAdapter;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaiShiQuPiaoActivity extends BaseMvpActivity implements DuiYuanAdapter.onItemClickListener {
    private DuiYuanAdapter duiYuanAdapter;
    private List<DuiYuan> renlist = new ArrayList<>();

    private List<Rong> piaoshuzhi = new ArrayList<>();
    /**
     * Defaults to 1 and is handed to the adapter; the value 1000 selects team mode in setUp.
     */
    private int shu=1;
    private String mGoodsType = "";
    private RelativeLayout rl_tianjia;
    private AlertDialog dialog1;
    /**
     * Stays null when ticket_person_ids is missing or empty, which skips pre-ticking; "12,15"
     * gives ["12","15"].
     */
    private String[] split;
    private TextView tv_tianjia;
    private String mPeopleType = "ticket";  //取票人:"ticket", 团队:"team",

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        String ticket_person_ids = getIntent().getStringExtra("ticket_person_ids");
        if(ticket_person_ids != null && ticket_person_ids.length() > 0) {
            split = ticket_person_ids.split(",");
        }
        shu = getIntent().getIntExtra("shu",1);
        // The people_type extra wins over shu: shu 1 with people_type "team" ends in team mode.
        if(shu == 1000){
            mPeopleType = "team";
        }else{
            mPeopleType = "ticket";
        }
        if(getIntent().getStringExtra("people_type") != null && !getIntent().getStringExtra("people_type").equals("")){
            mPeopleType = getIntent().getStringExtra("people_type");
        }

        // May be null; onSuccess checks this before reading a level.
        mGoodsType = getIntent().getStringExtra("goods_type");

        RecyclerView rv_fuyong = findViewById(R.id.rv_fuyong);

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this,  "nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        duiYuanAdapter = new DuiYuanAdapter(this,renlist,shu,"出行人");
        duiYuanAdapter.setShowCheckBox(true);
        duiYuanAdapter.setOnItemClickListener(this);
        rv_fuyong.setAdapter(duiYuanAdapter);
        // A single-column grid with vertical scrolling disabled, so the list does not scroll on
        // its own.
        rv_fuyong.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rl_tianjia = findViewById(R.id.rl_tianjia);
        tv_tianjia = findViewById(R.id.tv_tianjia);
        // Any mode other than "ticket" gets the team labels and, below, the team editor.
        if(mPeopleType.equals("ticket")){
            tv_tianjia.setText("添加取票人");
            tv_title.setText("取票人");
        }else{
            tv_tianjia.setText("添加团队成员");
            tv_title.setText("团队成员");
        }
        rl_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticket mode adds people through XinZengActivity and team mode through
                // XInZhengActivity; the two class names differ only in letter case.
                if(mPeopleType.equals("ticket")) {
                    Intent intent = new Intent(SaiShiQuPiaoActivity.this, XinZengActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(SaiShiQuPiaoActivity.this, XInZhengActivity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                List<DuiYuan> duiYuans = new ArrayList<>();
                // Reuses the launching intent, so the caller gets its own extras back along with
                // duiYuans.
                Intent intent = getIntent();
                // Only rows whose isIstrue flag is set are returned, in list order.
                for (int i = 0; i < renlist.size(); i++) {
                    if (renlist.get(i).isIstrue()) {
                        duiYuans.add(renlist.get(i));
                    }
                }
                // duiYuans is an ArrayList, so the cast holds. Each DuiYuan must also be Serializable
                // for the extra to be delivered.
                intent.putExtra("duiYuans", (Serializable) duiYuans);
                // Callers must check for result code 20 to read duiYuans.
                setResult(20, intent);
                finish();
            }
        });

        String token = Tools.getInstance().getToken(this);
        // Built once, so the type sent on every reload is the mode fixed in setUp; limit 10000
        // asks for the whole list in one page.
        piaoshuzhi.add(new Rong("page", "1"));
        piaoshuzhi.add(new Rong("limit", "10000"));
        piaoshuzhi.add(new Rong("token", token));
        piaoshuzhi.add(new Rong("type", mPeopleType));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows people added or edited in XinZengActivity or XInZhengActivity after
        // returning.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        switch (requestId) {
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists personLists = (TicketPersonLists) response;
                if (personLists.getCode() == 200) {
                    List<TicketPersonLists.DataBean.ListBean> list = personLists.getData().getList();
                    // Clearing first keeps repeated loads from duplicating rows. Every row is
                    // rebuilt unticked, so ticks made on screen before a reload are lost, and only
                    // ids from ticket_person_ids are ticked again.
                    renlist.clear();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            TicketPersonLists.DataBean.ListBean listBean = list.get(i);
                            int level = 0;
                            // level stays 0 unless goods_type is "resort" or "rink", which select
                            // the matching level field.
                            if(mGoodsType != null && !mGoodsType.equals("")){
                                switch (mGoodsType){
                                    case "resort":level = listBean.getResort_level();break;
                                    case "rink":level = listBean.getRink_level();break;
                                }
                            }
                            renlist.add(new DuiYuan(listBean.getId(), listBean.getName(), listBean.getId_number(), listBean.getPhone(), false,listBean.getIs_adult(),level,listBean.getSex()));
                        }
                        if(split != null && split.length > 0){
                            for(int i = 0 ; i < renlist.size();i++){
                                for(int j = 0 ; j < split.length;j++){
                                    // Ids are compared as strings, so id 15 matches "15" but not "
                                    // 15".
                                    if(split[j].equals(""+renlist.get(i).getId())){
                                        renlist.get(i).setIstrue(true);
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when the list is null, so the cleared list is still redrawn.
                    duiYuanAdapter.notifyDataSetChanged();
                }
                break;
            // The list is reloaded and dialog1 dismissed whether or not the delete succeeded;
            // dialog1 was set by showDel before the request.
            case ApiConfig.ticketPerson_delete: {
                NullCheng nullCheng = (NullCheng) response;
                if (nullCheng.getCode() == 200) {
                    MyToast.showToast("删除成功");
                } else {
                    MyToast.showToast(nullCheng.getMsg());
                }
                mPresenter.bind(SaiShiQuPiaoActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
                dialog1.dismiss();
            }
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuandui;
    }

    @Override
    public void onClick(View view, int p) {
        //列表勾选，取票人
        duiYuanAdapter.notifyDataSetChanged();
    }

    /**
     * s indexes renlist and p is not used. Ticket mode sends id, name, card_number and phone,
     * while team mode sends only the id.
     */
    @Override
    public void onBianJi(int p, int s) {
        if(mPeopleType.equals("ticket")) {
            Intent intent = new Intent(SaiShiQuPiaoActivity.this, XinZengActivity.class);
            intent.putExtra("id", "" + renlist.get(s).getId());
            intent.putExtra("name", renlist.get(s).getName());
            intent.putExtra("card_number", renlist.get(s).getId_number());
            intent.putExtra("phone", renlist.get(s).getPhone());
            startActivity(intent);
        }else{
            Intent intent = new Intent(SaiShiQuPiaoActivity.this, XInZhengActivity.class);
            intent.putExtra("id", "" + renlist.get(s).getId());
            startActivity(intent);
        }
    }

    /**
     * id is the person's server id and goes straight to the confirm dialog; s is not used.
     */
    @Override
    public void onDel(int id, int s) {
        //删除
        showDel(id);
    }

    /**
     * The dialog is kept in dialog1 because it stays open until the delete reply arrives in
     * onSuccess. tv_cancel only closes it, and tv_share sends the delete request.
     */
    private void showDel(int id) {
        View viewd = LayoutInflater.from(this).inflate(R.layout.dialog_tuichu, null);
        //设置dialog布局
        TextView tv_title = viewd.findViewById(R.id.tv_title);
        TextView tv_text = viewd.findViewById(R.id.tv_text);
        tv_text.setText("删除此出行人？");
        TextView cancel = viewd.findViewById(R.id.tv_cancel);
        TextView share = viewd.findViewById(R.id.tv_share);
        //显示dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(viewd);
        builder.setInverseBackgroundForced(true);
        dialog1 = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List list = new ArrayList();
                String token = Tools.getInstance().getToken(SaiShiQuPiaoActivity.this);
                list.add(new Rong("token",token));
                // The id is sent as its decimal string along with the token.
                list.add(new Rong("id",""+id));
                mPresenter.bind(SaiShiQuPiaoActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_delete,list);
            }
        });
        dialog1.show();
    }
}
