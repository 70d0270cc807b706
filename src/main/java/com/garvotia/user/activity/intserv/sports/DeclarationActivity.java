/*
 * Shows an application form whose fields come from the server, lets the user fill it in, and
 * submits it. setUp reads the launch extras and requests the field list. onSuccess turns each
 * returned field into a DeclarationItem in mList, then may request a saved application to prefill
 * the form, and for type ids 1 and 6 the user's name, ID number and phone. Taps on image, file and
 * date rows arrive through OnListener, which records the row in mPost; pickers and uploads later
 * write that row's content and refresh it. The submit button checks required fields, uploads any
 * images that are still local, and sends every field with the token and ids in the
 * eventApplication request.
 */
package com.garvotia.user.activity.intserv.sports;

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

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.DeclarationAdapter;
import com.garvotia.user.bean.DeclarationItem;
import com.garvotia.user.bean.EventApplication;
import com.garvotia.user.bean.EventApplicationInfo;
import com.garvotia.user.bean.EventFieldList;
import com.garvotia.user.bean.GetIdNumber;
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

/**
 * Serves as the adapter's row listener, the pre-permission popup listener and the date picker
 * listener; all three feed their results into mList at mPost.
 */
public class DeclarationActivity extends BaseMvpActivity implements View.OnClickListener, DeclarationAdapter.onListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.OnListenerTimePickerMultiple {


    /**
     * False hides the submit button, so the form can only be viewed; it comes from the isShow
     * extra, which defaults to true.
     */
    private boolean isShow=true;
    private RecyclerView mRecycler;
    private DeclarationAdapter mAdapter;
    /**
     * Launch extras, each defaulting to 0: mTypeId is sent as cid for the field list and as
     * type_id on submit, mId identifies the application, and mStepNum the step.
     */
    private int mTypeId,mId,mStepNum;
    /**
     * Read once in setUp and sent with every request.
     */
    private String mToken;
    /**
     * Comma-joined local paths from the last image pick; it is split again to build the upload's
     * path array.
     */
    private StringBuilder mImages;
    private List<LocalMedia> imageList = new ArrayList<>();
    //弹窗
    private Alert mAlert;
    /**
     * Adapter position of the row tapped last; image picks, file uploads and dates are written to
     * mList at this index.
     */
    private int mPost;
    /**
     * True makes the field list response also load the saved application, so the form is
     * prefilled.
     */
    private boolean mResubmit=false;
    /**
     * Sent as is_old on every submit, but on the field list request only when nonzero.
     */
    private int isOld;
    /**
     * One item per server field, in server order; content starts as an empty string and is what
     * the submit reads and validates.
     */
    private List<DeclarationItem> mList = new ArrayList<>();

