/*
 * Collects a sign-up or profile form as rows shown by InformationAdapter, then either sends it to
 * the server or returns it to the calling screen. setUp builds the fixed rows and requests the
 * server-defined fields and the project list, and onSuccess routes each response by request code
 * into row contents or option lists. OnListener handles row picks, and onActivityResult handles
 * picked images, files or team members, uploading through AliOssUtils. The confirm click checks
 * the rows, starts pending image uploads and calls submit once the mUploads count reaches zero.
 * informationItems is the one list that all these paths and the adapter share.
 */
package com.garvotia.user.activity.sportsschool;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.SaiShiQuPiaoActivity;
import com.garvotia.user.adapter.InformationAdapter;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.InformationItem;
import com.garvotia.user.bean.RatingApplicationInfo;
import com.garvotia.user.bean.RatingFieldList;
import com.garvotia.user.bean.RatingGetAssessor;
import com.garvotia.user.bean.RatingGetCate;
import com.garvotia.user.bean.RatingRatingApplication;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.fileselet.AllFileActivity;
import com.garvotia.user.frame.fileselet.bean.FileItem;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.AliOssUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the row adapter's listener and the before-permission popup's listener, so row
 * taps and permission prompts both come back into this class.
 */
public class InformationActivity extends BaseMvpActivity implements View.OnClickListener, InformationAdapter.onListener, MyPopWindow.OnClickListenerBeforeInfo {

    private RecyclerView mRecyclerInformation;
    private InformationAdapter mInformationAdapter;
    /**
     * Rows in display order. The fixed rows are added first and server fields after them, and the
     * team-member result writes indices 0 to 3 by position (name, sex, ID number, phone), so those
     * fixed rows must stay first and in this order.
     */
    private ArrayList<InformationItem> informationItems=new ArrayList<>();
    private TextView mTvInformationDetermine; //确定
    private String mToken;
    /**
     * A value of 1 adds the assessor row and shows the add-person button; any other value hides
     * the button and prefills the user's own details. It is also sent as cid when mType is 1 and
     * as type_id on submit.
     */
    private int mCid;
    private Alert mAlert;
    /**
     * Project list from ratingGetCate, kept so that a later project pick can look up that
     * project's level names.
     */
    private List<RatingGetCate.DataBean.CateListBean> mCateList=new ArrayList<>();
    private List<LocalMedia> imageList=new ArrayList<>();
    /**
     * Comma-joined local paths of the latest picture selection; it is rebuilt on each picker
     * result and split again for the upload.
     */
    private StringBuilder mImages;
    private String mProjectName; //项目
    private String mLevel; //等级
    private TextView mTvAdd;//添加人员
    /**
     * Chooses what submit does: 1 sends the form to the server, 2 returns the rows to the caller.
     * It also decides whether the field and project requests carry mCid or mTypeId.
     */
    private int mType=0;//编辑类型  1排队报名   2网球学院完善信息
    private int mId; //通过ID判断是否 编辑状态
    private int mResubmit; //是否编辑
    /**
     * Read from the type_id extra, which newInstance does not put, so a launch through newInstance
     * leaves it at 0.
     */
    private int mTypeId; //当前网球学校ID
    /**
     * Rows handed in by the caller; once the field list loads, their contents are copied onto rows
     * with the same field value.
     */
    private ArrayList<InformationItem> intentItems; //上一页面带过来的
    /**
     * Set by OnListener before a picker opens. Upload callbacks write into this index, and handler
     * message 1 refreshes it.
     */
    private int mPost; //当前选择图片上传的索引

    /*
    防止快速点击
     */
    private long startTime = 0;
    /*
    提交中未完成的步骤（逐行检查和每次上传）；上传失败后小于0
     */
    private int mUploads;
    /**
     * Upper limit passed to the picture picker: 1 when the tapped row's is_more is 1, otherwise 9.
     */
    int num =1; //照片选择数量



