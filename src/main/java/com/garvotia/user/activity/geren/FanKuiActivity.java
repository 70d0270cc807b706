/*
 * Collects a written suggestion plus one required image, posts them as feedback, and shows an
 * official contact number the user can call. Tapping add image goes either through a permission
 * dialog or straight to the picker. The picked file is uploaded in onActivityResult, and onSuccess
 * stores the returned URL in the shared parameter list. Submitting copies the text into that list
 * and sends it only when both text and image are present. All three replies (upload, contact data,
 * submission) arrive in onSuccess, keyed by their ApiConfig code.
 */
package com.garvotia.user.activity.geren;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.OfficialData;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.bean.UploadImg;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FanKuiActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {

    private ImageView iv_tianjia;
    private EditText tv_jianyi;



    /**
     * Holds the images returned by the picker. It is passed to the picker on each launch and
     * replaced on every successful pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private View phoneRl;
    private TextView phoneTv;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fankui;
    }

    /**
     * Submission parameters read by position: index 1 holds the suggestion text and index 4 the
     * uploaded image URL, so the add order in setUp must not change.
     */
    private List<Rong> list;

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String universImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(universImg).into(im_title_bg);
        phoneRl = findViewById(R.id.phoneRl);
        phoneTv = findViewById(R.id.phoneTv);

        iv_tianjia = findViewById(R.id.iv_tianjia);
        tv_jianyi = findViewById(R.id.tv_jianyi);
        iv_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission an explanation dialog is shown first, and the picker opens
                // later from onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(FanKuiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(FanKuiActivity.this,3,1);
                    MyPopWindow.getInstance().setBeforeInfo(FanKuiActivity.this);
                }else {
                    Tools.getInstance().PaiZhaoActivity(FanKuiActivity.this,selectList);
                }
            }
        });
        // The image field starts empty and is filled only by a successful upload in onSuccess,
        // which is what allows submission.
        list = new ArrayList<>();
        String token = Tools.getInstance().getToken(this);
        list.add(new Rong("token", token));
        list.add(new Rong("content", ""));
        list.add(new Rong("package_type", "android"));
        list.add(new Rong("package_version", Config.version));
        list.add(new Rong("image", ""));
        findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is copied into the list on every tap, so edits made after a failed
                // check are picked up on the next tap.
                list.get(1).setValue(tv_jianyi.getText().toString());
                // Text is checked before the image, so an empty suggestion is reported even when
                // no image has been uploaded either.
                if (list.get(1).getValue().length()>0) {
                    if (list.get(4).getValue().length()>0) {
                        mPresenter.bind(FanKuiActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.userProposal, list);
                    }else {
                        MyToast.showToast("请上传图片");
                    }
                }else {
                    MyToast.showToast("请输入建议");
                }
            }
        });

        phoneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showPhonePop();
            }
        });

        // This local hides the field, so the contact-data request goes out with no parameters and
        // the submission list is left untouched.
        List<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.OfficialData, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the picker's request code is handled, so a cancelled pick leaves
        // the earlier image in place.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
             RequestOptions options = new RequestOptions()
                     .centerCrop()
                     .placeholder(R.color.colorPrimary)
                     .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Only the first selected image is uploaded, and the compressed file is preferred when
            // the picker produced one.
            if (selectList.size() > 0) {
                File f;
                if (selectList.get(0).getCompressPath() != null) {
                    // 压缩过,使用压缩路径
                    f = new File(selectList.get(0).getCompressPath());
                } else {
                    // 没有压缩，使用原图路径
                    f = new File(selectList.get(0).getPath());
                }
                List<Rong> list=new ArrayList<>();
                list.add(new Rong("image","",f));
                list.add(new Rong("path", "resort.jpg"));
                MyToast.showToast("正在上传...");
                mPresenter.bind(FanKuiActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.system_uploadImg, list);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode){
            case ApiConfig.system_uploadImg:
                UploadImg uploadImg= (UploadImg) data;
                // On code 200 the preview replaces the add-image icon and the URL goes into index
                // 4. Any other code shows the server message and leaves the image field unchanged.
                if (uploadImg.getCode()==200) {
                    Glide.with(this).load(uploadImg.getData().getImage()).into(iv_tianjia);
                    list.get(4).setValue(uploadImg.getData().getImage());
                }else {
                    MyToast.showToast(uploadImg.getMsg());
                }
                break;
            case ApiConfig.OfficialData:
                OfficialData officialData= (OfficialData) data;
                if (officialData.getCode()==200) {
                    // Kept for showPhonePop; until this reply arrives, phone stays empty.
                    phone = officialData.getData().getContact_tel();
                    phoneTv.setText(phone);
                }
                break;
            case ApiConfig.userProposal:
                TongYong tongYong= (TongYong) data;
                // On success the screen closes. On failure the message is shown and the entered
                // text stays for another try.
                if (tongYong.getCode()==200) {
                    MyToast.showToast("提交成功，感谢您的建议");
                    finish();
                }else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
        }
    }

    /**
     * Registered through setBeforeInfo in the add-image click, this callback opens the same picker
     * as the already-granted path.
     */
    @Override
    public void onClickListenerBefore(int position) {
        Tools.getInstance().PaiZhaoActivity(FanKuiActivity.this,selectList);
    }

    String phone="";
    void showPhonePop(){
        RxPermissions rxPermissions = new RxPermissions(this);
        // A one-element array, so the anonymous observer can set the dialog reference and read it
        // back later.
        Dialog[] dialog = new Dialog[1];
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The explanation dialog appears as soon as the permission request is subscribed,
                // and onNext dismisses it when the answer arrives.
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(FanKuiActivity.this,1);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();
                // The call dialog opens only when CALL_PHONE is granted, using whatever number the
                // contact data has loaded so far.
                if (aBoolean) {
                    MyPopWindow.getInstance().showCall(FanKuiActivity.this,phone).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        rxPermissions.request(
                Manifest.permission.CALL_PHONE)
                .subscribe(observer);
    }

}
