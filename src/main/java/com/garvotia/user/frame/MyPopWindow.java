/*
 * Provides the shared dialogs and pop-up pickers for logging in and out, permission notes, list
 * and date choosers, filter pop-ups, agreements and sharing, all reached through one lazily
 * created instance. Each picker builds an AlertDialog, DatePickerDialog or PopupWindow and reports
 * the user's choice through one stored listener field per callback kind. A listener is read only
 * when the user taps, so a caller may show a dialog first and register afterwards, and the last
 * registration replaces the earlier one. The filter pop-ups also keep shared lists in fields
 * (mDuoList, mTitleList) that change what a pop-up shows the next time it is attached. The
 * evaluation dialog keeps its views in fields so setDate can update the open dialog.
 */
package com.garvotia.user.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.adapter.BasereXuanZeChanPinAdapter;
import com.garvotia.user.adapter.EasyAdapter;
import com.garvotia.user.adapter.HeBeiSelectAdapter;
import com.garvotia.user.adapter.HotelComboSelectAdapter;
import com.garvotia.user.adapter.ProjectSelectAdapter;
import com.garvotia.user.adapter.ReasonAdapter;
import com.garvotia.user.bean.CancelMessage;
import com.garvotia.user.bean.CateBean;
import com.garvotia.user.bean.FitnessPathGetRegion;
import com.garvotia.user.bean.ItemHotelCombo;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.MatchActivityProjectList;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.RinkGetCate;
import com.garvotia.user.bean.StudyGoodsDetail;
import com.garvotia.user.bean.SystemGetEnableReasonList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 公用弹窗：登录校验、退出、分享、协议、确认框和各种选择器。
 * 每种回调只有一个位置，后注册的覆盖先注册的；回调在用户点击时才读取，所以调用方可以先弹窗再注册。
 */
public class MyPopWindow {

    /**
     * The one object handed out by getInstance, so every listener and list field below is shared
     * by all callers.
     */
    private static MyPopWindow instance;

    /**
     * Synchronized so that two threads calling at once on first use still end up with a single
     * instance.
     */
    public static synchronized MyPopWindow getInstance() {
        if (instance == null) {
            instance = new MyPopWindow();
        }
        return instance;
    }

    /**
     * Each listener field starts null and holds whatever the matching setter registered last.
     * Dialog callbacks read it at click time, not when the dialog is built.
     */
    private OnClickListenerBeforeInfo mBeforeInfo;
    private onListenerisTokenReal mTokenReal;
    private onListenerrili mRili;
    private onListenerScreenPickerView mScreenPicker;
    private onListenerTimpicker mTimpicker;
    private onListenertiaojian mTiaojian;
    private onListenershaixuan mShaixuan;
    private onListenershaixuanduo mShaixuanDuo;
    private OnListenerTimePickerMultiple mMultiple;
    private onListenerFitnessPathCity mFitnessPathCity;
    private onListenerisping mIsping;
    private OnListenerProjectSelect mProjectSelect;
    private OnClickListenerCateInfo mCateInfo, mCateInfo1;
    private OnClickExchange mExchange;
    private onListenerCate mCate;
    private onListenerCycleSelect mCycleSelect;
    private onListenerHeBeiDialog mHeBeiDialog;
    private onListenerReasonList mReasonList;
    private onListenerHotelComboSelect mHotelComboSelect;
    private OnClickChangeHeadPhoto mChangeHeadPhoto;

    /** 多选筛选弹窗下次显示的列表 */
    private List<JiuDianSaiXuan> mDuoList;
    /** 被重新加载的筛选列表，对应弹窗下次显示时清掉旧的选中项 */
    private List<JiuDianSaiXuan> mTitleList;
    /** 订单的使用日期，改签日历从这一天开始 */
    private String mUseDate;
    /** 河北考评弹窗里会随 setDate 变化的内容 */
    private TextView mHbTitle, mHbPrice, mHbStock, mHbDate;
    /**
     * Date last passed to setDate. The evaluation confirm button hands this value back, not the
     * text shown on screen.
     */
    private String mHbDateStr;

    //--------------------------------- 登录 ---------------------------------

    /**
     * 是否已登录；未登录时打开登录选择页。
     */
    public boolean IsToKenCode(Activity activity) {
        // A null or zero-length token counts as logged out.
        String token = Tools.getInstance().getToken(activity);
        if (token == null || token.length() == 0) {
            // Opens the login selection page and returns false, so callers can stop the action
            // that needed a login.
            LoginSelectActivity.newInstance(activity);
            return false;
        }
        return true;
    }

