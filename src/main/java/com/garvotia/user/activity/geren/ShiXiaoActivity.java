/*
 * Builds a settings screen with a fixed 13-row list, a logout button and a label showing whether
 * system notifications are on, and routes each row tap to another screen or to an update check.
 * The update check asks the presenter for the newest package through loadNewPackage; the answer
 * comes back in onSuccess, which opens the update dialog in GengXin when the server version is
 * newer than Config.version. Confirming in that dialog asks for storage permission, then install
 * permission, then downloads with InstallUtils. The shared downloadCallBack field, which
 * initCallBack fills while the dialog is built, reports progress and installs the finished file.
 * onRestart refreshes the notification label.
 */
package com.garvotia.user.activity.geren;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.garvotia.user.R;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.NewestPackage;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BarPercentView;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.DataCleanManager;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.gengxin.Constants;
import com.garvotia.user.frame.gengxin.InstallUtils;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/*
*
* 设置页
* */
public class ShiXiaoActivity extends BaseMvpActivity {

    /**
     * Assigned in setUp and read again in onRestart, so onRestart depends on setUp having run
     * first.
     */
    private TextView mTvNoticeOpen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shi_xiao;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Wires the whole screen in one pass: title background, back button, notification row and
     * label, the settings list with its click routing, and the logout button.
     */
    @Override
    public void setUp() {
        ActivityManager.addTuiChuctivity(this);
        ImmersionBar.with(this).init();
        ImageView im_title_bag = findViewById(R.id.im_title_bg);
        // Reads the title background address saved under "nav_back_img", falling back to "" when
        // nothing is stored, and hands it straight to Glide.
        String url = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(url).into(im_title_bag);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Overrides canScrollVertically to return false, so the RecyclerView never scrolls its
        // rows vertically by itself.
        LinearLayoutManager mgr = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身滚动
                return false;
            }
        };
        //推送
        findViewById(R.id.rl_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().gotoNotificationSetting(ShiXiaoActivity.this);
            }
        });
        // The label shows the system notification state at creation time; onRestart repeats the
        // same check, because the user may change it in system settings and come back.
        mTvNoticeOpen = findViewById(R.id.tv_notice_open);
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mTvNoticeOpen.setText("已开启");
        }else{
            mTvNoticeOpen.setText("去开启");
        }

        RecyclerView rv_daifu = findViewById(R.id.rv_daifu);
        //布局管理
        rv_daifu.setLayoutManager(mgr);
        // The order of these rows is load-bearing: convert and the click handler pick behaviour by
        // adapter position (0 = version, 1 = cache, up to 12 = real-name agreement), so inserting
        // or moving a row changes what every later position does.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("当前版本", Config.version));
        list.add(new Rong("清除缓存", "清除缓存"));
        list.add(new Rong("用户协议", "用户协议"));
        list.add(new Rong("隐私协议", "隐私协议"));
        list.add(new Rong("商务合作", "商务合作"));
        list.add(new Rong("公司简介", "公司简介"));
        list.add(new Rong("用户注销", "用户注销"));
        list.add(new Rong("投诉建议", "投诉建议"));
        list.add(new Rong("隐私设置", "隐私设置"));
        list.add(new Rong("撤回同意隐私协议", "撤回同意隐私协议"));
        list.add(new Rong("个人用户信息收集清单", "个人用户信息收集清单"));
        list.add(new Rong("第三方共享信息清单", "第三方共享信息清单"));
        list.add(new Rong("实名认证协议", "实名认证协议"));
        //适配
        CommonAdapter<Rong> adapter = new CommonAdapter<Rong>(this, R.layout.shezhi_item, list) {
            // Fills one row: the title always comes from rong.getKey(); row 0 shows the version
            // text, row 1 shows the computed cache size, and every other row shows the right arrow
            // instead.
            @Override
            public void convert(ViewHolder holder, Rong rong) {
                View view = holder.getConvertView();
                ImageView iv_xuxian = view.findViewById(R.id.iv_xuxian);
                holder.setText(R.id.tv_title, rong.getKey());
                TextView tv_context = view.findViewById(R.id.tv_context);
                ImageView iv_you = view.findViewById(R.id.iv_you);
                if (holder.getPosition() == 0) {
                    tv_context.setVisibility(View.VISIBLE);
                    tv_context.setText(Config.version);
                } else if (holder.getPosition() == 1) {
                    tv_context.setVisibility(View.VISIBLE);
                    try {
                        // Measures mContext.getFilesDir(); if the size lookup throws, the
                        // exception is only printed and the text view keeps whatever it showed
                        // before.
                        tv_context.setText(DataCleanManager.getCacheSize(mContext.getFilesDir()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    iv_you.setVisibility(View.VISIBLE);
                }
                // Hides the divider only on the last row; with 13 rows that is position 12, and
                // every other row sets it visible again.
                if (holder.getPosition() == list.size() - 1) {
                    //最后一条隐藏
                    iv_xuxian.setVisibility(View.GONE);
                } else {
                    iv_xuxian.setVisibility(View.VISIBLE);
                }
                // The listener reads holder.getPosition() at click time rather than capturing it,
                // so it dispatches on the row's current position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 starts the network version check; the reply arrives asynchronously
                        // in onSuccess.
                        if (holder.getPosition() == 0) {
                            loadNewPackage();
                        } else if (holder.getPosition() == 1) {
                            //清除缓存
                            MyPopWindow.getInstance().TuiChu(ShiXiaoActivity.this, 7);
                        } else if (holder.getPosition() == 2 || holder.getPosition() == 3 || holder.getPosition() == 5) {
                            // Rows 2, 3 and 5 share this branch and pass the row's own key as
                            // "type", so XieYiActivity receives the same text the row displays.
                            Intent intent = new Intent(ShiXiaoActivity.this, XieYiActivity.class);
                            intent.putExtra("type", rong.getKey());
                            startActivity(intent);
                        } else if (holder.getPosition() == 4) {
                            //商务合作
                            Intent intent = new Intent(ShiXiaoActivity.this, GuanYuActivity.class);
                            intent.putExtra("type", rong.getKey());
                            startActivity(intent);
                        } else if (holder.getPosition() == 8) {
                            //隐私设置
                            PermissionSettingActivity.newInstance(ShiXiaoActivity.this);
                        } else if (holder.getPosition() == 7) {
                            //投诉建议
                            if (MyPopWindow.getInstance().IsToKenCode(ShiXiaoActivity.this)) {
                                // Feedback opens only when IsToKenCode returns true for this
                                // activity; otherwise nothing happens here.
                                startActivity(new Intent(ShiXiaoActivity.this, FanKuiActivity.class));
                            }
                        } else if (holder.getPosition() == 6) {
                            //用户注销
                            if (MyPopWindow.getInstance().IsToKenCode(ShiXiaoActivity.this)) {
                                // Account cancellation uses the same IsToKenCode check as feedback
                                // before opening its screen.
                                UserLogoutActivity.newInstance(ShiXiaoActivity.this);
                            }
                        } else if (holder.getPosition() == 9) {//撤回授权
                            // Row 9 opens its screen with no IsToKenCode check.
                            WithdrawPrivacyActivity.newInstance(ShiXiaoActivity.this);
                        } else if (holder.getPosition() == 10) {//个人信息收集清单
                            // Row 10 uses the IsToKenCode check, while rows 11 and 12 below open
                            // XieYiActivity without it; all three pass a fixed type string rather
                            // than the row key.
                            if (MyPopWindow.getInstance().IsToKenCode(ShiXiaoActivity.this)) {
                                Intent intent = new Intent(ShiXiaoActivity.this, XieYiActivity.class);
                                intent.putExtra("type", "个人用户信息收集清单");
                                startActivity(intent);
                            }
                        } else if (holder.getPosition() == 11) {//第三方共享信息清单
                            Intent intent = new Intent(ShiXiaoActivity.this, XieYiActivity.class);
                            intent.putExtra("type", "第三方共享信息清单");
                            startActivity(intent);
                        } else if (holder.getPosition() == 12) {//实名认证协议
                            Intent intent = new Intent(ShiXiaoActivity.this, XieYiActivity.class);
                            intent.putExtra("type", "实名认证协议");
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        rv_daifu.setAdapter(adapter);
        //退出登录
        findViewById(R.id.tv_tuichu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token stops here with a toast; only a non-empty token reaches
                // the TuiChu call with argument 0.
                String token = Tools.getInstance().getToken(ShiXiaoActivity.this);
                if (token == null || token.length() == 0) {
                    MyToast.showToast("请先登录");
                    return;
                }
                MyPopWindow.getInstance().TuiChu(ShiXiaoActivity.this, 0);
            }
        });
    }

    /**
     * Handles only ApiConfig.newestPackage replies; other request ids are ignored.
     */
    @Override
    public void onSuccess(int request, Object data) {
        if (request == ApiConfig.newestPackage) {
            //检查更新
            NewestPackage versionBean = (NewestPackage) data;
            // A reply whose code is not 200 produces no toast and no dialog.
            if (versionBean.getCode() == 200) {
                NewestPackage.DataBean packageFirstBean = versionBean.getData();
                // A null data block is treated as "already latest", while a present block with a
                // null version_number produces nothing at all.
                if (packageFirstBean != null) {
                    if (packageFirstBean.getVersion_number() != null) {
                        // isNewerVersion is given the server version first and Config.version
                        // second; only when it returns true is the update dialog shown.
                        if (Tools.getInstance().isNewerVersion(packageFirstBean.getVersion_number(), Config.version)) {
                            GengXin(packageFirstBean);
                        } else {
                            MyToast.showToast("您当前已是最新版本");
                        }
                    }
                } else {
                    MyToast.showToast("您当前已是最新版本");
                }
            }
        }
    }

    /*
     *
     * 最新版本
     * */
    private void loadNewPackage() {
        // Sends a single parameter, "type" = "android".
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("type", "android"));
        // Rebinds the presenter to a fresh TestModel on every check before issuing the request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.newestPackage, list);
    }

    /**
     * Replaced by each initCallBack call and read by downloadApk, so it must be assigned before a
     * download starts; GengXin guarantees this by calling initCallBack before the user can tap
     * confirm.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;
    /**
     * Builds and shows a non-cancelable update dialog from the server data, then hooks up the "not
     * now", confirm and progress views.
     */
    private void GengXin(NewestPackage.DataBean packageFirstBean) {
        AlertDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_update, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        dialog = builder.create();
        // Back presses and outside taps cannot close the dialog; only the "not now" text, a failed
        // download or a started install dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        RelativeLayout fragment_update_progressRl = view.findViewById(R.id.fragment_update_progressRl);
        Button fragment_update_confirmBtn = view.findViewById(R.id.fragment_update_confirmBtn);
        TextView fragment_update_versionTv = view.findViewById(R.id.fragment_update_versionTv);
        TextView fragment_update_contentTv = view.findViewById(R.id.fragment_update_contentTv);
        TextView tv_dies = view.findViewById(R.id.tv_dies);
        TextView tv_daxiao = view.findViewById(R.id.tv_daxiao);
        // Joins "v", the version number and the version name with no separator, so for example
        // number 2.1.0 and name "beta" display as "v2.1.0beta".
        fragment_update_versionTv.setText("发现新版本，" + "v" + packageFirstBean.getVersion_number() + packageFirstBean.getVersion_name() + "来啦");
        // file_size is shown as given with "M" appended; no unit conversion is done here.
        tv_daxiao.setText("大小：" + packageFirstBean.getFile_size() + "M");
        fragment_update_contentTv.setText(packageFirstBean.getContent());
        fragment_update_contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        //暂不更新
        tv_dies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // When is_force equals 1 the "not now" text is hidden, and since the dialog is also
        // non-cancelable the user has no way to close it except proceeding.
        if (packageFirstBean.getIs_force() == 1) {
            tv_dies.setVisibility(View.GONE);
        } else {
            tv_dies.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.fragment_update_confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求存储权限
                XXPermissions.with(ShiXiaoActivity.this)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                // Only a full grant proceeds; a partial grant leaves the dialog as
                                // it was, with the confirm button still usable.
                                if (allGranted) {
                                    // Hiding "not now" once the update starts keeps the user from
                                    // closing the dialog mid-download.
                                    tv_dies.setVisibility(View.GONE);
                                    checkInstallPermission(ShiXiaoActivity.this, packageFirstBean.getFile_url(), fragment_update_progressRl, fragment_update_confirmBtn);
                                }
                            }
                        });
            }
        });
        BarPercentView barPercentView = view.findViewById(R.id.fragment_update_barPercentView);
        TextView fragment_update_progressTv = view.findViewById(R.id.fragment_update_progressTv);
        // Creates downloadCallBack bound to this dialog's progress bar, text and dialog, before
        // any download can begin.
        initCallBack(barPercentView, fragment_update_progressTv, dialog);
    }

    /**
     * Checks whether the app may install packages; on success swaps the confirm button for the
     * progress area and downloads, otherwise offers a dialog that leads to the system setting.
     */
    private void checkInstallPermission(Activity context, String file_url, RelativeLayout fragment_update_progressRl, Button fragment_update_confirmBtn) {
        InstallUtils.checkInstallPermission(context, new InstallUtils.InstallPermissionCallBack() {
            @Override
            public void onGranted() {
                fragment_update_progressRl.setVisibility(View.VISIBLE);
                fragment_update_confirmBtn.setVisibility(View.GONE);
                //去下载
                downloadApk(file_url);
            }

            @Override
            public void onDenied() {
                // The "设置" button opens the install-permission setting; if permission is then
                // granted the download starts directly, without the confirm button being swapped
                // for the progress area as in the first path.
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle("温馨提示")
                        .setMessage("必须授权才能安装APK，请设置允许安装")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("设置", (DialogInterface dialog, int which) ->
                                InstallUtils.openInstallPermissionSetting(context, new InstallUtils.InstallPermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        //去下载
                                        downloadApk(file_url);
                                    }

                                    @Override
                                    public void onDenied() {
                                        MyToast.showToast("未授权将无法正常更新");
                                    }
                                })
                        ).create();
                alertDialog.show();
            }
        });
    }

    /**
     * 初始化回调
     */
    public void initCallBack(BarPercentView barPercentView, TextView tv_progress, AlertDialog dialog) {
        // Builds the callback that turns InstallUtils download events into progress-bar and
        // percentage updates and, on completion, into installation.
        downloadCallBack = new InstallUtils.DownloadCallBack() {
            @Override
            public void onStart() {
                tv_progress.setText("0%");
                barPercentView.setPercentage(0);

            }

            @Override
            public void onComplete(String path) {
                Log.e("下载", "InstallUtils---onComplete:" + path);
                File file1 = new File(path);
                long size1 = getFileSizes(file1);
                Log.e("下载", "InstallUtils---onComplete:" + path);
                // A file of 1 MiB (1,048,576 bytes) or less is only logged; the flow continues to
                // 100% and installation.
                if (size1 <= 1024 * 1024) {
                    Log.e("下载", "文件异常，请稍后重试:" + size1);
                }
                tv_progress.setText("100%");
                barPercentView.setPercentage(100);
                // On Android 8.0 and newer without install permission, this opens the
                // unknown-sources screen for this package with request code 1000 and returns;
                // installation is not started here and the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 1000);
                    return;
                } else {
                    // Dismisses the dialog only after handing the file to installApk.
                    installApk(path);
                    dialog.dismiss();
                }

            }

            @Override
            public void onLoading(long total, long current) {
                Log.e("下载", "InstallUtils----onLoading:-----" + "total:" + total + ",current:" + current);
                // The multiplication is done in long before dividing, so large byte counts keep
                // precision; for example total 2,000,000 and current 500,000 give 500,000 * 100 /
                // 2,000,000 = 25.
                int progress = (int) (current * 100 / total);
                barPercentView.setPercentage(progress);

                tv_progress.setText(progress + "%");
                // The text turns white once progress exceeds 45 and is dark at 45 or below, so 46%
                // is drawn in #FFFFFF and 45% in #333333.
                if (progress > 45) {
                    tv_progress.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_progress.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.i("下载", "InstallUtils---onFail:" + e.getMessage());
                MyToast.showToast("下载失败，请稍后重试");
                // A failed download closes the dialog; a new update attempt needs a fresh version
                // check from row 0.
                dialog.dismiss();
            }

            @Override
            public void cancle() {
                // A cancelled download is only logged; the dialog and progress stay as they were.
                Log.i("下载", "InstallUtils---cancle");
            }

        };
    }

    /**
     * 下载
     */
    private void downloadApk(String downloadUrl) {
        // Saves to Constants.APK_SAVE_PATH and reports through downloadCallBack, which
        // initCallBack must already have set.
        InstallUtils.with(this)
                //必须-下载地址
                .setApkUrl(downloadUrl)
                //非必须-下载保存的文件在应用缓存目录下的路径+文件名
                .setApkPath(Constants.APK_SAVE_PATH)
                //非必须-下载回调
                .setCallBack(downloadCallBack)
                //开始下载
                .startDownload();
    }

    /**
     * 取得文件大小
     */
    public long getFileSizes(File f) {
        // Returns 0 for a missing file or any exception while opening or reading it.
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                // The size comes from FileInputStream.available() on the freshly opened stream.
                size = fis.available();
                fis.close();
            }
        } catch (Exception e) {
        }
        return size;

    }

    private void installApk(String path) {
        Log.e("下载", path + "InstallUtils---cancle");
        // A successful result only means the system install screen opened; any failure shows the
        // install-failed toast.
        InstallUtils.installAPK(ShiXiaoActivity.this, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                //onSuccess：表示系统的安装界面被打开
                MyToast.showToast("正在安装程序");
            }

            @Override
            public void onFail(Exception e) {
                Log.i("下载", "是" + e);
                MyToast.showToast("安装失败");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the setUp check so the label matches the system setting after the user comes
        // back from the notification settings opened by the push row.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mTvNoticeOpen.setText("已开启");
        }else{
            mTvNoticeOpen.setText("去开启");
        }
    }
}
