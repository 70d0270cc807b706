/*
 * Shows one community post and its comments, and lets the user like, collect, follow and comment.
 * setUp requests the first comment page and stores it; only when that succeeds is the post detail
 * requested. The detail fills the header and starts one Glide load per image, and the callback for
 * the last image index builds the comment list from the stored page. datas holds the first-level
 * comments with their replies, and data is the flat row list the adapter shows; every change to
 * datas is followed by dataSort and notifyDataSetChanged. Fields such as bean, beans, positions,
 * pos and post carry the tapped item's context from a click to the matching onSuccess case.
 */
package com.garvotia.user.activity.shequ;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.CommentDialogMutiAdapter;
import com.garvotia.user.bean.CircleCollection;
import com.garvotia.user.bean.CircleDetail;
import com.garvotia.user.bean.CircleLikes;
import com.garvotia.user.bean.CommentLike;
import com.garvotia.user.bean.CommentList;
import com.garvotia.user.bean.CommentListXia;
import com.garvotia.user.bean.FollowUsers;
import com.garvotia.user.bean.PostComments;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SoftKeyBoardListener;
import com.garvotia.user.bean.pinglun.CommentMoreBean;
import com.garvotia.user.bean.pinglun.FirstLevelBean;
import com.garvotia.user.bean.pinglun.SecondLevelBean;
import com.garvotia.user.bean.util.RecyclerViewUtil;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyRecyclerView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's load-more callback, but paging runs through mRefreshLayout's listener;
 * onClick has an empty body.
 */