    /**
     * 同 IsToKenCode，结果另外在下一轮消息里交给随后注册的 onListenerisTokenReal。
     */
    public boolean isTokenReal(Activity activity) {
        // The result is computed once, so the returned value and the value sent to the listener
        // always match.
        final boolean real = IsToKenCode(activity);
        // Posting to the main looper delays the callback to a later message. A caller on the main
        // thread that registers onListenerisTokenReal right after this call returns still receives
        // the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // No listener registered means the result is only returned.
                if (mTokenReal != null) {
                    mTokenReal.onListenerisTokenReal(real);
                }
            }
        });
        return real;
    }

    /**
     * 0 退出登录，1 去登录，2 离开未提交的实名页，3 离开收银台，7 清除缓存。
     */
    public void TuiChu(final Activity activity, final int type) {
        String msg;
        // Only types 0, 1, 2, 3 and 7 have a message. For example, type 4 reaches default and
        // returns without showing anything.
        switch (type) {
            case 0:
                msg = "确定退出登录吗？";
                break;
            case 1:
                msg = "您还未登录或登录已失效，是否前往登录？";
                break;
            case 2:
                msg = "信息尚未提交，确定离开吗？";
                break;
            case 3:
                msg = "订单尚未支付，确定离开收银台吗？";
                break;
            case 7:
                msg = "确定清除缓存吗？";
                break;
            default:
                return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    switch (type) {
                        case 0:
                            // Removes the stored token and the tishi flag, and clears the
                            // in-memory Config.TOKEN as well, before closing the current screen.
                            SharedPreferencesHelper.remove(activity, "token");
                            SharedPreferencesHelper.remove(activity, "tishi");
                            Config.TOKEN = "";
                            MyToast.showToast("已退出登录");
                            activity.finish();
                            break;
                        case 1:
                            LoginSelectActivity.newInstance(activity);
                            break;
                        case 2:
                        case 3:
                            activity.finish();
                            break;
                        case 7:
                            DataCleanManager.clearAllCache(activity);
                            //设置页的列表重新显示剩余的缓存大小
                            RecyclerView list = activity.findViewById(R.id.rv_daifu);
                            if (list != null && list.getAdapter() != null) {
                                list.getAdapter().notifyDataSetChanged();
                            }
                            MyToast.showToast("清除成功");
                            break;
                    }
                })
                .show();
    }

    //--------------------------------- 权限 ---------------------------------

    private String quanXian(int kind) {
        // Kind 1 and kind 2 have their own texts. Every other kind, for example 0 or 3, gets the
        // storage and camera text.
        switch (kind) {
            case 1:
                return "拨打电话需要电话权限，用于直接联系商家或客服。";
            case 2:
                return "获取位置需要定位权限，用于为您推荐附近的场馆和服务。";
            default:
                return "选择图片需要存储和相机权限，用于上传照片和扫码。";
        }
    }

    /**
     * 申请权限前的说明；确认后把 code 原样交给 OnClickListenerBeforeInfo。
     */
    public void dialogBeforePermissions(Activity activity, int kind, final int code) {
        // The code is passed back untouched, so the caller can match the confirmation to the
        // permission request it prepared.
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(quanXian(kind))
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> mBeforeInfo.onClickListenerBefore(code))
                .show();
    }

    /**
     * 系统权限框出现期间显示的说明，由调用方关闭。
     */
    public Dialog dialogPermissions(Activity activity, int kind) {
        // The dialog is shown before it is returned. The caller keeps the reference to dismiss it
        // once the system prompt is answered.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(quanXian(kind))
                .create();
        dialog.show();
        return dialog;
    }

    //--------------------------------- 列表选择 ---------------------------------

    private void xuanZe(Context context, String title, List<String> items, android.content.DialogInterface.OnClickListener listener) {
        // Items keep the list order, so the which index given to the listener indexes the same
        // list the caller passed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), listener)
                .show();
    }

    public void screenPickerView(Activity activity, final List<String> list, final int type) {
        // The chosen string is reported together with the caller's type, so one listener can serve
        // several pickers.
        xuanZe(activity, "请选择", list, (dialog, which) -> mScreenPicker.onListenerScreenPickerView(list.get(which), type));
    }

    public void PopTiaoJian(final List<String> list, Context context) {
        xuanZe(context, "请选择", list, (dialog, which) -> mTiaojian.onListenerrili(list.get(which)));
    }

    /**
     * 年度选择：今年和之前四年，结果交给 onListenerTimpicker。
     */
    public void dialogYearSelect(Activity activity) {
        final List<String> years = new ArrayList<>();
        // Built from the current calendar year. For a year Y the items are Y, Y-1, Y-2, Y-3 and
        // Y-4, newest first.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 5; i++) {
            years.add("" + (year - i));
        }
        xuanZe(activity, "选择年度", years, (dialog, which) -> mTimpicker.onListenerrili(years.get(which)));
    }

    /**
     * 先选省（只有一个时跳过），再选该省的城市；没有城市列表的省直接返回省名。
     */
    public void popHeiBeiCity(final ArrayList<String> provinceList, final ArrayList<List<String>> cityList, final Activity activity) {
        // A single province skips straight to its cities. An empty province list shows nothing and
        // reports nothing.
        if (provinceList.size() == 1) {
            heiBeiCity(provinceList, cityList, activity, 0);
        } else if (provinceList.size() > 1) {
            xuanZe(activity, "选择省份", provinceList, (dialog, which) -> heiBeiCity(provinceList, cityList, activity, which));
        }
    }

    private void heiBeiCity(ArrayList<String> provinceList, ArrayList<List<String>> cityList, Activity activity, int position) {
        // Falls back to the province name when cityList has no entry at that position or the entry
        // is empty. For example, with provinces [A, B] and a cityList holding one entry, choosing
        // B (position 1) fails 1 < 1 and reports "B".
        if (position < cityList.size() && cityList.get(position).size() > 0) {
            final List<String> cities = cityList.get(position);
            xuanZe(activity, "选择城市", cities, (dialog, which) -> mTiaojian.onListenerrili(cities.get(which)));
        } else {
            mTiaojian.onListenerrili(provinceList.get(position));
        }
    }

    /**
     * 地区列表只有一级：选中项作为第一级返回，后两级为空、id 为 0。
     */
    public void popFitnessPathCity(Activity activity, final List<FitnessPathGetRegion.DataBean.ListBean> list) {
        // Names are collected in list order so which maps back to the same bean.
        List<String> names = new ArrayList<>();
        for (FitnessPathGetRegion.DataBean.ListBean bean : list) {
            names.add(bean.getName());
        }
        xuanZe(activity, "选择地区", names, (dialog, which) ->
                mFitnessPathCity.onListenerFitnessPathCity(list.get(which).getName(), "", "", list.get(which).getId(), 0, 0));
    }

    public Dialog dialogCateSelect(Activity activity, List<CateBean> list, int status) {
        // Both entry points build the same dialog and differ only in which registered callback
        // receives the choice.
        return cateSelect(activity, list, status, false);
    }

    public Dialog dialogCateSelect1(Activity activity, List<CateBean> list, int status) {
        return cateSelect(activity, list, status, true);
    }

    private Dialog cateSelect(Activity activity, final List<CateBean> list, final int status, final boolean one) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // Returns the dialog without showing it. The caller decides when to show it.
        return new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> (one ? mCateInfo1 : mCateInfo).onClickListenerCateInfo(status, list.get(which)))
                .create();
    }

    /**
     * 场次选择，选中项的 select 置为 true、其余置为 false。
     */
    public Dialog dialogCycleSelect(Activity activity, final List<StudyGoodsDetail.DataBean.ProjectListBean> list) {
        String[] names = new String[list.size()];
        // -1 means no row starts checked. If several beans are selected, the last one in the list
        // wins because the loop overwrites checked.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            StudyGoodsDetail.DataBean.ProjectListBean bean = list.get(i);
            names[i] = bean.getProject_name() + "  " + bean.getStart_time() + " ~ " + bean.getEnd_time();
            if (bean.isSelect()) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(activity)
                .setTitle("选择场次")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Writes the choice back into the caller's beans, so that exactly one is
                    // selected. The next dialog built from the same list preselects it.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(i == which);
                    }
                    // Closes the dialog before reporting, so the callback may open another dialog
                    // without this one still on screen.
                    dialog.dismiss();
                    mCycleSelect.onListenerCycle(list.get(which));
                })
                .create();
    }

    public Dialog dialogProjectList(Activity activity, final List<MatchActivityProjectList.DataBean.ListBean> list, int position) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final ProjectSelectAdapter adapter = new ProjectSelectAdapter(activity, list);
        // Marks the caller's position as the current item before the list is shown.
        adapter.notifyDataAdapter(position);
        recyclerView.setAdapter(adapter);
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择项目")
                .setView(recyclerView)
                .create();
        // Set after the dialog is created because the item handler needs the dialog reference to
        // close it.
        adapter.setOnItemListener((view, pos) -> {
            adapter.notifyDataAdapter(pos);
            dialog.dismiss();
            mProjectSelect.onListenerProject(list.get(pos));
        });
        return dialog;
    }

    /**
     * 原因单选，确定时交出选中的原因，没选返回空串。
     */
    public Dialog dialogReasonList(Activity activity, final List<SystemGetEnableReasonList.DataBean> list, String title) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final ReasonAdapter adapter = new ReasonAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        // One-element array so the item handler can update the choice from inside the lambda. -1
        // means nothing chosen yet.
        final int[] select = {-1};
        adapter.setOnItemListener((v, position) -> {
            select[0] = position;
            adapter.notifyDataAdapter(position);
        });
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(recyclerView)
                .setPositiveButton("确定", (dialog, which) ->
                        mReasonList.onListenerDate(select[0] == -1 ? "" : list.get(select[0]).getContent()))
                .create();
    }

    //--------------------------------- 拼团 ---------------------------------

    public void pingTuan(Activity activity, String people_list, final int type, final String team_sn, String people_num, int second, String nickname) {
        new AlertDialog.Builder(activity)
                .setTitle("参与" + nickname + "的拼团")
                .setMessage("还差" + people_num + "人成团，剩余"
                        + String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60))
                .setNegativeButton("取消", null)
                .setPositiveButton("参与拼团", (dialog, which) -> mIsping.onListenerisping(type, team_sn))
                .show();
    }

    public void allPinTuan(Activity activity, final List<ResortGoodsGoodsInfo.DataBean.TeamListBean> list) {
        List<String> names = new ArrayList<>();
        for (ResortGoodsGoodsInfo.DataBean.TeamListBean bean : list) {
            names.add(bean.getNickname() + "  还差" + bean.getPeople_num() + "人");
        }
        // Joining from the full group list always reports type 3 with the chosen group's team_sn.
        xuanZe(activity, "正在拼团", names, (dialog, which) -> mIsping.onListenerisping(3, list.get(which).getTeam_sn()));
    }

    //--------------------------------- 日期 ---------------------------------

    //"yyyy-MM-dd" 转成日历，不是日期时返回今天
    private Calendar riQi(String date) {
        // Starts from the current moment, so any text that cannot be parsed yields today.
        Calendar calendar = Calendar.getInstance();
        try {
            String[] s = date.split("-");
            // The month is reduced by one because Calendar months start at 0, and trim removes
            // whitespace around the day. Parse failures, a missing part or a null string all throw
            // RuntimeException subclasses, which are caught. Calendar is lenient by default, so an
            // out-of-range month or day rolls over into the next unit.
            calendar.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2].trim()));
        } catch (RuntimeException e) {
            // 占位文字等非日期内容：从今天开始
        }
        return calendar;
    }

    private void riLi(Context context, String date, long min, long max, final onListenerrili back) {
        Calendar c = riQi(date);
        // Formats the picked date back as year-month-day with two-digit month and day. For
        // example, picker month 2 and day 7 give "-03-07" after the +1.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) ->
                back.onListenerrili(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // A bound of 0 or less means the picker is left unbounded on that side.
        if (min > 0) {
            dialog.getDatePicker().setMinDate(min);
        }
        if (max > 0) {
            dialog.getDatePicker().setMaxDate(max);
        }
        dialog.show();
    }

    private long jinTian() {
        Calendar c = Calendar.getInstance();
        // Clears the time of day, so the minimum bound is the start of today and today stays
        // selectable.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 从今天起的日历，结果交给 onListenerrili。
     */
    public void dialogRiLibu(Context context, String date) {
        // The earliest choice is today, with no upper limit.
        riLi(context, date, jinTian(), 0, s -> mRili.onListenerrili(s));
    }

    /**
     * 价格日历：列出可选日期，type 1 为无价格的产品，只列日期和星期。
     */
    public void dialogRiLi(final List<PriceDate.DataBean> list, Activity activity, String date, int type) {
        String[] names = new String[list.size()];
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            PriceDate.DataBean bean = list.get(i);
            // Type 1 leaves the price out of the row text. Any other type appends it.
            names[i] = bean.getDate() + "  " + bean.getWeek() + (type == 1 ? "" : "  ￥" + bean.getPrice());
            // The preselected row is the one whose date string equals date exactly. With no match,
            // nothing is preselected.
            if (bean.getDate().equals(date)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择日期")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Reports the bean's own date string, not the row text.
                    mRili.onListenerrili(list.get(which).getDate());
                })
                .show();
    }

    /**
     * 不限范围的日期，写进 textView 并交给 onListenerTimpicker。
     */
    public void initTimePicker(Activity activity, final TextView textView) {
        // The text view's current text is the starting date. Placeholder text falls back to today
        // through riQi.
        riLi(activity, textView.getText().toString(), 0, 0, s -> {
            textView.setText(s);
            mTimpicker.onListenerrili(s);
        });
    }

    /**
     * 同 initTimePicker，textView 可以为空，结果带着 type 交给 OnListenerTimePickerMultiple。
     */
    public void initTimePickerMultiple(Activity activity, final TextView textView, final int type) {
        // A null textView starts the picker at today and skips writing the result back.
        riLi(activity, textView == null ? "" : textView.getText().toString(), 0, 0, s -> {
            if (textView != null) {
                textView.setText(s);
            }
            mMultiple.onListenerMultiple(s, type);
        });
    }

    /**
     * 改签：从今天到 endDate 之间选，默认停在 getDate 记下的使用日期。
     */
    public void initStartEndTimePicker(Activity activity, String endDate) {
        // Limited to today through endDate, and starts at the date saved by getDate. Without a
        // saved date it starts at today. An endDate that cannot be parsed makes today the upper
        // bound as well.
        riLi(activity, mUseDate == null ? "" : mUseDate, jinTian(), riQi(endDate).getTimeInMillis(), s -> mTimpicker.onListenerrili(s));
    }

    /**
     * Must be called before initStartEndTimePicker for the picker to open on the use date.
     */
    public void getDate(String useDate) {
        mUseDate = useDate;
    }

    //--------------------------------- 筛选弹窗 ---------------------------------

    private PopupWindow popupWindow(View view) {
        // The pop-up is focusable. It is set outside-touchable with a background drawable so that
        // touching outside it closes it.
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return pop;
    }

    /**
     * 单选筛选：点选项回调 (选项, 位置)；点“重置”回调 (列表第一项, -1)，调用方按选项的 leixing 找到是哪个筛选。
     */
    private PopupWindow popShaiXuan(Context context, final List<JiuDianSaiXuan> list, final int select, final TextView textView, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_shaixuan, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_pop);
        // Options are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final BasereXuanZeChanPinAdapter adapter = new BasereXuanZeChanPinAdapter(list, context);
        adapter.setDefSelect(select);
        recyclerView.setAdapter(adapter);
        final PopupWindow pop = popupWindow(view);
        adapter.setOnItemListener((v, position) -> {
            // The adapter keeps the tapped position as its selection, so reopening the same pop-up
            // shows it highlighted.
            adapter.setDefSelect(position);
            pop.dismiss();
            mShaixuan.onListenerrili(list.get(position), position);
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            adapter.setDefSelect(-1);
            pop.dismiss();
            // With an empty list, reset closes the pop-up and reports nothing, since there is no
            // item to identify the filter.
            if (list.size() > 0) {
                mShaixuan.onListenerrili(list.get(0), -1);
            }
        });
        // 再次显示时按列表的当前内容重画；列表被 setTitleList 换过内容时清掉旧的选中项
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check is by object identity. Only when setTitleList was given this exact
                // list object is the selection cleared, and the mark is then consumed so it
                // applies only once.
                if (mTitleList == list) {
                    mTitleList = null;
                    adapter.setDefSelect(-1);
                } else {
                    // Otherwise the adapter redraws from the list's current contents and keeps its
                    // selection.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // The title turns blue while the pop-up is open and returns to the default color when it
        // closes.
        if (textView != null) {
            setPopTextLan(textView, type);
            pop.setOnDismissListener(() -> setPopTextLan(textView, 0));
        }
        return pop;
    }

    public PopupWindow PopShaixuan(Context context, List<JiuDianSaiXuan> list, TextView textView, int type) {
        // Starts with no option selected.
        return popShaiXuan(context, list, -1, textView, type);
    }

    /**
     * id 等于 select 的选项显示为选中。
     */
    public PopupWindow PopTeachingScreen(Activity activity, List<JiuDianSaiXuan> list, int select) {
        // The last item whose id equals select wins. With no match, position stays -1 and nothing
        // is selected.
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == select) {
                position = i;
            }
        }
        return popShaiXuan(activity, list, position, null, 0);
    }

    /**
     * Takes effect only if list is the same object a pop-up was built with, and only on that
     * pop-up's next display.
     */
    public void setTitleList(List<JiuDianSaiXuan> list) {
        mTitleList = list;
    }

    /**
     * 多选（或 SINGLE_SELECT 时单选）筛选，选中状态记在各项的 isxuan。
     * 确定回调选中位置的列表（一个没选时为 null）；重置清空后回调 null。
     */
    public PopupWindow PopShaixuanDuo(Activity activity, List<JiuDianSaiXuan> list, final TextView textView, final int type, EasyAdapter.SelectMode mode) {
        // mDuoList is shared by all multi-select pop-ups. Building another one, or calling
        // setDuoList, changes which list this pop-up reads and writes.
        mDuoList = list;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_xuanze, null);
        final LinearLayout ll = view.findViewById(R.id.ll_pop);
        final boolean single = mode == EasyAdapter.SelectMode.SINGLE_SELECT;
        final List<CheckBox> boxes = new ArrayList<>();
        // Builds the first set of check boxes from mDuoList's titles and isxuan flags.
        duoXuan(ll, boxes, single);
        final PopupWindow pop = popupWindow(view);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            List<Integer> select = new ArrayList<>();
            // Box i was built from item i of mDuoList at the last attach, so the flags are written
            // back by index. The list should not be swapped while the pop-up is showing.
            for (int i = 0; i < boxes.size(); i++) {
                mDuoList.get(i).setIsxuan(boxes.get(i).isChecked());
                if (boxes.get(i).isChecked()) {
                    select.add(i);
                }
            }
            pop.dismiss();
            // Reports null instead of an empty list when nothing is ticked.
            mShaixuanDuo.onListenerriliduo(select.size() > 0 ? select : null, type);
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            // Reset clears the flag on every item of the current mDuoList, not just those that
            // were ticked.
            for (JiuDianSaiXuan xuan : mDuoList) {
                xuan.setIsxuan(false);
            }
            pop.dismiss();
            mShaixuanDuo.onListenerriliduo(null, type);
        });
        // 每次显示都按 setDuoList 给的列表重画
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Rebuilding on each display drops ticks that were never confirmed. For example,
                // ticking two boxes and then touching outside brings back the saved isxuan states
                // the next time.
                duoXuan(ll, boxes, single);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        setPopTextLan(textView, type);
        pop.setOnDismissListener(() -> setPopTextLan(textView, 0));
        return pop;
    }

    private void duoXuan(LinearLayout ll, List<CheckBox> boxes, boolean single) {
        // Clears the views and the box list together, so the list indexes always match the rows on
        // screen.
        ll.removeAllViews();
        boxes.clear();
        List<String> titles = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (JiuDianSaiXuan xuan : mDuoList) {
            titles.add(xuan.getTitle());
            checked.add(xuan.isIsxuan());
        }
        boxes.addAll(fuXuan(ll, titles, checked, single));
    }

    //在 ll 里加一组勾选框，single 时组内只能勾一个
    private List<CheckBox> fuXuan(LinearLayout ll, List<String> titles, List<Boolean> checked, boolean single) {
        // In single mode the listeners capture this list to find the other boxes of the same
        // group.
        final List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            CheckBox box = new CheckBox(ll.getContext());
            box.setText(titles.get(i));
            box.setChecked(checked.get(i));
            if (single) {
                // Checking a box unchecks the rest of its group. Unchecking fires the others'
                // listeners with false, which does nothing, so the calls do not loop.
                box.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        for (CheckBox other : boxes) {
                            if (other != button) {
                                other.setChecked(false);
                            }
                        }
                    }
                });
            }
            boxes.add(box);
            ll.addView(box);
        }
        return boxes;
    }

    /**
     * Replaces the list the multi-select pop-up shows on its next display and reads on confirm or
     * reset.
     */
    public void setDuoList(List<JiuDianSaiXuan> list) {
        mDuoList = list;
    }

    /**
     * 冰场类型（多选）和城市（单选），选中状态记在各项的 select；确定回调 true，重置清空后回调 false。
     */
    public PopupWindow popCity(Context context, final RinkGetCate.DataBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_xuanze, null);
        LinearLayout ll = view.findViewById(R.id.ll_pop);
        // Both groups go into the same container: the type group allows several ticks and the city
        // group allows one.
        final List<CheckBox> cateBoxes = cityBoxes(ll, "类型", bean.getCate_list(), false);
        final List<CheckBox> cityBoxes = cityBoxes(ll, "城市", bean.getCity_list(), true);
        final PopupWindow pop = popupWindow(view);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Writes each box's state back to the bean at the same index in its group.
            for (int i = 0; i < cateBoxes.size(); i++) {
                bean.getCate_list().get(i).setSelect(cateBoxes.get(i).isChecked());
            }
            for (int i = 0; i < cityBoxes.size(); i++) {
                bean.getCity_list().get(i).setSelect(cityBoxes.get(i).isChecked());
            }
            pop.dismiss();
            mCate.onListenerCate(true);
        });
        // Reset writes nothing back to the beans. It closes the pop-up and reports false.
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            pop.dismiss();
            mCate.onListenerCate(false);
        });
        // The boxes are built once from the select flags at creation, so reopening this pop-up
        // shows the boxes as the user left them.
        return pop;
    }

    private List<CheckBox> cityBoxes(LinearLayout ll, String title, List<RinkGetCate.DataBean.CateListBean> list, boolean single) {
        // Adds a heading above the group's boxes.
        TextView textView = new TextView(ll.getContext());
        textView.setText(title);
        ll.addView(textView);
        List<String> titles = new ArrayList<>();
        List<Boolean> checked = new ArrayList<>();
        for (RinkGetCate.DataBean.CateListBean cate : list) {
            titles.add(cate.getCate_name());
            checked.add(cate.isSelect());
        }
        return fuXuan(ll, titles, checked, single);
    }

    public PopupWindow popSnowPack(Activity activity, List<ItemHotelCombo> list, int type) {
        // All three entry points build the same tag pop-up.
        return hotelCombo(activity, list, type);
    }

    public PopupWindow popLevel(Activity activity, List<ItemHotelCombo> list, int type) {
        return hotelCombo(activity, list, type);
    }

    public PopupWindow popScreen(Activity activity, List<ItemHotelCombo> list, int type) {
        return hotelCombo(activity, list, type);
    }

    /**
     * 多选标签，点一下切换该项的 select；确定回调 onListenerHotelComboSelect(type)，重置清空后回调 onListenerHotelComboNoSelect(type)。
     */
    private PopupWindow hotelCombo(Activity activity, final List<ItemHotelCombo> list, final int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_hotel_combo, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_pop);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        final HotelComboSelectAdapter adapter = new HotelComboSelectAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener((v, position) -> {
            // Each tap flips the bean's select flag immediately, so the confirm button only
            // reports and never copies state.
            list.get(position).setSelect(!list.get(position).isSelect());
            adapter.notifyItemChanged(position);
        });
        final PopupWindow pop = popupWindow(view);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            pop.dismiss();
            mHotelComboSelect.onListenerHotelComboSelect(type);
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            // Clears every flag and redraws the grid before reporting, so the pop-up looks empty
            // when shown again.
            for (ItemHotelCombo combo : list) {
                combo.setSelect(false);
            }
            adapter.notifyDataSetChanged();
            pop.dismiss();
            mHotelComboSelect.onListenerHotelComboNoSelect(type);
        });
        return pop;
    }

    /**
     * 筛选标题：1 为选中（蓝色），其他为默认。
     */
    public void setPopTextLan(TextView textView, int type) {
        // Type 1 uses the blue highlight. Every other value uses the default dark grey.
        textView.setTextColor(Color.parseColor(type == 1 ? "#0F7DFF" : "#333333"));
    }

    public void popTextView(Activity activity, TextView textView, boolean select) {
        // Maps the boolean onto setPopTextLan's type: true becomes 1 and false becomes 0.
        setPopTextLan(textView, select ? 1 : 0);
    }

    //--------------------------------- 其他弹窗 ---------------------------------

    public Dialog dialogClockInNotice(Activity activity) {
        // Returned without being shown.
        return new AlertDialog.Builder(activity)
                .setTitle("打卡须知")
                .setMessage("1. 请在培训或服务现场打卡；\n2. 选择项目、时间和位置；\n3. 上传现场照片并填写打卡描述后提交。")
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void dialogExchangeCoupon(Activity activity) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入兑换码");
        new AlertDialog.Builder(activity)
                .setTitle("兑换优惠券")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("兑换", (dialog, which) -> {
                    // The code is trimmed first, so input made only of spaces counts as empty and
                    // shows a hint instead of calling the listener. The dialog closes either way.
                    String code = editText.getText().toString().trim();
                    if (code.length() == 0) {
                        MyToast.showToast("请输入兑换码");
                    } else {
                        mExchange.onClickExchangeSubmit(code);
                    }
                })
                .show();
    }

    /**
     * 看大头像；change 为 true 时可以更换。
     */
    public void dialogHeadPhoto(Activity activity, String url, boolean change) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // Glide loads the image into the view, which may fill in after the dialog appears.
        Glide.with(activity).load(url).into(imageView);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(imageView);
        // Without change, the dialog only shows the photo and has no button.
        if (change) {
            builder.setPositiveButton("更换头像", (dialog, which) -> mChangeHeadPhoto.onClickChangerHeadPhoto());
        }
        builder.show();
    }

    /**
     * 河北考评下单：选考评人和考评地点，确定时交出 (考评人, 地点, 日期)，由调用方关闭弹窗。
     */
    public Dialog dialogHeBeiEvaluation(Activity activity, String title, final List<String> assessors, final List<String> places, String price, String stock, String date) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_hebei_evaluation, null);
        // The views are kept in fields so setDate can update this dialog later. setDate therefore
        // needs this method to have run first.
        mHbTitle = view.findViewById(R.id.tv_title);
        mHbPrice = view.findViewById(R.id.tv_price);
        mHbStock = view.findViewById(R.id.tv_stock);
        mHbDate = view.findViewById(R.id.tv_date);
        setDate(title, date, price, stock);
        // Both choices start at index 0, so confirming without tapping reports the first entry of
        // each list.
        final int[] assessor = {0};
        final int[] place = {0};
        heBeiList(activity, (RecyclerView) view.findViewById(R.id.rv_assessor), assessors, assessor);
        heBeiList(activity, (RecyclerView) view.findViewById(R.id.rv_place), places, place);
        // An index past the end of its list, as happens with an empty list, reports an empty
        // string for that choice.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> mHeBeiDialog.onListenerDate(
                assessors.size() > assessor[0] ? assessors.get(assessor[0]) : "",
                places.size() > place[0] ? places.get(place[0]) : "",
                mHbDateStr));
        // The confirm button does not close the dialog. The caller dismisses it after handling the
        // result.
        return new AlertDialog.Builder(activity).setView(view).create();
    }

    private void heBeiList(Context context, RecyclerView recyclerView, List<String> list, final int[] select) {
        // Options are laid out three per row. A tap records the index in the shared array cell and
        // marks it in the adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final HeBeiSelectAdapter adapter = new HeBeiSelectAdapter(context, list);
        adapter.setOnItemListener((v, position) -> {
            select[0] = position;
            adapter.notifyDataAdapter(position);
        });
        recyclerView.setAdapter(adapter);
    }

    public void setDate(String title, String date, String price, String stock) {
        // Keeps the raw date for the confirm callback, while the view shows it with a label.
        mHbDateStr = date;
        mHbTitle.setText(title);
        mHbDate.setText("日期：" + date);
        mHbPrice.setText("￥" + price);
        mHbStock.setText("库存：" + stock);
    }

    public void dialogHeBeiFirstBoot(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("欢迎来到河北专区")
                .setMessage("专区内的冰雪产品可以按城市筛选，需要考评的产品下单时请选择考评人和考评地点。")
                .setCancelable(false)
                .setPositiveButton("我知道了", (dialog, which) -> SharedPreferencesHelper.put(activity, "hebei_first_boot", 1))
                .show();
    }

    /**
     * 通知未开启的提醒，记下提醒时间（七天提醒一次由调用方判断）。
     */
    public void dialogNoticeSettings(final Activity activity) {
        // The time is saved before the dialog shows, so it is recorded even if the user picks the
        // later option.
        SharedPreferencesHelper.put(activity, "notice_time", System.currentTimeMillis());
        new AlertDialog.Builder(activity)
                .setTitle("开启通知")
                .setMessage("开启通知后可以及时收到订单和活动消息。")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))))
                .show();
    }

    public void dialogQuXiao(Activity activity, CancelMessage cancelMessage) {
        StringBuilder builder = new StringBuilder();
        // Each rule adds its title, a newline, its content and a blank line. The final trim
        // removes the trailing newlines.
        for (CancelMessage.DataBean bean : cancelMessage.getData()) {
            builder.append(bean.getTitle()).append("\n").append(bean.getContent()).append("\n\n");
        }
        new AlertDialog.Builder(activity)
                .setTitle("取消规则")
                .setMessage(builder.toString().trim())
                .setPositiveButton("我知道了", null)
                .show();
    }

    public Dialog showCall(final Activity activity, final String phone) {
        return new AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .create();
    }

    public Dialog showYyDialog(Activity activity, String content) {
        return new AlertDialog.Builder(activity)
                .setTitle("费用说明")
                .setMessage(Html.fromHtml(content))
                .setPositiveButton("我知道了", null)
                .create();
    }

    /**
     * 首页隐私协议：同意后记下 shoxieyi，不同意退出。
     */
    public void XieYi(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_xieyi, null);
        // Not cancellable, so the back key and outside taps do not close it. Only the cancel and
        // agree buttons do.
        final Dialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        view.findViewById(R.id.tv_user).setOnClickListener(v -> xieYiYe(activity, "用户协议"));
        view.findViewById(R.id.tv_privacy).setOnClickListener(v -> xieYiYe(activity, "隐私协议"));
        // Declining closes the dialog and finishes the activity that showed it.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Stores the string "1", not a number.
            SharedPreferencesHelper.put(activity, "shoxieyi", "1");
            dialog.dismiss();
        });
        dialog.show();
    }

    private void xieYiYe(Activity activity, String type) {
        Intent intent = new Intent(activity, XieYiActivity.class);
        // The title text itself is passed as the type extra for the agreement page to read.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 专区协议：同意后记下 zongxieyi，不同意退出该页。
     */
    public void zhongXieYi(final Activity activity, String title, String content) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(content))
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .setPositiveButton("同意", (dialog, which) -> SharedPreferencesHelper.put(activity, "zongxieyi", "1"))
                .show();
    }

    //--------------------------------- 分享 ---------------------------------

    /**
     * 分享 SDK 不可用，用系统分享面板分享标题、内容和链接。
     */
    public void fenXiang(Activity activity, String title, String content, String url, String image) {
        // Sends plain text through the system chooser, so the user picks the target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The title goes in both the subject and the text body, because many targets ignore the
        // subject.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 网页发起的分享，type 是网页指定的平台，系统分享面板里由用户自己选。
     */
    public void share(Activity activity, int type, String title, String content, String url, String image) {
        // Passes everything on to fenXiang.
        fenXiang(activity, title, content, url, image);
    }

    //--------------------------------- 注册回调 ---------------------------------

    public void setBeforeInfo(OnClickListenerBeforeInfo beforeInfo) {
        // Each setter replaces any earlier listener of its kind for every caller of the shared
        // instance.
        mBeforeInfo = beforeInfo;
    }

    public void onListenerisTokenReal(onListenerisTokenReal tokenReal) {
        mTokenReal = tokenReal;
    }

    public void setListenerrili(onListenerrili rili) {
        mRili = rili;
    }

    public void setOnListenerScreenPickerView(onListenerScreenPickerView screenPicker) {
        mScreenPicker = screenPicker;
    }

    public void onListenerTimpicker(onListenerTimpicker timpicker) {
        mTimpicker = timpicker;
    }

    public void onListenertiaojian(onListenertiaojian tiaojian) {
        mTiaojian = tiaojian;
    }

    public void setListenershaixuan(onListenershaixuan shaixuan) {
        mShaixuan = shaixuan;
    }

    public void setListenershaixuanduo(onListenershaixuanduo shaixuanduo) {
        mShaixuanDuo = shaixuanduo;
    }

    public void setOnListenerMultiple(OnListenerTimePickerMultiple multiple) {
        mMultiple = multiple;
    }

    public void setOnListenerFitnessPathCity(onListenerFitnessPathCity fitnessPathCity) {
        mFitnessPathCity = fitnessPathCity;
    }

    public void onListenerisping(onListenerisping isping) {
        mIsping = isping;
    }

    public void setOnListenerProjectSelect(OnListenerProjectSelect projectSelect) {
        mProjectSelect = projectSelect;
    }

    public void setOnClickListenerCateInfo(OnClickListenerCateInfo cateInfo) {
        mCateInfo = cateInfo;
    }

    public void setOnClickListenerCateInfo1(OnClickListenerCateInfo cateInfo) {
        mCateInfo1 = cateInfo;
    }

    public void setOnClickExchangeSubmit(OnClickExchange exchange) {
        mExchange = exchange;
    }

    public void setListenerCate(onListenerCate cate) {
        mCate = cate;
    }

    public void setOnListenerCycleSelect(onListenerCycleSelect cycleSelect) {
        mCycleSelect = cycleSelect;
    }

    public void setOnListenerHeBeiDialog(onListenerHeBeiDialog heBeiDialog) {
        mHeBeiDialog = heBeiDialog;
    }

    public void setOnListenerReasonList(onListenerReasonList reasonList) {
        mReasonList = reasonList;
    }

    public void setListenerHotelComboSelect(onListenerHotelComboSelect hotelComboSelect) {
        mHotelComboSelect = hotelComboSelect;
    }

    public void setOnClickChangeHeadPhoto(OnClickChangeHeadPhoto changeHeadPhoto) {
        mChangeHeadPhoto = changeHeadPhoto;
    }

    //--------------------------------- 回调接口 ---------------------------------

    public interface OnClickListenerBeforeInfo {
        void onClickListenerBefore(int code);
    }

    public interface onListenerisTokenReal {
        void onListenerisTokenReal(boolean isTokenReal);
    }

    /**
     * Receives dates from dialogRiLibu and dialogRiLi as year-month-day strings.
     */
    public interface onListenerrili {
        void onListenerrili(String date);
    }

    public interface onListenerScreenPickerView {
        void onListenerScreenPickerView(String value, int type);
    }

    /**
     * Receives the picked year, and dates from initTimePicker and initStartEndTimePicker.
     */
    public interface onListenerTimpicker {
        void onListenerrili(String date);
    }

    /**
     * Receives the chosen value from PopTiaoJian and the province and city pickers.
     */
    public interface onListenertiaojian {
        void onListenerrili(String value);
    }

    /** position 为 -1 表示重置 */
    public interface onListenershaixuan {
        void onListenerrili(JiuDianSaiXuan xuan, int position);
    }

    /** selectList 为 null 表示重置或一个没选 */
    public interface onListenershaixuanduo {
        void onListenerriliduo(List<Integer> selectList, int type);
    }

    public interface OnListenerTimePickerMultiple {
        void onListenerMultiple(String date, int type);
    }

    public interface onListenerFitnessPathCity {
        /**
         * popFitnessPathCity fills only the first name and id. The other names are empty and the
         * other ids are 0.
         */
        void onListenerFitnessPathCity(String one, String two, String three, int oneId, int twoId, int threeId);
    }

    public interface onListenerisping {
        /**
         * allPinTuan always reports type 3. pingTuan reports the type its caller passed.
         */
        void onListenerisping(int type, String team_sn);
    }

    public interface OnListenerProjectSelect {
        void onListenerProject(MatchActivityProjectList.DataBean.ListBean bean);
    }

    public interface OnClickListenerCateInfo {
        void onClickListenerCateInfo(int status, CateBean bean);
    }

    public interface OnClickExchange {
        void onClickExchangeSubmit(String code);
    }

    public interface onListenerCate {
        void onListenerCate(boolean confirm);
    }

    public interface onListenerCycleSelect {
        void onListenerCycle(StudyGoodsDetail.DataBean.ProjectListBean bean);
    }

    public interface onListenerHeBeiDialog {
        /**
         * Any of the first two values is an empty string when its list had no entry at the chosen
         * index.
         */
        void onListenerDate(String name, String place, String date);
    }

    public interface onListenerReasonList {
        void onListenerDate(String reason);
    }

    public interface onListenerHotelComboSelect {
        /**
         * The first method is called on confirm and the second after reset. Both carry the type
         * the pop-up was built with.
         */
        void onListenerHotelComboSelect(int type);

        void onListenerHotelComboNoSelect(int type);
    }

    public interface OnClickChangeHeadPhoto {
        void onClickChangerHeadPhoto();
    }
}
