/*
 * Runs the club area screen: a banner, a grid of recommended clubs, and a paged goods list that
 * can be searched and pulled to refresh. setUp builds both adapters over the shared lists
 * mClubList and mGoodsList and then fires the first two requests. The presenter hands each reply
 * back to onSuccess or onFailed, keyed by request id, which fills the lists and tracks the page
 * counter mPage. Tapping a goods item stores its fields and opens an invitation-code dialog. Once
 * the server accepts the code, onSuccess reads the stored mModular and opens the matching detail
 * screen.
 */
package com.garvotia.user.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.ClubClubList;
import com.garvotia.user.bean.ClubGoodsList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 俱乐部专区
 */
public class GroupBuyHomeActivity extends BaseMvpActivity implements View.OnClickListener {

    private Banner mBnGroupBuy;
    private RecyclerView mRvClub, mRvGoods;
    private CommonAdapter mClubAdapter, mGoodsAdapter;

    /**
     * Read once in setUp and sent with every goods-list request; it is not refreshed while the
     * screen stays open.
     */
    private String mToken;
    /**
     * Sent as goods_name on every goods request, so a search term stays applied across refreshes
     * and load-more until the user searches again.
     */
    private String mSearchName = "";
    /**
     * Page of the goods list that was last asked for. Load-more raises it before the request,
     * onFailed takes it back down, and onSuccess replaces it with the server's current_page.
     */
    private int mPage = 1;
    private int mLimit = 10;
    private EditText edit_query;

    /**
     * Both lists are handed to their adapters by reference, so onSuccess changes them in place and
     * then calls notifyDataSetChanged; replacing them with new lists would leave the adapters
     * showing the old ones.
     */
    private List<ClubClubList.DataBean.ListBean> mClubList = new ArrayList<>();
    private List<ClubGoodsList.DataBean.ListBean> mGoodsList = new ArrayList<>();
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    /**
     * Set when a goods item is tapped and read later by loadCheckCode and by the clubCheckCode
     * branch of onSuccess. It is part of the selection state declared together with mModular
     * further down.
     */
    private int mGoodsId;

