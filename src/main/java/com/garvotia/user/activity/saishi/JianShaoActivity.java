/*
 * Drives the sign-up screen for one match or training project, chosen by the "match_project_id",
 * "type" and "match_type" extras. setUp asks for the project info, whose response sets the team
 * limits and adds fixed personal rows. That response then asks for the project's extra fields,
 * which are appended to the same lists. The register button checks the fixed rows by index and
 * builds a key/value list for the submit request. A successful submit opens BaoMingActivity with
 * the entered data. Pickers started with request codes 10, 20 and 30, plus the image picker, write
 * their results back into these lists through onActivityResult.
 */
package com.garvotia.user.activity.saishi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.SaiShiFuYongAdapter;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.Field;
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.MatchProjectInfo;
import com.garvotia.user.bean.Relation;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.bean.UploadImg;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the row listener of the main-list adapter, which reports which row was tapped and its
 * input type, and as the pre-permission dialog listener that resumes the image pick.
 */
public class JianShaoActivity extends BaseMvpActivity implements SaiShiFuYongAdapter.onListener, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Container for the "select" fields from the project field response; shown only when at least
     * one such field arrives.
     */
    private LinearLayout ll_group;
    private RecyclerView rv_group;
    private SaiShiFuYongAdapter groupAdapter;
    /**
     * Rows whose input type is "select", kept apart from xinxilist and appended to both submit
     * paths after the main rows.
     */
    private List<Relation> groupList = new ArrayList<>();

    /**
     * Leader section; shown only for team projects, where leaderList gets its three rows.
     */
    private LinearLayout ll_leader;
    private RecyclerView rv_leader;
    private SaiShiFuYongAdapter leaderAdapter;
    /**
     * Leader rows in fixed order: index 0 name, 1 ID number, 2 phone. Validation and the
     * request-30 result both index them that way.
     */
    private List<Relation> leaderList = new ArrayList<>();

    private RecyclerView rv_xinxi;
    private SaiShiFuYongAdapter saiShiFuYongAdapter;//主列表的适配器
    /**
     * Index 0 name, 1 sex, 2 ID number and 3 phone are always added first by the project info
     * response, before any server field rows. The submit checks and the request-20 result rely on
     * that order.
     */
    private List<Relation> xinxilist = new ArrayList<>();//主列表的数据集合
    private List<Rong> rongList = new ArrayList<>(); //存放顺位赛事信息的参数
    /**
     * Holds two parameters, "image" then "path", added in setUp; the upload path sets the file on
     * entry 0 and a value on entry 1 by index.
     */
    private List<Rong> fileList = new ArrayList<>();//存放图片上传参数
    private List<LocalMedia> selectList = new ArrayList<>();//显示选中图片集合

    /**
     * Texts from the project info response, kept so they can be forwarded to BaoMingActivity after
     * submit.
     */
    private String title1,title2,title3,title4,title5,each_deposit,each_cost;
    private TextView tv_title1,tv_title2,tv_title3,tv_title4,tv_title5,mTvTime,mTvAddress;
    private TextView mTvCost,mTvYajin,mTvGroupXinxi;
    private TextView tv_cansaixinxi,tv_duiyuan,tv_yijian,tv_add_leader;
    private LinearLayout mLlPeixun,mLlMatch,mLlYajin;
    /**
     * Team members chosen in TuanDuiActivity; its size is checked against the team limits, and its
     * ids are joined into ticket_person_ids.
     */
    private List<DuiYuan> duiYuanlist = new ArrayList<>();
    private RecyclerView rv_duiyuan;
    private RelativeLayout rl_tianjia;
    private CommonAdapter commonAdapterduiyuan;
    /**
     * Starts true, so a tap before the info response takes the team branch with empty lists and
     * team_num_type 0, which submits nothing.
     */
    private boolean istuandui = true;
    /**
     * Allowed ages from the project info, passed to the member picker.
     */
    private List<String> nianlist = new ArrayList<>();

    /**
     * Team limits and sex rule copied from the project info; forwarded to TuanDuiActivity and used
     * by the member-count check.
     */
    private int sex;
    private int const_team_num;
    private int min_team_num;
    private int max_team_num;
    /**
     * Selects the count rule at submit: 2 fixed count, 3 min-to-max range, 4 unlimited; 0 (the
     * default) submits nothing.
     */
    private int team_num_type;

    /**
     * Copy of the last submitted parameters, passed to BaoMingActivity as "chuanlist".
     */
    private List<Rong> chuanList = new ArrayList<>();

    /**
     * Index of the row that started an image pick; the upload response writes the image into
     * xinxilist at this index.
     */
    private int post;
    private String match_project_id;
    private String type;
    private int mMatchType;

    private String mWxPayStr;//订单支付信息 微信

    /**
     * Time of the last accepted register tap, for the 1.5-second debounce.
     */
    private long mOnClickTime = 0;

    /**
     * Filled from the getIdNumber response when it has a name; stays "" otherwise.
     */
    private String realName = "";

    private String coachName;//教练
    private String leaderName;//领队
    private String coachIdNumber;//教练
    private String leaderIdNumber;//领队

    /**
     * Id of the person picked with request code 20; sent as ticket_person_ids only for training
     * projects.
     */
    private int mTicketPersonIds = 0;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jian_shao;
    }

    @Override
    public void setUp() {
        //初始化沉浸式
        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imageView = findViewById(R.id.im_title_bg);
        // Header background URL stored in shared preferences, "" when absent.
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(imageView);

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_cheng1,tv_cheng2;

        match_project_id = getIntent().getStringExtra("match_project_id");
        type = getIntent().getStringExtra("type");
        // Defaults to 0 when missing; it is only forwarded to BaoMingActivity.
        mMatchType = getIntent().getIntExtra("match_type",0);

        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_title3 = findViewById(R.id.tv_title3);
        tv_title4 = findViewById(R.id.tv_title4);
        tv_title5 = findViewById(R.id.tv_title5);
        tv_cheng1 = findViewById(R.id.tv_cheng1);
        tv_cheng2 = findViewById(R.id.tv_cheng2);

        tv_duiyuan = findViewById(R.id.tv_duiyuan);
        tv_cansaixinxi = findViewById(R.id.tv_cansaixinxi);

        mLlPeixun = findViewById(R.id.ll_peixun);
        mLlMatch = findViewById(R.id.ll_match);
        mLlYajin = findViewById(R.id.ll_yanjin);

        mTvTime = findViewById(R.id.tv_time);
        mTvCost = findViewById(R.id.tv_cost);
        mTvYajin = findViewById(R.id.tv_yajin);
        mTvAddress = findViewById(R.id.tv_address);
        mTvGroupXinxi = findViewById(R.id.tv_group_xinxi);

        // The "type" extra must be present, because a null here throws. "培训班" shows the training
        // block, and any other value shows the match block.
        if (type.equals("培训班")){
            mLlPeixun.setVisibility(View.VISIBLE);
            mLlMatch.setVisibility(View.GONE);
            tv_title.setText("培训活动报名");
        }else{
            mLlPeixun.setVisibility(View.GONE);
            mLlMatch.setVisibility(View.VISIBLE);
            tv_title.setText("赛事活动报名");
        }

        // This single-entry list is reused for the project field request in the info response, so
        // it must keep only match_project_id.
        rongList.add(new Rong("match_project_id",match_project_id));
        mPresenter.bind(JianShaoActivity.this,new TestModel());
        // First request; its response fills the fixed rows and then asks for the project fields,
        // so rows 0-3 always come before server fields.
        mPresenter.getData(ApiConfig.matchProject_info, rongList);

        findViewById(R.id.tv_baoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap within 1500 ms of the last accepted one is ignored, and the ignored tap
                // does not reset the clock. With accepted taps at 1000 ms, a tap at 2200 is
                // dropped and one at 2600 passes.
                if ((System.currentTimeMillis() - mOnClickTime) < 1500) {
                    return;
                }

                mOnClickTime = System.currentTimeMillis();

                // The team path checks coach and leader rows and the member count, then hands off
                // to TiJiao. The individual path checks the person rows and submits directly.
                if (istuandui){
                    List<Rong> rongList2 = new ArrayList<>(); //存放顺位赛事信息的参数
                    if (xinxilist.size() > 0){
                        // Each row is copied as a key/value pair while it is checked, and the
                        // first empty required field stops the whole submit with a message.
                        for (int i=0;i<xinxilist.size();i++){
                            rongList2.add(new Rong(xinxilist.get(i).getSign_name_english(),xinxilist.get(i).getNeirong()));
                            // Rows 0, 2 and 3 are required, and row 1 (sex) is not checked. The
                            // name and ID number are also kept for the BaoMingActivity extras.
                            if (i == 0){
                                coachName = xinxilist.get(i).getNeirong();
                                if (coachName == null || coachName.equals("")){
                                    MyToast.showToast("教练姓名不能为空");
                                    return;
                                }
                            }

                            if (i == 2){
                                coachIdNumber = xinxilist.get(i).getNeirong();
                                if (coachIdNumber == null || coachIdNumber.equals("")) {
                                    MyToast.showToast("教练身份证不能为空");
                                    return;
                                }
                            }

                            if (i == 3){
                                if (xinxilist.get(i).getNeirong() == null || xinxilist.get(i).getNeirong().equals("")) {
                                    MyToast.showToast("教练手机号不能为空");
                                    return;
                                }
                            }
                        }
                    }

                    // Leader rows 0-2 must all be non-empty. Only their values are checked here;
                    // TiJiao adds them to the request.
                    if (leaderList.size() > 0){
                        for (int i=0;i<leaderList.size();i++){
                            if (i == 0){
                                leaderName = leaderList.get(i).getNeirong();
                                if (leaderName == null || leaderName.equals("")){
                                    MyToast.showToast("领队姓名不能为空");
                                    return;
                                }
                            }else if (i == 1){
                                leaderIdNumber = leaderList.get(i).getNeirong();
                                if (leaderIdNumber == null || leaderIdNumber.equals("")) {
                                    MyToast.showToast("领队身份证不能为空");
                                    return;
                                }
                            }else if (i == 2){
                                if (leaderList.get(i).getNeirong() == null || leaderList.get(i).getNeirong().equals("")) {
                                    MyToast.showToast("领队手机号不能为空");
                                    return;
                                }
                            }
                        }
                    }

                    switch (team_num_type){
                        case 0:

                            break;
                        case 2://固定人数

                            // Only an exact count passes; with const_team_num 3, two or four
                            // members give the "请选择3人方可报名" message.
                            if (const_team_num == duiYuanlist.size()){
                                TiJiao(rongList2);
                            }else{
                                MyToast.showToast("请选择" + const_team_num + "人方可报名");
                            }

                            break;
                        case 3://可选人数，即人数范围
                            Log.e("91919191919",max_team_num + "    " + min_team_num);
                            // Both bounds are inclusive. With min 3 and max 5, a team of 4 submits
                            // and a team of 6 shows the range message.
                            if (max_team_num >= duiYuanlist.size() && duiYuanlist.size() >= min_team_num){
                                TiJiao(rongList2);
                            }else{
                                MyToast.showToast("此项目只能选择" + min_team_num + "到" + max_team_num + "团队成员");
                            }

                            break;
                        case 4://不限制人数

                            TiJiao(rongList2);

                            break;
                    }


                }else{
                    List<Rong> rongList2 = new ArrayList<>(); //存放顺位赛事信息的参数
                    if (xinxilist.size() > 0){
                        for (int i=0;i<xinxilist.size();i++){
                            rongList2.add(new Rong(xinxilist.get(i).getSign_name_english(),xinxilist.get(i).getNeirong()));
                            if (i == 0){
                                coachName = xinxilist.get(i).getNeirong();
                                if (coachName == null || coachName.equals("")){
                                    MyToast.showToast("姓名不能为空");
                                    return;
                                }
                            }

                            if (i == 2){
                                coachIdNumber = xinxilist.get(i).getNeirong();
                                if (coachIdNumber == null || coachIdNumber.equals("")) {
                                    MyToast.showToast("身份证不能为空");
                                    return;
                                }
                            }

                            if (i == 3){
                                if (xinxilist.get(i).getNeirong() == null || xinxilist.get(i).getNeirong().equals("")) {
                                    MyToast.showToast("手机号不能为空");
                                    return;
                                }
                            }
                        }
                    }
                    // For individual projects the select fields are sent as well. The leader list
                    // stays empty unless the team setup ran.
                    if (groupList.size() > 0){
                        for (Relation relation:groupList){
                            rongList2.add(new Rong(relation.getSign_name_english(),relation.getNeirong()));
                        }
                    }
                    if (leaderList.size() > 0){
                        for (Relation relation:leaderList){
                            rongList2.add(new Rong(relation.getSign_name_english(),relation.getNeirong()));
                        }
                    }
                    String token = Tools.getInstance().getToken(JianShaoActivity.this);
                    rongList2.add(new Rong("match_project_id",match_project_id));
                    rongList2.add(new Rong("token", token));
                    rongList2.add(new Rong("use_scene", "app"));
                    // Only training projects send the person picked via request 20; its id is 0 if
                    // none was picked.
                    if (type.equals("培训班")) rongList2.add(new Rong("ticket_person_ids", "" + mTicketPersonIds));

                    // Snapshot of what is sent, so the order page can receive the same parameters.
                    chuanList.clear();
                    for (int i=0;i<rongList2.size();i++){
                        chuanList.add(rongList2.get(i));
                    }

                    mPresenter.bind(JianShaoActivity.this,new TestModel());
                    mPresenter.getData(ApiConfig.matchSubmit, rongList2);
                }


            }
        });

        // These two entries must exist before any upload, because onActivityResult fills them by
        // index 0 and 1.
        fileList.add(new Rong("image",""));
        fileList.add(new Rong("path",""));

        rv_xinxi = findViewById(R.id.rv_xinxi);
        rv_xinxi.setFocusable(false);
        saiShiFuYongAdapter = new SaiShiFuYongAdapter(this,xinxilist,type);
        rv_xinxi.setAdapter(saiShiFuYongAdapter);
        // Only the main list reports row taps, so image uploads and `post` always refer to
        // xinxilist.
        saiShiFuYongAdapter.setListener(this);

        LinearLayoutManager xinxiLayoutManager = new LinearLayoutManager(this);
        rv_xinxi.setLayoutManager(xinxiLayoutManager);


        ll_group = findViewById(R.id.ll_group);
        rv_group = findViewById(R.id.rv_group);
        rv_group.setNestedScrollingEnabled(false);
        groupAdapter = new SaiShiFuYongAdapter(this,groupList,type);
        rv_group.setAdapter(groupAdapter);

        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(this);
        rv_group.setLayoutManager(groupLayoutManager);

        ll_leader = findViewById(R.id.ll_leader);
        rv_leader = findViewById(R.id.rv_leader);
        rv_leader.setNestedScrollingEnabled(false);
        leaderAdapter = new SaiShiFuYongAdapter(this,leaderList,type);
        rv_leader.setAdapter(leaderAdapter);

        LinearLayoutManager leaderLayoutManager = new LinearLayoutManager(this);
        rv_leader.setLayoutManager(leaderLayoutManager);

        rv_duiyuan = findViewById(R.id.rv_duiyuan);
        rl_tianjia = findViewById(R.id.rl_tianjia);

        // Each member row shows the name, phone and ID number, and has a delete button.
        commonAdapterduiyuan = new CommonAdapter<DuiYuan>(JianShaoActivity.this,R.layout.duiyuan_item,duiYuanlist) {
            @Override
            public void convert(ViewHolder holder, final DuiYuan duiYuan) {

                // Position captured at bind time. The delete calls notifyDataSetChanged, so all
                // rows are rebound and their captured positions refreshed after each removal.
                final int position = holder.getPosition();

                holder.setText(R.id.tv_name,duiYuan.getName());
                holder.setText(R.id.tv_shojihao,duiYuan.getPhone());
                holder.setText(R.id.tv_sfz,duiYuan.getId_number());

                holder.getConvertView().findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        duiYuanlist.remove(position);
                        commonAdapterduiyuan.notifyDataSetChanged();
                    }
                });

            }
        };

        rv_duiyuan.setAdapter(commonAdapterduiyuan);

        // Vertical scrolling is turned off so the member list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(JianShaoActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_duiyuan.setLayoutManager(layoutManager);
        // Opens the member picker with the current members and the project limits; the chosen list
        // returns under request code 10.
        rl_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(JianShaoActivity.this,TuanDuiActivity.class);
                intent1.putExtra("leixing","团队成员");
                intent1.putExtra("duiYuanlist", (Serializable) duiYuanlist);
                intent1.putExtra("const_team_num",const_team_num);
                intent1.putExtra("min_team_num",min_team_num);
                intent1.putExtra("max_team_num",max_team_num);
                intent1.putExtra("team_num_type",team_num_type);
                intent1.putExtra("sex",sex);
                intent1.putExtra("nianlist", (Serializable) nianlist);
                startActivityForResult(intent1,10);
            }
        });

        tv_yijian = findViewById(R.id.tv_yijian);
        // Opens the same picker limited to exactly one person with no age list. Its choice fills
        // main rows 0-3 under request code 20.
        tv_yijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> nianlist = new ArrayList<>();
                List<DuiYuan> list1 = new ArrayList<>();
                Intent intent1 = new Intent(JianShaoActivity.this,TuanDuiActivity.class);
                intent1.putExtra("leixing","团队成员");
                intent1.putExtra("duiYuanlist", (Serializable) list1);
                intent1.putExtra("const_team_num",1);
                intent1.putExtra("min_team_num",0);
                intent1.putExtra("max_team_num",1);
                intent1.putExtra("team_num_type",2);
                intent1.putExtra("sex","");
                intent1.putExtra("nianlist", (Serializable) nianlist);
                startActivityForResult(intent1,20);
            }
        });

        tv_add_leader = findViewById(R.id.tv_add_leader);
        // Same single-person picker, but the result (request code 30) fills the leader rows.
        tv_add_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> nianlist = new ArrayList<>();
                List<DuiYuan> list1 = new ArrayList<>();
                Intent intent1 = new Intent(JianShaoActivity.this,TuanDuiActivity.class);
                intent1.putExtra("leixing","团队成员");
                intent1.putExtra("duiYuanlist", (Serializable) list1);
                intent1.putExtra("const_team_num",1);
                intent1.putExtra("min_team_num",0);
                intent1.putExtra("max_team_num",1);
                intent1.putExtra("team_num_type",2);
                intent1.putExtra("sex","");
                intent1.putExtra("nianlist", (Serializable) nianlist);
                startActivityForResult(intent1,30);
            }
        });

        // Fetches the account's name for the real_name extra; its order against the other requests
        // does not matter.
        String token = Tools.getInstance().getToken(JianShaoActivity.this);
        List<Rong> Rong = new ArrayList<>();
        Rong.add(new Rong("token",token));
        mPresenter.bind(JianShaoActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.getIdNumber, Rong);

    }

    /**
     * Finishes the team request: appends project id, token and scene, then the comma-joined member
     * ids, the select rows and the leader rows. It stores a copy in chuanList and sends
     * matchSubmit.
     */
    private void TiJiao(List<Rong> rongList) {

        //token、场次id、联系人id

        String token = Tools.getInstance().getToken(JianShaoActivity.this);

        rongList.add(new Rong("match_project_id",match_project_id));
        rongList.add(new Rong("token", token));
        rongList.add(new Rong("use_scene", "app"));
        if (type.equals("培训班")) rongList.add(new Rong("ticket_person_ids", "" + mTicketPersonIds));

        if (istuandui){
            String clicked_user_ids = "";
            // Joins member ids with commas and no trailing comma: ids 5, 8 and 12 give "5,8,12".
            // An empty team adds no key.
            for (int i=0;i<duiYuanlist.size();i++){
                if (i == duiYuanlist.size() - 1){
                    clicked_user_ids = clicked_user_ids + duiYuanlist.get(i).getId();
                }else{
                    clicked_user_ids = clicked_user_ids + duiYuanlist.get(i).getId() + ",";
                }
            }

            if (clicked_user_ids.length() > 0) rongList.add(new Rong("ticket_person_ids",clicked_user_ids));
        }

        if (groupList.size() > 0){
            for (Relation relation:groupList){
                rongList.add(new Rong(relation.getSign_name_english(),relation.getNeirong()));
            }
        }
        if (leaderList.size() > 0){
            for (Relation relation:leaderList){
                rongList.add(new Rong(relation.getSign_name_english(),relation.getNeirong()));
            }
        }



        chuanList.clear();
        for (int i=0;i<rongList.size();i++){
            chuanList.add(rongList.get(i));
        }

        mPresenter.bind(JianShaoActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.matchSubmit, rongList);
    }

    /**
     * Handles each API response by its request code; except for upload and submit errors, which
     * show the server message, a non-200 code is ignored.
     */
    @Override
    public void onSuccess(int requestCode, Object response) {

        switch (requestCode){
            case ApiConfig.matchProject_field:

                Field field = (Field) response;
                if (field.getCode() == 200){
                    List<Field.DataBean> list = field.getData();
                    for (int i=0;i < list.size();i++){
                        Field.DataBean bean = list.get(i);
                        // Field rows are appended after the fixed rows, so indices 0-3 keep their
                        // meaning; "select" rows go to the group list instead.
                        if (bean.getInput_type().equals("select")){
                            groupList.add(new Relation(bean.getInput_name(),bean.getInput_field(),bean.getInput_type(),"",bean.getSon()));
                        }else{
                            xinxilist.add(new Relation(bean.getInput_name(),bean.getInput_field(),bean.getInput_type(),"",bean.getSon()));
                        }
                    }
                    if (groupList.size() > 0){
                        ll_group.setVisibility(View.VISIBLE);
                    }
                    groupAdapter.notifyDataSetChanged();
                    saiShiFuYongAdapter.notifyDataSetChanged();
                }

                break;
            case ApiConfig.system_uploadImg:

                UploadImg uploadImg = (UploadImg) response;
                if (uploadImg.getCode() == 200){
                    String img = uploadImg.getData().getImage();
                    // Stores the returned image on the row recorded in `post` by the last file
                    // tap.
                    xinxilist.get(post).setNeirong(img);
                    saiShiFuYongAdapter.notifyItemChanged(post);
                    MyToast.showToast("上传成功");
                }else{
                    MyToast.showToast(uploadImg.getMsg());
                }
                break;
            case ApiConfig.matchProject_info:

                MatchProjectInfo matchProjectInfo = (MatchProjectInfo) response;
                if (matchProjectInfo.getCode() == 200){
                    tv_title4.setText(matchProjectInfo.getData().getMatch_type_name());

                    MatchProjectInfo.DataBean bean = matchProjectInfo.getData();

                    title1 = bean.getMatch_title();
                    title3 = bean.getProject_start_time() + "-" + bean.getProject_end_time();
                    title2 = bean.getProject_title();
                    title4 = bean.getMatch_type_name();
                    each_deposit = bean.getDeposit_money();
                    each_cost = bean.getEach_cost();
                    title5 = bean.getAddress();

                    tv_title1.setText(title1);
                    tv_title2.setText(title2);
                    tv_title3.setText(title3);
                    tv_title4.setText(title4);
                    tv_title5.setText(title5);

                    // Replaces the age list in place, so later picker launches see the new values.
                    nianlist.clear();
                    nianlist.addAll(bean.getAge_arr());

                    if (type.equals("培训班")){
                        mTvTime.setText(title3);
                        mTvCost.setText(each_cost);

                        // The deposit row is hidden when the deposit is null, "0" or "0.00".
                        if (each_deposit == null || each_deposit.equals("0") || each_deposit.equals("0.00")) mLlYajin.setVisibility(View.GONE);
                        mTvAddress.setText(title5);
                    }

                    if (bean.getWx_pay_message() != null && !bean.getWx_pay_message().equals("")) mWxPayStr = bean.getWx_pay_message();

                    const_team_num = bean.getConst_team_num();
                    min_team_num = bean.getMin_team_num();
                    max_team_num = bean.getMax_team_num();
                    team_num_type = bean.getTeam_num_type();
                    sex = bean.getSex();
                    tv_yijian.setVisibility(View.VISIBLE);

                    // Match type 1 is individual: team and leader parts are hidden and the rows
                    // use plain keys. Any other value is a team with coach_* keys and three leader
                    // rows.
                    if (bean.getMatch_type() == 1){//1 个人，其余为团队
                        istuandui = false;
                        tv_duiyuan.setVisibility(View.GONE);
                        rv_duiyuan.setVisibility(View.GONE);
                        rl_tianjia.setVisibility(View.GONE);
                        ll_leader.setVisibility(View.GONE);

                        xinxilist.add(new Relation("姓名","name","text","",null));
                        xinxilist.add(new Relation("性别","sex","radio","1",null));
                        xinxilist.add(new Relation("身份证号","id_number","text","",null));
                        xinxilist.add(new Relation("手机号","phone","text","",null));
                    }else{
                        istuandui = true;
                        tv_cansaixinxi.setText("教练信息");
                        ll_leader.setVisibility(View.VISIBLE);

                        xinxilist.add(new Relation("姓名","coach_name","text","",null));
                        xinxilist.add(new Relation("性别","sex","radio","1",null));
                        xinxilist.add(new Relation("身份证号","coach_id_number","text","",null));
                        xinxilist.add(new Relation("手机号","coach_phone","text","",null));

                        leaderList.add(new Relation("姓名","leader_name","text","",null));
                        leaderList.add(new Relation("身份证号","leader_id_number","text","",null));
                        leaderList.add(new Relation("手机号","leader_phone","text","",null));
                    }

                    saiShiFuYongAdapter.notifyDataSetChanged();
                    leaderAdapter.notifyDataSetChanged();

                    mPresenter.bind(JianShaoActivity.this,new TestModel());
                    // The field request is sent only after the fixed rows exist, which keeps them
                    // at indices 0-3.
                    mPresenter.getData(ApiConfig.matchProject_field, rongList);
                }

                break;
            case ApiConfig.matchSubmit:

                Submit submit = (Submit) response;
                if (submit.getCode() == 200){
                    // Asks the popup helper whether the token is valid. The order page opens only
                    // when the callback reports true.
                    MyPopWindow.getInstance().isTokenReal(JianShaoActivity.this);
                    MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                        @Override
                        public void onListenerisTokenReal(boolean valBoolean) {
                            if (!valBoolean){
                                return;
                            }

                            Intent intent = new Intent(JianShaoActivity.this,BaoMingActivity.class);
                            intent.putExtra("title1",title1);
                            intent.putExtra("title2",title2);
                            intent.putExtra("title3",title3);
                            intent.putExtra("title4",title4);
                            intent.putExtra("title5",title5);
                            intent.putExtra("each_deposit",each_deposit);
                            intent.putExtra("each_cost",each_cost);
                            intent.putExtra("match_project_id",match_project_id);
                            intent.putExtra("match_type",mMatchType);
                            // The order id is turned into a string by concatenation before it is
                            // passed on.
                            intent.putExtra("aliOrder",submit.getData().getOrder_id() + "");
                            intent.putExtra("duiYuanlist", (Serializable) duiYuanlist);
                            intent.putExtra("name",coachName);
                            intent.putExtra("real_name",realName);
                            intent.putExtra("leader_name",leaderName);
                            intent.putExtra("id_nuber",coachIdNumber);
                            intent.putExtra("chuanlist", (Serializable) chuanList);
                            // The WeChat pay text is forwarded only if the info response gave a
                            // non-empty one.
                            if (mWxPayStr != null && !mWxPayStr.equals("")) intent.putExtra("wx_pay_message", mWxPayStr);
                            startActivity(intent);
                        }
                    });
                }else{
                    MyToast.showToast(submit.getMsg());
                }

                break;
            case ApiConfig.getIdNumber:

                GetIdNumber getIdNumber = (GetIdNumber) response;
                if (getIdNumber.getCode() == 200){
                    GetIdNumber.DataBean bean = getIdNumber.getData();
                    // A null name keeps the earlier value, which starts as "".
                    if (bean.getName() != null) realName = bean.getName();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image pick result: only the first item is uploaded, using the compressed file when it
        // has a path and otherwise the original path.
        if (resultCode == Activity.RESULT_OK&&requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择
            selectList = PictureSelector.obtainMultipleResult(data);

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.colorPrimary)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            //上传图片
            if (selectList.size() > 0) {
                File file;
                if (selectList.get(0).getCompressPath() != null) {
                    file = new File(selectList.get(0).getCompressPath());
                } else {
                    file = new File(selectList.get(0).getPath());
                }

                // Puts the file on the "image" entry and a fixed value on the "path" entry before
                // sending the upload.
                fileList.get(0).setFile(file);
                fileList.get(1).setValue("1111");

                MyToast.showToast("正在上传...");
                mPresenter.bind(JianShaoActivity.this,new TestModel());
                mPresenter.getData(ApiConfig.system_uploadImg, fileList);

            }
        }

        // The member picker answers with result code 20; the returned list replaces the current
        // members entirely.
        if (requestCode == 10 && resultCode == 20){
            List<DuiYuan> list1 = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            duiYuanlist.clear();
            duiYuanlist.addAll(list1);
            commonAdapterduiyuan.notifyDataSetChanged();
        }else if (requestCode == 20 && resultCode == 20){
            List<DuiYuan> list1 = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            // An empty pick changes nothing. Sex 1 maps to "1" and any other value to "2", written
            // to row 1.
            if (list1.size() > 0){
                mTicketPersonIds = list1.get(0).getId();
                xinxilist.get(0).setNeirong(list1.get(0).getName());
                if (list1.get(0).getSex() == 1){
                    xinxilist.get(1).setNeirong("1");
                }else{
                    xinxilist.get(1).setNeirong("2");
                }
                xinxilist.get(2).setNeirong(list1.get(0).getId_number());
                xinxilist.get(3).setNeirong(list1.get(0).getPhone());
                saiShiFuYongAdapter.notifyDataSetChanged();
            }
        }else if (requestCode == 30 && resultCode == 20){
            List<DuiYuan> list1 = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            // Fills leader rows 0-2 in their fixed order of name, ID number and phone.
            if (list1.size() > 0){
                leaderList.get(0).setNeirong(list1.get(0).getName());
                leaderList.get(1).setNeirong(list1.get(0).getId_number());
                leaderList.get(2).setNeirong(list1.get(0).getPhone());
                leaderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnListener(int pos, Relation relation, String typename) {
        // Every tap records its row, though only "file" rows act here; the other input types do
        // nothing in this method.
        post = pos;
        if (typename.equals("text") || typename.equals("number") || typename.equals("select")) {

        } else if (typename.equals("file")) {

            // With storage write permission the picker opens at once. Without it, an explanation
            // dialog is shown, and its callback opens the picker.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Tools.getInstance().PaiZhaoActivity(this, selectList);
            } else {
                MyPopWindow.getInstance().dialogBeforePermissions(this,3,1);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }

        } else if (typename.equals("textarea")) {

        } else if (typename.equals("radio")) {

        }
    }

    @Override
    public void onClickListenerBefore(int post) {
        Tools.getInstance().PaiZhaoActivity(this, selectList);
    }
}