    /**
     * Starts the activity with the extras that setUp reads back; the keys here must match those in
     * setUp.
     */
    public static void newInstance(Context context, String title, int typeId, int id, int stepNum, boolean isShow, boolean resubmit, int isOld) {
        Intent intent = new Intent(context, DeclarationActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("type_id", typeId);
        intent.putExtra("id", id);
        intent.putExtra("step_num", stepNum);
        intent.putExtra("isShow", isShow);
        intent.putExtra("resubmit", resubmit);
        intent.putExtra("is_old", isOld);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration;
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header background comes from a URL kept in shared preferences under nav_back_img.
        String imageUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imageUrl).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        mTypeId = getIntent().getIntExtra("type_id", 0);
        mId = getIntent().getIntExtra("id", 0);
        mStepNum = getIntent().getIntExtra("step_num", 0);
        isShow = getIntent().getBooleanExtra("isShow", true);
        mResubmit = getIntent().getBooleanExtra("resubmit", false);
        isOld = getIntent().getIntExtra("is_old", 0);
        mToken = Tools.getInstance().getToken(this);

        mAlert = new Alert(this);

        mRecycler = (RecyclerView) findViewById(R.id.recycler_declaration);
        // The adapter is built over mList, so rows appear only after the field list response fills
        // the list and calls notifyDataSetChanged.
        mAdapter = new DeclarationAdapter(this, mList, mTypeId);
        mAdapter.setListener(this);
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        TextView tv_declaration_determine = findViewById(R.id.tv_declaration_determine);
        tv_declaration_determine.setOnClickListener(this);
        if (isShow){
            tv_declaration_determine.setVisibility(View.VISIBLE);
        }else {
            tv_declaration_determine.setVisibility(View.GONE);
        }
        // The OSS helper is initialised here, before a row pick or a submit can start an upload.
        AliOssUtils.getInstance().init(this);

        // Requested last, once the adapter exists, because the response adds rows and refreshes
        // the adapter.
        loadEventFieldList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            // Submit: throttles repeated clicks, validates, builds one parameter per field into
            // data, and sends once every pending upload has finished.
            case R.id.tv_declaration_determine:
                //判断点击减少多次重复点击  默认2秒之内
                long endTime = System.currentTimeMillis();
                // 两次点击的时间间隔
                long time = endTime - startTime;
                // 当两次点击时间间隔大于2秒时，才允许跳转
                if (time < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                // startTime is set before validation, so a click stopped by an empty required
                // field still starts a new 2-second window.
                startTime = endTime;
                // Parameters are keyed by each field's filed_value and follow mList order, except
                // that uploaded image fields join data when their upload reports back.
                List<Rong> data = new ArrayList<>();
                // Counts the loop below as one more pending step, so an upload that reports back
                // after a field check returned sends nothing. Upload results are posted to the
                // main thread, so they are handled after this click.
                mUploads = 1;
                for (DeclarationItem mBean : mList) {
                    // A required field passes with any non-empty content; empty optional fields
                    // are still sent.
                    if (mBean.getFiled_content().equals("") && mBean.getIs_must()==1){
                        MyToast.showToast("请填写"+mBean.getFiled_name());
                        return;
                    }
                    if (mBean.getFiled_type().equals("image")){
                        // Image content holds comma-joined paths or URLs; for example
                        // "/a.jpg,/b.jpg" splits into two entries, and both go into one upload.
                        String[] split = mBean.getFiled_content().split("\\,");
                        // An optional image field left empty is sent like an empty file field.
                        if (split[0].startsWith("http") || split[0].equals("")){
                            Map<String,Object> map = new HashMap<>();
                            map.put("id", mBean.getId());
                            map.put("name", mBean.getFiled_name());
                            map.put("url", mBean.getFiled_content());
                            // Image and file values are sent as a JSON object with id, name and
                            // url, where url is the whole comma-joined content.
                            String jsonString = JSONObject.toJSONString(map);
                            data.add(new Rong(mBean.getFiled_value(),jsonString));
                        }else {
                            // For local images, this field's entry is added to data only inside
                            // uploadSuccess, once the upload reports back; the last upload to
                            // report back sends the request.
                            mUploads++;
                            // Each local image field gets one upload call that carries all of its
                            // paths.
                            AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                                @Override
                                public void uploadSuccess(List<String> urlList) {
                                    // Joins the returned URLs with commas, so [u1, u2] becomes
                                    // "u1,u2", and stores the result in the item before building
                                    // its parameter.
                                    StringBuilder urls = new StringBuilder();
                                    for (String url : urlList) {
                                        if (urls.toString().equals("")) {
                                            urls.append(url);
                                        } else {
                                            urls.append(",").append(url);
                                        }
                                    }
                                    mBean.setFiled_content(urls.toString());
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("id", mBean.getId());
                                    map.put("name", mBean.getFiled_name());
                                    map.put("url", mBean.getFiled_content());
                                    final String jsonString = JSONObject.toJSONString(map);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            data.add(new Rong(mBean.getFiled_value(),jsonString));
                                            if (--mUploads == 0) {
                                                loadEventApplication(data);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void uploadProgress(String objectKey, long byteCount, long totalLength) {

                                }

                                @Override
                                public void uploadFailed(String errorText) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed upload stops this submit: the count never
                                            // reaches 0 again, so nothing is sent.
                                            mUploads = -1;
                                            mAlert.dissmiss();
                                        }
                                    });
                                    MyToast.showToast("上传失败");
                                }
                            }, split);
                        }
                    }else if (mBean.getFiled_type().equals("file")){
                        // File content is sent unchanged as the url, because file rows are already
                        // uploaded when the file is chosen.
                        Map<String,Object> map = new HashMap<>();
                        map.put("id", mBean.getId());
                        map.put("name", mBean.getFiled_name());
                        map.put("url", mBean.getFiled_content());
                        String jsonString = JSONObject.toJSONString(map);
                        data.add(new Rong(mBean.getFiled_value(),jsonString));
                    }
                    else {
                        // Fields of any other type send their content as the plain value.
                        data.add(new Rong(mBean.getFiled_value(),mBean.getFiled_content()));
                    }
                }

                // The progress alert cannot be cancelled. It is dismissed only in onSuccess case
                // 164 or by an upload failure. Without uploads the request is sent at once.
                showAlert();
                // Worked count: with no local images, 1 drops to 0 and the request goes now. With
                // two local image fields the count reached 3, drops to 2 here, and the second
                // upload runnable to report back brings it to 0 and sends.
                if (--mUploads == 0) {
                    loadEventApplication(data);
                }

                break;
        }
    }

    /**
     * Requests the form definition for category mTypeId at step mStepNum; the reply reaches
     * onSuccess under ApiConfig.eventFieldList.
     */
    private void loadEventFieldList() {
        List<Rong> data = new ArrayList<>();
        data.add(new Rong("token", mToken));
        data.add(new Rong("cid", mTypeId + ""));
        data.add(new Rong("step_num", mStepNum + ""));
        if (isOld != 0){
            data.add(new Rong("is_old", isOld + ""));
        }

        // Each request rebinds the presenter to this activity with a new TestModel before calling
        // getData.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventFieldList, data);

    }

    /**
     * Appends the common parameters to the caller's list in place; here is_old is sent even when
     * it is 0.
     */
    private void loadEventApplication(List<Rong> list) {
        list.add(new Rong("token", mToken));
        list.add(new Rong("type_id", mTypeId + ""));
        list.add(new Rong("id", mId + ""));
        list.add(new Rong("step_num", mStepNum + ""));
        list.add(new Rong("is_old", isOld + ""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventApplication, list);
    }

    /**
     * Fetches the saved application mId, whose stored values prefill the form when resubmitting.
     */
    private void loadEventApplicationInfo() {
        List<Rong> data = new ArrayList<>();
        data.add(new Rong("token", mToken));
        data.add(new Rong("id", mId + ""));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventApplicationInfo, data);
    }

    /**
     * Fetches the user's identity details using only the token; it is called for type ids 1 and 6.
     */
    private void loadGetIdNumber() {
        List<Rong> data = new ArrayList<>();
        data.add(new Rong("token", mToken));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getIdNumber, data);
    }

    @Override
    public void onSuccess(int id, final Object data) {
        switch (id) {
            case ApiConfig.eventFieldList://文体活动-活动表单获取
                EventFieldList eventFieldList = (EventFieldList) data;
                if (eventFieldList.getCode() == 200) {
                    if (eventFieldList.getData() != null) {
                        // Each server field is appended to mList with empty content, keeping the
                        // server's order.
                        for (EventFieldList.DataBean.ListBean mBean : eventFieldList.getData().getList()) {
                            mList.add(new DeclarationItem(mBean.getId(), mBean.getField_name(), mBean.getField_value(), mBean.getField_type(), "", mBean.getSon(),
                                    mBean.getIs_must(),mBean.getIs_more()));
                        }
                        // Both follow-up requests are made only after the rows exist, because
                        // their replies fill items by matching filed_value.
                        if (mResubmit)loadEventApplicationInfo();

                        if (mTypeId == 1 || mTypeId==6){
                            loadGetIdNumber();
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    MyToast.showToast(eventFieldList.getMsg());
                }
                break;
            case ApiConfig.eventApplication:
                EventApplication eventApplication = (EventApplication) data;
                // Dismisses the progress alert shown on submit, whatever the code; on success the
                // form also closes.
                mAlert.dissmiss();
                if (eventApplication.getCode() == 200) {
                    MyToast.showToast("申报成功，请查看申请记录");
                    finish();
                } else {
                    MyToast.showToast(eventApplication.getMsg());
                }
                break;
            case ApiConfig.eventApplicationInfo:
                EventApplicationInfo eventApplicationInfo = (EventApplicationInfo) data;
                if (eventApplicationInfo.getCode() == 200) {
                    if (eventApplicationInfo.getData() == null){
                        return;
                    }
                    // json_data maps each filed_value to its saved content; a key "phone" fills
                    // the row whose filed_value is "phone". getString throws for an absent key,
                    // which ends the loop at that row, while rows filled earlier keep their values
                    // and the list is still refreshed.
                    String json_data = eventApplicationInfo.getData().getInfo().getJson_data();
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(json_data);
                        for (DeclarationItem declarationItem : mList) {
                            declarationItem.setFiled_content(jsonObject.getString(declarationItem.getFiled_value()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(eventApplicationInfo.getMsg());
                }
                break;
            case ApiConfig.getIdNumber:
                GetIdNumber getIdNumber = (GetIdNumber) data;
                if (getIdNumber.getCode() == 200) {
                    if (getIdNumber.getData() == null){
                        return;
                    }
                    GetIdNumber.DataBean mBean = getIdNumber.getData();
                    // Matches rows by filed_value: user_name and id_number take the returned name
                    // and number, and phone takes the phone stored on the device; each changed row
                    // is refreshed on its own.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getFiled_value().equals("user_name")) {
                            mList.get(i).setFiled_content(mBean.getName());
                            mAdapter.notifyItemChanged(i);
                        }else if (mList.get(i).getFiled_value().equals("id_number")) {
                            mList.get(i).setFiled_content(mBean.getId_number());
                            mAdapter.notifyItemChanged(i);
                        }
                        else if (mList.get(i).getFiled_value().equals("phone")) {
                            mList.get(i).setFiled_content(Tools.getInstance().getPhone(this));
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Progress alert that the user cannot cancel, shown while uploads or the submit are running.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void OnListener(int post, DeclarationItem mBean, String type) {
        mPost = post;

        if (type.equals("image")) {
            //动态 申请权限
            if (mBean.getIs_more()==1){
                num = 1;
            }else {
                num = 9;
            }

            // With write permission the picker opens now; otherwise an explanatory popup appears
            // first, and its callback onClickListenerBefore opens the picker for type 1.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Tools.getInstance().PaiZhaoNineActivity(this, null, num);
            } else {
                MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }
        } else if (type.equals("file")) {
            // File rows check read permission the same way; type 2 in the popup callback leads to
            // jumpActivity.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                jumpActivity();
            } else {
                MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 2);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }
        } else if (type.equals("date")) {
            // Date rows open a picker tagged 1; the chosen text is delivered to
            // onListenerMultiple.
            MyPopWindow.getInstance().initTimePickerMultiple(this, null, 1);
            MyPopWindow.getInstance().setOnListenerMultiple(this);
        }
    }

    /**
     * Requests read permission, then opens the file browser with request code 200, which
     * onActivityResult handles. The one-element array lets the observer keep the permission dialog
     * it shows in onSubscribe and dismiss it in onNext.
     */
    private void jumpActivity() {
        Dialog[] dialog = new Dialog[1];
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(DeclarationActivity.this, 3);

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            Intent intent = new Intent(DeclarationActivity.this, AllFileActivity.class);
                            startActivityForResult(intent, 200);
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
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                imageList = PictureSelector.obtainMultipleResult(data);
                mImages = new StringBuilder();
                for (LocalMedia media : imageList) {
                    // Takes the compressed path when it is present and non-empty, otherwise the
                    // original path; two picks become "p1,p2".
                    if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                        if (mImages.toString().equals("")) {
                            mImages.append(media.getCompressPath());
                        } else {
                            mImages.append(",").append(media.getCompressPath());
                        }
                    } else {
                        if (mImages.toString().equals("")) {
                            mImages.append(media.getPath());
                        } else {
                            mImages.append(",").append(media.getPath());
                        }
                    }
                }
                showAlert();
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> urlList) {
                        StringBuilder urls = new StringBuilder();
                        for (String url : urlList) {
                            if (urls.toString().equals("")) {
                                urls.append(url);
                            } else {
                                urls.append(",").append(url);
                            }
                        }
                        // The row's content becomes the comma-joined URLs, and message 1 hands the
                        // refresh to mHandler.
                        mList.get(mPost).setFiled_content(urls.toString());
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void uploadProgress(String objectKey, long byteCount, long totalLength) {

                    }

                    @Override
                    public void uploadFailed(String errorText) {
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, mImages.toString().split(","));
            }
        } else if (requestCode == 200) {
            if (resultCode == 200) {
                // Only the first chosen file is used, and its name must end in one of the listed
                // suffixes; the suffix match is case-sensitive.
                ArrayList<FileItem> mFileItemList = data.getParcelableArrayListExtra("file");
                if (mFileItemList != null && mFileItemList.size() > 0) {
                    String uploadImagePath = mFileItemList.get(0).getPath();
                    if (mFileItemList.get(0).getName().endsWith(".docx")
                            || mFileItemList.get(0).getName().endsWith(".doc")
                            || mFileItemList.get(0).getName().endsWith(".xlsx")
                            || mFileItemList.get(0).getName().endsWith(".pdf")
                            || mFileItemList.get(0).getName().endsWith(".ppt")) {
                        showAlert();
                        AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                            @Override
                            public void uploadSuccess(List<String> urlList) {
                                // A file row keeps a single URL, the first one returned.
                                mList.get(mPost).setFiled_content(urlList.get(0));
                                mHandler.sendEmptyMessage(1);
                            }

                            @Override
                            public void uploadProgress(String objectKey, long byteCount, long totalLength) {

                            }

                            @Override
                            public void uploadFailed(String errorText) {
                                mAlert.dissmiss();
                                MyToast.showToast("上传失败");
                            }
                        }, uploadImagePath);
                    } else {
                        MyToast.showToast("选择文件仅支持word、excel、pdf、ppt格式");
                    }

                }
            }
        }

    }

    /**
     * Time of the last accepted submit click; starting at 0 lets the first click through.
     */
    private long startTime = 0;
    /**
     * Steps of this submit still running (the field loop and each upload); below 0 after an
     * upload failed.
     */
    private int mUploads;
    /**
     * Image count limit passed to the picker; it is set in OnListener and reused when the
     * permission popup calls back.
     */
    int num = 1;

    @Override
    public void onClickListenerBefore(int type) {
        if (type == 1) {//拍摄
            Tools.getInstance().PaiZhaoNineActivity(this, null, num);
        } else if (type == 2) {
            jumpActivity();
        }
    }

    @Override
    public void onListenerMultiple(String pickTimer, int type) {
        if (type == 1) {
            mList.get(mPost).setFiled_content(pickTimer);
            mAdapter.notifyItemChanged(mPost);
        }
    }

    /**
     * Created with the activity on the main thread, so posted runnables and messages run there.
     * Message 1 closes the progress alert and refreshes the row at mPost.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mAlert.dissmiss();
                mAdapter.notifyItemChanged(mPost);
            }
        }
    };
}