    /**
     * Puts only the four extras cid, type, resubmit and id, so setUp reads 0 for type_id and null
     * for informationItems on this path.
     */
    public static void newInstance(Context context,int cid,int type,int resubmit,int id) {
        Intent intent=new Intent(context,InformationActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("type",type);
        intent.putExtra("resubmit",resubmit);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imBg=findViewById(R.id.im_title_bg);

        String setImgString=(String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(setImgString).into(imBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView mtv_Title=findViewById(R.id.tv_title);
        mtv_Title.setText("完善信息");

        // The token is read once here and reused by every request built below.
        mToken= Tools.getInstance().getToken(this);

        Intent getIntent=getIntent();
        mCid=getIntent.getIntExtra("cid",0);
        mTypeId=getIntent.getIntExtra("type_id",0);
        mType=getIntent.getIntExtra("type",0);
        mResubmit=getIntent.getIntExtra("resubmit",0);
        mId=getIntent.getIntExtra("id",0);
        // Null when the caller passed no rows; the merge in onSuccess checks for that before
        // copying.
        intentItems= (ArrayList<InformationItem>) getIntent.getSerializableExtra("informationItems");

        mAlert=new Alert(this);

        mTvAdd=findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);

        mTvInformationDetermine=(TextView) findViewById(R.id.tv_information_determine);
        mTvInformationDetermine.setOnClickListener(this);

        // Fixed rows all have id 0, no options and the required flag (the seventh argument,
        // is_must) set to 1; sex starts as 男 and the others start empty.
        informationItems.add(new InformationItem(0,"姓名","name","text","",null,1,0));
        informationItems.add(new InformationItem(0,"性别","sex","sex","男",null,1,0));
        informationItems.add(new InformationItem(0,"身份证号","id_number","text","",null,1,0));
        informationItems.add(new InformationItem(0,"手机号","phone","text","",null,1,0));

        // Project and level are select rows whose options arrive later: projects from
        // ratingGetCate, levels from a project pick.
        informationItems.add(new InformationItem(0,"项目","project_name2","select","",null,1,0));
        informationItems.add(new InformationItem(0,"等级","level2","select","",null,1,0));

        // With mCid 1 the assessor row exists and a person can be taken from the team list;
        // otherwise the user's own name, ID number and phone are requested instead.
        if(mCid==1){
            informationItems.add(new InformationItem(0,"考评官","staff_name2","select","",null,1,0));
            mTvAdd.setVisibility(View.VISIBLE);
        }else{
            mTvAdd.setVisibility(View.GONE);
            loadGetIdNumber();
        }

        mRecyclerInformation=(RecyclerView) findViewById(R.id.recycler_information);
        // The adapter holds the same list object, so changes to informationItems show after a
        // notify call.
        mInformationAdapter=new InformationAdapter(InformationActivity.this,informationItems,mCid);
        mInformationAdapter.setListener(this);

        //禁止嵌套滑动
        mRecyclerInformation.setNestedScrollingEnabled(false);
        mRecyclerInformation.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerInformation.setAdapter(mInformationAdapter);

        // Initialised before any upload path in onClick or onActivityResult can run.
        AliOssUtils.getInstance().init(this);

        //字段类型
        loadRatingFieldList();

        //获取项目等级
        loadRatingGetCate();
    }

    /*
    字段类型
     */
    private void loadRatingFieldList() {
        // With mType 1 the competition id mCid is sent as cid, otherwise the school id mTypeId;
        // the response rows are appended after the fixed ones.
        ArrayList<Rong>mList=new ArrayList<>();
        mList.add(new Rong("token",mToken));
        if(mType==1) {
            mList.add(new Rong("cid", "" + mCid));
        }else{
            mList.add(new Rong("cid", "" + mTypeId)); //网校学院
        }
        mList.add(new Rong("type", ""+mType)); //编辑类型
        mList.add(new Rong("new_version", "1")); //新版字段

        // Every load binds the presenter again right before its request; the answer returns
        // through onSuccess under the matching ApiConfig constant.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingFieldList, mList);
    }

    /*
    报名
     */
    private void loadRatingApplication(ArrayList<Rong> mList) {
        // Adds token, mCid as type_id and the record id mId to the row pairs built by the confirm
        // click. mId is 0 when no id extra was passed.
        mList.add(new Rong("token",mToken));
        mList.add(new Rong("type_id",""+mCid));
        mList.add(new Rong("id",""+mId));
        mList.add(new Rong("new_version", "1")); //新版字段
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingRatingApplication, mList);
    }

    /*
    获取报名信息
     */
    private void loadRatingApplicationInfo() {
        ArrayList<Rong>mList=new ArrayList<>();
        // Fetches saved entry mId; onSuccess then copies its json_data into the rows.
        mList.add(new Rong("id", ""+mId));
        mList.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingApplicationInfo, mList);
    }

