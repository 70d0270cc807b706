/*
 * Shows and edits the signed-in user's profile. A seven-row list (rongs) drives a RecyclerView,
 * and an eight-entry list (tijiaoList) holds the values sent on save. setUp shows a progress
 * dialog and requests userInfo. Its success fills rows 0–2 and the head image, then chains a
 * getIdNumber request that fills rows 2–5 from identity data, sets isxiugai and closes the dialog.
 * A newly picked head image is uploaded through system_uploadImg, and the returned URL is stored
 * at tijiaoList index 1. Saving copies rows 0–5 into tijiaoList indices 2–7 and posts
 * UpdateUserInfo. Every access is by fixed index, so both lists must keep the order built in
 * setUp.
 */
package com.garvotia.user.activity.geren;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.bean.UploadImg;
import com.garvotia.user.bean.UserInfo;
import com.garvotia.user.fragment.Dialog.Alert;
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
import java.util.ArrayList;
import java.util.List;

public class GeRenActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.OnClickChangeHeadPhoto {
    /**
     * Progress dialog opened by JiaZai and closed by the response handlers; onSuccess null-checks
     * it before dismissing.
     */
    private Alert mAlert;
    private ImageView iv_toxiang;
    /**
     * Media returned by the picture selector; it is also handed to PaiZhaoCaiActivity when the
     * picker is opened.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Index of the row last tapped; onListenerrili writes the picked string into the row at this
     * index.
     */
    private int position = 0;
    /**
     * Becomes true once getIdNumber returns a non-null name; while false, tapping rows 2–5 only
     * shows the real-name verification toast.
     */
    private boolean isxiugai = false;
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ge_ren;
    }

    @Override
    protected void onResume() {
        // Row 6 is the phone row, so after returning from ReplaceActivity the latest stored number
        // is shown. The seven rows must already exist when this runs, or get(6) fails.
        super.onResume();
        String phone = Tools.getInstance().getPhone(this);
        rongs.get(6).setValue(phone);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        // Title background path read from preferences under "nav_back_img", defaulting to an empty
        // string.
        String paths = (String) SharedPreferencesHelper.get(GeRenActivity.this, "nav_back_img", "");
        Glide.with(GeRenActivity.this).load(paths).into(imageView);

        //点击返回
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAlert = new Alert(this);
        iv_toxiang = findViewById(R.id.iv_toxiang);
        findViewById(R.id.rl_toxiang).setOnClickListener(this);
        String token = Tools.getInstance().getToken(GeRenActivity.this);
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", token));
        // The presenter is re-bound before every request in this class; the request ID passed to
        // getData selects the branch in onSuccess.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userInfo, list);
        // The progress dialog stays open across both userInfo and the chained getIdNumber request;
        // it cannot be cancelled by the user.
        JiaZai();

        Tools.getInstance().getPhone(this);
        // The fourth argument is the row type that convert switches on ("text", "riqi" or "tiao");
        // the sixth is the hint shown while the value is empty. The order here fixes the indices
        // used elsewhere: 0 nickname, 1 signature, 2 name, 3 sex, 4 birthday, 5 ID number, 6
        // phone.
        rongs.add(new Rong("nickname", "", "昵称", "text", 8, ""));
        rongs.add(new Rong("signature_content", "", "个性签名", "text", 46, "最多输入46个字符"));
        rongs.add(new Rong("name", "", "姓名", "text", 0, ""));
        rongs.add(new Rong("sex", "", "性别", "text", 0, ""));
        rongs.add(new Rong("birthday", "", "出生日期", "riqi", 0, ""));
        rongs.add(new Rong("id_number", "", "身份证号", "text", 18, ""));
        rongs.add(new Rong("", "", "更换手机号", "tiao", 0, ""));

        // Submission order is token, head image, then the six profile fields at indices 2–7; index
        // k+2 mirrors row k of rongs.
        tijiaoList.add(new Rong("token", token));
        tijiaoList.add(new Rong("head_img", ""));
        tijiaoList.add(new Rong("nickname", ""));
        tijiaoList.add(new Rong("signature_content", ""));
        tijiaoList.add(new Rong("name", ""));
        tijiaoList.add(new Rong("sex", ""));
        tijiaoList.add(new Rong("birthday", ""));
        tijiaoList.add(new Rong("id_number", ""));
        //保存
        findViewById(R.id.tv_baocun).setOnClickListener(this);


        RecyclerView rv_geren = findViewById(R.id.rv_geren);
        // The list's own vertical scrolling is switched off.
        rv_geren.setLayoutManager(new LinearLayoutManager(GeRenActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_geren.setAdapter(commonAdapter = new CommonAdapter<Rong>(this, R.layout.gerenxinxi_item, rongs) {
            @Override
            public void convert(ViewHolder holder, Rong rong) {
                View view = holder.getConvertView();
                RelativeLayout rl_shu = view.findViewById(R.id.rl_shu);
                View v_ju = view.findViewById(R.id.v_ju);
                View v_xuxian = view.findViewById(R.id.v_xuxian);
                RelativeLayout rl_selet = view.findViewById(R.id.rl_selet);
                RelativeLayout rl_sex = view.findViewById(R.id.rl_sex);
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_conetxt1 = view.findViewById(R.id.tv_conetxt1);
                TextView tv_conetxt2 = view.findViewById(R.id.tv_conetxt2);
                RadioGroup rg_sex = view.findViewById(R.id.rg_sex);
                RadioButton rb_nan = view.findViewById(R.id.rb_nan);
                RadioButton rb_nv = view.findViewById(R.id.rb_nv);


                // Row 2 shows the v_ju spacer; every other row hides it.
                if (holder.getPosition() == 2) {
                    v_ju.setVisibility(View.VISIBLE);
                    v_xuxian.setVisibility(View.GONE);
                } else {
                    v_ju.setVisibility(View.GONE);
                    v_xuxian.setVisibility(View.VISIBLE);
                }
                // This check overrides the one above for v_xuxian. Trace for row 2: first GONE,
                // then VISIBLE, because 2 is not the last index (6). The net result is that the
                // dashed line is hidden only on rows 1 and 6.
                if (holder.getPosition() == rongs.size() - 1) {
                    v_xuxian.setVisibility(View.GONE);
                } else {
                    v_xuxian.setVisibility(View.VISIBLE);
                }


                if (holder.getPosition() == 1) {
                    v_xuxian.setVisibility(View.GONE);
                }
                // All three sub-layouts are hidden first because holders are reused, so a row must
                // not keep another row's layout.
                rl_shu.setVisibility(View.GONE);
                rl_selet.setVisibility(View.GONE);
                rl_sex.setVisibility(View.GONE);
                switch (rong.getType()) {
                    case "text":
                        rl_shu.setVisibility(View.VISIBLE);
                        tv_title1.setText(rong.getZhanshi());
                        // Null or empty values fall back to the row's hint text, e.g. the
                        // signature row shows its 46-character hint until text is set.
                        if (rong.getValue() == null || rong.getValue().length() == 0) {
                            tv_conetxt1.setText(rong.getTishi());
                        } else {
                            tv_conetxt1.setText(rong.getValue());
                        }

                        break;
                    case "riqi":
                        rl_shu.setVisibility(View.VISIBLE);
                        tv_title1.setText(rong.getZhanshi());
                        tv_conetxt1.setText(rong.getValue());
                        break;
                    case "tiao":
                        rl_selet.setVisibility(View.VISIBLE);
                        tv_title2.setText(rong.getZhanshi());
                        tv_conetxt2.setText(rong.getValue());
                        break;
                    case "sex":
                        if (rong.getValue().equals("2")) {
                            rb_nv.setChecked(true);
                        }
                        rl_sex.setVisibility(View.VISIBLE);
                        rg_sex.setEnabled(false);
                        break;

                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in the field so that a later picker callback (onListenerrili)
                        // knows which row to update.
                        position = holder.getPosition();
                        switch (position) {
                            // Row 6 opens the phone-change screen; onResume refreshes the number
                            // on return.
                            case 6:
                                Intent intent6 = new Intent(GeRenActivity.this, ReplaceActivity.class);
                                startActivity(intent6);
                                break;
                            case 0:
                            case 1:
                                // Only nickname and signature are edited here; Tools.setTanchuang
                                // receives the row list, the index and the row's text view.
                                Tools.getInstance().setTanchuang(rongs, holder.getPosition(), tv_conetxt1, GeRenActivity.this);
                                break;
                            default:
                                // Rows 2–5 cannot be edited in any case; the toast is shown only
                                // while identity data has not been loaded.
                                if (!isxiugai) {
                                    MyToast.showToast("需要实名认证，请先实名认证");
                                }
                                break;
                        }
                    }
                });

            }
        });


    }

    private CommonAdapter commonAdapter;
    private String nickname;

    private void JiaZai() {
        // Non-cancellable progress alert shared by the loading and upload flows.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    private List<Rong> rongs = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // 图片选择返回
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is uploaded, using the cropped file when a crop
                    // path exists and the original path otherwise.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.colorPrimary)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    if (selectList.size() > 0) {
                        File file;
                        if (selectList.get(0).getCutPath() != null) {
                            file = new File(selectList.get(0).getCutPath());
                        } else {
                            file = new File(selectList.get(0).getPath());
                        }
                        List<Rong> list = new ArrayList<>();
                        list.add(new Rong("image", "", file));
                        // Sent with the file as a fixed second form field.
                        list.add(new Rong("path", "resort.jpg"));
                        mPresenter.bind(this, new TestModel());
                        mPresenter.getData(ApiConfig.system_uploadImg, list);
                        // The dialog is closed in the system_uploadImg branch, whatever the result
                        // code.
                        JiaZai();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toxiang:

                // The current head image URL (tijiaoList index 1) is passed to the head-photo
                // dialog, and this activity receives its change callback.
                MyPopWindow.getInstance().dialogHeadPhoto(GeRenActivity.this, tijiaoList.get(1).getValue(), true);
                MyPopWindow.getInstance().setOnClickChangeHeadPhoto(GeRenActivity.this);
                break;

            case R.id.tv_baocun:
                //保存
                String token = Tools.getInstance().getToken(GeRenActivity.this);
                tijiaoList.get(0).setValue(token);
                // Kept in a field so the UpdateUserInfo success branch can store the exact
                // nickname that was submitted.
                nickname = rongs.get(0).getValue();
                tijiaoList.get(2).setValue(rongs.get(0).getValue());
                tijiaoList.get(3).setValue(rongs.get(1).getValue());//签名
                tijiaoList.get(4).setValue(rongs.get(2).getValue());//姓名
                tijiaoList.get(5).setValue(rongs.get(3).getValue());//性别
                tijiaoList.get(6).setValue(rongs.get(4).getValue());//生日
                tijiaoList.get(7).setValue(rongs.get(5).getValue());//身份证
                mPresenter.bind(this, new TestModel());
                // No progress dialog is shown for the save request.
                mPresenter.getData(ApiConfig.UpdateUserInfo, tijiaoList);
                break;

        }
    }

    private List<Rong> tijiaoList = new ArrayList<>();

    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case ApiConfig.userInfo:
                UserInfo userInfo = (UserInfo) result;

                // On success the dialog stays open until getIdNumber answers; on any other code it
                // is closed here and no identity request follows.
                if (userInfo.getCode() == 200) {
                    UserInfo.DataBean data = userInfo.getData();
                    rongs.get(0).setValue(data.getNickname());//昵称
                    rongs.get(1).setValue(data.getSignature_content());//签名
                    rongs.get(2).setValue(data.getName());//姓名

                    // Storing the server head image means a save without a new upload resends the
                    // existing image.
                    tijiaoList.get(1).setValue(data.getHead_img());//头像
                    // An empty or null URL falls back to the bundled placeholder drawable;
                    // otherwise Tools.YuanTu loads the URL into the avatar view.
                    if (data.getHead_img() == null || data.getHead_img().length() == 0) {
                        Glide.with(GeRenActivity.this).load(R.mipmap.ic_fabu).into(iv_toxiang);
                    } else {
                        Tools.getInstance().YuanTu(GeRenActivity.this, iv_toxiang, data.getHead_img());
                    }

                    String token = Tools.getInstance().getToken(GeRenActivity.this);
                    List<Rong> list = new ArrayList<>();
                    list.add(new Rong("token", token));
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getIdNumber, list);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    if (mAlert != null) {
                        mAlert.dissmiss();
                    }
                }
                break;
            case ApiConfig.system_uploadImg:
                UploadImg uploadImg = (UploadImg) result;
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                if (uploadImg.getCode() == 200) {
                    Tools.getInstance().YuanTu(GeRenActivity.this, iv_toxiang, uploadImg.getData().getImage());
                    // The uploaded image URL replaces index 1, so the next save submits it.
                    tijiaoList.get(1).setValue(uploadImg.getData().getImage());
                } else {
                    MyToast.showToast(uploadImg.getMsg());
                }
                break;
            case ApiConfig.UpdateUserInfo:
                TongYong tongYong = (TongYong) result;
                if (tongYong.getCode() == 200) {
                    MyToast.showToast("成功");
                    //存昵称
                    SharedPreferencesHelper.put(GeRenActivity.this, "nickname", nickname);
                    // Result code 20 is returned with this activity's own intent before closing.
                    setResult(20, getIntent());
                    GeRenActivity.this.finish();

                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
            case ApiConfig.getIdNumber:
                GetIdNumber getIdNumber = (GetIdNumber) result;
                if (getIdNumber.getCode() == 200) {
                    GetIdNumber.DataBean data1 = getIdNumber.getData();
                    // A non-null name counts as verified identity. Sex 1 maps to "男" and every
                    // other value maps to "女", e.g. 2 gives "女".
                    if (data1.getName() != null) {
                        rongs.get(2).setValue(data1.getName());
                        if (data1.getSex() == 1) {
                            rongs.get(3).setValue("男");
                        } else {
                            rongs.get(3).setValue("女");
                        }
                        rongs.get(4).setValue(data1.getBirthday());
                        rongs.get(5).setValue(data1.getId_number());
                        isxiugai=true;
                    }
                }
                // Runs for any result code, so the loading dialog always closes at the end of the
                // userInfo → getIdNumber chain.
                commonAdapter.notifyDataSetChanged();
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
        }
    }

    @Override
    public void onListenerrili(String s) {
        // The value goes into the row recorded by the last tap.
        rongs.get(position).setValue(s);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    @Override
    public void onClickListenerBefore(int type) {
        // Opens the image picker once the permission-explanation dialog is confirmed; the type
        // argument is ignored.
        Tools.getInstance().PaiZhaoCaiActivity(this, selectList);
    }

    @Override
    public void onClickChangerHeadPhoto() {
        // With storage write permission the picker opens at once. Otherwise the explanation dialog
        // (type 3) is shown, and confirming it comes back through onClickListenerBefore.
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            Tools.getInstance().PaiZhaoCaiActivity(this, selectList);
        } else {
            MyPopWindow.getInstance().dialogBeforePermissions(GeRenActivity.this, 3, 1);
            MyPopWindow.getInstance().setBeforeInfo(GeRenActivity.this);
        }
    }
}