public class TuWenActivity extends BaseMvpActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RefreshLayout mRefreshLayout;
    private ViewPager mViewpager;
    private String token;
    private TextView tvDianzan;
    private TextView tvShocang;
    private TextView tv_guanzhu;
    private TextView tvPinglun;
    private TextView tv_time;
    private TextView tvTitle;
    private TextView tvContext;
    private TextView tvPinglun1;//共xx条评论
    private TextView tv_name;
    private ImageView iv_toxiang;
    private ImageView cb_dianzan;
    private ImageView cb_shocang;
    /**
     * 所有数据①
     */
    private List<MultiItemEntity> data = new ArrayList<>();
    /**
     * First-level comments in display order; each bean's position (set by dataSort) is its index
     * here, which reply and like handlers use to find it again.
     */
    private List<FirstLevelBean> datas = new ArrayList<>();

    private MyRecyclerView rv_dialog_lists;
    private CommentDialogMutiAdapter bottomSheetAdapter;//适配器
    private BottomSheetDialog bottomSheetDialog;
    private float slideOffset = 0;
    private String content = "下次再去，还有更好玩的。";
    /**
     * Set from max_page of the first comment page.
     */
    private int totalCount = 0;
    /**
     * Sentinel -1 until the post detail arrives; while it holds, the avatar click does nothing.
     */
    private int userid = -1;
    /**
     * Row index that the list scrolls to after a reply is posted, set in addComment and read in
     * the postComments case.
     */
    private int positionCount = 0;

    private RecyclerViewUtil mRecyclerViewUtil;//监听器工具类

    //评论
    private List<CommentList.DataBean.ListBean> dataBeans;
    /**
     * Shared query for comment paging; index 0 must stay the page entry, because load-more
     * overwrites that slot's value.
     */
    private List<Rong> commlists = new ArrayList<>();
    /**
     * Last comment page loaded. It starts at 1 to match the first request and is only advanced
     * from a load-more response's current_page.
     */
    private int ye = 1;
    /**
     * Post id from the launching intent, sent as circle_id or id in every request.
     */
    private String h_com_id;
    private int screenWidth;
    /**
     * Measured pixel height per image, with 0 meaning the image has not loaded yet; onPageScrolled
     * substitutes the default height for 0.
     */
    private int[] imgheights;
    private int pos = 0;//一级评论
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * First-level comment whose like request is in flight; the commentLike response updates it
     * when isdianzan is true.
     */
    private FirstLevelBean bean;
    /**
     * Second-level comment whose like request is in flight, used when isdianzan is false.
     */
    private SecondLevelBean beans;
    /**
     * Holds the post's comment count, shown in tvPinglun1 and tvPinglun and raised by one after
     * each successful post.
     */
    private int dianzannum;
    /**
     * Toggles between 1 and 2; switching to 1 raises the shown like count, switching to 2 lowers
     * it, and 2 selects the ic_dianzan icon.
     */
    private int is_likes;
    /**
     * Same 1/2 toggle as is_likes, driving tvShocang and the collect icon.
     */
    private int is_collection;
    private boolean isdianzan;
    private boolean isonLoadMoreRequested = false;
    /**
     * Position passed to the input dialog, with a negative value meaning a top-level comment; the
     * postComments case branches on it.
     */
    private int positions;
    private String msgs;
    private MultiItemEntity items;
    private boolean isReplys;
    private boolean isshow = false;
    private SoftKeyBoardListener mKeyBoardListener;
    /**
     * Top of the tapped row; scrolled by when the dialog opens and by its negative when the dialog
     * closes.
     */
    private int offsetY;
    /**
     * Adapter index of the tapped "more replies" row; the commentList_xia case reads the
     * CommentMoreBean back from this index.
     */
    private int post;
    /**
     * Name and id of the reply being answered, set only when replying to a second-level comment
     * and copied into the new reply bean.
     */
    private String ReName;
    private String ReNameid;

    @Override
    public ICommonModel setModel() {
        // Supplies the model for the base presenter; each request below also binds a fresh
        // TestModel before calling getData.
        return new TestModel();
    }

    @Override
    public void setUp() {
        // Dark status bar icons for the light page.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        Intent intent = getIntent();
        h_com_id = intent.getStringExtra("h_com_id");
        intent.getStringExtra("pic");

        // Screen width is the target width that image heights are scaled against.
        screenWidth = ScreenUtil.getScreenWidth(this);

        mRefreshLayout = findViewById(R.id.refresh_layout);

        mViewpager = findViewById(R.id.viewpager);
        tvDianzan = findViewById(R.id.tv_dianzan);
        tvShocang = findViewById(R.id.tv_shocang);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tvPinglun = findViewById(R.id.tv_pinglun);
        tv_time = findViewById(R.id.tv_time);
        tvTitle = findViewById(R.id.tv_title);
        tvContext = findViewById(R.id.tv_context);
        tvPinglun1 = findViewById(R.id.tv_pinglun1);
        tv_name = findViewById(R.id.tv_name);
        iv_toxiang = findViewById(R.id.iv_toxiang);
        iv_toxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile only after the detail response has set userid.
                if (userid != -1) {
                    Intent intent = new Intent(TuWenActivity.this, GeRenActivity.class);
                    intent.putExtra("userid", userid + "");
                    startActivity(intent);
                }
            }
        });
        cb_dianzan = findViewById(R.id.cb_dianzan);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cb_shocang = findViewById(R.id.cb_shocang);
        token = Tools.getInstance().getToken(this);

        // Page 1 with 10 per page, for this post.
        commlists.add(new Rong("page", "1"));
        commlists.add(new Rong("limit", "10"));
        commlists.add(new Rong("circle_id", h_com_id));
        mPresenter.bind(this, new TestModel());
        // The first request; the post detail is requested only after this comment list succeeds,
        // so a failure here leaves the header empty.
        mPresenter.getData(ApiConfig.commentList, commlists);

        mRecyclerViewUtil = new RecyclerViewUtil();//监听器工具类

        TextView et_shojihao = findViewById(R.id.et_shojihao);
        // Null view and item with position -1 make the dialog post a top-level comment.
        et_shojihao.setOnClickListener(v -> initInputTextMsgDialog(null, false, null, -1));


        setRefreshLayout();
    }
    private void setRefreshLayout() {
        // Pull-to-refresh is off; only the footer load-more is used.
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setFooterView(new FooterView(this));
        //设置上拉加载更多监听器
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for ye + 1 but leaves ye alone until the response; with ye = 1 the page
                // value becomes "2", and a failed request will ask for the same page again.
                int value = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + value);
                commlists.get(0).setValue(value + "");

                mPresenter.bind(TuWenActivity.this, new TestModel());
                // A separate request code, so onSuccess appends the page instead of treating it as
                // the first load.
                mPresenter.getData(ApiConfig.commentList_jiazai, commlists);
            }
        });
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Each image's load callback rebuilds the pager, using that image's height as the default.
     * Example: an 800-wide, 600-high image on a 1080-pixel screen gives scale 0.75 and height 810.
     * An empty list never reaches initViewPager.
     */
    public void initView(List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            final int finalI = i;

            Glide.with(TuWenActivity.this)
                    .load(urls.get(i))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            //缩放比例
                            float scale = (float) resource.getMinimumHeight() /
                                    (float) resource.getMinimumWidth();

                            //查看大图，宽度为屏幕宽度，高度按比例自适应
                            final int height = (int) (scale * screenWidth);
                            // Chooses by index, not by finish order, so the comment list is built
                            // when the last URL's image loads, whichever loads first.
                            if (finalI == urls.size() - 1) {
                                initViewPager(height, urls, true);

                            } else {
                                initViewPager(height, urls, false);
                            }

                        }
                    });


        }
    }

    /**
     * Each call installs a fresh adapter and adds another page change listener; ishou decides
     * whether the comment list is also built.
     */
    private void initViewPager(int defaultheight, List<String> urls, boolean ishou) {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reallocates imgheights whenever its length differs from the URL count, so
                // onPageScrolled can index it by page; a reallocation resets every entry to 0.
                if (imgheights == null || imgheights.length != urls.size()) {
                    imgheights = null;
                    imgheights = new int[urls.size()];
                }
                return urls.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                //创建内容区
                final ImageView imageView = new ImageView(TuWenActivity.this);
                //按父容器大小裁剪
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Uses the application context so the load is not tied to this activity's Glide
                // lifecycle.
                Glide.with(getApplicationContext())
                        .load(urls.get(position))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (resource != null) {
                                    float scale = (float) resource.getMinimumHeight() /
                                            (float) resource.getMinimumWidth();

                                    //查看大图，宽度为屏幕宽度，高度按比例自适应
                                    int height = (int) (scale * screenWidth);
                                    // Stores the measured height so later scrolling can blend
                                    // between page heights.
                                    imgheights[position] = height;
                                    // Loads the already decoded drawable into the page's
                                    // ImageView.
                                    Glide.with(getApplicationContext())
                                            .load(resource)
                                            .into(imageView);
                                } else {
                                    Toast.makeText(TuWenActivity.this, "图片为空", Toast.LENGTH_LONG).show();
                                }


                            }
                        });

                //view添加到container
                container.addView(imageView);
                //返回view，作为这个container的key
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Pages are keyed by the ImageView returned from instantiateItem.
                return view == o;
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Log.e("22222222", position + "|" + imgheights.length);
                // On the last page of several there is no next height to read, so the height stays
                // as last set.
                if (position == (imgheights.length - 1) && imgheights.length != 1) {
                    return;
                }
                int toTal = 0;
                if (imgheights.length != 1) {
                    // Blends the current and next page heights by scroll offset, for example 600
                    // and 900 at offset 0.5 give 750; an entry of 0 falls back to defaultheight.
                    toTal = (int) (((imgheights[position] == 0 ? defaultheight : imgheights[position]) * (1 - positionOffset)) + (imgheights[position + 1] == 0 ? defaultheight : imgheights[position + 1]) * positionOffset);
                } else {
                    // A single image takes its own height, or the default before it loads.
                    if (imgheights[position] == 0) {
                        toTal = defaultheight;
                    } else {
                        toTal = imgheights[position];
                    }
                }
                ViewGroup.LayoutParams layoutParams = mViewpager.getLayoutParams();
                layoutParams.height = toTal;

                mViewpager.setLayoutParams(layoutParams);
                Log.e("22222222", "设置高度" + toTal);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs only for the last URL's callback, so the comment list and its adapter are created
        // once per detail load.
        if (ishou) {
            // Converts the stored first page into datas; this assumes the commentList response
            // arrived first, which the request order ensures.
            initData(dataBeans);//获取数据
            dataSort(0, 0);//展示方法
            rv_dialog_lists = findViewById(R.id.dialog_bottomsheet_rv_lists);
            // The adapter wraps the data list itself, so dataSort's changes to data appear after
            // notifyDataSetChanged.
            bottomSheetAdapter = new CommentDialogMutiAdapter(data);
            rv_dialog_lists.setHasFixedSize(true);
            // Vertical scrolling by this RecyclerView is turned off.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
                //禁止上下滑动
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_dialog_lists.setLayoutManager(mLayoutManager);
            closeDefaultAnimator(rv_dialog_lists);
            // Routes the adapter's load-more trigger to onLoadMoreRequested.
            bottomSheetAdapter.setOnLoadMoreListener(TuWenActivity.this, rv_dialog_lists);
            rv_dialog_lists.setAdapter(bottomSheetAdapter);


            // Binds row clicks, the scroll helper and the keyboard listener once the adapter
            // exists.
            initListener(dataBeans);

            Log.e("22222222", dataBeans.size() + "数量");

        }
    }

    /**
     * Dispatches on the request code; each case casts object to the response type of that request,
     * and most act only on code 200.
     */
    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case ApiConfig.circleDetail: {//圈子详情
                CircleDetail circleDetail = (CircleDetail) object;
                // Any other code leaves the header unfilled and the like, follow and collect
                // buttons without listeners.
                if (circleDetail.getCode() == 200) {
                    Log.e("22222222", "user_picView");
                    CircleDetail.DataBean data = circleDetail.getData();
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < data.getImages().size(); i++) {
                        strings.add(data.getImages().get(i));

                    }
                    tvTitle.setText(data.getTitle());
                    tvContext.setText(data.getContents());
                    // The comment count, not the like count, fills both comment labels.
                    dianzannum = data.getComment_num();
                    tvPinglun1.setText("共" + dianzannum + "条评论");
                    tv_time.setText(data.getCreate_time());
                    tvPinglun.setText(dianzannum + "");
                    tvShocang.setText(data.getCollection_num() + "");
                    tvDianzan.setText(data.getLikes_num() + "");
                    tv_name.setText(data.getNickname());
                    is_collection = data.getIs_collection();
                    // Collection state 2 selects ic_shocang1; any other value selects ic_shocang2.
                    cb_shocang.setImageResource(is_collection == 2 ? R.mipmap.ic_shocang1 : R.mipmap.ic_shocang2);
                    is_likes = data.getIs_likes();
                    cb_dianzan.setImageResource(is_likes == 2 ? R.mipmap.ic_dianzan : R.mipmap.ic_dianzan1);

                    // 1 shows a follow button, 2 shows the followed state, and any other value
                    // hides the button.
                    if (data.getIs_follow() == 1) {
                        tv_guanzhu.setText("关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_lan_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#FFFFFF"));
                    } else if (data.getIs_follow() == 2) {
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_hui_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#ff807f7e"));
                    } else {
                        tv_guanzhu.setVisibility(View.INVISIBLE);
                    }
                    userid = data.getUser_id();
                    // Starts the image loads whose last callback builds the comment list.
                    initView(strings);
                    Glide.with(this).load(data.getHead_img()).into(iv_toxiang);


                    // Listeners are attached only here, so these taps do nothing until the detail
                    // loads.
                    cb_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Rong> comm = new ArrayList<>();
                            comm.add(new Rong("token", token));
                            comm.add(new Rong("circle_id", h_com_id));
                            mPresenter.bind(TuWenActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.circleLikes, comm);


                        }
                    });
                    tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Rong> comm = new ArrayList<>();
                            comm.add(new Rong("token", token));
                            // The author id is taken from the detail captured when the listener
                            // was set.
                            comm.add(new Rong("to_user_id", data.getUser_id() + ""));
                            mPresenter.bind(TuWenActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.followUsers, comm);


                        }
                    });
                    cb_shocang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Rong> comm = new ArrayList<>();
                            comm.add(new Rong("token", token));
                            comm.add(new Rong("circle_id", h_com_id));
                            mPresenter.bind(TuWenActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.circleCollection, comm);


                        }
                    });
                }


                break;
            }
            case ApiConfig.commentList://评论第一条
                CommentList comment = (CommentList) object;
                if (comment.getCode() == 200) {
                    // Stored raw; conversion into datas waits until the pager is built.
                    dataBeans = comment.getData().getList();
                    Log.e("22222222", "user_commentInfo");
                    if (dataBeans != null) {
                        // Nothing further happens if the list is null, so the detail is never
                        // requested.
                        totalCount = comment.getData().getTotal().getMax_page();
                        List<Rong> cc = new ArrayList<>();
                        cc.add(new Rong("id", h_com_id));
                        mPresenter.bind(TuWenActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.circleDetail, cc);


                    }


                }

                break;
            case ApiConfig.commentList_jiazai://加载更多
                CommentList commentLik = (CommentList) object;
                if (commentLik.getCode() == 200) {
                    // Before the comment list exists the fetched page is dropped; ye is not
                    // advanced, so the next load-more asks for the same page.
                    if (bottomSheetAdapter == null) {
                        mRefreshLayout.finishLoadMore(true, true);
                        break;
                    }
                    // Appends the page's comments to datas and extends data without clearing it.
                    initData(commentLik.getData().getList());

                    bottomSheetAdapter.notifyDataSetChanged();
                    bottomSheetAdapter.loadMoreComplete();
                    CommentList.DataBean.TotalBean total = commentLik.getData().getTotal();
                    if (total != null) {
                        // When current_page equals max_page the second argument is false,
                        // otherwise true; for example a max_page of 3 and current_page of 3 gives
                        // false.
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye == total.getMax_page()) {
                            mRefreshLayout.finishLoadMore(true, false);
                        } else {
                            mRefreshLayout.finishLoadMore(true, true);
                        }

                    }


                }

                break;
            case ApiConfig.commentList_xia://查看更多子评论
                CommentListXia commentListXia = (CommentListXia) object;

                // The "more replies" row saved in post points, through its position, to the parent
                // comment in datas.
                CommentMoreBean commentMoreBean = (CommentMoreBean) bottomSheetAdapter.getData().get(post);

                for (int i = 0; i < commentListXia.getData().getList().size(); i++) {

                    CommentListXia.DataBean.ListBean listBean = commentListXia.getData().getList().get(i);

                    SecondLevelBean secondLevelBean = new SecondLevelBean();
                    secondLevelBean.setContent(listBean.getContent());
                    secondLevelBean.setCreateTime(listBean.getCreate_time());
                    secondLevelBean.setHeadImg(listBean.getHead_img());
                    secondLevelBean.setId(listBean.getId() + "");
                    // is_likes 2 maps to isLike 0 and anything else to 1, the same mapping
                    // initData uses.
                    if (listBean.getIs_likes() == 2) {
                        secondLevelBean.setIsLike(0);
                    } else {
                        secondLevelBean.setIsLike(1);
                    }

                    secondLevelBean.setLikeCount(Long.parseLong(listBean.getLikes_num() + ""));
                    secondLevelBean.setUserName(listBean.getNickname());
                    secondLevelBean.setUserId(listBean.getUser_id() + "");
                    // A pid of 0 marks the entry as not a reply.
                    if (listBean.getPid() == 0) {
                        secondLevelBean.setIsReply(0);
                    } else {
                        secondLevelBean.setIsReply(1);
                    }
                    secondLevelBean.setReplyUserName("");
                    secondLevelBean.setReplyUserId("");
                    datas.get(commentMoreBean.getPosition()).getSecondLevelBeans().add(secondLevelBean);


                }
                // Rebuilds all rows because the added replies shift every later row; if the parent
                // now holds as many replies as its total, its "more" row disappears.
                dataSort(0, 0);
                bottomSheetAdapter.notifyDataSetChanged();


                break;
            case ApiConfig.postComments://发表一二级评论
                PostComments comments = (PostComments) object;
                if (comments.getCode() == 200) {
                    PostComments.DataBean postBean = comments.getData();
                    // A non-negative position means a reply under datas[pos]; a negative one means
                    // a new top-level comment.
                    if (positions >= 0) {
                        SecondLevelBean secondLevelBean = new SecondLevelBean();
                        secondLevelBean.setReplyUserName(datas.get(pos).getUserName());

                        secondLevelBean.setIsReply(isReplys ? 1 : 0);
                        secondLevelBean.setContent(postBean.getContent());
                        secondLevelBean.setHeadImg(postBean.getHead_img());
                        secondLevelBean.setCreateTime(postBean.getCreate_time());
                        secondLevelBean.setIsLike(0);
                        secondLevelBean.setUserName(postBean.getNickname());
                        secondLevelBean.setUserId(postBean.getUser_id() + "");
                        secondLevelBean.setReplyUserId(ReNameid);
                        secondLevelBean.setReplyUserName(ReName);
                        secondLevelBean.setId(postBean.getId() + "");
                        // Stores the scroll target on the bean as well.
                        secondLevelBean.setPosition(positionCount);
                        datas.get(pos).getSecondLevelBeans().add(secondLevelBean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        // Waits 100 ms so the rebuilt rows are laid out before scrolling. A target
                        // past the end clamps to the last row, for example positionCount 12 with
                        // 10 rows goes to row 9, and Integer.MIN_VALUE is LinearLayoutManager's
                        // invalid offset, which just brings the row into view.
                        rv_dialog_lists.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((LinearLayoutManager) rv_dialog_lists.getLayoutManager()).scrollToPositionWithOffset(
                                        positionCount >= (data.size() - 1) ? (data.size() - 1) : positionCount,
                                        positionCount >= (data.size() - 1) ? Integer.MIN_VALUE : rv_dialog_lists.getHeight());
                            }
                        }, 100);


                    } else {
                        FirstLevelBean firstLevelBean = new FirstLevelBean();
                        firstLevelBean.setUserName(postBean.getNickname());
                        firstLevelBean.setId(postBean.getId() + "");
                        firstLevelBean.setUserId(postBean.getUser_id() + "");
                        firstLevelBean.setHeadImg(postBean.getHead_img());

                        firstLevelBean.setCreateTime(postBean.getCreate_time());
                        firstLevelBean.setContent(postBean.getContent());
                        firstLevelBean.setLikeCount(0L);
                        List<SecondLevelBean> secondLevelBeans = new ArrayList<>();

                        firstLevelBean.setSecondLevelBeans(secondLevelBeans);
                        // Inserting at index 0 shifts every index, so dataSort(0, 0) reassigns all
                        // positions.
                        datas.add(0, firstLevelBean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rv_dialog_lists.scrollToPosition(0);
                    }

                    // Replies and top-level comments both raise the post's comment count.
                    dianzannum++;
                    tvPinglun1.setText("共" + dianzannum + "条评论");
                    tvPinglun.setText(dianzannum + "");
                    MyToast.showToast("发送成功");
                }
                break;

            case ApiConfig.commentLike:
                CommentLike commentLike = (CommentLike) object;
                if (commentLike.getCode() == 200) {

                    if (isdianzan) {//点赞
                        // Applies the toggle only after the server accepts it; for example 5 likes
                        // with isLike 0 become 6 with isLike 1.
                        bean.setLikeCount(bean.getLikeCount() + ((bean.getIsLike() == 0) ? 1 : -1));
                        bean.setIsLike(bean.getIsLike() == 0 ? 1 : 0);
                        // The bean is the same object held in data, and getPosition is its index
                        // in datas as assigned by dataSort.
                        datas.set(bean.getPosition(), bean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                    } else {
                        beans.setLikeCount(beans.getLikeCount() + ((beans.getIsLike() == 0) ? 1 : -1));
                        beans.setIsLike(beans.getIsLike() == 0 ? 1 : 0);
                        // getPosition finds the parent in datas and getChildPosition finds the
                        // reply in its list; the reply object is also in data, so no rebuild is
                        // needed.
                        datas.get(beans.getPosition()).getSecondLevelBeans().set(beans.getChildPosition(), beans);

                        bottomSheetAdapter.notifyDataSetChanged();
                    }

                }


                break;
            case ApiConfig.circleLikes://点赞
                CircleLikes likes = (CircleLikes) object;
                if (likes.getCode() == 200) {

                    // The new count is derived from the number currently shown, plus one when
                    // switching to 1 and minus one when switching to 2.
                    is_likes = is_likes == 1 ? 2 : 1;
                    tvDianzan.setText(is_likes == 1 ? (Integer.parseInt(tvDianzan.getText().toString()) + 1) + "" : (Integer.parseInt(tvDianzan.getText().toString()) - 1) + "");
                    cb_dianzan.setImageResource(is_likes == 2 ? R.mipmap.ic_dianzan : R.mipmap.ic_dianzan1);


                }
                break;
            case ApiConfig.circleCollection://收藏
                CircleCollection circleCollection = (CircleCollection) object;
                if (circleCollection.getCode() == 200) {

                    // Same toggle as the like case, applied to the collection count.
                    is_collection = is_collection == 1 ? 2 : 1;
                    tvShocang.setText(is_collection == 1 ? (Integer.parseInt(tvShocang.getText().toString()) + 1) + "" : (Integer.parseInt(tvShocang.getText().toString()) - 1) + "");

                    cb_shocang.setImageResource(is_collection == 2 ? R.mipmap.ic_shocang1 : R.mipmap.ic_shocang2);
                }
                break;
            case ApiConfig.followUsers://关注
                FollowUsers followUsers = (FollowUsers) object;
                if (followUsers.getCode() == 200) {
                    // The current follow state is read back from the button text rather than
                    // stored.
                    if (tv_guanzhu.getText().toString().equals("关注")) {
                        MyToast.showToast("已关注");
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_hui_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#ff807f7e"));
                    } else {
                        MyToast.showToast("已取消");
                        tv_guanzhu.setText("关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_lan_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#FFFFFF"));
                    }


                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        // Every failed request also ends the footer's loading state and shows the error toast.
        super.onFailed(what, e);
        mRefreshLayout.finishLoadMore(true, true);
        MyToast.shoCuoWuToast();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tu_wen;
    }

    //关闭默认动画
    public void closeDefaultAnimator(RecyclerView recyclerView) {

        // Zero durations, plus disabled change animations on the SimpleItemAnimator, make the
        // notifyDataSetChanged rebuilds appear at once.
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's own load-more is closed immediately, and loadMoreEnd(true) hides its end
        // footer.
        bottomSheetAdapter.notifyDataSetChanged();
        bottomSheetAdapter.loadMoreComplete();
        bottomSheetAdapter.loadMoreEnd(false);
        bottomSheetAdapter.loadMoreEnd(true);
    }

    /**
     * 设置评论数据
     */
    private void initData(List<CommentList.DataBean.ListBean> dataBeans) {
        // Appends every comment to datas and adds its rows to data. An empty list adds nothing and
        // does not call dataSort.
        for (int p = 0; p < dataBeans.size(); p++) {
            CommentList.DataBean.ListBean listBean = dataBeans.get(p);

            FirstLevelBean firstLevelBean = new FirstLevelBean();
            firstLevelBean.setContent(listBean.getContent());
            firstLevelBean.setCreateTime(listBean.getCreate_time());
            firstLevelBean.setHeadImg(listBean.getHead_img());
            firstLevelBean.setId(listBean.getId() + "");
            firstLevelBean.setUserId(listBean.getUser_id() + "");
            if (listBean.getIs_likes() == 2) {
                firstLevelBean.setIsLike(0);
            } else {
                firstLevelBean.setIsLike(1);
            }

            firstLevelBean.setLikeCount(Long.parseLong(listBean.getLikes_num() + ""));
            firstLevelBean.setUserName(listBean.getNickname());

            //特殊情况用于 判断是否显示 还更新*条回复字样
            firstLevelBean.setTotalCount(listBean.getComment_num());

            List<SecondLevelBean> secondLevelBeans = new ArrayList<>();
            // A comment with an empty sublist never reaches setSecondLevelBeans; dataSort treats a
            // null or empty reply list alike.
            for (int s = 0; s < dataBeans.get(p).getSublist().size(); s++) {
                CommentList.DataBean.ListBean.SublistBean sublistBean = dataBeans.get(p).getSublist().get(s);
                SecondLevelBean secondLevelBean = new SecondLevelBean();
                secondLevelBean.setContent(sublistBean.getContent());
                secondLevelBean.setCreateTime(sublistBean.getCreate_time());
                secondLevelBean.setHeadImg(sublistBean.getHead_img());
                secondLevelBean.setId(sublistBean.getId() + "");
                secondLevelBean.setUserId(sublistBean.getUser_id() + "");
                if (sublistBean.getIs_likes() == 2) {
                    secondLevelBean.setIsLike(0);
                } else {
                    secondLevelBean.setIsLike(1);
                }

                secondLevelBean.setLikeCount(Long.parseLong(sublistBean.getLikes_num() + ""));
                secondLevelBean.setUserName(sublistBean.getNickname());
                // pid2 is 0 for a reply to the first-level comment and otherwise refers to the
                // reply being answered.
                if (sublistBean.getPid2() == 0) {
                    secondLevelBean.setIsReply(0);
                } else {
                    secondLevelBean.setIsReply(1);
                }
                secondLevelBean.setReplyUserName(sublistBean.getReply_nickname());
                secondLevelBean.setReplyUserId(sublistBean.getPid2() + "");

                secondLevelBeans.add(secondLevelBean);

                firstLevelBean.setSecondLevelBeans(secondLevelBeans);
            }

            datas.add(firstLevelBean);
            if (p == 0) {
                // Passing the new bean's index appends only its rows and keeps earlier rows; for
                // the first bean the index is 0, which clears data first.
                dataSort(datas.size() - 1, 0);
            } else {
                dataSort(datas.size() - 1, 0);
            }


        }
    }

    /**
     * 数组重构显示
     * 用于添加删除等操作
     *
     * @param currentPosition 重新设置后的起始位置，<= 0 时全部重新排序
     * @param loadSize        未使用
     */
    private void dataSort(int currentPosition, int loadSize) {

        // Rebuilds data, the list the adapter shows, from datas. Each first-level comment is
        // followed by its replies. When it has fewer replies than getTotalCount, a CommentMoreBean
        // row comes after them. An empty datas clears data and adds a single type 4 placeholder.
        if (datas.isEmpty()) {
            //设置 数据为空 状态
            data.clear();
            data.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
            return;
        }

        // A start of 0 or less rebuilds data from scratch; a larger start keeps the existing rows
        // and appends from that index of datas.
        if (currentPosition <= 0) {
            data.clear();
        }
        //起始位置的前 的 数量；即起始位置的计数，用于操作数组
        int temp = data.size();
        //结束位置，或datas的长度
        int nextPosition = datas.size();
        // The loop checks no upper bound beyond the size of datas.
        for (int i = 0; i < nextPosition; i++) {
            if (i < currentPosition) {
                continue;
            }
            FirstLevelBean firstLevelBean = datas.get(i);
            if (firstLevelBean == null) {
                continue;
            }
            // Records each bean's index in datas, which click and response handlers use to find
            // it.
            firstLevelBean.setPosition(i);
            // temp adds 2 per first-level comment and 1 per reply. Starting from empty, a comment
            // with 2 replies gets 4 and a following comment with none gets 6; this count is stored
            // as positionCount, not the row index.
            temp += 2;
            List<SecondLevelBean> secondLevelBeans = firstLevelBean.getSecondLevelBeans();
            // With no replies only the parent row is added.
            if (secondLevelBeans == null || secondLevelBeans.isEmpty()) {
                firstLevelBean.setPositionCount(temp);
                data.add(firstLevelBean);
                continue;
            }
            int secondSize = secondLevelBeans.size();
            temp += secondSize;
            firstLevelBean.setPositionCount(temp);
            data.add(firstLevelBean);

            for (int k = 0; k < secondSize; k++) {
                SecondLevelBean secondLevelBean = secondLevelBeans.get(k);
                // Child index and parent index let a tapped reply row be found again in datas.
                secondLevelBean.setChildPosition(k);
                secondLevelBean.setPosition(i);
                secondLevelBean.setPositionCount(temp);
                data.add(secondLevelBean);

            }
            // Shows a "more" row when fewer replies are held than the total, for example 2 held
            // out of 5.
            if (secondSize < datas.get(i).getTotalCount()) {
                CommentMoreBean commentMoreBean = new CommentMoreBean();
                commentMoreBean.setPosition(i);
                commentMoreBean.setPositionCount(temp);
                commentMoreBean.setTotalCount(firstLevelBean.getTotalCount());
                data.add(commentMoreBean);
            }

        }
    }

    /**
     * 添加评论
     *
     * @param isReply  是否为回复 操作
     * @param position 设置位置
     * @param content 内容
     */
    private void addComment(boolean isReply, MultiItemEntity item, int position, String content) {
        // A non-negative position means replying to the tapped item; the item's type decides
        // first- or second-level.
        if (position >= 0) {//回复
            if (item instanceof FirstLevelBean) {
                Log.e("222222222", "0");
                FirstLevelBean itemParent = (FirstLevelBean) item;
                // One past the parent's positionCount, used as the scroll target once the reply is
                // posted.
                positionCount = itemParent.getPositionCount() + 1;
                pos = itemParent.getPosition();
                itemParent.getUserName();

                String userid = datas.get(pos).getUserId();

                String ids = datas.get(pos).getId();
                Log.e("positionCount", positionCount + "p");
                Log.e("pos", pos + "p");
                Log.e("userId", userid + "p");
                Log.e("id", ids + "p");

                List<Rong> comm = new ArrayList<>();
                comm.add(new Rong("token", token));
                comm.add(new Rong("circle_id", h_com_id));
                // pid is the first-level comment id, and pid2 is 0 for a direct reply to it.
                comm.add(new Rong("pid", ids));
                comm.add(new Rong("pid2", 0 + ""));
                comm.add(new Rong("content", content));
                mPresenter.bind(TuWenActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.postComments, comm);

            } else if (item instanceof SecondLevelBean) {//二级Item回复
                Log.e("222222222", "1");
                SecondLevelBean itemParent = (SecondLevelBean) item;
                //重新设置参数
                positionCount = itemParent.getChildPosition();
                pos = itemParent.getPosition();
                itemParent.getUserName();

                Log.e("222222222", positionCount + "  " + pos);
                SecondLevelBean secondLevelBeans = datas.get(pos).getSecondLevelBeans().get(positionCount);
                String userids = secondLevelBeans.getUserId();
                String ids = secondLevelBeans.getId();
                String id = datas.get(pos).getId();

                Log.e("222222222", ids + "  " + secondLevelBeans.getUserName() + "  " + id);

                // Kept in fields because the postComments response builds the new reply bean from
                // them.
                ReName = secondLevelBeans.getUserName();
                ReNameid = userids;

                List<Rong> comm = new ArrayList<>();
                comm.add(new Rong("token", token));
                comm.add(new Rong("circle_id", h_com_id));
                comm.add(new Rong("pid", id));
                // pid2 carries the id of the reply being answered.
                comm.add(new Rong("pid2", ids));
                comm.add(new Rong("content", content));
                mPresenter.bind(TuWenActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.postComments, comm);
            }
        } else {//评论
            FirstLevelBean bean = new FirstLevelBean();
            bean.setUserName("hui");
            // This branch builds the comment locally without a request, using the adapter item
            // count plus one as its id.
            bean.setId((bottomSheetAdapter.getItemCount() + 1) + "");
            bean.setHeadImg("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1918451189,3095768332&fm=26&gp=0.jpg");
            bean.setCreateTime("");
            bean.setContent(content);
            bean.setLikeCount(0L);
            List<SecondLevelBean> secondLevelBeans = new ArrayList<>();
            bean.setSecondLevelBeans(secondLevelBeans);
            datas.add(0, bean);
            dataSort(0, 0);
            bottomSheetAdapter.notifyDataSetChanged();
            rv_dialog_lists.scrollToPosition(0);
        }


    }

    //关闭评论弹框
    private void dismissInputDialog() {
        //关闭评论
        if (inputTextMsgDialog != null) {
            // Dismisses, cancels and drops the dialog, so the next initInputTextMsgDialog always
            // builds a fresh one with a new hint.
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 绑定监听器
     */
    private void initListener(List<CommentList.DataBean.ListBean> dataBeans) {


        //item及其子View监听器
        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child view's tag is read as an int that selects the row kind: 1
                // first-level, 2 reply, 3 "more" row, 4 empty placeholder, matching dataSort's
                // item type 4.
                switch (((int) view.getTag())) {
                    case 1://一级评论
                        Log.e("22222222", "TYPE_COMMENT_PARENT");
                        if (view.getId() == R.id.rl_group) {//弹出回复
                            // Passes the parent of the tapped view so its top can be used for
                            // scrolling.
                            initInputTextMsgDialog((View) view.getParent(), false,
                                    (MultiItemEntity) bottomSheetAdapter.getData().get(position),
                                    position);
                        } else if (view.getId() == R.id.ll_like) {//评论点赞

                            // Saved with isdianzan so the commentLike response knows which bean to
                            // toggle.
                            bean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);

                            isdianzan = true;
                            List<Rong> comm = new ArrayList<>();
                            comm.add(new Rong("token", token));
                            comm.add(new Rong("comment_id", bean.getId()));
                            mPresenter.bind(TuWenActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.commentLike, comm);
                        }
                        break;
                    case 2://二级评论
                        Log.e("22222222", "TYPE_COMMENT_CHILD");
                        if (view.getId() == R.id.rl_group) {//弹出回复
                            Log.e("22222222", "R.id.rl_group");
                            initInputTextMsgDialog(view, true,
                                    (MultiItemEntity) bottomSheetAdapter.getData().get(position), position);
                        } else if (view.getId() == R.id.ll_like) {//评论点赞
                            isdianzan = false;
                            beans = (SecondLevelBean) bottomSheetAdapter.getData().get(position);
                            List<Rong> comm = new ArrayList<>();
                            comm.add(new Rong("token", token));
                            comm.add(new Rong("comment_id", beans.getId()));
                            mPresenter.bind(TuWenActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.commentLike, comm);
                        }
                        break;
                    case 3://查看更多回复
                        // Saved for the commentList_xia case, which reads this row back.
                        post = position;

                        CommentMoreBean commentMoreBean = (CommentMoreBean) bottomSheetAdapter.getData().get(post);

                        Log.e("22222222", "TYPE_COMMENT_MORE" + (commentMoreBean).getItemType() + "  " +
                                (commentMoreBean).getPosition() + "  " +
                                (commentMoreBean).getPositionCount() + "  " +
                                (commentMoreBean).getTotalCount());
                        break;
                    case 4://界面内容为null时
                        Log.e("22222222", "TYPE_COMMENT_EMPTY");

                        // Reloads from the list captured when listeners were bound, which is the
                        // first comment page.
                        initRefresh(dataBeans);

                        break;
                }
            }


        });

        //滑动监听
        if (mRecyclerViewUtil != null) {
            // The scroll helper is released in onDestroy.
            mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
        }

        //软键盘显示监听
        mKeyBoardListener = new SoftKeyBoardListener(TuWenActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard also closes the input dialog.
                dismissInputDialog();
            }
        });


    }

    //重新加载
    private void initRefresh(List<CommentList.DataBean.ListBean> dataBeans) {
        // Clears datas so the reconversion does not duplicate comments, then hands the rebuilt
        // data to the adapter.
        datas.clear();
        initData(dataBeans);
        dataSort(0, 0);
        bottomSheetAdapter.setNewData(data);

    }

    //评论弹框
    private void initInputTextMsgDialog(View view, boolean reply, MultiItemEntity item, final int position) {
        // Keeps at most one dialog open; because dismissInputDialog nulls the field, the block
        // below always runs.
        dismissInputDialog();
        Log.e("22222222", "initInputTextMsgDialog" + position);

        // A top-level comment passes no view, so no scroll happens.
        if (view != null) {
            // Scrolls by the row's top to move it up toward the dialog; the dismiss callback
            // scrolls back by the same amount.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }

        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(TuWenActivity.this, R.style.dialog);

            // A reply to a reply takes the hint from the bean located through datas; a first-level
            // reply uses the item directly, and a negative position leaves the default hint.
            if (position >= 0 && reply) {//回复二级评论
                Log.e("22222222", "回复" + reply);
                SecondLevelBean itemParent = (SecondLevelBean) item;
                int childPosition = itemParent.getChildPosition();
                int pos = itemParent.getPosition();
                SecondLevelBean secondLevelBeans = datas.get(pos).getSecondLevelBeans().get(childPosition);
                inputTextMsgDialog.setHints("回复 @" + secondLevelBeans.getUserName() + "：");
                Log.e("22222222", "回复1");
            } else if (position >= 0) {
                inputTextMsgDialog.setHints("回复 @" + ((FirstLevelBean) item).getUserName() + "：");
                Log.e("22222222", "回复2");
            }
        }

        //评论操作
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                Log.e("22222222msg", msg);

                //发送，评论动态
                positions = position;
                if (position >= 0) {//回复评论
                    isReplys = reply;
                    items = item;
                    msgs = msg;
                    Log.e("22222222", "addComment");

                    addComment(reply, item, position, msg);
                } else {//评论动态
                    List<Rong> comm = new ArrayList<>();
                    comm.add(new Rong("token", token));
                    comm.add(new Rong("circle_id", h_com_id));

                    // pid and pid2 of 0 post a first-level comment on the post.
                    comm.add(new Rong("pid", 0 + ""));
                    comm.add(new Rong("pid2", 0 + ""));
                    comm.add(new Rong("content", msg));
                    mPresenter.bind(TuWenActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.postComments, comm);

                }
            }

            @Override
            public void dismiss() {
                scrollLocation(-offsetY);
            }
        });

        showInputTextMsgDialog();
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    private int getWindowHeight() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Physical screen height in pixels from the display metrics.
        return dm.heightPixels;
    }


    /**
     * 滑动到指定位置
     */
    public void scrollLocation(int offsetY) {
        // rv_dialog_lists stays null until the comment list is built, and the catch also covers
        // the exception that causes.
        try {
            rv_dialog_lists.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        //内存清理
        if (mRecyclerViewUtil != null) {
            // Releases the scroll helper and keyboard listener, clearing the callback before
            // dropping the reference.
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        // A load-more response arriving after this takes the adapter-null branch in onSuccess.
        bottomSheetAdapter = null;

        super.onDestroy();
    }
}
