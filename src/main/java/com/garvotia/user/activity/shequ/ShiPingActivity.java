/*
 * Plays one community post's video and runs its comment sheet. setUp reads the post id from the
 * intent, finds the views, builds the bottom-sheet dialog once and requests the post detail. Every
 * server reply comes back through onSuccess, switched on the ApiConfig request code, which updates
 * the like and collect counters or the comment lists. Comments are kept twice: datas holds
 * first-level beans, each with its child list, and dataSort flattens that tree into data, the row
 * list the adapter shows. Requests that change a row store the target bean or index in fields, and
 * the matching onSuccess branch reads them back, so each reply relies on the fields set by the
 * last tap.
 */
package com.garvotia.user.activity.shequ;

import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
import com.garvotia.user.bean.PostComments;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.SoftKeyBoardListener;
import com.garvotia.user.bean.pinglun.CommentMoreBean;
import com.garvotia.user.bean.pinglun.FirstLevelBean;
import com.garvotia.user.bean.pinglun.SecondLevelBean;
import com.garvotia.user.bean.shiping.ZQVideoPlayer;
import com.garvotia.user.bean.shiping.ZQVideoPlayerStandard;
import com.garvotia.user.bean.util.RecyclerViewUtil;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class ShiPingActivity extends BaseMvpActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * First-level comment whose like button was tapped last; the commentLike branch updates it
     * when isdianzan is true.
     */
    private FirstLevelBean bean;
    /**
     * Second-level comment whose like button was tapped last; the commentLike branch updates it
     * when isdianzan is false.
     */
    private SecondLevelBean beans;
    private ViewPager mViewpager;
    private ImageView iv_toxiang;
    private TextView tvTitle;
    private TextView tvContext;
    private TextView tvShocang;
    private TextView tvDianzan;
    private TextView tv_name;
    private BottomSheetDialog bottomSheetDialog;
    private CommentDialogMutiAdapter bottomSheetAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Flat row list handed to the adapter in showSheetDialog. dataSort rebuilds or extends it in
     * place, and each caller then calls notifyDataSetChanged.
     */
    private List<MultiItemEntity> data = new ArrayList<>(); //评论总集合
    private int[] imgheights;

    /**
     * Source tree for the rows: dataSort stores each bean's index in this list as its position,
     * and later lookups such as datas.get(pos) depend on that index.
     */
    private List<FirstLevelBean> datas = new ArrayList<>(); //评论一级  第一层

    private int screenWidth;
    private float slideOffset = 0;
    private String content = "下次再去，还有更好玩的。";
    /**
     * Set from max_page on each full reload.
     */
    private int totalCount = 0; //评论总页数
    /**
     * Written by addComment: for a reply to a parent it is the parent's positionCount plus one,
     * and for a reply to a child it is that child's index. The postComments branch stores it on
     * the new child and scrolls to it.
     */
    private int positionCount = 0; //二级 位置
    // 判断是否弹起输入法
    private boolean isshow = false;
    // 点击条目的顶部偏移
    private int offsetY;
    // 输入法界面
    private InputTextMsgDialog inputTextMsgDialog;
    // 监听键盘工具类
    private SoftKeyBoardListener mKeyBoardListener;
    private int mUserId = -1;
    /**
     * Parameters for the comment-list requests: index 0 is the page, 1 the page size of 10, 2 the
     * post id. The page entry is overwritten in place before each request.
     */
    private List<Rong> commlists = new ArrayList<>();
    private RecyclerView rv_dialog_lists;
    private List<CommentList.DataBean.ListBean> dataBeans;
    /**
     * Last loaded page. The two comment buttons reset it to 1, and the load-more reply sets it
     * from current_page.
     */
    private int ye = 1;
    /**
     * Captured in onTextSend so the postComments reply knows whether the new comment answered a
     * child row.
     */
    private boolean isReplys;
    /**
     * Name and id of the child comment being answered; only addComment's second-level branch sets
     * them.
     */
    private String ReName, ReNameid;
    private MultiItemEntity items;
    /**
     * Row index passed to the input dialog at send time; the postComments branch treats 0 or more
     * as a reply and -1 as a top-level comment.
     */
    private int positions;
    private String msgs;
    private TextView tv_dianzan, tv_pinglun, tv_pinglun1;
    private TextView tv_shocang;
    private ImageView cb_dianzan, cb_shocang;
    private String token;
    private String pic;
    /**
     * Post id from the intent, sent as circle_id in most requests and as id in the detail request.
     */
    private String h_com_id;
    /**
     * Adapter row index of the last tapped "more" row; the commentList_xia branch reads the
     * CommentMoreBean at this index.
     */
    private int post;
    private boolean isonLoadMoreRequested = false;
    /**
     * Index in datas of the parent comment that a pending reply belongs to.
     */
    private int pos = 0;  //一级评论 位置
    /**
     * Holds the comment count from getComment_num, not a like count. It goes up by one after each
     * successful post.
     */
    private int dianzannum;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * True when the last like tap was on a first-level row, which selects the branch in
     * commentLike.
     */
    private boolean isdianzan;
    /**
     * Toggled between 1 and 2 on each successful collect request. Becoming 1 adds one to the shown
     * count and becoming 2 subtracts one; 2 shows ic_shocang1.
     */
    private int is_collection;
    /**
     * Same 1/2 toggle as is_collection, for likes; 2 shows ic_dianzan.
     */
    private int is_likes;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        // 得到传递的数据

        Intent intent = getIntent();
        h_com_id = intent.getStringExtra("h_com_id");
        pic = intent.getStringExtra("pic");
        screenWidth = ScreenUtil.getScreenWidth(this);
        mViewpager = findViewById(R.id.viewpager);
        // tvDianzan and tv_dianzan, and likewise tvShocang and tv_shocang, are looked up from the
        // same ids, so each pair names one view.
        tvDianzan = findViewById(R.id.tv_dianzan);
        tvShocang = findViewById(R.id.tv_shocang);
        tv_dianzan = findViewById(R.id.tv_dianzan);
        tv_shocang = findViewById(R.id.tv_shocang);
        tv_pinglun = findViewById(R.id.tv_pinglun);
        tvTitle = findViewById(R.id.tv_title);
        tvContext = findViewById(R.id.tv_context);
        tv_name = findViewById(R.id.tv_name);
        iv_toxiang = findViewById(R.id.iv_toxiang);
        cb_dianzan = findViewById(R.id.cb_dianzan);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cb_shocang = findViewById(R.id.cb_shocang);
        token = Tools.getInstance().getToken(this);
        // The page entry must stay first: the click handlers and the load-more listener change it
        // through commlists.get(0).
        commlists.add(new Rong("page", "1"));
        commlists.add(new Rong("limit", "10"));
        commlists.add(new Rong("circle_id", h_com_id));
        // The input field and the comment icon both do the same thing: open the sheet and reload
        // page 1 of the comments from scratch.
        findViewById(R.id.et_shojihao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.show();
                commlists.get(0).setValue("1");
                ye = 1;
                // Every request in this class first rebinds the presenter to this activity with a
                // new TestModel, then calls getData with a request code that onSuccess switches
                // on.
                mPresenter.bind(ShiPingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.commentList, commlists);
            }
        });
        findViewById(R.id.ll_pinglun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.show();
                commlists.get(0).setValue("1");
                ye = 1;
                mPresenter.bind(ShiPingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.commentList, commlists);
            }
        });
        mRecyclerViewUtil = new RecyclerViewUtil();
        // Must run before the click handlers above can fire, since they call
        // bottomSheetDialog.show(). It also creates mRefreshLayout, which onFailed uses.
        showSheetDialog();
        zqvideo = (ZQVideoPlayerStandard) findViewById(R.id.zqvideo);
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("id", h_com_id));
        mPresenter.bind(this, new TestModel());
        // The reply (circleDetail) starts the video and fills the counters and icons.
        mPresenter.getData(ApiConfig.circleDetail, list);
    }

    ZQVideoPlayerStandard zqvideo;
    /**
     * Clears any previous progress, loads the URL and starts playback, then passes the overlay
     * details (avatar, title, text, follow state, token, author id) to the player.
     */
    private void initView(String video_url, String title, String contents, int is_follow, int user_id, String head_img) {
        zqvideo.resetProgressAndTime();
        zqvideo.setUp(video_url, 1, "");
        zqvideo.startVideo();
        zqvideo.setXinXi(this, head_img, title, contents, is_follow, token, user_id);
    }

    /**
     * 在暂停时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all players when the screen pauses; playback only starts again
        // through initView.
        ZQVideoPlayer.releaseAllVideos();
        ZQVideoPlayer.setVideoImageDisplayType(0);
    }

    private void setRefreshLayout() {

        // 禁止刷新
        mRefreshLayout.setRefreshEnable(false);
        // 设置加载更多视图
        mRefreshLayout.setFooterView(new FooterView(this));
        // 设置上拉加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Next page is ye + 1; for example, after page 1 it asks for page 2. ye only
                // advances when the reply arrives, so pulling again before a reply asks for the
                // same page.
                int i = (ye + 1);
                Log.e("22222222222", "setRefreshLayout  " + i);
                // Index 0 of commlists must stay the "page" entry added first in setUp. The
                // request map is shared with what 68, which sets the page back to 1 before a full
                // reload.
                commlists.get(0).setValue(i + "");
                mPresenter.bind(ShiPingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.commentList_jiazai, commlists);
            }
        });
    }

    /**
     * 显示评论弹窗
     */
    private void showSheetDialog() {
        // The dialog, adapter and listeners are built once; later calls return here.
        if (bottomSheetDialog != null) {
            return;
        }
        View layout = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView iv_close = layout.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = layout.findViewById(R.id.dialog_bottomsheet_rv_lists);
        tv_pinglun1 = layout.findViewById(R.id.tv_pinglun1);

        RelativeLayout rl_comment = layout.findViewById(R.id.rl_comment);
        // 设置参数
        iv_close.setOnClickListener(v -> {
            // 关闭弹窗
            bottomSheetDialog.dismiss();
        });

        // The sheet's comment bar opens the input with no item and position -1, which onTextSend
        // sends as a top-level comment with pid and pid2 set to 0.
        rl_comment.setOnClickListener(v -> {
            initInputTextMsgDialog(null, false, null, -1);
        });

        // 适配器
        bottomSheetAdapter = new CommentDialogMutiAdapter(data);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        // Turns off row animations so notifyDataSetChanged swaps rows without animating.
        closeDefaultAnimator(rv_dialog_lists);
        // The adapter's own load-more is ended at once in onLoadMoreRequested; real paging goes
        // through mRefreshLayout.
        bottomSheetAdapter.setOnLoadMoreListener(this, rv_dialog_lists);
        rv_dialog_lists.setAdapter(bottomSheetAdapter);
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // The sheet container is the layout's parent only after setContentView, so this has to
        // follow the line above.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) layout.getParent());
        int windowHeight = getWindowHeight();
        // A peek height equal to the full display height makes the collapsed sheet open at full
        // height.
        mDialogBehavior.setPeekHeight(windowHeight);
        // 弹窗位置回调
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A swipe that would hide the sheet is turned back into the collapsed state;
                // closing goes through dismiss instead.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // The load-more view lives inside the sheet layout, so it can only be found after the
        // inflate above.
        mRefreshLayout = layout.findViewById(R.id.refresh_layout);
        setRefreshLayout();

    }

    @Override
    public void onFailed(int what, Throwable message) {
        super.onFailed(what, message);
        // Closes the footer with loading still enabled, so the user can pull again to retry, then
        // shows the error toast.
        mRefreshLayout.finishLoadMore(true, true);
        MyToast.shoCuoWuToast();
    }

    @Override
    public void onSuccess(int what, Object result) {

        // The request code that getData was called with chooses the branch; each branch casts
        // result to that request's response bean.
        switch (what) {
            case ApiConfig.circleDetail:
                CircleDetail detail = (CircleDetail) result;
                // Nothing is updated unless the response code is 200.
                if (detail.getCode() == 200) {
                    initView(detail.getData().getVideo_url(), detail.getData().getTitle(), detail.getData().getContents(), detail.getData().getIs_follow(), detail.getData().getUser_id(), detail.getData().getHead_img());

                    tv_dianzan.setText(detail.getData().getLikes_num() + "");
                    tv_shocang.setText(detail.getData().getCollection_num() + "");
                    dianzannum = detail.getData().getComment_num();
                    tv_pinglun.setText(dianzannum + "");
                    is_collection = detail.getData().getIs_collection();
                    if (is_collection != 2) {
                        cb_shocang.setImageResource(R.mipmap.ic_shocang2);
                    } else {
                        cb_shocang.setImageResource(R.mipmap.ic_shocang1);
                    }
                    is_likes = detail.getData().getIs_likes();
                    if (is_likes != 2) {
                        cb_dianzan.setImageResource(R.mipmap.ic_dianzan1);
                    } else {
                        cb_dianzan.setImageResource(R.mipmap.ic_dianzan);
                    }
                    // The like and collect listeners are attached only after the detail arrives,
                    // so before that, tapping the icons sends nothing.
                    cb_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Rong> list = new ArrayList<>();
                            list.add(new Rong("token", token));
                            list.add(new Rong("circle_id", h_com_id));
                            mPresenter.bind(ShiPingActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.circleLikes, list);
                        }
                    });
                    cb_shocang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Rong> list = new ArrayList<>();
                            list.add(new Rong("token", token));
                            list.add(new Rong("circle_id", h_com_id));
                            mPresenter.bind(ShiPingActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.circleCollection, list);
                        }
                    });
                }
                break;
            case ApiConfig.commentList:
                CommentList user_commentInfo = (CommentList) result;
                // Full reload of page 1: datas is rebuilt and the adapter notified. More pages are
                // offered only when max_page is above 1.
                if (user_commentInfo.getCode() == 200) {
                    if (user_commentInfo.getData().getTotal() != null) {
                        totalCount = user_commentInfo.getData().getTotal().getMax_page();
                        mRefreshLayout.finishLoadMore(true, totalCount > 1);
                        dataBeans = user_commentInfo.getData().getList();
                        Log.e("22222222", "user_commentInfo");
                        // A full reload rebuilds `datas` from scratch. The "page" value in
                        // commlists is set back to 1 before each full reload is requested.
                        datas.clear();
                        // The header count is copied from tv_pinglun, which holds the comment
                        // count from the detail reply.
                        tv_pinglun1.setText("共" + tv_pinglun.getText().toString() + "条评论");
                        initData(dataBeans);
                        // initData has already appended rows one bean at a time; this call clears
                        // data and rebuilds every row from datas.
                        dataSort(0, 0);
                        // Runs on every full reload, so the row listener and keyboard listener are
                        // registered again. The list passed here is what the empty-row tap reloads
                        // from.
                        initListener(dataBeans);
                        Log.e("22222222", dataBeans.size() + "数量");
                        bottomSheetAdapter.notifyDataSetChanged();
                        slideOffset = 0;
                    }
                }
                break;
            case ApiConfig.commentList_jiazai:
                CommentList user_commentInfo1 = (CommentList) result;
                if (user_commentInfo1.getCode() == 200) {
                    Log.e("22222222  ", user_commentInfo1.getData().getList().size() + "ww");
                    // Appends only: initData calls dataSort with the index of each new bean. For
                    // example, with 10 beans already in datas, the 11th is sorted with position
                    // 10, so earlier rows stay and only its rows are added.
                    initData(user_commentInfo1.getData().getList());
                    bottomSheetAdapter.notifyDataSetChanged();
                    bottomSheetAdapter.loadMoreComplete();
                    CommentList.DataBean.TotalBean total = user_commentInfo1.getData().getTotal();
                    // Passing true as the second argument keeps pull-up loading enabled, and false
                    // ends it. `ye` takes the returned page first; once it equals max_page, no
                    // further pages are offered.
                    if (total != null) {
                        // current_page arrives as a string. For example, current_page "3" with
                        // max_page 3 ends loading, while "2" leaves it on.
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye != total.getMax_page()) {
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                }
                break;
            case ApiConfig.commentList_xia:
                CommentListXia bean70 = (CommentListXia) result;
                // The row at post is the tapped "more" row; its position is the parent's index in
                // datas, and the new children are added to that parent.
                CommentMoreBean o = (CommentMoreBean) bottomSheetAdapter.getData().get(post);
                for (int i = 0; i < bean70.getData().getList().size(); i++) {
                    CommentListXia.DataBean.ListBean listBean = bean70.getData().getList().get(i);
                    SecondLevelBean bean = new SecondLevelBean();
                    bean.setContent(listBean.getContent());
                    bean.setCreateTime(listBean.getCreate_time());
                    bean.setHeadImg(listBean.getHead_img());
                    bean.setId(listBean.getId() + "");
                    // Server value 2 maps to 0 (not liked); any other value maps to 1. initData
                    // uses the same mapping.
                    if (listBean.getIs_likes() == 2) {
                        bean.setIsLike(0);
                    } else {
                        bean.setIsLike(1);
                    }
                    bean.setLikeCount(Long.parseLong(listBean.getLikes_num() + ""));
                    bean.setUserName(listBean.getNickname());
                    bean.setUserId(listBean.getUser_id() + "");
                    // pid 0 marks a child that answers the parent directly (isReply 0); any other
                    // value marks a reply to another child.
                    if (listBean.getPid() == 0) {
                        bean.setIsReply(0);
                    } else {
                        bean.setIsReply(1);
                    }
                    bean.setReplyUserName("");
                    bean.setReplyUserId("");
                    datas.get(o.getPosition()).getSecondLevelBeans().add(bean);
                }
                dataSort(0, 0);
                bottomSheetAdapter.notifyDataSetChanged();

                break;
            case ApiConfig.postComments:
                PostComments results = (PostComments) result;
                if (results.getCode() == 200) {
                    PostComments.DataBean dataBean = results.getData();
                    // positions is set in onTextSend: 0 or more means a reply to a row, -1 a new
                    // top-level comment.
                    if (positions >= 0) {
                        SecondLevelBean secondLevelBean = new SecondLevelBean();
                        secondLevelBean.setReplyUserName(datas.get(pos).getUserName());
                        secondLevelBean.setIsReply(isReplys ? 1 : 0);
                        secondLevelBean.setContent(dataBean.getContent());
                        secondLevelBean.setHeadImg(dataBean.getHead_img());
                        secondLevelBean.setCreateTime(dataBean.getCreate_time());
                        secondLevelBean.setIsLike(0);
                        secondLevelBean.setUserName(dataBean.getNickname());
                        secondLevelBean.setUserId(dataBean.getUser_id() + "");
                        secondLevelBean.setReplyUserId(ReNameid);
                        secondLevelBean.setReplyUserName(ReName);
                        secondLevelBean.setId(dataBean.getId() + "");
                        // positionCount comes from addComment, which ran before this request was
                        // sent.
                        secondLevelBean.setPosition(positionCount);
                        // The child is added to the parent at pos, and the full rebuild below
                        // gives it its index and positions.
                        datas.get(pos).getSecondLevelBeans().add(secondLevelBean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        // The scroll is posted 100 ms later, after notifyDataSetChanged has been
                        // called.
                        rv_dialog_lists.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_dialog_lists.getLayoutManager();
                                // If positionCount is at or beyond the last row index, the list
                                // scrolls to the last row with offset Integer.MIN_VALUE. Otherwise
                                // it scrolls to row positionCount, offset by the list's height.
                                // For example, with 8 rows and positionCount 9, it goes to row 7.
                                layoutManager.scrollToPositionWithOffset(positionCount >= data.size() - 1 ? data.size() - 1 : positionCount, positionCount >= data.size() - 1 ? Integer.MIN_VALUE : rv_dialog_lists.getHeight());
                            }
                        }, 100);
                    } else {
                        // A new top-level comment goes to index 0 of datas with no likes and an
                        // empty child list, and the list then scrolls to the top.
                        FirstLevelBean bean = new FirstLevelBean();
                        bean.setUserName(dataBean.getNickname());
                        bean.setId(dataBean.getId() + "");
                        bean.setUserId(dataBean.getUser_id() + "");
                        bean.setHeadImg(dataBean.getHead_img());
                        bean.setCreateTime(dataBean.getCreate_time());
                        bean.setContent(dataBean.getContent());
                        bean.setLikeCount(0);
                        bean.setSecondLevelBeans(new ArrayList<SecondLevelBean>());
                        datas.add(0, bean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rv_dialog_lists.scrollToPosition(0);
                    }
                    // Both replies and top-level comments raise the count by one, and it is copied
                    // to the counter and to the sheet header.
                    dianzannum++;
                    tv_pinglun.setText(dianzannum + "");
                    tv_pinglun1.setText("共" + dianzannum + "条评论");
                    MyToast.showToast("发送成功");
                }
                break;
            case ApiConfig.commentLike:
                CommentLike bean84 = (CommentLike) result;
                if (bean84.getCode() == 200) {
                    if (isdianzan) {
                        // Flips the like locally: isLike 0 with count 5 becomes isLike 1 with
                        // count 6, and isLike 1 goes back to 0 with one fewer.
                        bean.setLikeCount(bean.getLikeCount() + (bean.getIsLike() == 0 ? 1 : -1));
                        bean.setIsLike(bean.getIsLike() == 0 ? 1 : 0);
                        // bean.getPosition() is its index in datas, set by dataSort, so this
                        // writes the bean back to its own slot.
                        datas.set(bean.getPosition(), bean);
                        dataSort(0, 0);
                        bottomSheetAdapter.notifyDataSetChanged();
                    } else {
                        beans.setLikeCount(beans.getLikeCount() + (beans.getIsLike() == 0 ? 1 : -1));
                        beans.setIsLike(beans.getIsLike() == 0 ? 1 : 0);
                        // Children are found by parent index and childPosition, both set by
                        // dataSort.
                        datas.get(beans.getPosition()).getSecondLevelBeans()
                                .set(beans.getChildPosition(), beans);
                        bottomSheetAdapter.notifyDataSetChanged();
                    }

                }

                break;
            case ApiConfig.circleLikes:
                CircleLikes circleLikes = (CircleLikes) result;
                if (circleLikes.getCode() == 200) {
                    // The count is read back from the text. For example, "12" with is_likes
                    // turning to 1 becomes "13", and turning to 2 becomes "11".
                    is_likes = is_likes == 1 ? 2 : 1;
                    tvDianzan.setText(is_likes == 1 ? (Integer.parseInt(tvDianzan.getText().toString()) + 1) + "" : (Integer.parseInt(tvDianzan.getText().toString()) - 1) + "");
                    cb_dianzan.setImageResource(is_likes != 2 ? R.mipmap.ic_dianzan1 : R.mipmap.ic_dianzan);
                }
                break;
            case ApiConfig.circleCollection:
                CircleCollection circleCollection = (CircleCollection) result;
                if (circleCollection.getCode() == 200) {
                    // Same toggle and text arithmetic as the like branch, applied to the collect
                    // count and icon.
                    is_collection = is_collection == 1 ? 2 : 1;
                    tvShocang.setText(is_collection == 1 ? (Integer.parseInt(tvShocang.getText().toString()) + 1) + "" : (Integer.parseInt(tvShocang.getText().toString()) - 1) + "");
                    cb_shocang.setImageResource(is_collection != 2 ? R.mipmap.ic_shocang2 : R.mipmap.ic_shocang1);
                }
                break;
        }
    }

    /**
     * @param mRecyclerView 关闭RecyclerView的默认动画
     * @description
     */
    public void closeDefaultAnimator(RecyclerView mRecyclerView) {
        // A null list is ignored. The cast below assumes the list's item animator is a
        // SimpleItemAnimator.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Completes and then ends the adapter's built-in load-more as soon as it fires; the last
        // call, loadMoreEnd(true), leaves it ended.
        bottomSheetAdapter.notifyDataSetChanged();
        bottomSheetAdapter.loadMoreComplete();
        bottomSheetAdapter.loadMoreEnd(false);
        bottomSheetAdapter.loadMoreEnd(true);
    }

    /**
     * 加载精彩评论数据，设置到集合中
     */
    private void initData(List<CommentList.DataBean.ListBean> dataBeans) {
        // Turns each server comment into a FirstLevelBean with its children, appends it to datas
        // and adds its rows to data at once.
        for (int i = 0; i < dataBeans.size(); i++) {
            CommentList.DataBean.ListBean listBean = dataBeans.get(i);
            FirstLevelBean bean = new FirstLevelBean();
            bean.setContent(listBean.getContent());
            bean.setCreateTime(listBean.getCreate_time());
            bean.setHeadImg(listBean.getHead_img());
            bean.setId(listBean.getId() + "");
            bean.setUserId(listBean.getUser_id() + "");
            if (listBean.getIs_likes() == 2) {
                bean.setIsLike(0);
            } else {
                bean.setIsLike(1);
            }
            bean.setLikeCount(Long.parseLong(listBean.getLikes_num() + ""));
            bean.setUserName(listBean.getNickname());
            // totalCount is the number of children received, the same number added to the child
            // list below. So for beans built here, dataSort's twoSize < totalCount test is false
            // and no "more" row is added.
            bean.setTotalCount(listBean.getSublist().size());
            List<SecondLevelBean> beans = new ArrayList<>();
            for (int i1 = 0; i1 < dataBeans.get(i).getSublist().size(); i1++) {
                CommentList.DataBean.ListBean.SublistBean sublistBean = dataBeans.get(i).getSublist().get(i1);
                SecondLevelBean bean1 = new SecondLevelBean();
                bean1.setContent(sublistBean.getContent());
                bean1.setCreateTime(sublistBean.getCreate_time());
                bean1.setHeadImg(sublistBean.getHead_img());
                bean1.setId(sublistBean.getId() + "");
                bean1.setUserId(sublistBean.getUser_id() + "");
                if (sublistBean.getIs_likes() == 2) {
                    bean1.setIsLike(0);
                } else {
                    bean1.setIsLike(1);
                }
                bean1.setLikeCount(Long.parseLong(sublistBean.getLikes_num() + ""));
                bean1.setUserName(sublistBean.getNickname());
                // pid2 0 marks a direct answer to the parent. The reply user id below stores pid2
                // itself.
                if (sublistBean.getPid2() == 0) {
                    bean1.setIsReply(0);
                } else {
                    bean1.setIsReply(1);
                }
                bean1.setReplyUserName(sublistBean.getReply_nickname());
                bean1.setReplyUserId(sublistBean.getPid2() + "");
                beans.add(bean1);
                // Runs inside the loop with the same list each time. When sublist is empty it does
                // not run, and dataSort treats a null or empty child list as no replies.
                bean.setSecondLevelBeans(beans);
            }
            datas.add(bean);
            // Both branches pass the index of the bean just added, so only its rows are appended
            // to data.
            if (i == 0) {
                dataSort(datas.size() - 1, 0);
            } else {
                dataSort(datas.size() - 1, 0);
            }
        }
    }

    /**
     * Flattens datas into data as parent row, its children, then an optional "more" row. A
     * position of 0 or less rebuilds everything; a higher position appends rows for beans from
     * that index on. pageIndex is not read.
     */
    private void dataSort(int position, int pageIndex) {
        // With no comments `data` is cleared and a single type-4 row is added.
        if (datas.isEmpty()) {
            // 无评论时添加空视图条目
            MultiItemEntity multiItemEntity = new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            };
            data.clear();
            data.add(multiItemEntity);
            return;
        }
        // Only a position of 0 or less clears data; otherwise the rows already there are kept and
        // new ones are appended after them.
        if (position <= 0) {
            data.clear();
        }

        // index starts at the current row count and grows by 2 per parent plus its child count;
        // each row of that parent stores the total as positionCount. For example, from empty data,
        // a parent with 2 children gets 0+2+2 = 4, and a following childless parent gets 6.
        int index = data.size();
        for (int i = 0, size = datas.size(); i < size; i++) {
            if (i >= position) {
                FirstLevelBean oneBean = datas.get(i);
                if (oneBean != null) {
                    // Parents get their index in datas. Their children get the same value as
                    // position and their own list index as childPosition.
                    oneBean.setPosition(i);
                    index += 2;

                    List<SecondLevelBean> twoBeans = oneBean.getSecondLevelBeans();
                    if (twoBeans != null && !twoBeans.isEmpty()) {
                        int oneBeanPosition = oneBean.getPosition();
                        int twoSize = twoBeans.size();
                        index += twoSize;
                        oneBean.setPositionCount(index);
                        data.add(oneBean);
                        for (int y = 0; y < twoSize; y++) {
                            SecondLevelBean twoBean = twoBeans.get(y);
                            twoBean.setChildPosition(y);
                            twoBean.setPosition(oneBeanPosition);
                            twoBean.setPositionCount(index);
                            data.add(twoBean);
                        }
                        // A "more" row is added only when fewer children are held than the
                        // parent's totalCount.
                        if (twoSize < datas.get(i).getTotalCount()) {
                            CommentMoreBean moreBean = new CommentMoreBean();
                            moreBean.setPosition(oneBeanPosition);
                            moreBean.setPositionCount(index);
                            moreBean.setTotalCount(oneBean.getTotalCount());
                            data.add(moreBean);
                        }
                    } else {
                        oneBean.setPositionCount(index);
                        data.add(oneBean);
                    }
                }
            }
        }
    }

    /**
     * 增加二级评论
     */
    private void addComment(boolean isReply, MultiItemEntity item, int position, String msg) {
        // Only the 0-or-more branch sends anything to the server, and onTextSend calls this method
        // only in that case.
        if (position >= 0) {
            if (item instanceof FirstLevelBean) {
                Log.e("222222222", "0");
                FirstLevelBean parentPosition = (FirstLevelBean) item;
                // Stored for the postComments reply, which adds the new child to datas.get(pos)
                // and scrolls to positionCount.
                positionCount = parentPosition.getPositionCount() + 1;
                pos = parentPosition.getPosition();
                String replyUserName = parentPosition.getUserName();
                String replyUserId = datas.get(pos).getUserId();
                String pids = datas.get(pos).getId();
                List<Rong> list = new ArrayList<>();
                list.add(new Rong("token", token));
                list.add(new Rong("circle_id", h_com_id));
                // A reply to a parent sends the parent id as pid and "0" as pid2.
                list.add(new Rong("pid", pids));
                list.add(new Rong("pid2", "0"));
                list.add(new Rong("content", msg));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.postComments, list);
            } else if (item instanceof SecondLevelBean) {
                Log.e("222222222", "1");
                SecondLevelBean twoLevelBean = (SecondLevelBean) item;
                // For a child row, the child index and parent index locate the exact bean in
                // datas.
                positionCount = twoLevelBean.getChildPosition();

                pos = twoLevelBean.getPosition();
                String replyUserName = twoLevelBean.getUserName();
                Log.e("222222222", positionCount + "  " + pos);
                SecondLevelBean childBean = datas.get(pos).getSecondLevelBeans().get(positionCount);
                String replyUserId = childBean.getUserId();
                String pids = datas.get(pos).getId();
                Log.e("222222222", replyUserId + "  " + childBean.getUserName() + "  " + pids);
                ReName = childBean.getUserName();
                // A reply to a child sends the parent id as pid and the child's id as pid2. ReName
                // and ReNameid become the new child's reply target in postComments.
                String pid2 = childBean.getId();
                ReNameid = replyUserId;
                List<Rong> list = new ArrayList<>();
                list.add(new Rong("token", token));
                list.add(new Rong("circle_id", h_com_id));
                list.add(new Rong("pid", pids));
                list.add(new Rong("pid2", pid2));
                list.add(new Rong("content", msg));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.postComments, list);

            }
        } else {
            FirstLevelBean bean = new FirstLevelBean();
            bean.setUserName("guest");
            bean.setId(bottomSheetAdapter.getItemCount() + 1 + "");
            bean.setHeadImg("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1918451189,3095768332&fm=26&gp=0.jpg");
            bean.setCreateTime("");
            bean.setContent(msg);
            bean.setLikeCount(0);
            bean.setSecondLevelBeans(new ArrayList<SecondLevelBean>());
            datas.add(0, bean);
            dataSort(0, 0);
            bottomSheetAdapter.notifyDataSetChanged();
            rv_dialog_lists.scrollToPosition(0);
        }
    }


    private void dismissInputDialog() {
        // Dismisses the dialog if shown, cancels it and drops the reference, so
        // initInputTextMsgDialog builds a new one every time.
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener(List<CommentList.DataBean.ListBean> dataBeans) {
        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped view's tag is read as the row type: 1 parent, 2 child, 3 "more", 4
                // empty. A view without an Integer tag would fail this cast.
                int itemType = (int) view.getTag();
                switch (itemType) {
                    case 1:
                        Log.e("22222222", "TYPE_COMMENT_PARENT");
                        if (view.getId() == R.id.rl_group) {
                            // For a parent row, the row's parent view is passed, and its top sets
                            // how far the list scrolls before the input opens.
                            initInputTextMsgDialog((View) view.getParent(), false, (MultiItemEntity) bottomSheetAdapter.getData().get(position), position);
                        } else if (view.getId() == R.id.ll_like) {
                            // The tapped bean is kept in a field, because the commentLike reply
                            // updates it after the request returns.
                            bean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
                            isdianzan = true;
                            List<Rong> list = new ArrayList<>();
                            list.add(new Rong("token", token));
                            list.add(new Rong("comment_id", bean.getId()));
                            mPresenter.bind(ShiPingActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.commentLike, list);
                        }
                        break;
                    case 2:
                        Log.e("22222222", "TYPE_COMMENT_CHILD");
                        if (view.getId() == R.id.rl_group) {
                            Log.e("22222222", "R.id.rl_group");
                            initInputTextMsgDialog(view, true, (MultiItemEntity) bottomSheetAdapter.getData().get(position), position);
                        } else if (view.getId() == R.id.ll_like) {
                            isdianzan = false;
                            beans = (SecondLevelBean) bottomSheetAdapter.getData().get(position);
                            List<Rong> list = new ArrayList<>();
                            list.add(new Rong("token", token));
                            list.add(new Rong("comment_id", beans.getId()));
                            mPresenter.bind(ShiPingActivity.this, new TestModel());
                            mPresenter.getData(ApiConfig.commentLike, list);
                        }

                        break;
                    case 4:
                        Log.e("22222222", "TYPE_COMMENT_EMPTY");
                        // Rebuilds the rows from the list captured when this listener was
                        // registered.
                        initRefresh(dataBeans);
                        break;
                    case 3:
                        // Records the row index that the commentList_xia branch reads; this case
                        // itself only logs.
                        post = position;
                        CommentMoreBean moreBean = (CommentMoreBean) bottomSheetAdapter.getData().get(post);
                        Log.e("22222222", "TYPE_COMMENT_MORE" + moreBean.getItemType() + "  " + moreBean.getPosition() + "  " + moreBean.getPositionCount() + "  " + moreBean.getTotalCount());
                        break;
                }

            }
        });
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
        }
        // 监听输入法界面切换
        mKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // 软件界面显示隐藏的监听
                dismissInputDialog();
            }
        });
    }

    /**
     * 重新加载精彩评论
     *
     * @param dataBeans
     */
    private void initRefresh(List<CommentList.DataBean.ListBean> dataBeans) {
        // Clears datas, re-adds the given comments, rebuilds every row and passes the list to the
        // adapter again.
        datas.clear();
        initData(dataBeans);
        dataSort(0, 0);
        bottomSheetAdapter.setNewData(data);
    }

    private void initInputTextMsgDialog(final View view, final boolean isReply, final MultiItemEntity item, final int position) {
        // Any previous dialog is torn down first, so the null check below always builds a new one.
        dismissInputDialog();
        Log.e("22222222", "initInputTextMsgDialog" + position);
        if (view != null) {
            // The list scrolls up by the tapped row's top, and the dialog's dismiss callback
            // scrolls back by the same amount.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        }
        if (null == inputTextMsgDialog) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
            // A child reply takes its hint name from datas through the child's parent and child
            // indexes. With position -1 no hint is set.
            if (position >= 0 && isReply == true) {
                Log.e("22222222", "回复" + isReply);
                SecondLevelBean levelBean = (SecondLevelBean) item;
                int positionCount = levelBean.getChildPosition();
                int parentPosition = levelBean.getPosition();
                String replyUserName = datas.get(parentPosition).getSecondLevelBeans().get(positionCount).getUserName();
                inputTextMsgDialog.setHints("回复 @" + replyUserName + "：");
                Log.e("22222222", "回复1");
            } else if (position >= 0) {
                FirstLevelBean levelBean = (FirstLevelBean) item;
                inputTextMsgDialog.setHints("回复 @" + levelBean.getUserName() + "：");
                Log.e("22222222", "回复2");
            }
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // The index, reply flag, item and text are stored before sending, because the
                    // postComments reply reads positions and isReplys.
                    positions = position;
                    if (position >= 0) {
                        isReplys = isReply;
                        items = item;
                        msgs = msg;
                        Log.e("22222222", "addComment");
                        addComment(isReply, item, position, msg);
                    } else {
                        // A top-level comment sends "0" for both pid and pid2.
                        List<Rong> list = new ArrayList<>();
                        list.add(new Rong("token", token));
                        list.add(new Rong("circle_id", h_com_id));
                        list.add(new Rong("pid", "0"));
                        list.add(new Rong("pid2", "0"));
                        list.add(new Rong("content", msg));
                        mPresenter.bind(ShiPingActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.postComments, list);
                    }

                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * 获取窗口的高度在默认状态下
     */
    private int getWindowHeight() {
        // Returns the full display height in pixels, which is used as the sheet's peek height.
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 按偏移量平滑滚动评论列表
     */
    public void scrollLocation(int offsetY) {
        // Any exception from the scroll is printed and not rethrown.
        try {
            rv_dialog_lists.smoothScrollBy(0, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the scroll helper and the keyboard callback and drops the adapter reference
        // before the base class is destroyed.
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        if (bottomSheetAdapter != null) {
            bottomSheetAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Required by View.OnClickListener; the clicks in this class go through the anonymous
     * listeners set in setUp, showSheetDialog and onSuccess.
     */
    @Override
    public void onClick(View view) {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shi_ping_bo_fang;
    }


}
