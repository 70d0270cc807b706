/*
 * Builds one of two screens, chosen by the "post" argument: 0 gives a resort ticket page with four
 * RecyclerViews and pull-to-refresh, and 1 gives a rink page with a tabbed ViewPager, a search
 * entry and a city/category popup. Requests go out through one shared CommonPresenter. Replies
 * arrive in onSuccess keyed by request id, which refills the matching field list and notifies its
 * adapter. onFailed only closes the progress dialog and the refresh indicators. Popup results come
 * back through onListenerCate, which turns the selection flags held in rinkGetCate into a category
 * string and a city string for the two registered listeners. onLazyLoad, onSuccess and the handler
 * all rely on the views, adapters and post value that initView sets up.
 */
package com.garvotia.user.fragment.zonghe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.zhuanqu.ChanPinActivity;
import com.garvotia.user.activity.zhuanqu.LiuShanActivity;
import com.garvotia.user.activity.zonghe.FuYongActivity;
import com.garvotia.user.activity.zonghe.SoSuoActivity;
import com.garvotia.user.activity.zonghe.VenueDetailsActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.activity.zonghe.ZhanQuActivity;
import com.garvotia.user.bean.FuWuQuYu;
import com.garvotia.user.bean.GetAreaV2;
import com.garvotia.user.bean.HotSearchByPosition;
import com.garvotia.user.bean.ModularByPosition;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.RinkGetCate;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.NoSwipeViewPager;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PiaoWuFragment extends BaseLazyLoadFragment implements ICommonView, MyPopWindow.onListenerCate {

    /**
     * Adapter for the resort goods list, bound to remenlist; notified from onSuccess after each
     * goods page is added.
     */
    private CommonAdapter commonAdaptertuijian;
    private View view;
    private LinearLayout ll_top;
    private TextView tv_chengshi;
    private TextView tv_title;
    /**
     * Screen selector copied from the arguments in initView: 0 for the resort layout, 1 for the
     * rink layout; any other value inflates nothing and initView returns null.
     */
    private int post;
    private Banner iv_shotu;

    private RelativeLayout rl_top;
    private CommonAdapter commonAdaptertop;
    /**
     * Parameter list for the getAreaV2 request, on first load and on refresh; nothing in this
     * class adds entries to it.
     */
    private List<Rong> tuijian = new ArrayList<>();
    /**
     * Area rows rebuilt from each getAreaV2 reply; every row carries its own nested snow list for
     * the inner grid.
     */
    private List<FuWuQuYu> fuWuQuYus = new ArrayList<>();
    private CommonAdapter commonAdapter1;
    /**
     * Holds the single position=resort entry and is shared as the parameters of both the
     * modularByPosition and hotSearchByPosition requests.
     */
    private List<Rong> topshuzhi = new ArrayList<>();

    /**
     * Hot search entries shown in the horizontal rv_reso strip; replaced wholesale on each reply.
     */
    private List<HotSearchByPosition.DataBean> resolist = new ArrayList<>();
    private CommonAdapter commonAdapterreso;
    /**
     * Goods accumulated across pages; a reply whose current_page is "1" clears it first, and later
     * pages append.
     */
    private List<ResortGoodsLists.DataBean.ListBean> remenlist = new ArrayList<>();

    /**
     * Goods request parameters; the page entry must stay at index 0 because onLoadMore overwrites
     * get(0) with the next page number.
     */
    private List<Rong> remenshuzhi = new ArrayList<>();

    /**
     * Module entries for the horizontal rv_top strip, replaced on each modularByPosition reply.
     */
    private List<ModularByPosition.DataBean> toplist = new ArrayList<>();
    private RefreshLayout refresh_layout;
    private List<Rong> bannshuzhi = new ArrayList<>();
    /**
     * One presenter shared by all requests; bind is called with a fresh TestModel before every
     * getData call, on load, refresh and load-more alike.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Last page number the server confirmed through current_page; load-more asks for ye + 1, and
     * refresh resets it to 1.
     */
    private int ye = 1;
    private int weizhi = 0;
    private String type;
    private Alert mAlert;
    private Banner bn_bc;
    /**
     * Category and city data from the rinkGetCate reply. The popup receives this object, and
     * onListenerCate reads and clears the isSelect flags on its items, so those flags are the
     * popup's selection state.
     */
    private RinkGetCate.DataBean rinkGetCate;
    /**
     * Rebuilt from empty on every onListenerCate call; holds comma-joined ids of the selected
     * categories.
     */
    private StringBuilder mCateStr = new StringBuilder();
    /**
     * Rebuilt on every onListenerCate call; holds at most one city name, the first selected one.
     */
    private StringBuilder mCityStr = new StringBuilder();
    private OnListenerCate onListenerCate;
    private OnListenerCity onlistenerCity;
    /**
     * Tab titles paired by attachToViewPager with the pages in fragments; both hold a single
     * entry.
     */
    private String[] titles = {"全部场馆"};
    /**
     * Pages of the rink ViewPager, filled only in the post == 1 branch.
     */
    private ArrayList<Fragment> fragments;
    private List<Rong> tuijian1 = new ArrayList<>();
    private Banner bn_xq;
    private ViewPager viewPager;

    /**
     * Stores post in the fragment arguments, which the framework keeps across recreation, so
     * initView can read it again whenever the view is rebuilt.
     */
    public static PiaoWuFragment newInstance(int post) {
        Bundle args = new Bundle();
        args.putInt("post", post);
        PiaoWuFragment fragment = new PiaoWuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the banner for the active screen: key "resort" into bn_xq for post 0, and key "rink"
     * into bn_bc for post 1. Each banner view exists only in its own layout, so the key and the
     * view must stay paired.
     */
    @Override
    public void onLazyLoad() {
        switch (post) {
            case 0:
                MyBanner.getInstance().setBanner("resort", getActivity(), bn_xq);
                break;
            case 1:
                MyBanner.getInstance().setBanner("rink", getActivity(), bn_bc);
                break;
            default:
                break;
        }

    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // post is set here before the switch, so onLazyLoad and the other callbacks see the same
        // screen choice.
        post = (int) getArguments().get("post");
        switch (post) {
            case 0:
                view = inflater.inflate(R.layout.fragment_zong_he, container, false);
                getActivity().getIntent().getStringExtra("name");
                // The four resort requests start here, before the adapters below exist. Each one
                // is preceded by its own bind, the same pattern the refresh handler repeats.
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.getAreaV2, tuijian);
                mAlert = new Alert(getContext());
                // Shows a non-cancelable progress dialog; it closes only when the getAreaV2 reply
                // arrives in onSuccess or when any request fails.
                JiaZai();
                // A single entry serves both position-based requests below, so changing it changes
                // both the module strip and the hot search strip.
                topshuzhi.add(new Rong("position", "resort"));
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.modularByPosition, topshuzhi);
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.hotSearchByPosition, topshuzhi);
                // Order matters: page must be first for onLoadMore's get(0). limit 10 is the page
                // size the server is asked for.
                remenshuzhi.add(new Rong("page", "1"));
                remenshuzhi.add(new Rong("limit", "10"));
                remenshuzhi.add(new Rong("groom", "1"));
                remenshuzhi.add(new Rong("modular_id", "1"));
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);

                bn_xq = view.findViewById(R.id.bn_xq);
                rl_top = view.findViewById(R.id.rl_top);
                RecyclerView rv_reso = view.findViewById(R.id.rv_reso);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());//创建布局管理
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Search entry for the resort screen; the name extra is the fixed label the search
                // screen receives from this page.
                view.findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SoSuoActivity.class);
                        intent.putExtra("name", "票务");
                        startActivity(intent);
                    }
                });
                rv_reso.setLayoutManager(layoutManager);
                // Hot search chips; a tap opens FuYongActivity with the chip title and the "ser"
                // extra, and no module id.
                commonAdapterreso = new CommonAdapter<HotSearchByPosition.DataBean>(getContext(), R.layout.reso_item, resolist) {
                    @Override
                    public void convert(ViewHolder holder, final HotSearchByPosition.DataBean bean) {
                        holder.setText(R.id.tv_title, bean.getTitle());

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), FuYongActivity.class);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("ser", "ser");
                                startActivity(intent);
                            }
                        });
                    }
                };
                rv_reso.setAdapter(commonAdapterreso);
                RecyclerView rv_top = view.findViewById(R.id.rv_top);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());//创建布局管理
                layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_top.setLayoutManager(layoutManager1);
                // Module icons; a tap opens FuYongActivity with the module name, the id as a
                // string and must_param's type, then records a resort_list_click analytics event
                // carrying the module name.
                commonAdaptertop = new CommonAdapter<ModularByPosition.DataBean>(getContext(), R.layout.piaowutop_item, toplist) {
                    @Override
                    public void convert(ViewHolder holder, final ModularByPosition.DataBean bean) {
                        View convertView = holder.getConvertView();

                        LinearLayout ll_1 = convertView.findViewById(R.id.ll_1);
                        ImageView iv_cion = convertView.findViewById(R.id.iv_cion);
                        TextView tv_titl = convertView.findViewById(R.id.tv_titl);

                        Glide.with(mContext).load(bean.getIcon()).into(iv_cion);
                        tv_titl.setText(bean.getModular_name());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), FuYongActivity.class);
                                intent.putExtra("title", bean.getModular_name());
                                intent.putExtra("modular_id", bean.getId() + "");
                                intent.putExtra("type", bean.getMust_param().getType());
                                startActivity(intent);
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("resort_list_name", bean.getModular_name());
                                MobclickAgent.onEventObject(getActivity(), "resort_list_click", map);
                            }
                        });
                    }
                };
                rv_top.setAdapter(commonAdaptertop);

                RecyclerView rv_quyu = view.findViewById(R.id.rv_quyu);
                // One span with vertical scrolling disabled, so the areas lay out at full height
                // and the enclosing refresh layout does the scrolling.
                GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 1) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_quyu.setLayoutManager(layoutManager2);
                // Each area row shows its name, a "more" link to ZhanQuActivity carrying the area
                // id and name, and a three-column grid of that area's snow list.
                commonAdapter1 = new CommonAdapter<FuWuQuYu>(getContext(), R.layout.quyu_item, fuWuQuYus) {
                    @Override
                    public void convert(ViewHolder holder, final FuWuQuYu bean) {
                        View convertView = holder.getConvertView();
                        TextView tv_quyu = convertView.findViewById(R.id.tv_quyu);
                        tv_quyu.setText(bean.getName());

                        RecyclerView rv_jilin = holder.getConvertView().findViewById(R.id.rv_jilin);
                        // A new non-scrolling three-column layout manager and inner adapter are
                        // created each time a row is bound, so a recycled row always shows the
                        // current area's list.
                        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rv_jilin.setLayoutManager(layoutManager1);

                        // Captured as final so the inner adapter and its click listeners use this
                        // area's list and its is_re flag.
                        final List<GetAreaV2.DataBean.SnowListBean> data = bean.getData();
                        final int is_re = bean.getIs_re();
                        convertView.findViewById(R.id.ll_gengduo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ZhanQuActivity.class);
                                intent.putExtra("area_id", bean.getId() + "");
                                intent.putExtra("title", bean.getName());
                                startActivity(intent);
                            }
                        });
                        rv_jilin.setAdapter(new CommonAdapter<GetAreaV2.DataBean.SnowListBean>(getContext(), R.layout.jilin_item, data) {
                            @Override
                            public void convert(ViewHolder holder, final GetAreaV2.DataBean.SnowListBean bean) {
                                View convertView = holder.getConvertView();
                                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                                TextView tv_xiaoliang = convertView.findViewById(R.id.tv_xiaoliang);
                                TextView tv_wei = convertView.findViewById(R.id.tv_wei);
                                TextView tv_name = convertView.findViewById(R.id.tv_name);
                                MyGlide.getInstance().setYuanJiaoString(getContext(), bean.getHead_img(), 8, iv_tu);
                                tv_xiaoliang.setText("累计销量" + bean.getOrder_num());
                                // The badge depends on the item's position in the inner grid:
                                // positions 0 to 2 read TOP1 to TOP3 (position 1 gives "TOP2").
                                // Later positions show the hot badge with its background when the
                                // area's is_re is 1, and hide the badge otherwise.
                                int position1 = holder.getPosition();
                                switch (position1) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        tv_wei.setText("TOP" + (position1 + 1));
                                        break;
                                    default:
                                        if (is_re == 1) {
                                            tv_wei.setText("HOP");
                                            tv_wei.setBackgroundResource(R.drawable.btn_quyu_hot);
                                        } else {
                                            tv_wei.setVisibility(View.GONE);
                                        }

                                        break;
                                }
                                tv_name.setText(bean.getName());
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Routes on recommend. 0 opens venue details with id and
                                        // min date. 1 and 3 open ChanPinActivity with fixed module
                                        // ids 14 and 4, type "1" and the min date as rili. 2 opens
                                        // LiuShanActivity with the date. Any other value does
                                        // nothing on tap.
                                        if (bean.getRecommend() == 0) {
                                            VenueDetailsActivity.newInstance(getActivity(), bean.getId(), bean.getMin_date());
                                        } else if (bean.getRecommend() == 1) {
                                            Intent intent1 = new Intent(getActivity(), ChanPinActivity.class);
                                            intent1.putExtra("title", "通滑专区");
                                            intent1.putExtra("modular_id", "14");
                                            intent1.putExtra("type", "1");
                                            intent1.putExtra("rili", bean.getMin_date());
                                            startActivity(intent1);
                                        } else if (bean.getRecommend() == 2) {
                                            Intent intent1 = new Intent(getActivity(), LiuShanActivity.class);
                                            intent1.putExtra("date", bean.getMin_date());
                                            startActivity(intent1);
                                        } else if (bean.getRecommend() == 3) {
                                            Intent intent1 = new Intent(getActivity(), ChanPinActivity.class);
                                            intent1.putExtra("title", "吉林通滑");
                                            intent1.putExtra("modular_id", "4");
                                            intent1.putExtra("type", "1");
                                            intent1.putExtra("rili", bean.getMin_date());
                                            startActivity(intent1);
                                        }
                                    }
                                });
                            }
                        });
                    }
                };
                rv_quyu.setAdapter(commonAdapter1);
                RecyclerView rv_tuijian = view.findViewById(R.id.rv_tuijian);
                // Vertical scrolling is disabled so the goods list grows to full height inside the
                // refresh layout, which also drives load-more.
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_tuijian.setLayoutManager(layoutManager3);
                commonAdaptertuijian = new CommonAdapter<ResortGoodsLists.DataBean.ListBean>(getContext(), R.layout.tuijian_item, remenlist) {
                    @Override
                    public void convert(ViewHolder holder, final ResortGoodsLists.DataBean.ListBean bean) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Goods with zone_type 2 go to ProductActivity; every other zone
                                // type opens XiangQingActivity with the id as a string and
                                // zone_type as an int.
                                if (bean.getZone_type() == 2) {
                                    //关联跳转
                                    ProductActivity.newInstance(mContext, bean.getId(), 1, "", 1);
                                } else {
                                    Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                                    intent.putExtra("goods_id", bean.getId() + "");
                                    intent.putExtra("zone_type", bean.getZone_type());
                                    startActivity(intent);
                                }

                            }
                        });

                        View convertView = holder.getConvertView();
                        TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                        TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                        TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                        TextView tv_title4 = convertView.findViewById(R.id.tv_title4);

                        // Tag texts are label names followed by coupon tags, but size counts only
                        // labels. The first size slots get style 1 and the rest style 2. For
                        // example, with 2 labels and 1 coupon, slots 1 and 2 use style 1, slot 3
                        // shows the coupon in style 2, and slot 4 is hidden.
                        List<String> list1 = new ArrayList<>();
                        int size = 0;
                        if (bean.getLabel_name() != null) {
                            list1.addAll(bean.getLabel_name());
                            size = bean.getLabel_name().size();
                        }
                        if (bean.getCoupon_tag() != null) {
                            list1.addAll(bean.getCoupon_tag());
                        }
                        if (size == 0) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (size == 1) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (size == 2) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else if (size == 3) {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                        } else {
                            Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                            Utils.getInstance().setViewStyle(getContext(), tv_title4, 1);
                        }

                        // Visibility and text follow the combined list, capped at four slots;
                        // entries after the fourth are dropped.
                        if (list1.size() == 0) {
                            tv_title1.setVisibility(View.GONE);
                            tv_title2.setVisibility(View.GONE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                        } else if (list1.size() == 1) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.GONE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(list1.get(0));
                        } else if (list1.size() == 2) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.GONE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(list1.get(0));
                            tv_title2.setText(list1.get(1));
                        } else if (list1.size() == 3) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.GONE);
                            tv_title1.setText(list1.get(0));
                            tv_title2.setText(list1.get(1));
                            tv_title3.setText(list1.get(2));
                        } else if (list1.size() >= 4) {
                            tv_title1.setVisibility(View.VISIBLE);
                            tv_title2.setVisibility(View.VISIBLE);
                            tv_title3.setVisibility(View.VISIBLE);
                            tv_title4.setVisibility(View.VISIBLE);
                            tv_title1.setText(list1.get(0));
                            tv_title2.setText(list1.get(1));
                            tv_title3.setText(list1.get(2));
                            tv_title4.setText(list1.get(3));
                        }
                        ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                        TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                        // Strike-through is set on every bind, since the original price only ever
                        // shows as a crossed-out figure.
                        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        holder.setText(R.id.tv_title, bean.getGoods_name());
                        // A coupon price of zero, or one whose string equals the price, means no
                        // discount: only the price shows. Otherwise the coupon price is the main
                        // figure and the price appears struck through, so price "99" with coupon
                        // "79" shows 79 with the original 99 crossed out.
                        if (Float.parseFloat(bean.getCoupon_price()) == 0 || bean.getCoupon_price().equals(bean.getPrice())) {
                            holder.setText(R.id.tv_jiage, bean.getPrice());
                            convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                        } else {
                            convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_original_price, "原价：￥" + bean.getPrice());
                            holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                        }

                        holder.setText(R.id.tv_num, "累计已售" + bean.getNum() + "张");
                        MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);
                        ImageView img_top = convertView.findViewById(R.id.img_top);
                        TextView tv_bottom = convertView.findViewById(R.id.tv_bottom);
                        // Corner marks appear only for non-null, non-empty values; the top mark is
                        // an image loaded with selectively rounded corners, and the bottom mark is
                        // text.
                        if (bean.getCorner_mark_top() != null && !bean.getCorner_mark_top().equals("")) {
                            img_top.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, bean.getCorner_mark_top(), img_top);
                        } else {
                            img_top.setVisibility(View.GONE);
                        }
                        if (bean.getCorner_mark_bottom() != null && !bean.getCorner_mark_bottom().equals("")) {
                            tv_bottom.setVisibility(View.VISIBLE);
                            tv_bottom.setText(bean.getCorner_mark_bottom());
                        } else {
                            tv_bottom.setVisibility(View.GONE);
                        }
                    }
                };
                rv_tuijian.setAdapter(commonAdaptertuijian);
                refresh_layout = view.findViewById(R.id.refresh_layout);
                // The key names the SharedPreferences entry that stores the last refresh time
                // shown in the pull header.
                setRefreshLayout(refresh_layout, getContext(), "PiaoWuActivity");
                break;
            case 1:
                // A one-element array lets the anonymous page listener write the current tab
                // index, which the search click then reads and sends as "position".
                final int[] position = {0};
                view = inflater.inflate(R.layout.fragment_bing_chang, container, false);
                fragments = new ArrayList<>();
                // The rink page has one tab, matching the single title in titles.
                fragments.add(RinkFragment.newInstance());


                //获取控件
                AppBarLayout appbar = view.findViewById(R.id.appbar);
                view.findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SoSuoActivity.class);
                        intent.putExtra("name", "冰场");
                        intent.putExtra("position", position[0]);
                        startActivity(intent);
                    }
                });
                bn_bc = view.findViewById(R.id.bn_bc);
                ll_top = view.findViewById(R.id.ll_top);
                tv_chengshi = view.findViewById(R.id.tv_chengshi);
                WeTabLayout wetab_chanpin = view.findViewById(R.id.tab_chanpin);
                NoSwipeViewPager vp_chanpin = view.findViewById(R.id.vp_chanpin);
                // Only onPageSelected matters here; it keeps position[0] in step with the visible
                // page for the search screen.
                vp_chanpin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position1, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position1) {
                        position[0] = position1;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Category and city options are requested with no parameters; the reply is stored
                // in rinkGetCate for the popup.
                ArrayList<Rong> objects = new ArrayList<>();
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.rinkGetCate, objects);
                tv_chengshi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //滚动到顶
                        appbar.setExpanded(false, true);
                        // The popup opens 200 ms after the app bar starts collapsing, through
                        // handler, not in this click.
                        Message message = Message.obtain();
                        handler.sendMessageDelayed(message, 200);
                    }
                });
                // Registers this fragment with the MyPopWindow singleton, so popup confirm and
                // cancel arrive in onListenerCate.
                MyPopWindow.getInstance().setListenerCate(this);

                // Pages are managed by this fragment's child manager.
                vp_chanpin.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                });
                wetab_chanpin.setTabContainerGravity(Gravity.LEFT);
                wetab_chanpin.attachToViewPager(vp_chanpin, titles);
                break;
        }
        // Returns null when post is neither 0 nor 1, since no branch inflated a layout.
        return view;
    }


    /**
     * Builds and shows the blocking progress dialog held in mAlert; setCancelable(false) keeps it
     * open until code calls dissmiss.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();

    }

    /**
     * Sets up the pull header, footer and listeners. The header shows the stored last refresh time
     * only when a positive value exists, and the default 0L means none has been stored yet.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));

        HeaderView headerView = new HeaderView(context);
        Long last_time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (last_time > 0) {
            headerView.setRefreshTime(new Date(last_time));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs the refresh after 1000 ms. It saves the current time under key, resets ye
                // and weizhi, rebuilds the goods parameters at page 1 and reissues all four resort
                // requests. The page-1 reply then clears remenlist before adding.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());

                        ye = 1;
                        weizhi = 0;

                        remenshuzhi.clear();
                        remenshuzhi.add(new Rong("page", "1"));
                        remenshuzhi.add(new Rong("limit", "10"));
                        remenshuzhi.add(new Rong("groom", "1"));
                        remenshuzhi.add(new Rong("modular_id", "1"));
                        mPresenter.bind(PiaoWuFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
                        mPresenter.bind(PiaoWuFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.getAreaV2, tuijian);
                        mPresenter.bind(PiaoWuFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.modularByPosition, topshuzhi);
                        mPresenter.bind(PiaoWuFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.hotSearchByPosition, topshuzhi);

                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last confirmed one, so with ye at 2 the request
                // carries page "3". ye itself changes only when a reply arrives, so a failed
                // request leaves it unchanged and the next load-more asks for the same page.
                int i = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + i);
                remenshuzhi.get(0).setValue(i + "");
                mPresenter.bind(PiaoWuFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
            }
        });
    }

    @Override
    public void initEvent() {
    }




    /**
     * Dispatches on requestId and casts o to the bean type that request returns. Each branch acts
     * only when the reply code is 200, apart from the indicator and dialog handling noted below.
     */
    @Override
    public void onSuccess(int requestId, Object o) {
        switch (requestId) {
            case ApiConfig.modularByPosition:
                ModularByPosition v = (ModularByPosition) o;
                if (v.getCode() == 200) {
                    List<ModularByPosition.DataBean> data = v.getData();
                    // Replaces the module strip; an empty reply hides the whole rl_top block.
                    toplist.clear();
                    toplist.addAll(data);
                    commonAdaptertop.notifyDataSetChanged();
                    if (toplist.size() == 0) {
                        rl_top.setVisibility(View.GONE);
                    }
                }
                break;
            case ApiConfig.hotSearchByPosition:
                HotSearchByPosition hot = (HotSearchByPosition) o;
                if (hot.getCode() == 200) {
                    List<HotSearchByPosition.DataBean> data = hot.getData();
                    resolist.clear();
                    resolist.addAll(data);
                    commonAdapterreso.notifyDataSetChanged();
                }
                break;
            case ApiConfig.resortGoods_lists:
                ResortGoodsLists lists = (ResortGoodsLists) o;
                // The refresh spinner ends on any goods reply, before the code is checked.
                refresh_layout.finishRefresh(true);
                if (lists.getCode() == 200) {
                    List<ResortGoodsLists.DataBean.ListBean> list = lists.getData().getList();
                    ResortGoodsLists.DataBean.TotalBean total = lists.getData().getTotal();
                    if (total != null) {
                        // Comparing current_page with "1" is what makes both the first load and a
                        // refresh replace the list instead of appending to it.
                        if (total.getCurrent_page().equals("1")) {
                            remenlist.clear();
                        }

                        // ye takes current_page first; load-more is off once it equals max_page.
                        // Example: max_page 3, a reply for page 2 sets ye to 2 and keeps
                        // load-more on.
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye != total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    // A reply with total but no list still updates ye and the load-more state, but
                    // adds no rows.
                    if (list != null) {
                        remenlist.addAll(list);
                        commonAdaptertuijian.notifyDataSetChanged();
                    }
                }
                break;
            case ApiConfig.getAreaV2:
                GetAreaV2 areaV2 = (GetAreaV2) o;
                if (areaV2.getCode() == 200) {
                    List<GetAreaV2.DataBean> data = areaV2.getData();
                    fuWuQuYus.clear();
                    // Each area becomes a FuWuQuYu carrying id, name, description, is_re and its
                    // snow list, which the area row's inner grid then displays.
                    for (int i = 0; i < data.size(); i++) {
                        GetAreaV2.DataBean dataBean = data.get(i);
                        fuWuQuYus.add(new FuWuQuYu(dataBean.getId(), dataBean.getName(), dataBean.getDescribe(), dataBean.getIs_re(), dataBean.getSnowList()));
                    }

                    commonAdapter1.notifyDataSetChanged();
                }
                // The progress dialog shown by JiaZai is dismissed here once the area reply has
                // arrived, whatever its code.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.rinkGetCate:
                RinkGetCate cate = (RinkGetCate) o;
                // rinkGetCate is replaced only by a successful reply with data; otherwise it keeps
                // its previous value, which is null before the first success.
                if (cate.getCode() == 200 && cate.getData() != null) {
                    rinkGetCate = cate.getData();
                }
                break;
        }
    }

    /**
     * Failures of any request close the progress dialog, and a failed goods request also ends the
     * refresh and load-more indicators; the lists keep whatever they last showed.
     */
    @Override
    public void onFailed(int requestId, Throwable e) {
        if (mAlert != null) {
            mAlert.dissmiss();
        }
        if (requestId == ApiConfig.resortGoods_lists && refresh_layout != null) {
            refresh_layout.finishRefresh(false);
            refresh_layout.finishLoadMore(false, true);
        }
    }

    private void updateTabView() {

    }


    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. The message content is ignored: any message opens the city popup
     * from rinkGetCate anchored below ll_top.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cateWindow = MyPopWindow.getInstance().popCity(getContext(), rinkGetCate);
            cateWindow.showAsDropDown(ll_top);
        }
    };

    /**
     * The popup most recently opened by handler; it is replaced on each city tap.
     */
    private PopupWindow cateWindow;

    /**
     * Confirm joins the selected category ids with commas (ids 3 and 7 give "3,7") and keeps only
     * the first selected city name, which also becomes tv_chengshi's text. Cancel clears every
     * selection flag and resets the label, leaving both strings empty. Both listeners then receive
     * the same pair.
     */
    @Override
    public void onListenerCate(boolean confirm) {
        mCateStr.delete(0, mCateStr.length());
        mCityStr.delete(0, mCityStr.length());
        if (confirm) {
            List<RinkGetCate.DataBean.CateListBean> cateList = rinkGetCate.getCate_list();
            for (RinkGetCate.DataBean.CateListBean cateListBean : cateList) {
                boolean select = cateListBean.isSelect();
                if (select) {
                    // An empty builder marks the first selected id, which is appended without a
                    // leading comma.
                    if (mCateStr.toString().equals("")) {
                        mCateStr.append(cateListBean.getCate_id());
                    } else {
                        mCateStr.append(",");
                        mCateStr.append(cateListBean.getCate_id());
                    }
                }
            }
            List<RinkGetCate.DataBean.CateListBean> cityList = rinkGetCate.getCity_list();
            for (RinkGetCate.DataBean.CateListBean cateListBean : cityList) {
                boolean select = cateListBean.isSelect();
                if (select) {
                    // Later selected cities are skipped, so the city string never holds more than
                    // one name.
                    if (mCityStr.length() == 0) {
                        mCityStr.append(cateListBean.getCate_name());
                        tv_chengshi.setText(cateListBean.getCate_name());

                    }
                }
            }

        } else {
            List<RinkGetCate.DataBean.CateListBean> cateList = rinkGetCate.getCate_list();
            for (RinkGetCate.DataBean.CateListBean cateListBean : cateList) {
                boolean select = cateListBean.isSelect();
                if (select) {
                    cateListBean.setSelect(false);
                }
            }
            List<RinkGetCate.DataBean.CateListBean> cityList = rinkGetCate.getCity_list();
            for (RinkGetCate.DataBean.CateListBean cateListBean : cityList) {
                boolean select = cateListBean.isSelect();
                if (select) {
                    cateListBean.setSelect(false);
                }
            }
            tv_chengshi.setText("选择城市");

        }
        if (onListenerCate != null) {
            onListenerCate.OnListenerCate(mCateStr.toString(), mCityStr.toString());
        }
        if (onlistenerCity != null) {
            onlistenerCity.OnListenerCity(mCateStr.toString(), mCityStr.toString());
        }
    }

    /**
     * Keeps one category listener; a later call replaces it, and a null one is skipped in
     * onListenerCate.
     */
    public void setOnListenerCate(OnListenerCate onListenerCate) {
        this.onListenerCate = onListenerCate;
    }

    /**
     * Keeps one city listener, called after the category listener with the same two strings.
     */
    public void setOnlistenerCity(OnListenerCity onlistenerCity) {
        this.onlistenerCity = onlistenerCity;
    }

    /**
     * Receives the comma-joined category ids and the single city name; both are empty after a
     * cancel.
     */
    public interface OnListenerCate {
        void OnListenerCate(String cate, String city);
    }

    /**
     * Same payload as OnListenerCate, delivered to a separately registered listener.
     */
    public interface OnListenerCity {
        void OnListenerCity(String cate, String city);
    }

}
