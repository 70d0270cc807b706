/*
 * A singleton of app helpers with no instance fields, so every method depends only on its
 * arguments, the clock and the stored preferences. Login data is read back through
 * SharedPreferencesHelper. Picture choosing starts PictureSelector, and the results come back
 * through the activity's onActivityResult under PictureConfig.CHOOSE_REQUEST. Date helpers format
 * and parse with the China locale. The other helpers fill TextViews, load circular images with
 * Glide, block copy and paste, check installed packages, URL-encode text and start a geo map
 * intent.
 */
package com.garvotia.user.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputFilter;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvotia.user.activity.denglu.myter.login.OneKeyLoginActivity;
import com.garvotia.user.bean.Rong;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：登录信息、选图、日期、倒计时、导航等
 */
public class Tools {

    //接口里 add_time 等时间的格式
    private static final String SFM = "yyyy-MM-dd HH:mm:ss";

    private static Tools instance;

    private Tools() {
    }

    public static synchronized Tools getInstance() {
        if (instance == null) {
            instance = new Tools();
        }
        return instance;
    }

    public String getToken(Context context) {
        // A default of "" makes get read a String and return "" when the key is missing.
        return (String) SharedPreferencesHelper.get(context, "token", "");
    }

    public String getPhone(Context context) {
        return (String) SharedPreferencesHelper.get(context, "phone", "");
    }

    //一键登录
    public void oneLogIn(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        intent.putExtra("theme", 0);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //单选一张图片（压缩），结果回到 onActivityResult(PictureConfig.CHOOSE_REQUEST)
    public void PaiZhaoActivity(Activity activity, List<LocalMedia> selectList) {
        // selectList is handed to the picker as its initial selection.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //单选一张图片并裁剪成正方形（头像）
    public void PaiZhaoCaiActivity(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //多选图片，最多 max 张；list 里已选的 LocalMedia 带入（其他类型的元素不算已选）
    public void PaiZhaoNineActivity(Activity activity, List<?> list, int max) {
        // Copies only LocalMedia elements, so a null list, or one that mixes in other items, still
        // gives the picker a valid selection list.
        List<LocalMedia> selected = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof LocalMedia) {
                    selected.add((LocalMedia) o);
                }
            }
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .selectionMode(PictureConfig.MULTIPLE)
                .compress(true)
                .selectionMedia(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //输入弹窗：标题为 zhanshi，确定后写回 rongs.get(index) 并显示在 textView
    public void setTanchuang(final List<Rong> rongs, final int index, final TextView textView, Activity activity) {
        final Rong rong = rongs.get(index);
        final EditText editText = new EditText(activity);
        editText.setText(rong.getValue());
        // The hint falls back to "请输入" plus the label when tishi is null or empty.
        editText.setHint(rong.getTishi() != null && rong.getTishi().length() > 0 ? rong.getTishi() : "请输入" + rong.getZhanshi());
        // A changdu of 0 or less means there is no length limit.
        if (rong.getChangdu() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rong.getChangdu())});
        }
        new AlertDialog.Builder(activity)
                .setTitle(rong.getZhanshi())
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is written into the Rong itself, so the caller's list
                        // sees the change without any return value; Cancel leaves both untouched.
                        String value = editText.getText().toString().trim();
                        rong.setValue(value);
                        textView.setText(value);
                    }
                })
                .show();
    }

    //当前年份（请求参数 year）
    public String getTodayDatedate() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    }

    //今天 yyyy-MM-dd
    public String getDayRiQi() {
        return beforeAfterDate(0);
    }

    //今天前后 days 天的日期 yyyy-MM-dd
    public String beforeAfterDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years; for example, days = 1 on the last day of a
        // month gives the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    //现在 yyyy-MM-dd HH:mm:ss
    public String getDaySFMTime() {
        return new SimpleDateFormat(SFM, Locale.CHINA).format(new Date());
    }

    //yyyy-MM-dd HH:mm:ss 转毫秒；纯数字为秒数（如支付剩余时间），转成毫秒；格式不对返回 0
    public long date2TimeStamp(String date) {
        if (date == null) {
            return 0;
        }
        // All-digit input counts as seconds, so "90" becomes 90000; an empty string fails both the
        // match and the parse and gives 0.
        if (date.matches("\\d+")) {
            return Long.parseLong(date) * 1000;
        }
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads.
            return new SimpleDateFormat(SFM, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    //版本号按段比较（如 2.2 对 2.1.700），server 较新时返回 true；缺的段按 0
    public boolean isNewerVersion(String server, String current) {
        String[] records = server.split("\\.");
        String[] versions = current.split("\\.");
        // Loops to the longer length and pads with 0: "1.0" against "1" is equal and returns
        // false, while "2.2" against "2.1.700" stops at the second segment, where 2 > 1 gives
        // true. A non-numeric segment throws NumberFormatException.
        for (int i = 0; i < Math.max(records.length, versions.length); i++) {
            int r = i < records.length ? Integer.parseInt(records[i].trim()) : 0;
            int c = i < versions.length ? Integer.parseInt(versions[i].trim()) : 0;
            if (r != c) {
                return r > c;
            }
        }
        return false;
    }

    //毫秒转日期，format 为空时用 yyyy-MM-dd HH:mm:ss
    public String timeStamp2Date(long millis, String format) {
        if (format == null || format.isEmpty()) {
            format = SFM;
        }
        // Formats in the device's default time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    //倒计时：分、秒分开显示
    public void change(int seconds, TextView tvMinute, TextView tvSecond) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped at 59: 3725 seconds shows "62" and "05".
        tvMinute.setText(String.format(Locale.CHINA, "%02d", seconds / 60));
        tvSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    //倒计时：剩余 时:分:秒
    public void change(int seconds, TextView textView) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 seconds gives 剩余01:02:05; past 99 hours, the hour part takes more than two digits.
        textView.setText(String.format(Locale.CHINA, "剩余%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    //圆形图片
    public void YuanTu(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    //禁止长按复制、粘贴
    public void disableCopyAndPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Returning false from onCreateActionMode stops the selection and insertion toolbars from
        // appearing; the same callback serves both modes.
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setCustomSelectionActionModeCallback(callback);
        editText.setCustomInsertionActionModeCallback(callback);
    }

    //应用是否已安装（名字沿用原来的，返回 true 表示已安装）
    public boolean uninstallSoftware(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only the thrown NameNotFoundException
            // marks a package as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding: "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the catch
            // only satisfies the checked exception.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    //导航：location 为 "经度,纬度,地址"，交给地图应用；没有地图应用时提示
    public void daoHang(Context context, String location) {
        if (location == null) {
            MyToast.showToast("暂无位置信息");
            return;
        }
        // A limit of 3 keeps commas inside the address: "116.4,39.9,A, B" gives the address "A,
        // B".
        String[] parts = location.split(",", 3);
        if (parts.length < 2) {
            MyToast.showToast("暂无位置信息");
            return;
        }
        String lng = parts[0].trim();
        String lat = parts[1].trim();
        String address = parts.length > 2 ? parts[2] : "";
        // geo URIs put latitude first, so the longitude-first input is swapped; the example above
        // becomes geo:39.9,116.4?q=39.9,116.4(A%2C%20B).
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.showToast("请先安装地图应用");
        }
    }
}
