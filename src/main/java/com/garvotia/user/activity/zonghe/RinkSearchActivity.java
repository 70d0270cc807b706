/*
 * Shows paged search results for the keyword passed in the starting Intent. Results are either
 * venues (position 0) or goods (position 1), shown in one RecyclerView. setUp reads the keyword
 * and mode, sends the request for the first page through the presenter and builds the matching
 * adapter. onSuccess merges each page into mRinkList or mGoodsList and switches between the list
 * and the empty view. The page counter ye is shared by the two loaders, the load-more listener and
 * both callbacks: onLoadMore raises it before a request, onSuccess resets it from the server's
 * current page, and onFailed lowers it so the same page is requested again.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.RinkGoodsList;
import com.garvotia.user.bean.RinkRinkList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 冰场搜索界面（场所或商品）
 */
public class RinkSearchActivity extends BaseMvpActivity {

    /**
     * Empty-state container; after a 200 response it is made visible in place of the list when the
     * active backing list holds no items.
     */
    private LinearLayout ll_kong;
    private RecyclerView rv_chanpin;
    /**
     * Page number of the last requested page, starting at 1. It is raised before each load-more
     * request, set from current_page on success when more pages remain, and lowered on failure but
     * never below 1.
     */
    private int ye = 1;
    /**
     * Backing list of the goods adapter (mode 1). A response reporting current_page "1" clears it,
     * and any other page is appended.
     */
    private List<RinkGoodsList.DataBean.ListBean> mGoodsList = new ArrayList<>();
    /**
     * Holds the adapter that setUp built for mPosition. For a position other than 0 or 1 it stays
     * null.
     */
    private CommonAdapter commonAdapterchanpin;
    /**
     * Backing list of the venue adapter (mode 0), filled by the same rules as mGoodsList.
     */
    private List<RinkRinkList.DataBean.ListBean> mRinkList = new ArrayList<>();
    private RefreshLayout refresh_layout;
    private TextView tv_title;

    /**
     * Search keyword from the "title" extra. It is shown as the screen title and sent as the
     * goods_name parameter of both requests.
     */
    private String mName;
    /**
     * Mode from the "position" extra, 0 when the extra is absent: 0 loads venues through
     * loadRinkRinkList, 1 loads goods through loadRinkGoodsList.
     */
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rink_search;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //修改手机状态栏
        ImmersionBar.with(this).init();
        // The header background is an image URL stored in preferences under nav_back_img, loaded
        // into im_title_bg with Glide.
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        // mName and mPosition must be read here, before the switch below and before any request,
        // because both loaders and onLoadMore use them.
        mName = getIntent().getStringExtra("title");
        mPosition = getIntent().getIntExtra("position", 0);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(mName);
        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //场所或商品
        rv_chanpin = findViewById(R.id.rv_fuyong);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        rv_chanpin.setLayoutManager(layoutManager1);

