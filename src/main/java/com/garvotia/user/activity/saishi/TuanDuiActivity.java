/*
 * Shows the signed-in user's saved people as a checkable list and returns the checked ones to the
 * caller. setUp reads the mode string leixing, the members chosen earlier and the team size rules
 * from the launching Intent. It then picks the request type and hint text and prepares the adapter
 * and the request parameters. onResume fetches the list with those parameters each time the screen
 * comes back to the front, so people added or edited on the screens it opens appear afterwards.
 * onSuccess rebuilds renlist and re-checks earlier choices by id. The confirm button checks the
 * selection against team_num_type before finishing with result code 20.
 */
package com.garvotia.user.activity.saishi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.bingxue.XinZengActivity;
import com.garvotia.user.adapter.DuiYuanAdapter;
import com.garvotia.user.bean.DuiYuan;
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

public class TuanDuiActivity extends BaseMvpActivity implements DuiYuanAdapter.onItemClickListener {
    private LinearLayout ll_shujukong;
    /**
     * Rows shown by the adapter. The same list instance is handed to DuiYuanAdapter, so onSuccess
     * clears and refills it in place instead of replacing it, then calls notifyDataSetChanged.
     */
    private List<DuiYuan> renlist = new ArrayList<>();
    /**
     * Request parameters for ticketPerson_lists: the type entry added in setUp, then page 1, limit
     * 100 and the token. The list is built once and resent unchanged on every onResume.
     */
    private List<Rong> piaoshuzhi = new ArrayList<>();
    private DuiYuanAdapter duiYuanAdapter;
    /**
     * Count given to DuiYuanAdapter. It stays 10 outside the "出行人" mode; in that mode it becomes
     * 99 when is_multi is 1 and 1 otherwise.
     */
    private int shu = 10;
    private String leixing;
    /**
     * Members chosen on an earlier visit, as passed by the caller; when null or empty, nothing is
     * pre-checked.
     */
    private List<DuiYuan> duiYuanlist;
    private List<String> nianlist;
    private int zone_type;
    private int const_team_num;
    private int min_team_num;
    private int max_team_num;
    /**
     * Selects the size check made on confirm: 2 requires exactly const_team_num, 3 requires a
     * count between min_team_num and max_team_num inclusive, and 0 and 4 accept any count.
     */
    private int team_num_type;
    private int sex;
    private int isMulti;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        RecyclerView rv_fuyong = findViewById(R.id.rv_fuyong);
        leixing = getIntent().getStringExtra("leixing");
        duiYuanlist = (List<DuiYuan>) getIntent().getSerializableExtra("duiYuanlist");
        nianlist = (List<String>) getIntent().getSerializableExtra("nianlist");
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_tianjia = findViewById(R.id.tv_tianjia);
        TextView tv_tishi = findViewById(R.id.tv_tishi);
        ll_shujukong = findViewById(R.id.ll_shujukong);
        zone_type = getIntent().getIntExtra("zone_type", 0);
        const_team_num = getIntent().getIntExtra("const_team_num", 0);
        min_team_num = getIntent().getIntExtra("min_team_num", 0);
        max_team_num = getIntent().getIntExtra("max_team_num", 0);
        team_num_type = getIntent().getIntExtra("team_num_type", 0);
        sex=getIntent().getIntExtra("sex",0);
        isMulti=getIntent().getIntExtra("is_multi",0);
        // In the "出行人" mode the request asks for type ticket, otherwise for type team. Only this
        // mode changes shu. With multi set and zone_type 1 or 5 it also lifts max_team_num to 99,
        // so the range check in case 3 allows up to 99 people.
        if (leixing.equals("出行人")) {
            if (isMulti==1)
            {
                shu=99;
                if (zone_type==1||zone_type==5)
                {
                    max_team_num=99;
                }
            }else {
                shu=1;
            }
            piaoshuzhi.add(new Rong("type", "ticket"));
            tv_tishi.setText("请先添加取票人");
        } else {
            piaoshuzhi.add(new Rong("type", "team"));
            tv_tishi.setText("请先添加团队成员");
        }

        tv_title.setText(leixing);
        if (leixing.equals("团队成员")) {
            tv_tianjia.setText("添加团队成员");
        }