    /*
    获取项目等级
     */
    private void loadRatingGetCate() {
        ArrayList<Rong> mList=new ArrayList<>();
        // A competition is identified by type_id=mCid and a school by goods_id=mTypeId.
        if(mType==1){ //赛事
            mList.add(new Rong("type_id", ""+mCid));
        }else{ //网校学院
            mList.add(new Rong("goods_id", ""+mTypeId));
        }
        mList.add(new Rong("token",mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingGetCate, mList);
    }

    /*
    获取考评官
     */
    private void loadRatingGetAssessor() {
        ArrayList<Rong>mList=new ArrayList<>();
        // Uses the project and level last picked in OnListener; the answer replaces the assessor
        // row's options.
        mList.add(new Rong("project_name",mProjectName));
        mList.add(new Rong("level",mLevel));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingGetAssessor, mList);
    }

    /*
    获取自己信息
     */
    private void loadGetIdNumber() {
        // Only called when mCid is not 1; the answer fills the name, ID number and phone rows.
        List<Rong>mList=new ArrayList<>();
        mList.add(new Rong("token",mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getIdNumber, mList);
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Each branch casts the response to the bean for its request code. A code other than 200
        // shows the server message, except in the getIdNumber branch, where nothing happens.
        if(requestCode==ApiConfig.ratingFieldList){ //字段类型
            RatingFieldList mRatingFieldList=(RatingFieldList) o;
            if(mRatingFieldList.getCode()==200){
                RatingFieldList.DataBean mData=mRatingFieldList.getData();
                if(mData!=null){
                    // Server fields come with empty content and carry their own options, required
                    // flag and multi-select flag.
                    for(RatingFieldList.DataBean.ListBean mListBean:mData.getList()){
                        informationItems.add(new InformationItem(mListBean.getId(),mListBean.getField_name(),mListBean.getField_value(),
                                mListBean.getField_type(),"",mListBean.getSon(),mListBean.getIs_must(),mListBean.getIs_more()));
                    }

                    /*
                      上一页面带过来的数据
                     */
                    if(intentItems!=null){
                        // Every row whose field value matches takes the passed content. If two
                        // passed items share a field value, the later one wins because it is
                        // copied last.
                        for(InformationItem informationIntent:intentItems){
                            for(InformationItem mInformationItem:informationItems){
                                if(informationIntent.getFiled_value().equals(mInformationItem.getFiled_value())){
                                    mInformationItem.setFiled_content(informationIntent.getFiled_content());
                                }
                            }
                        }
                    }

                    /*
                    报名信息编辑
                     */
                    if(mResubmit!=0){
                        // Saved answers are requested only after the server rows have been added,
                        // so their JSON keys have rows to land in.
                        loadRatingApplicationInfo();
                    }


                    mInformationAdapter.notifyDataSetChanged();
                }
            }else{
                MyToast.showToast(mRatingFieldList.getMsg());
            }
        }else if(requestCode==ApiConfig.ratingRatingApplication){ //报名
            // The progress dialog from the confirm click is closed whatever the outcome; only code
            // 200 closes the screen.
            mAlert.dissmiss();
            RatingRatingApplication mRatingRatingApplication=(RatingRatingApplication) o;
            if(mRatingRatingApplication.getCode()==200){
                MyToast.showToast("申报成功");
                finish();
            }else{
                MyToast.showToast(mRatingRatingApplication.getMsg());
            }
        }else if(requestCode==ApiConfig.ratingGetCate){ //获取项目等级
            RatingGetCate mRatingGetCate=(RatingGetCate) o;
            if(mRatingGetCate.getCode()==200){
                RatingGetCate.DataBean mData=mRatingGetCate.getData();
                if(mData!=null){
                    List<RatingGetCate.DataBean.CateListBean> mCate_list=mData.getCate_list();
                    // Cached for OnListener, which reads each project's level names from it when a
                    // project is picked.
                    mCateList.addAll(mCate_list);
                    for(InformationItem mInfor:informationItems){
                        // Only the project_name2 row gets options here: one option per project,
                        // holding just its name.
                        if(mInfor.getFiled_value().equals("project_name2")){
                            ArrayList<RatingFieldList.DataBean.ListBean.SonBean> mSons=new ArrayList<>();
                            for(RatingGetCate.DataBean.CateListBean mCateLis:mCate_list){
                                    RatingFieldList.DataBean.ListBean.SonBean mSon=new RatingFieldList.DataBean.ListBean.SonBean();
                                    mSon.setField_name(mCateLis.getField_name());
                                    mSons.add(mSon);
                            }
                            mInfor.setSon(mSons);
                        }
                    }
                }
            }else{
                MyToast.showToast(mRatingGetCate.getMsg());
            }
        }else if(requestCode==ApiConfig.ratingGetAssessor){ //考评官
            RatingGetAssessor mRatingGetAssessor=(RatingGetAssessor) o;
            if(mRatingGetAssessor.getCode()==200){
                if(mRatingGetAssessor.getData()!=null) {
                    List<RatingGetAssessor.DataBean.CateListBean> mCate_list = mRatingGetAssessor.getData().getCate_list();

                    ArrayList<RatingFieldList.DataBean.ListBean.SonBean> mSons = new ArrayList<>();
                    // Each assessor becomes an option holding only its name, in the order the
                    // server returned them.
                    for (RatingGetAssessor.DataBean.CateListBean mCateLis : mCate_list) {
                        RatingFieldList.DataBean.ListBean.SonBean mSon = new RatingFieldList.DataBean.ListBean.SonBean();
                        mSon.setField_name(mCateLis.getField_name());
                        mSons.add(mSon);
                    }

                    // Replaces the options of the staff_name2 row; when mCid is not 1 no such row
                    // exists and nothing changes.
                    for (InformationItem mInfor : informationItems) {
                        if (mInfor.getFiled_value().equals("staff_name2")) {
                            mInfor.setSon(mSons);
                        }
                    }
                }
            }else{
                MyToast.showToast(mRatingGetAssessor.getMsg());
            }

        }else if(requestCode==ApiConfig.getIdNumber){ //获取自己信息
            GetIdNumber mGetIdNumber=(GetIdNumber) o;
            if(mGetIdNumber.getCode()==200){
                if(mGetIdNumber.getData()!=null){
                    GetIdNumber.DataBean mData=mGetIdNumber.getData();
                    // Rows are matched by field value rather than position, and each changed row
                    // is refreshed on its own. The phone comes from Tools, not from this response.
                    for(int i=0;i<informationItems.size();i++){
                        if(informationItems.get(i).getFiled_value().equals("name")){ //姓名
                            informationItems.get(i).setFiled_content(mData.getName());
                            mInformationAdapter.notifyItemChanged(i);
                        }else if(informationItems.get(i).getFiled_value().equals("id_number")){ //身份证号
                            informationItems.get(i).setFiled_content(mData.getId_number());
                            mInformationAdapter.notifyItemChanged(i);
                        }else if(informationItems.get(i).getFiled_value().equals("phone")){ //手机号
                            informationItems.get(i).setFiled_content(Tools.getInstance().getPhone(this));
                            mInformationAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }else if(requestCode==ApiConfig.ratingApplicationInfo){ //报名信息编辑
            RatingApplicationInfo mRatingApplicationInfo=(RatingApplicationInfo) o;
            if(mRatingApplicationInfo.getCode()==200){
                if(mRatingApplicationInfo.getData()==null){
                    return;
                }

                // json_data holds the saved answers keyed by each row's field value.
                String mJson=mRatingApplicationInfo.getData().getInfo().getJson_data();
                try {
                    JSONObject jsonObject=new JSONObject(mJson);
                    for(InformationItem mInfor:informationItems){
                        // Image and file rows are skipped and keep their content. getString throws
                        // on a missing key, which ends the loop at that row: earlier rows keep the
                        // new values, later rows keep the old ones, and the list is still
                        // refreshed after the catch.
                        if(!mInfor.getFiled_type().equals("file")&&!mInfor.getFiled_type().equals("image")) {
                            mInfor.setFiled_content(jsonObject.getString(mInfor.getFiled_value()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mInformationAdapter.notifyDataSetChanged();

            }else{
                MyToast.showToast(mRatingApplicationInfo.getMsg());
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add: //添加人员
                // Opens the team list with request code 10; a returned result code of 20 fills the
                // first four rows in onActivityResult.
                Intent tennisIntent = new Intent(this, SaiShiQuPiaoActivity.class);
                tennisIntent.putExtra("ticket_person_ids", "");
                tennisIntent.putExtra("shu", 1);
                tennisIntent.putExtra("goods_type", "");
                tennisIntent.putExtra("people_type", "team");
                startActivityForResult(tennisIntent, 10);
                break;

            case R.id.ll_fanhui:
                finish();
                break;

            case R.id.tv_information_determine: //确定
                /*
			    防止快速点击
			     */
                long endTime = System.currentTimeMillis();//获取当前时间毫秒数
                // startTime is stamped before the rows are checked, so a click rejected for an
                // empty field also blocks the next one. For example, a click at 0 ms fails, and a
                // corrected click at 1500 ms still gets the repeat toast.
                if (endTime - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = endTime;

                ArrayList<Rong> mList=new ArrayList<>();
                // Counts the loop below as one more pending step, so an upload that reports back
                // after a row check returned submits nothing. Upload results are posted to the
                // main thread, so they are handled after this click.
                mUploads=1;
                for(InformationItem mInformation:informationItems){
                    // Only empty content counts as missing. A required empty row ends the click
                    // with a toast naming the field, before any progress dialog opens.
                    if(mInformation.getFiled_content().equals("")&&mInformation.getIs_must()==1){
                        MyToast.showToast("请填写"+mInformation.getFiled_name());
                        return;
                    }

                        if (mInformation.getFiled_type().equals("image")) { //图片
                            // Image content is a comma-joined list. Only the first entry is
                            // checked: if it starts with "http", or the optional row is empty, the
                            // whole string is sent as it is; otherwise every entry is treated as a
                            // local path and uploaded. For example, "/a.jpg,/b.jpg" is uploaded as
                            // two files.
                            String[] everyImages=mInformation.getFiled_content().split("\\,");
                            // Splitting an empty string yields one empty entry, so everyImages[0]
                            // always exists, and an empty optional row is sent as a map with an
                            // empty url.
                            if (everyImages[0].startsWith("http") || everyImages[0].equals("")) {
                                // Image and file rows are sent as a JSON object of row id, field
                                // name and URL string under the row's field value.
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", mInformation.getId());
                                map.put("name", mInformation.getFiled_name());
                                map.put("url", mInformation.getFiled_content());
                                String content = com.alibaba.fastjson.JSONObject.toJSONString(map);
                                mList.add(new Rong(mInformation.getFiled_value(),content));
                            } else{
                                // The last upload to report back submits the form.
                                mUploads++;
                                // All entries of the row are uploaded in one call, and the
                                // listener is told once for the whole set.
                                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                                    @Override
                                    public void uploadSuccess(List<String> imgPathList) {
                                        // Joins the returned URLs with commas in the order given;
                                        // for example, [u1, u2] becomes "u1,u2". The result is
                                        // stored on the row as well as in the map.
                                        StringBuilder mImages=new StringBuilder();
                                        for(String everyImage:imgPathList){
                                            if(mImages.toString().equals("")){
                                                mImages.append(everyImage);
                                            }else{
                                                mImages.append(",").append(everyImage);
                                            }
                                        }
                                        mInformation.setFiled_content(mImages.toString());
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", mInformation.getId());
                                        map.put("name", mInformation.getFiled_name());
                                        map.put("url", mInformation.getFiled_content());
                                        final String content = com.alibaba.fastjson.JSONObject.toJSONString(map);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rows uploaded here are appended after every row
                                                // handled inside the loop, in the order their
                                                // uploads finish.
                                                mList.add(new Rong(mInformation.getFiled_value(),content));
                                                if (--mUploads == 0) {
                                                    submit(mList);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                                    }

                                    @Override
                                    public void uploadFailed(String errorMsg) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A failed upload stops this submit: the count
                                                // never reaches 0 again, so nothing is sent.
                                                mUploads = -1;
                                                mAlert.dissmiss();
                                            }
                                        });
                                        MyToast.showToast("上传失败");
                                    }
                                }, everyImages);
                            }
                        }else if(mInformation.getFiled_type().equals("file")){ //文件
                            // File rows are always sent as the JSON map, even when empty, because
                            // files are uploaded when picked, not here.
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", mInformation.getId());
                            map.put("name", mInformation.getFiled_name());
                            map.put("url", mInformation.getFiled_content());
                            String content = com.alibaba.fastjson.JSONObject.toJSONString(map);
                            mList.add(new Rong(mInformation.getFiled_value(),content));
                        } else {
                            // Text, sex and select rows send their content string directly.
                            mList.add(new Rong(mInformation.getFiled_value(), mInformation.getFiled_content()));
                        }
                }

                // The dialog opens only after every row has passed. The last decrement releases
                // the loop's own step: with no uploads the count goes from 1 to 0 and the form is
                // submitted now; with two uploads it goes from 3 to 2 and is left for them.
                showAlert();
                if (--mUploads == 0) {
                    submit(mList);
                }
                break;
        }
    }

    /**
     * Runs once every image of the submit is uploaded.
     */
    private void submit(ArrayList<Rong> mList) {
        // Type 1 sends the rows to the server. Type 2 sends nothing and, after 500 ms, returns
        // informationItems with result code 10. Any other type takes neither branch.
        if(mType==1){ //赛事报名 调接口
            loadRatingApplication(mList);
        }else if(mType==2) { //网校学院 数据不上传
            //带值回传上一个页面
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAlert.dissmiss();
                    // The launching intent is reused as the result, so its original extras go back
                    // along with the rows.
                    Intent intent=getIntent();
                    intent.putExtra("informationItems",informationItems);
                    setResult(10,intent);
                    finish();
                }
            },500);
        }
    }

    @Override
    public void OnListener(int postion, InformationItem mInformationItem,String type) {
        // The position is stored first so that picker and upload results later land on this row.
        this.mPost=postion;

        if(type.equals("image")){ //图片
            // is_more 1 limits the picker to one picture; any other value allows nine.
            if (mInformationItem.getIs_more()==1){ //是否多选
                num=1;
            }else{
                num=9;
            }
            // If the storage permission is already granted, the picker opens at once. Otherwise a
            // popup explains the permission, and its callback, onClickListenerBefore with type 1,
            // opens the picker.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Tools.getInstance().PaiZhaoNineActivity(this,null,num);
            }else {
                MyPopWindow.getInstance().dialogBeforePermissions(this,3,1);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }
        }else if(type.equals("file")){ //文件
            // Same pattern for files: read permission granted opens the file list, otherwise the
            // popup calls back with type 2.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                jumpActivity();
            }else {
                MyPopWindow.getInstance().dialogBeforePermissions(this,3,2);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }
        }else if(type.equals("project_name2")){ //赛事项目
            // The row's content is read as the picked project, and that project's level names from
            // mCateList become the level row's options. If no project has that name, the level row
            // gets no options.
            ArrayList<RatingFieldList.DataBean.ListBean.SonBean> mSons=new ArrayList<>();
            for(RatingGetCate.DataBean.CateListBean mCateLis:mCateList){
                if(mCateLis.getField_name().equals(mInformationItem.getFiled_content())){//当前选择的项目
                    for(String levelAry:mCateLis.getLevel_name()){ //当前项目下的等级
                        RatingFieldList.DataBean.ListBean.SonBean mSon=new RatingFieldList.DataBean.ListBean.SonBean();
                        mSon.setField_name(levelAry);
                        mSons.add(mSon);
                    }
                }
            }
            // A new project clears the level choice, replaces the level options, and clears the
            // assessor choice and its options, since both depend on the project.
            for (int i=0;i<informationItems.size();i++){
                if(informationItems.get(i).getFiled_value().equals("level2")){//等级
                    informationItems.get(i).setFiled_content("");
                    informationItems.get(i).setSon(mSons);
                    mInformationAdapter.notifyItemChanged(i);
                }else if(informationItems.get(i).getFiled_value().equals("staff_name2")){
                    informationItems.get(i).setFiled_content("");
                    if(informationItems.get(i).getSon()!=null){
                        informationItems.get(i).getSon().clear();
                    }
                    mInformationAdapter.notifyItemChanged(i);
                }
            }
            mProjectName=mInformationItem.getFiled_content();
        }else if(type.equals("level2")){//等级
            // A new level clears the assessor choice and requests assessors for the saved project
            // and this level.
            for(int i=0;i<informationItems.size();i++){
                if(informationItems.get(i).getFiled_value().equals("staff_name2")){ //考评官
                    informationItems.get(i).setFiled_content("");
                    mInformationAdapter.notifyItemChanged(i);
                }
            }
            mLevel=mInformationItem.getFiled_content();
            loadRatingGetAssessor();
        }
    }

    private void jumpActivity(){
        // A one-element array lets the anonymous observer set and later dismiss the same dialog.
        final Dialog[] dialog=new Dialog[1];
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The explanation dialog is shown when the subscription starts, before the
                // permission answer arrives.
                dialog[0] =MyPopWindow.getInstance().dialogPermissions(InformationActivity.this,3);
            }
            @Override
            public void onNext(Boolean aBoolean) {
                // The dialog is dismissed on any answer; only a grant opens the file list.
                dialog[0].dismiss();
                if (aBoolean) {
                    Intent intent = new Intent(InformationActivity.this, AllFileActivity.class);
                    //跳转并返回数据
                    startActivityForResult(intent, 200);
                    //切换动画
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                } else {
                    MyToast.showToast("需要打开读取权限");
                }
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture results arrive with RESULT_OK. The file list and team list return their own
        // result codes, 200 and 20, and are checked in the branches after this one.
        if(resultCode==RESULT_OK){
            if(requestCode==100){
                showAlert();
                 // Only the first returned path is uploaded, and its first URL becomes the content
                 // of row mPost.
                 List<String> list=data.getStringArrayListExtra("paths");
                if(list!=null&&list.size()>0){
                    AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                        @Override
                        public void uploadSuccess(List<String> imgPathList) {
                            informationItems.get(mPost).setFiled_content(imgPathList.get(0));
                            // Message 1 closes the dialog and refreshes row mPost on the handler's
                            // thread.
                            mHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                        }

                        @Override
                        public void uploadFailed(String errorMsg) {
                          mAlert.dissmiss();
                            MyToast.showToast("上传失败");
                        }
                    }, list.get(0));
                }

            }else if(requestCode==PictureConfig.CHOOSE_REQUEST){
                mImages=new StringBuilder();
                // Each picked item contributes its compressed path when that is non-empty, else
                // its original path. For example, compressed c1 and uncompressed p2 give "c1,p2".
                imageList=PictureSelector.obtainMultipleResult(data);
                for(LocalMedia mLocalMedia:imageList){
                    if (mLocalMedia.getCompressPath()!=null&&!mLocalMedia.getCompressPath().equals("")){
                        if (mImages.toString().equals("")){
                            mImages.append(mLocalMedia.getCompressPath());
                        }else{
                            mImages.append(",").append(mLocalMedia.getCompressPath());
                        }
                    }else {
                        if (mImages.toString().equals("")){
                            mImages.append(mLocalMedia.getPath());
                        }else{
                            mImages.append(",").append(mLocalMedia.getPath());
                        }
                    }
                }
                showAlert();
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> imgPathList) {
                        StringBuilder mImages=new StringBuilder();
                        for(String everyImage:imgPathList){
                            if(mImages.toString().equals("")){
                                mImages.append(everyImage);
                            }else{
                                mImages.append(",").append(everyImage);
                            }
                        }
                        // The uploaded URLs, joined with commas, replace whatever row mPost held
                        // before.
                        informationItems.get(mPost).setFiled_content(mImages.toString());
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                    }

                    @Override
                    public void uploadFailed(String errorMsg) {
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, mImages.toString().split(","));
            }
        }else if(requestCode==200&&resultCode==200){ //返回所有文件
            // Only the first picked file is used; the others are ignored.
            ArrayList<FileItem> fileItems = data.getParcelableArrayListExtra("file");
            if(fileItems!=null&&fileItems.size()>0){
                String filePath=fileItems.get(0).getPath();
                //判断首选文件格式
                if (!fileItems.get(0).getName().endsWith(".docx")&&!fileItems.get(0).getName().endsWith(".doc")&&!fileItems.get(0).getName().endsWith(".xlsx")&&!fileItems.get(0).getName().endsWith(".pdf")&&!fileItems.get(0).getName().endsWith(".ppt")){
                    MyToast.showToast("选择文件仅支持word、excel、pdf、ppt格式");
                    return;
                }
                showAlert();
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> imgPathList) {
                        // The row keeps the first uploaded URL, and message 1 refreshes it.
                        informationItems.get(mPost).setFiled_content(imgPathList.get(0));
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                    }

                    @Override
                    public void uploadFailed(String errorMsg) {
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, filePath);
            }
        }

        // Fills fixed rows 0 to 3 by position from the first picked member: name, then sex (2
        // gives 女, anything else 男), then ID number, then phone.
        if ( requestCode== 10&&resultCode==20) {
            List<DuiYuan> mDuiYuans=(List<DuiYuan>) data.getSerializableExtra("duiYuans");
            if(mDuiYuans.size()>0){
                informationItems.get(0).setFiled_content(mDuiYuans.get(0).getName());
                if(mDuiYuans.get(0).getSex()==2){
                    informationItems.get(1).setFiled_content("女");
                }else{
                    informationItems.get(1).setFiled_content("男");
                }
                informationItems.get(2).setFiled_content(mDuiYuans.get(0).getId_number());
                informationItems.get(3).setFiled_content(mDuiYuans.get(0).getPhone());
                mInformationAdapter.notifyDataSetChanged();
            }
        }
    }

    /*
     *加载中弹出框
     */
    private void showAlert(){
        // The progress dialog cannot be cancelled by the user; each upload and submit path closes
        // it through mAlert.dissmiss.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).
                show();
    }

    /**
     * Created without a looper argument, so it runs on the thread that builds the activity.
     * Runnables posted by upload callbacks and message 1 are handled there, one at a time.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAlert.dissmiss();
                    mInformationAdapter.notifyItemChanged(mPost);
                    break;
            }
        }
    };


    @Override
    public void onClickListenerBefore(int Type) {
        // Called from the before-permission popup: type 1 opens the picture picker with the saved
        // limit num, and type 2 goes through the file permission request.
        if (Type==1){ //拍照
            Tools.getInstance().PaiZhaoNineActivity(this,null,num);
        }else if(Type==2){ //选择文件
            jumpActivity();
        }
    }


}