    /**
     * Takes no extras; the screen loads everything itself from the token and the server.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, GroupBuyHomeActivity.class));
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_buy_home;
    }

    /**
     * Reads the title background URL and the token, builds the club and goods adapters, wires
     * search and refresh, and then asks for both lists. The adapters are set before any data
     * arrives, so the first replies only have to fill the lists and notify.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("俱乐部专区");
        ImageView im_title_bg=findViewById(R.id.im_title_bg);
        // Defaults to an empty string when nothing is saved, and that value is passed straight to
        // Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mToken = Tools.getInstance().getToken(this);
        mBnGroupBuy = findViewById(R.id.bn_group_buy);
        MyBanner.getInstance().setBanner("club", this, mBnGroupBuy);

        //俱乐部列表
        findViewById(R.id.rl_club_more).setOnClickListener(this);
        mRvClub = findViewById(R.id.recycler_club);
        // Tapping a club opens ClubDetailActivity with that club's id; the photo is loaded with
        // rounded corners of radius 8.
        mClubAdapter = new CommonAdapter<ClubClubList.DataBean.ListBean>(this, R.layout.item_club_home, mClubList) {
            @Override
            public void convert(ViewHolder viewHolder, final ClubClubList.DataBean.ListBean listBean) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClubDetailActivity.newInstance(mContext, listBean.getClub_id());
                    }
                });
                ImageView iv_photo = (ImageView) viewHolder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiao(mContext, listBean.getPhoto(), 8, iv_photo);
                viewHolder.setText(R.id.tv_title, listBean.getName());
            }
        };
        mRvClub.setAdapter(mClubAdapter);
        // Four columns. loadClubClubList asks for at most 8 recommended clubs, which fills no more
        // than two rows.
        mRvClub.setLayoutManager(new GridLayoutManager(this, 4));

        //商品列表
        mRvGoods = findViewById(R.id.recycler_goods);
        // Each goods row shows up to four tags, a price block and a cover image. Tapping a row
        // does not open the goods directly; it goes through the invitation-code dialog first.
        mGoodsAdapter = new CommonAdapter<ClubGoodsList.DataBean.ListBean>(this, R.layout.item_chanpin, mGoodsList) {
            @Override
            public void convert(ViewHolder viewHolder, final ClubGoodsList.DataBean.ListBean listBean) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item's fields are copied into activity fields because the
                        // detail screen is opened later, from the asynchronous clubCheckCode
                        // reply, and not from this listener.
                        mGoodsId = listBean.getId();
                        mMinDate = listBean.getMin_date();
                        mModular = listBean.getModular();
                        mGoodsName = listBean.getGoods_name();
                        mClubId = listBean.getClub_id();
                        showDir();
                    }
                });
                View convertView = viewHolder.getConvertView();
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) convertView.findViewById(R.id.tv_title4);
                // Merges label names first and coupon tags after them. labelNameSize counts only
                // the label names, so the styling below can tell the two kinds apart by position.
                List<String> list = new ArrayList<>();
                int labelNameSize = 0;
                if (listBean.getLabel_names() != null) {
                    list.addAll(listBean.getLabel_names());
                    labelNameSize = listBean.getLabel_names().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    list.addAll(listBean.getCoupon_tag());
                }

                // Gives the first labelNameSize slots style 1 and the rest style 2, capped at
                // four. Example: 2 label names and 3 coupon tags makes a merged list of 5, so
                // slots 1 and 2 get style 1 and slots 3 and 4 get style 2.
                if (labelNameSize == 0) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelNameSize == 1) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelNameSize == 2) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (labelNameSize == 3) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 1);
                }

                // Shows one slot per merged entry, up to four, and drops anything past the fourth.
                // In the example above, all four slots are shown with entries 0 to 3 and the fifth
                // tag is not shown.
                if (list.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                } else if (list.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                } else if (list.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                }

                ImageView iv_tu = (ImageView) convertView.findViewById(R.id.iv_tu);
                TextView tv_rink_name = (TextView) convertView.findViewById(R.id.tv_rink_name);
                // Every row carries this green label with fixed text, whatever the item is.
                tv_rink_name.setText("需要邀请");
                tv_rink_name.setTextColor(Color.parseColor("#1DC329"));
                tv_rink_name.setVisibility(View.VISIBLE);
                TextView tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);//原价添加删除线
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A coupon price of "0.00", "0" or one equal to the price counts as no discount.
                // Example: price "99.00" with coupon "79.00" shows the struck-through "原价：￥99.00"
                // and 79.00 as the price; coupon "0.00" shows only 99.00. The strike-through flag
                // is set on every bind, so recycled rows keep it.
                if (listBean.getCoupon_price().equals("0.00") || listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals(listBean.getPrice())) {
                    viewHolder.setText(R.id.tv_jiage, listBean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                    viewHolder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                }
                viewHolder.setText(R.id.tv_title, listBean.getGoods_name());
                viewHolder.setText(R.id.tv_num, listBean.getBusiness_name());

                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
            }
        };
        mRvGoods.setAdapter(mGoodsAdapter);
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));
        ll_shujukong = findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        setRefreshLayout(mRefreshLayout, this, "GroupBuyHomeActivity");
        //搜索
        edit_query = findViewById(R.id.edit_query);
        // The keyboard search action and the search button below do the same thing. Each takes the
        // query, goes back to page 1 and reloads; the reply for current_page "1" then clears the
        // old results.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchName = edit_query.getText().toString();
                    mPage = 1;
                    loadClubGoodsList();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadClubGoodsList();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        // The autofill setting exists only on API 26 and later. It turns autofill off for the
        // whole window, the search box included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
        // The two requests run independently, and their replies are told apart by request id in
        // onSuccess.
        loadClubClubList();
        loadClubGoodsList();
    }

    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Handles only the back row and the "more clubs" row. The other clickable views have their own
     * listeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_club_more:
                ClubMoreActivity.newInstance(this);
                break;
        }
    }

    /**
     * Sends each reply to its branch by request id. Every branch shows the server message and
     * stops when the code is not 200.
     */
    @Override
    public void onSuccess(int id, Object data) {

        if (id == ApiConfig.clubClubList) {
            ClubClubList clubList = (ClubClubList) data;
            if (clubList.getCode() != 200) {
                MyToast.showToast(clubList.getMsg());
                return;
            }
            if (clubList.getData() == null) {
                return;
            }
            List<ClubClubList.DataBean.ListBean> dataList = clubList.getData().getList();
            // The club list is always replaced, never added to, because it is requested only as
            // page 1.
            mClubList.clear();
            if (dataList != null) {
                mClubList.addAll(dataList);
            }
            mClubAdapter.notifyDataSetChanged();
        } else if (id == ApiConfig.clubGoodsList) {
            // Ends the refresh animation before the response is checked, so an error reply still
            // stops the spinner.
            mRefreshLayout.finishRefresh(true);
            ClubGoodsList clubGoodsList = (ClubGoodsList) data;
            if (clubGoodsList.getCode() != 200) {
                MyToast.showToast(clubGoodsList.getMsg());
                return;
            }
            if (clubGoodsList.getData() == null) {
                return;
            }
            ClubGoodsList.DataBean dataBean = clubGoodsList.getData();
            List<ClubGoodsList.DataBean.ListBean> list = dataBean.getList();
            ClubGoodsList.DataBean.TotalBean total = dataBean.getTotal();
            // Clears only when the server reports page "1", so load-more pages are appended and a
            // search or refresh replaces the list. If total is missing, nothing is cleared and the
            // page counter is left alone.
            if (total != null) {
                if (total.getCurrent_page().equals("1")) {
                    this.mGoodsList.clear();
                }
                // Takes the server's current_page as mPage unless mPage already equals max_page.
                // The second flag to finishLoadMore is false only in that last-page case. Example:
                // mPage 3 with max_page 3 passes false; mPage 2 with max_page 3 sets mPage from
                // current_page and passes true.
                if (mPage != total.getMax_page()) {
                    mPage = Integer.parseInt(total.getCurrent_page());
                    mRefreshLayout.finishLoadMore(true, true);
                } else {
                    mRefreshLayout.finishLoadMore(true, false);
                }
            }

            if (list != null) {
                this.mGoodsList.addAll(list);
            }
            // The empty placeholder follows the accumulated list, not just this page, so an empty
            // later page does not bring it back.
            if (this.mGoodsList.size() == 0) {
                ll_shujukong.setVisibility(View.VISIBLE);
            } else {
                ll_shujukong.setVisibility(View.GONE);
            }

            mGoodsAdapter.notifyDataSetChanged();

        } else if (id == ApiConfig.clubCheckCode) {
            //校验邀请码
            BaseBean entity = (BaseBean) data;
            if (entity.getCode() != 200) {
                MyToast.showToast(entity.getMsg());
                return;
            }
            // Uses the module stored at tap time. The two detail screens take the goods id as a
            // string under different extra names ("id" and "goods_id"). A module other than these
            // three opens nothing.
            switch (mModular) {
                case "hotel_goods":
                    LivePlayPackageDetailActivity.newInstance(this, mGoodsId, mMinDate, mClubId, mGoodsName);
                    break;
                case "teaching":
                    Intent intent = new Intent(this, XiangQingActivity.class);
                    intent.putExtra("id", "" + mGoodsId);
                    intent.putExtra("date", mMinDate);
                    intent.putExtra("club_id", mClubId);
                    intent.putExtra("goods_name", mGoodsName);
                    startActivity(intent);
                    break;
                case "resort_goods":
                    Intent intent2 = new Intent(this, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                    intent2.putExtra("goods_id", "" + mGoodsId);
                    intent2.putExtra("date", mMinDate);
                    intent2.putExtra("club_id", mClubId);
                    intent2.putExtra("goods_name", mGoodsName);
                    startActivity(intent2);
                    break;
            }
        }
    }

    /**
     * A failed goods request rolls back the page counter that load-more raised. Example: a failed
     * request for page 3 puts mPage back to 2, so the next load-more asks for page 3 again. It
     * never goes below 1.
     */
    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.clubGoodsList) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Always asks for page 1, limit 8 and recommend 1, independent of mPage and the search term.
     */
    private void loadClubClubList() {
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("page", "1"));
        params.add(new Rong("limit", "" + 8));
        params.add(new Rong("recommend", "" + 1));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubClubList, params);
    }

    /**
     * Sends the current mPage, mLimit, token and search term. Callers must set mPage before
     * calling, as the search, refresh and load-more paths do.
     */
    private void loadClubGoodsList() {
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("page", "" + mPage));
        params.add(new Rong("limit", "" + mLimit));
        params.add(new Rong("token", mToken));
        params.add(new Rong("goods_name", mSearchName));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubGoodsList, params);
    }

    /**
     * Checks the entered code against the selected goods and club; the outcome comes back through
     * the clubCheckCode branch of onSuccess.
     */
    private void loadCheckCode() {
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("goods_id", "" + mGoodsId));
        params.add(new Rong("password", mPassword));
        params.add(new Rong("club_id", "" + mClubId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubCheckCode, params);
    }

    /**
     * The key is both the preferences entry for the last refresh time and the value passed by
     * setUp.
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, final Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // A stored time of 0 means no refresh has been saved yet, so the header gets no time.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date((time)));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, saves the current time, resets to page 1 and reloads
                // both lists. The goods reply for page 1 then clears the old rows.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage = 1;
                        loadClubClubList();
                        loadClubGoodsList();
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        // Raises mPage before the request; onFailed undoes this if the request fails.
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                loadClubGoodsList();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

    /**
     * Selection state filled by a goods row tap and read when the invitation-code check succeeds.
     * A second tap before the reply arrives overwrites it.
     */
    private String mModular;
    private int mClubId;
    private String mMinDate;
    private String mGoodsName;
    //俱乐部邀请码
    private AlertDialog dialog;
    private String mPassword;

    /**
     * Reuses the existing dialog if there is one. Otherwise it inflates the code-entry layout and
     * attaches the confirm and cancel handlers, which capture this dialog's own input field.
     */
    private void showDir() {
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_mima, null);
            TextView quxiao = view.findViewById(R.id.tv_quxiao);
            TextView queding = view.findViewById(R.id.tv_queding);
            EditText et_shojihao = view.findViewById(R.id.et_shojihao);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
            builder.setView(view);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            dialog.setCancelable(false);
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPassword = et_shojihao.getText().toString();
                    // An empty code keeps the dialog open and sends no request.
                    if (mPassword.equals("")) {
                        MyToast.showToast("请先输入邀请码");
                        return;
                    }
                    loadCheckCode();
                    // Confirm only dismisses and clears the field, so the same dialog object is
                    // shown on the next tap.
                    dialog.dismiss();
                    et_shojihao.setText("");
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also drops the reference, so the next showDir call inflates a new
                    // dialog.
                    dialog.dismiss();
                    et_shojihao.setText("");
                    dialog = null;
                }
            });

            dialog.show();
        } else {
            dialog.show();
        }
    }

}