        duiYuanAdapter = new DuiYuanAdapter(this, renlist, shu, leixing);
        duiYuanAdapter.setRenShu(const_team_num,min_team_num,max_team_num,team_num_type,sex,nianlist);
        duiYuanAdapter.setShowCheckBox(true);
        duiYuanAdapter.setOnItemClickListener(this);
        rv_fuyong.setAdapter(duiYuanAdapter);
        // Single-column grid with vertical scrolling turned off, so the RecyclerView itself never
        // scrolls its rows.
        rv_fuyong.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Opens XinZengActivity in the "出行人" mode and XInZhengActivity otherwise. Both are started
        // without asking for a result, so new people show up through the refetch in onResume.
        findViewById(R.id.rl_tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leixing.equals("出行人")) {
                    Intent paiXunXinZeng = new Intent(TuanDuiActivity.this, XinZengActivity.class);
                    startActivity(paiXunXinZeng);
                } else {
                    Intent xinZeng = new Intent(TuanDuiActivity.this, XInZhengActivity.class);
                    startActivity(xinZeng);
                }
            }
        });

        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DuiYuan> duiYuans = new ArrayList<>();
                Intent intent = new Intent();
                // Collects the checked rows in list order; an empty selection is still returned in
                // the 0 and 4 cases.
                for (int i = 0; i < renlist.size(); i++) {
                    if (renlist.get(i).isIstrue()) {
                        duiYuans.add(renlist.get(i));
                    }
                }
                Log.e("888888888",team_num_type+"oo");
                if (team_num_type != 0) {
                    // Values other than 2, 3 and 4 match no case, so the screen neither returns
                    // nor shows a message.
                    switch (team_num_type) {
                        case 2:
                            // Exact match: with const_team_num 4, three or five checked people
                            // show the toast and keep the screen open.
                            if (const_team_num == duiYuans.size()) {
                                intent.putExtra("duiYuans", (Serializable) duiYuans);
                                setResult(20, intent);
                                finish();
                            }else {
                                MyToast.showToast("请选择"+const_team_num+"人方可报名");
                            }
                            break;
                        case 3:
                            Log.e("91919191919",max_team_num+"    "+min_team_num);
                            // Inclusive range: with min_team_num 2 and max_team_num 5, three
                            // checked people pass, while one or six show the toast.
                            if (max_team_num>= duiYuans.size()&&duiYuans.size()>=min_team_num){
                                intent.putExtra("duiYuans", (Serializable) duiYuans);
                                setResult(20, intent);
                                finish();
                            }else {
                                MyToast.showToast("此项目只能选择"+min_team_num+"到"+max_team_num+"团队成员");
                            }
                            break;
                        case 4:
                            intent.putExtra("duiYuans", (Serializable) duiYuans);
                            setResult(20, intent);
                            finish();
                            break;
                    }
                } else {
                    intent.putExtra("duiYuans", (Serializable) duiYuans);
                    setResult(20, intent);
                    finish();
                }
            }
        });

        String token = Tools.getInstance().getToken(this);
        piaoshuzhi.add(new Rong("page", "1"));
        piaoshuzhi.add(new Rong("limit", "100"));
        piaoshuzhi.add(new Rong("token", token));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuandui;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the presenter to this view before each request; the result arrives in onSuccess
        // with code ticketPerson_lists.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
    }

    @Override
    public void onClick(View v, int post) {

    }

    @Override
    public void onDel(int post, int id) {

    }

    @Override
    public void onSuccess(int code, Object result) {
        if (code == ApiConfig.ticketPerson_lists) {
            TicketPersonLists bean = (TicketPersonLists) result;
            // Only a body code of 200 changes the list; any other code leaves the previous rows
            // and checks in place.
            if (bean.getCode() == 200) {
                List<TicketPersonLists.DataBean.ListBean> list = bean.getData().getList();
                // Because the list is cleared first, checks made before leaving the screen are
                // lost on refetch; only people in duiYuanlist come back checked.
                renlist.clear();
                if (list != null) {

                    for (int i = 0; i < list.size(); i++) {
                        TicketPersonLists.DataBean.ListBean listBean = list.get(i);
                        renlist.add(new DuiYuan(listBean.getId(), listBean.getName(), listBean.getSex(), listBean.getId_number(), listBean.getPhone(), false, listBean.getBirth(),listBean.getIs_adult()));
                    }
                    // Marks a fetched person as checked when its id equals the id of any member
                    // passed in, so earlier choices survive the rebuild.
                    if (duiYuanlist != null && duiYuanlist.size() > 0) {
                        for (int i = 0; i < renlist.size(); i++) {
                            for (int j = 0; j < duiYuanlist.size(); j++) {
                                if (duiYuanlist.get(j).getId()==renlist.get(i).getId()) {
                                    renlist.get(i).setIstrue(true);
                                }
                            }
                        }
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                } else {
                    ll_shujukong.setVisibility(View.VISIBLE);
                }
                // The final visibility of the empty-state view is decided here from renlist alone,
                // whatever the branches above set.
                ll_shujukong.setVisibility(renlist.isEmpty() ? View.VISIBLE : View.GONE);
                duiYuanAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBianJi(int id, int post) {
        // In the "出行人" mode, PeiXunXinZengActivity gets the id plus the name, id number and phone
        // read from renlist at the tapped position. Otherwise XInZhengActivity gets only the id
        // and loads the details itself.
        if (leixing.equals("出行人")) {
            Intent peiXunXinZeng = new Intent(TuanDuiActivity.this, PeiXunXinZengActivity.class);
            peiXunXinZeng.putExtra("id", "" + id);
            peiXunXinZeng.putExtra("name", renlist.get(post).getName());
            peiXunXinZeng.putExtra("card_number", renlist.get(post).getId_number());
            peiXunXinZeng.putExtra("phone", renlist.get(post).getPhone());
            startActivity(peiXunXinZeng);
        } else {
            Intent xinZeng = new Intent(TuanDuiActivity.this, XInZhengActivity.class);
            xinZeng.putExtra("id", id + "");
            startActivity(xinZeng);
        }
    }


}
