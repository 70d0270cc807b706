/*
 * Form for adding, editing or deleting one team member, keyed by an optional "id" Intent extra.
 * setUp builds five fixed Relation rows shown through SaiShiFuYongAdapter. With an id it requests
 * ticketPerson_info to prefill them and enables the delete button; without one it hides that
 * button. The submit button sends each row's key and current value, plus the token and type team,
 * to ticketPerson_add or ticketPerson_update. Picking a photo for the file row uploads it through
 * system_uploadImg, and the returned image goes into the row whose position is stored in post. All
 * responses come back through onSuccess, which finishes with result 10 after add or update and 20
 * after delete.
 */
package com.garvotia.user.activity.saishi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.SaiShiFuYongAdapter;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.Relation;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonInfo;
import com.garvotia.user.bean.UploadImg;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XInZhengActivity extends BaseMvpActivity implements SaiShiFuYongAdapter.onListener, MyPopWindow.OnClickListenerBeforeInfo {
    private RecyclerView rv_xinxi;
    /**
     * Submit parameters. They are cleared and rebuilt on each accepted click, so repeated
     * submissions do not pile up entries.
     */
    private List<Rong> piaoshuzhi = new ArrayList<>();
    /**
     * Delete confirmation dialog, null until showDel runs; onFailed checks for null before
     * dismissing it.
     */
    private AlertDialog dialog1;
    private Alert mAlert;
    /**
     * Form rows in a fixed order that onSuccess relies on: index 0 name, 1 sex, 2 id number, 3
     * phone, 4 user image.
     */
    private List<Relation> xinxilist = new ArrayList<>();
    /**
     * Upload parameters: entry 0 carries the picked file under the key image, and entry 1 the path
     * value. Both are created empty in setUp and filled in onActivityResult.
     */
    private List<Rong> fileList = new ArrayList<>();
    private List<Rong> infoList = new ArrayList<>();
    private SaiShiFuYongAdapter saiShiFuYongAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Adapter position of the row last reported to OnListener; the upload result is written into
     * this row.
     */
    private int post;
    /**
     * Time of the last accepted submit in milliseconds. The starting value 0 lets the first click
     * pass, because currentTimeMillis is far larger than 2000.
     */
    private long mStartTime = 0;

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
        String id = getIntent().getStringExtra("id");

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mAlert = new Alert(this);
        rv_xinxi = findViewById(R.id.rv_fuyong);
        //信息列表
        saiShiFuYongAdapter = new SaiShiFuYongAdapter(this, xinxilist, "");
        rv_xinxi.setAdapter(saiShiFuYongAdapter);
        saiShiFuYongAdapter.setListener(this);
        LinearLayoutManager managerx = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_xinxi.setLayoutManager(managerx);
        fileList.add(new Rong("image", ""));
        fileList.add(new Rong("path", ""));
        //个人信息

        xinxilist.add(new Relation("姓名", "name", "text", "", null));
        // The sex row starts with value 1; in edit mode it is replaced by the fetched sex.
        xinxilist.add(new Relation("性别", "sex", "radio", "1", null));
        xinxilist.add(new Relation("身份证号", "id_number", "text", "", null));
        xinxilist.add(new Relation("联系电话", "phone", "number", "", null));
        xinxilist.add(new Relation("用户图片", "user_img", "file", "", null));

        String token = Tools.getInstance().getToken(this);
        TextView tv_tijiao = findViewById(R.id.tv_tijiao);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_shanchu = findViewById(R.id.tv_shanchu);
        // Edit mode. The info request fills the rows by index once it returns, and the delete
        // button stays visible.
        if (id != null) {
            infoList.add(new Rong("token", token));
            infoList.add(new Rong("id", id));
            tv_tijiao.setText("修改队员");
            tv_title.setText("修改队员");
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.ticketPerson_info, infoList);
            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDel(id);
                }
            });
        } else {
            tv_shanchu.setVisibility(View.GONE);
        }


        findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long endTime = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted one are rejected without updating
                // mStartTime. With an accepted click at t, a click at t+1500 is refused and one at
                // t+2100 is accepted.
                if (endTime - mStartTime < 2000) {
                    MyToast.showToast("请勿重复点击");
                    return;
                }
                mStartTime = endTime;
                // The progress dialog stays up and cannot be cancelled until onSuccess or onFailed
                // dismisses mAlert.
                JiaZai();
                piaoshuzhi.clear();
                piaoshuzhi.add(new Rong("token", token));
                piaoshuzhi.add(new Rong("type", "team"));
                // Each row adds its English key and current content, so the request carries name,
                // sex, id_number, phone and user_img in row order.
                for (int i = 0; i < xinxilist.size(); i++) {
                    Relation relation = xinxilist.get(i);
                    Log.e("001010101010", relation.getSign_name_chinese() + "   " + relation.getSign_name_english());
                    piaoshuzhi.add(new Rong(relation.getSign_name_english(), relation.getNeirong()));
                }
                // Update adds the id to name the person to change; add sends no id.
                if (id != null) {
                    piaoshuzhi.add(new Rong("id", id));
                    mPresenter.bind(XInZhengActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_update, piaoshuzhi);
                } else {
                    mPresenter.bind(XInZhengActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_add, piaoshuzhi);
                }
            }
        });
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        // The progress dialog is dismissed before any branch runs, for every response type,
        // including info and upload, which never showed it.
        if (mAlert != null) {
            mAlert.dissmiss();
        }
        switch (requestCode) {
            case ApiConfig.ticketPerson_add:
                NullCheng bean = (NullCheng) result;
                MyToast.showToast("" + bean.getMsg());
                if (bean.getCode() == 200) {
                    setResult(10, getIntent());
                    finish();
                }
                MyToast.showToast(bean.getMsg());
                break;
            case ApiConfig.ticketPerson_update:
                NullCheng nullCheng = (NullCheng) result;
                MyToast.showToast("" + nullCheng.getMsg());
                if (nullCheng.getCode() == 200) {
                    setResult(10, getIntent());
                    finish();
                    MyToast.showToast("成功");
                }
                break;
            case ApiConfig.ticketPerson_delete:
                NullCheng del = (NullCheng) result;
                if (del.getCode() == 200) {
                    MyToast.showToast("删除成功");
                    setResult(20, getIntent());
                    finish();
                } else {
                    MyToast.showToast(del.getMsg());
                }
                // dialog1 is set at this point because delete requests are sent only from the
                // dialog built in showDel. It is dismissed whatever code the server returned.
                dialog1.dismiss();
                break;
            case ApiConfig.ticketPerson_info:
                TicketPersonInfo ticketPersonInfo = (TicketPersonInfo) result;
                // Rows are filled by index, so the order built in setUp must not change. Sex is
                // turned into a string to match the radio row's text value.
                if (ticketPersonInfo.getCode() == 200) {
                    TicketPersonInfo.DataBean dataBean = ticketPersonInfo.getData();
                    xinxilist.get(0).setNeirong(dataBean.getName());
                    xinxilist.get(1).setNeirong(dataBean.getSex() + "");
                    xinxilist.get(2).setNeirong(dataBean.getId_number());
                    xinxilist.get(3).setNeirong(dataBean.getPhone());
                    xinxilist.get(4).setNeirong(dataBean.getUser_img());
                    saiShiFuYongAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.system_uploadImg:
                UploadImg uploadImg = (UploadImg) result;
                if (uploadImg.getCode() == 200) {
                    String image = uploadImg.getData().getImage();
                    // Writes the returned image into the row saved in post and redraws only that
                    // row.
                    xinxilist.get(post).setNeirong(image);
                    saiShiFuYongAdapter.notifyItemChanged(post);
                    MyToast.showToast("上传成功");
                } else {
                    MyToast.showToast(uploadImg.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.colorPrimary)//设置占位图
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//磁盘缓存策略
                        ;
                // Only the first picked item is uploaded. Its compressed path is used when
                // present, otherwise its original path.
                if (selectList.size() > 0) {
                    File file;
                    if (selectList.get(0).getCompressPath() != null) {
                        file = new File(selectList.get(0).getCompressPath());
                    } else {
                        file = new File(selectList.get(0).getPath());
                    }
                    fileList.get(0).setFile(file);
                    fileList.get(1).setValue("resort.jpg");
                    MyToast.showToast("正在上传...");
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.system_uploadImg, fileList);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xinzheng;
    }

    @Override
    public void onFailed(int requestCode, Throwable t) {
        super.onFailed(requestCode, t);
        // Either dialog may be open when a request fails, so each one is closed if it exists.
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void OnListener(int post, Relation relation, String type) {
        this.post = post;
        // Only the file type reacts; text, number, select, textarea and radio rows need nothing
        // here.
        if (type.equals("text") || type.equals("number") || type.equals("select")) {

        } else if (type.equals("file")) {
            // When write storage permission is already granted, the picker opens at once.
            // Otherwise a pre-permission dialog is shown, and onClickListenerBefore opens the
            // picker from it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Tools.getInstance().PaiZhaoActivity(this, selectList);
            } else {
                MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                MyPopWindow.getInstance().setBeforeInfo(this);
            }
        } else if (type.equals("textarea")) {
        } else if (type.equals("radio")) {

        }
    }

    private void showDel(String id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog = inflater.inflate(R.layout.dialog_tuichu, null);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_text = dialog.findViewById(R.id.tv_text);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_share = dialog.findViewById(R.id.tv_share);
        tv_text.setText("删除此团队成员？");
        tv_cancel.setText("取消");
        tv_share.setText("确定");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(dialog);
        builder.setInverseBackgroundForced(true);
        dialog1 = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete sends only the token and the id. The response is handled in onSuccess,
                // which closes this dialog.
                List<Rong> piao = new ArrayList<>();
                String token = Tools.getInstance().getToken(XInZhengActivity.this);
                piao.add(new Rong("token", token));
                piao.add(new Rong("id", id + ""));
                mPresenter.bind(XInZhengActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_delete, piao);
            }
        });
        dialog1.show();
    }

    @Override
    public void onClickListenerBefore(int position) {
        // Callback from the MyPopWindow dialog shown in OnListener. It opens the picker with the
        // current selectList, and the picked result comes back in onActivityResult.
        Tools.getInstance().PaiZhaoActivity(this, selectList);
    }
}