        // The first-page request is sent before the adapter is assigned and before ll_kong and
        // refresh_layout are looked up at the end of setUp, and onSuccess reads all three. For any
        // other position no request is sent and no adapter is built.
        switch (mPosition) {
            case 0: //场所搜索
                loadRinkRinkList();

                commonAdapterchanpin = new CommonAdapter<RinkRinkList.DataBean.ListBean>(this, R.layout.item_chanpin, mRinkList) {
                    @Override
                    public void convert(ViewHolder holder, final RinkRinkList.DataBean.ListBean listBean) {

                        // A new listener is set on every bind, replacing the one a recycled row
                        // held, so a tap opens the item the row currently shows. The id goes
                        // unchanged under the "id" extra.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(RinkSearchActivity.this, XueChangXiangQing2Activity.class);
                                intent.putExtra("id", listBean.getId());
                                startActivity(intent);
                            }
                        });
                        View convertView = holder.getConvertView();
                        TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                        TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                        TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                        TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                        // Tag texts are rebuilt on each bind, label_name entries first and then
                        // coupon_tag entries. A null list adds nothing.
                        List<String> mFuWuList = new ArrayList<>();
                        int length = 0;
                        // length counts only label_name entries, and coupon tags are appended
                        // after them. The first length slots get style 1 and the rest get style 2.
                        // For example, 2 labels and 3 coupons give 5 tags: slots 1 and 2 get style
                        // 1, slots 3 and 4 get style 2, and the fifth tag is not shown. With four
                        // or more labels, all four slots get style 1.
                        if (listBean.getLabel_name() != null) {
                            mFuWuList.addAll(listBean.getLabel_name());
                            length = listBean.getLabel_name().size();
                        }
                        if (listBean.getCoupon_tag() != null) {
                            mFuWuList.addAll(listBean.getCoupon_tag());
                        }
                        //设置服务标签样式
                        if (length == 0) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 1) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 2) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 3) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                        }
                        // At most four tags are shown, and entries past the fourth are dropped.
                        // All slots are hidden first, so only this item's tags are shown.
                        tv_title1.setVisibility(View.GONE);
                        tv_title2.setVisibility(View.GONE);
                        tv_title3.setVisibility(View.GONE);
                        tv_title4.setVisibility(View.GONE);
                        // Example: 1 label and 2 coupons give size 3 and length 1. tv_title1 shows
                        // the label in style 1, tv_title2 and tv_title3 show the coupons in style
                        // 2, and tv_title4 stays GONE.
                        if (mFuWuList.size() == 1) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title1.setText(mFuWuList.get(0));
                        } else if (mFuWuList.size() == 2) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                        } else if (mFuWuList.size() == 3) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                            tv_title3.setText(mFuWuList.get(2));
                        } else if (mFuWuList.size() >= 4) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.VISIBLE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                            tv_title3.setText(mFuWuList.get(2));
                            tv_title4.setText(mFuWuList.get(3));
                        }
                        ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                        // Venue rows take their title from rink_name and their price from price.
                        // tv_rink_name is always made visible here to show the address, while
                        // goods rows may hide it.
                        holder.setText(R.id.tv_title, listBean.getRink_name());
                        holder.setText(R.id.tv_jiage, listBean.getPrice());
                        TextView tv_rink_name = convertView.findViewById(R.id.tv_rink_name);
                        tv_rink_name.setVisibility(View.VISIBLE);
                        tv_rink_name.setText(listBean.getAddress());
                        // The sold count comes from pay_nums on venue items; goods items use
                        // pay_num.
                        holder.setText(R.id.tv_num, "累计已售" + listBean.getPay_nums() + "张");
                        //加载图片
                        MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                    }


                };

                break;
            case 1: //商品搜素
                loadRinkGoodsList();

                commonAdapterchanpin = new CommonAdapter<RinkGoodsList.DataBean.ListBean>(this, R.layout.item_chanpin, mGoodsList) {
                    @Override
                    public void convert(ViewHolder holder, final RinkGoodsList.DataBean.ListBean listBean) {

                        // Goods rows open RinkProductActivity. The id is turned into a String
                        // before it is put under the goods_id extra.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(RinkSearchActivity.this, RinkProductActivity.class);
                                intent.putExtra("goods_id", listBean.getId() + "");
                                startActivity(intent);
                            }
                        });
                        View convertView = holder.getConvertView();
                        TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                        TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                        TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                        TextView tv_title4 = convertView.findViewById(R.id.tv_title4);

                        // Tags are built exactly as in the venue adapter: labels first, then
                        // coupons, with only the label count choosing the styles.
                        List<String> mFuWuList = new ArrayList<>();
                        int length = 0;
                        if (listBean.getLabel_name() != null) {
                            mFuWuList.addAll(listBean.getLabel_name());
                            length = listBean.getLabel_name().size();
                        }
                        if (listBean.getCoupon_tag() != null) {
                            mFuWuList.addAll(listBean.getCoupon_tag());
                        }
                        //设置服务标签样式
                        if (length == 0) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 1) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 2) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else if (length == 3) {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                        } else {
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                        }
                        // Unused slots are set GONE so a recycled row does not keep tags from an
                        // earlier item. With an empty list all slots are set GONE.
                        tv_title1.setVisibility(View.GONE);
                        tv_title2.setVisibility(View.GONE);
                        tv_title3.setVisibility(View.GONE);
                        tv_title4.setVisibility(View.GONE);
                        // Example: 1 label and 1 coupon give size 2. tv_title1 shows the label,
                        // tv_title2 the coupon, and tv_title3 and tv_title4 stay GONE.
                        if (mFuWuList.size() == 1) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.GONE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(mFuWuList.get(0));
                        } else if (mFuWuList.size() == 2) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                        } else if (mFuWuList.size() == 3) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                            tv_title3.setText(mFuWuList.get(2));
                        } else if (mFuWuList.size() >= 4) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.VISIBLE);
                            tv_title1.setText(mFuWuList.get(0));
                            tv_title2.setText(mFuWuList.get(1));
                            tv_title3.setText(mFuWuList.get(2));
                            tv_title4.setText(mFuWuList.get(3));
                        }
                        ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                        TextView tv_rink_name = convertView.findViewById(R.id.tv_rink_name);
                        // The shop name row is shown only for a non-empty rink_name. Otherwise it
                        // is hidden.
                        if (listBean.getRink_name() != null && !listBean.getRink_name().equals("")) {
                            tv_rink_name.setText(listBean.getRink_name());
                            tv_rink_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_rink_name.setVisibility(View.GONE);
                        }
                        // Goods rows take their title from goods_name, not rink_name. rink_name
                        // here only fills the optional shop line above.
                        holder.setText(R.id.tv_title, listBean.getGoods_name());
                        holder.setText(R.id.tv_jiage, listBean.getPrice());
                        holder.setText(R.id.tv_num, "累计已售" + listBean.getPay_num() + "张");
                        //加载图片
                        MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
                    }
                };
                break;
        }


        // The adapter is already tied to its backing list, so later pages only need
        // notifyDataSetChanged in onSuccess.
        rv_chanpin.setAdapter(commonAdapterchanpin);

        ll_kong = findViewById(R.id.ll_shujukong);
        refresh_layout = findViewById(R.id.refresh_layout);
        // Pull-down refresh is disabled inside, and only load-more paging remains. ll_kong and
        // refresh_layout are assigned just before this call.
        setRefreshLayout(refresh_layout, RinkSearchActivity.this, "RinkSearchActivity");
    }

    @Override
    public void onSuccess(int code, Object data) {

        // Dispatches on the ApiConfig request code. A response whose own code is not 200 changes
        // nothing: the lists stay as they are and finishLoadMore is not called.
        switch (code) {
            case ApiConfig.rinkGoodsList:
                RinkGoodsList rinkGoodsList = (RinkGoodsList) data;
                if (rinkGoodsList.getCode() == 200) {
                    List<RinkGoodsList.DataBean.ListBean> list = rinkGoodsList.getData().getList();
                    RinkGoodsList.DataBean.TotalBean pageData = rinkGoodsList.getData().getTotal();
                    // Without a total object, paging state is left alone and the page's items are
                    // still appended without clearing.
                    if (pageData != null) {
                        // A first-page response replaces the old results rather than adding to
                        // them, so page 1 never shows twice.
                        if (pageData.getCurrent_page().equals("1")) {
                            mGoodsList.clear();
                        }
                        // ye still holds the page just requested. Example with max_page 3:
                        // responses to pages 1 and 2 differ from 3, so ye is set to the current
                        // page and more loading stays allowed. At page 3 ye equals max_page, ye is
                        // left unchanged, and finishLoadMore gets false as its second argument.
                        if (ye != pageData.getMax_page()) { // 如果页码没有相同 说明有下一页
                            // current_page arrives as a String. Integer.parseInt throws
                            // NumberFormatException if it is not numeric.
                            ye = Integer.parseInt(pageData.getCurrent_page());
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    // Adding items does not remove duplicates. A page that is requested twice adds
                    // its items twice unless it reports current_page "1".
                    if (list != null) {
                        mGoodsList.addAll(rinkGoodsList.getData().getList());
                        commonAdapterchanpin.notifyDataSetChanged();
                    }
                    // This check runs even when list is null. A page-1 response with no items
                    // clears the list and shows the empty view.
                    if (mGoodsList.size() == 0) {
                        ll_kong.setVisibility(View.VISIBLE);
                        rv_chanpin.setVisibility(View.GONE);
                    } else {
                        ll_kong.setVisibility(View.GONE);
                        rv_chanpin.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Venue responses follow the same paging, append and empty-view rules as the goods
            // branch, applied to mRinkList.
            case ApiConfig.rinkRinkList:
                RinkRinkList rinkRinkList = (RinkRinkList) data;
                if (rinkRinkList.getCode() == 200) {
                    List<RinkRinkList.DataBean.ListBean> list = rinkRinkList.getData().getList();
                    RinkRinkList.DataBean.TotalBean pageData = rinkRinkList.getData().getTotal();
                    if (pageData != null) {
                        if (pageData.getCurrent_page().equals("1")) {
                            mRinkList.clear();
                        }
                        if (ye != pageData.getMax_page()) { // 如果页码没有相同 说明有下一页
                            ye = Integer.parseInt(pageData.getCurrent_page());
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mRinkList.addAll(rinkRinkList.getData().getList());
                        commonAdapterchanpin.notifyDataSetChanged();
                    }
                    if (mRinkList.size() == 0) {
                        ll_kong.setVisibility(View.VISIBLE);
                        rv_chanpin.setVisibility(View.GONE);
                    } else {
                        ll_kong.setVisibility(View.GONE);
                        rv_chanpin.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The base class handles the failure first. The steps below run only for the two search
        // requests of this screen.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.rinkGoodsList || requestCode == ApiConfig.rinkRinkList) {
            refresh_layout.finishLoadMore(false, true);
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // page again. Example: a failed page 3 request sets ye back to 2, and the next
            // onLoadMore requests page 3 again. A failed first page keeps ye at 1.
            if (ye > 1) {
                ye--;
            }
        }
    }

    /**
     * Builds the form parameters: page from ye, a fixed page size of 10, and the keyword. It
     * rebinds the presenter to a fresh TestModel before each request, and the result comes back to
     * onSuccess or onFailed under ApiConfig.rinkGoodsList.
     */
    private void loadRinkGoodsList() {
        List<Rong> listP = new ArrayList<>();
        listP.add(new Rong("page", ye + "")); // 页码
        listP.add(new Rong("limit", "10")); // 数量
        listP.add(new Rong("goods_name", mName)); // 搜索关键词
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkGoodsList, listP);
    }

    /**
     * Sends the same parameters as loadRinkGoodsList, including the keyword under goods_name, and
     * differs only in the ApiConfig.rinkRinkList request code that onSuccess dispatches on.
     */
    private void loadRinkRinkList() {
        List<Rong> listP = new ArrayList<>();
        listP.add(new Rong("page", ye + "")); // 页码
        listP.add(new Rong("limit", "10")); // 数量
        listP.add(new Rong("goods_name", mName)); // 搜索关键词
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkRinkList, listP);
    }


    /**
     * 上拉加载
     */
    private void setRefreshLayout(RefreshLayout refresh_layout, Context mContext, final String className) {
        // Only the load-more footer is active. The refresh_layout parameter shadows the field of
        // the same name, and the listener below reads the field through the callbacks it triggers.
        refresh_layout.setRefreshEnable(false);
        refresh_layout.setFooterView(new FooterView(RinkSearchActivity.this));
        refresh_layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // ye is raised before the request is sent, so the loader asks for the next page.
                // For a position other than 0 or 1, ye is still raised but no request follows.
                ye++;
                switch (mPosition) {
                    case 0:
                        loadRinkRinkList();
                        break;
                    case 1:
                        loadRinkGoodsList();
                        break;

                }
            }
        });
    }

}
