/*
 * Opens screens directly, either from an Intent with string extras or as a fragment hosted in a
 * bare activity, after serving JSON for each API path they call. Each test writes its responses
 * first, then waits until the expected texts show in the visible view tree; a failure lists what
 * was on screen and which requests arrived. Interaction tests lay out list rows by hand, type into
 * the latest dialog and check the form fields the backend received. All tests but
 * olderTicketScreens store token t1 in shared preferences before opening any screen.
 */
package com.garvotia.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.activity.bingxue.BingXueActivity;
import com.garvotia.user.activity.denglu.ZhuCeActivity;
import com.garvotia.user.activity.geren.RenYuanActivity;
import com.garvotia.user.activity.geren.ShiMingActivity;
import com.garvotia.user.activity.hebei.CertificateActivity;
import com.garvotia.user.activity.intserv.ComprehensiveActivity;
import com.garvotia.user.activity.intserv.DeclarationListActivity;
import com.garvotia.user.activity.intserv.IntservActivity;
import com.garvotia.user.activity.intserv.guide.SiteDetailsGuideActivity;
import com.garvotia.user.activity.intserv.sports.HistoryActivity;
import com.garvotia.user.activity.jieshao.JieShaoActivity;
import com.garvotia.user.activity.saishi.PeiXunActivity;
import com.garvotia.user.activity.saishi.XiangMuActivity;
import com.garvotia.user.activity.shequ.GeRenActivity;
import com.garvotia.user.activity.shequ.GongBuActivity;
import com.garvotia.user.activity.shequ.HuaTiActivity;
import com.garvotia.user.activity.shequ.ShiPingActivity;
import com.garvotia.user.activity.shequ.TuWenActivity;
import com.garvotia.user.activity.sportsschool.SportsSchoolActivity;
import com.garvotia.user.activity.xiaoxi.XiaoXiActivity;
import com.garvotia.user.activity.xuexi.XueXiActivity;
import com.garvotia.user.activity.zhuhua.HotelResortActivity;
import com.garvotia.user.activity.zhuhua.ZhuHuaActivity;
import com.garvotia.user.activity.zonghe.PiaoWuActivity;
import com.garvotia.user.activity.zonghe.QuPiaoRenLianBiaoActivity;
import com.garvotia.user.activity.zonghe.TicketHomeActivity;
import com.garvotia.user.activity.zonghe.XueChangXiangQingActivity;
import com.garvotia.user.bean.InstructorSiteList;
import com.garvotia.user.fragment.DengLuFragment;
import com.garvotia.user.fragment.SheQuFragment;
import com.garvotia.user.fragment.intserv.SportsSchoolFragment;
import com.garvotia.user.fragment.intserv.guide.SiteMapFragment;
import com.garvotia.user.fragment.jiaolian.JiaoLianFragment;
import com.garvotia.user.fragment.quanzi.ZhuYeFragment;
import com.garvotia.user.fragment.sho.QuanZiFragment;
import com.garvotia.user.fragment.xuexi.XueXiFragment;
import com.garvotia.user.fragment.zonghe.ChanPinFragment;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.PullToRefreshTest;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Each screen that nothing starts opens when started directly and shows its data. */
public class OrphanScreensTest extends AppTest {

    /**
     * Both %s take the same word, giving titles word+一 and word+二; one page (max_page 1) of two
     * posts, only the first with a nickname.
     */
    private static final String POSTS = "{'code':200,'data':{'list':[{'id':1,'type':1,'title':'%s一','nickname':'阿雪','images':'a.png'},{'id':2,'type':1,'title':'%s二','images':'b.png'}],'total':{'current_page':'1','max_page':1}}}";
    /**
     * Two types named word+一 and word+二, filled like POSTS.
     */
    private static final String TYPES = "{'code':200,'data':{'list':[{'id':1,'type_name':'%s一'},{'id':2,'type_name':'%s二'}]}}";
    /**
     * %s is the raw list body, wrapped as a first and last page; "" gives an empty list.
     */
    private static final String PAGE = "{'code':200,'data':{'list':[%s],'total':{'current_page':'1','max_page':1}}}";

    /** Waits until the screen, already open, shows every expected text. */
    private void shows(Activity screen, String... expected) throws Exception {
        // Each text gets its own wait of up to 10 s and matches anywhere in the whole text dump.
        for (String text : expected) {
            try {
                waitUntil(() -> texts(screen).contains(text));
            } catch (AssertionError e) {
                // Rethrown with the screen's class, all its visible texts and the requests
                // received, so the failure shows what was there instead.
                throw new AssertionError(screen.getClass().getSimpleName() + " does not show " + text + ":\n" + texts(screen) + backend.requests());
            }
        }
    }

    private static Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as key, value pairs, all strings; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    /** Hosts the fragment in a plain activity, as a tab page. */
    private static Activity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void communityScreens() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Both POSTS slots get 关注帖, giving 关注帖一 and 关注帖二.
        serve("/api/circle/followList", String.format(POSTS, "关注帖", "关注帖"));
        serve("/api/circle/cateList", "{'code':200,'data':{'list':[{'id':1,'cate_name':'推荐'},{'id':3,'cate_name':'技巧'},{'id':4,'cate_name':'装备'}]}}");
        serve("/api/circle/findList", String.format(POSTS, "发现帖", "发现帖"));
        serve("/api/circle/commentList", "{'code':200,'data':{'list':[],'total':{'current_page':'1','max_page':1}}}");
        serve("/api/circle/circleDetail", "{'code':200,'data':{'title':'帖子标题','contents':'正文','images':['a.png'],'nickname':'作者甲','likes_num':17,'is_follow':1,'video_url':'v.mp4'}}");
        serve("/api/circle/userHomepage", "{'code':200,'data':{'nickname':'雪人甲','signature_content':'爱滑雪','fans_num':3,'is_follow':2}}");

        // The three tab titles plus both followList posts.
        shows(host(new QuanZiFragment()), "关注", "发现", "收藏", "关注帖一", "关注帖二");
        Activity faXie = host(ZhuYeFragment.newInstance(1));
        shows(faXie, "技巧", "装备", "发现帖一", "发现帖二");
        // Also requires the empty-data text to be hidden once the posts are in.
        waitUntil(() -> !texts(faXie).contains("暂无数据"));
        Activity shoCang = host(ZhuYeFragment.newInstance(2));
        shows(shoCang, "发现帖一", "发现帖二");
        waitUntil(() -> !texts(shoCang).contains("暂无数据"));
        // Indexes 0 to 2 with no expected text: each fragment only has to open.
        for (int i = 0; i < 3; i++) {
            shows(host(SheQuFragment.newInstance(i)));
        }
        // h_com_id carries the post id; title, body and author come from circleDetail.
        shows(open(TuWenActivity.class, "h_com_id", "5"), "帖子标题", "正文", "作者甲");
        // The video screen is checked by its like count, likes_num 17.
        shows(open(ShiPingActivity.class, "h_com_id", "6"), "17");
        shows(open(GongBuActivity.class));
        shows(open(HuaTiActivity.class), "技巧", "装备");
        // 关注帖一 is served only by followList, so the profile's post list is filled from that reply.
        shows(open(GeRenActivity.class, "userid", "7"), "雪人甲", "爱滑雪", "关注帖一");
    }

    /** The row at the position of the list, laid out so that its views can be tapped. */
    private static View row(View root, int list, int position) {
        RecyclerView rows = root.findViewById(list);
        // Exact width 1000 and height up to 3000, then layout, give the list real bounds so row
        // holders are created and can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        // Adapter position counts replies as rows: in REPLIED, row 0 is comment 11 and row 1 its
        // reply 12.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View comment(View root, int position) {
        return row(root, R.id.dialog_bottomsheet_rv_lists, position);
    }

    private static String likes(View root, int position) {
        return ((TextView) comment(root, position).findViewById(R.id.tv_like_count)).getText().toString();
    }

    /** Types the text into the comment box that is open and sends it. */
    private static void send(String text) {
        // The latest dialog must be the comment input opened by the tap just before.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_msg)).setText(text);
        input.findViewById(R.id.tv_input_send).performClick();
    }

    /**
     * Comment 11 with 0 likes and is_likes 2, holding reply 12 with 3 likes and is_likes 1.
     */
    private static final String REPLIED = String.format(PAGE, "{'id':'11','nickname':'甲','likes_num':'0','is_likes':2,'sublist':[{'id':'12','nickname':'乙','likes_num':'3','is_likes':1}]}");
    /**
     * The image URL names an app drawable, so the page gets a picture it can load without the
     * network.
     */
    private static final String PICTURE = "{'code':200,'data':{'images':['android.resource://com.garvotia.user/" + R.mipmap.ic_dianzan + "']}}";

    @Test
    public void postRepliesShowTheirOwnLikes() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/circle/commentList", REPLIED);
        serve("/api/circle/circleDetail", PICTURE);
        serve("/api/circle/commentLike", "{'code':200}");
        Activity post = open(TuWenActivity.class, "h_com_id", "5");
        waitUntil(() -> texts(post).contains("乙"));

        // Row 1 is reply 12, not its parent.
        comment(post.getWindow().getDecorView(), 1).findViewById(R.id.ll_like).performClick();
        // request also lets the main looper settle, so the count below is read after the reply was
        // handled.
        assertEquals("12", request("/api/circle/commentLike").fields.get("comment_id"));
        // 3 becomes 2, so the tap changed the reply's own count, which started as liked.
        assertEquals("2", likes(post.getWindow().getDecorView(), 1));
    }

    @Test
    public void justPostedCommentsAndRepliesAreLikedAndAnsweredByTheirOwnIds() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/circle/commentList", String.format(PAGE, ""));
        serve("/api/circle/circleDetail", PICTURE);
        serve("/api/circle/commentLike", "{'code':200}");
        serve("/api/circle/postComments", "{'code':200,'data':{'id':'21','user_id':'9','content':'新评论'}}");
        Activity post = open(TuWenActivity.class, "h_com_id", "5");
        View screen = post.getWindow().getDecorView();
        // Waits for the empty-comments text so the list has loaded before posting.
        waitUntil(() -> texts(post).contains("暂无评论"));

        // Tapping the comment field opens the input dialog that send fills.
        post.findViewById(R.id.et_shojihao).performClick();
        send("新评论");
        waitUntil(() -> texts(post).contains("新评论"));
        comment(screen, 0).findViewById(R.id.ll_like).performClick();
        // The new comment starts at 0, so 1 shows the like reached it; 21 is the id from the
        // postComments reply.
        waitUntil(() -> likes(screen, 0).equals("1"));
        assertEquals("21", backend.last("/api/circle/commentLike").fields.get("comment_id"));

        // Served before tapping so the next post returns id 22.
        serve("/api/circle/postComments", "{'code':200,'data':{'id':'22','user_id':'9','content':'回一句'}}");
        // Tapping the comment group opens a reply to it, so the post carries pid 21.
        comment(screen, 0).findViewById(R.id.rl_group).performClick();
        send("回一句");
        waitUntil(() -> texts(post).contains("回一句"));
        assertEquals("21", backend.last("/api/circle/postComments").fields.get("pid"));
        // The new reply is row 1 under its parent; its like must send 22, not 21.
        comment(screen, 1).findViewById(R.id.ll_like).performClick();
        waitUntil(() -> likes(screen, 1).equals("1"));
        assertEquals("22", backend.last("/api/circle/commentLike").fields.get("comment_id"));
    }

    @Test
    public void videoPostCountsCommentsAndItsRepliesShowTheirOwnLikes() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/circle/commentList", REPLIED);
        serve("/api/circle/circleDetail", "{'code':200,'data':{'comment_num':4,'likes_num':17,'video_url':'v.mp4'}}");
        serve("/api/circle/commentLike", "{'code':200}");
        Activity video = open(ShiPingActivity.class, "h_com_id", "6");
        // Waits for the detail call so comment_num is in place before the label is read.
        request("/api/circle/circleDetail");
        assertEquals("4", ((TextView) video.findViewById(R.id.tv_pinglun)).getText().toString());

        video.findViewById(R.id.ll_pinglun).performClick();
        // The comment list opens in the latest dialog; its decor view is the root for rows and the
        // count label.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        request("/api/circle/commentList");
        // The label follows comment_num 4, not the two rows in the list.
        assertEquals("共4条评论", ((TextView) sheet.findViewById(R.id.tv_pinglun1)).getText().toString());
        comment(sheet, 1).findViewById(R.id.ll_like).performClick();
        assertEquals("12", request("/api/circle/commentLike").fields.get("comment_id"));
        assertEquals("2", likes(sheet, 1));

        serve("/api/circle/postComments", "{'code':200,'data':{'id':'21','content':'好'}}");
        // Each sent comment adds one to the label: 4, then 5, then 6; shown copies count for the
        // lambda.
        for (int count = 5; count <= 6; count++) {
            sheet.findViewById(R.id.rl_comment).performClick();
            send("好");
            String shown = "共" + count + "条评论";
            waitUntil(() -> ((TextView) sheet.findViewById(R.id.tv_pinglun1)).getText().toString().equals(shown));
        }
    }

    @Test
    public void publishedPostCarriesTheUploadedPictures() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Every upload returns the same URL.
        serve("/api/system/uploadImg", "{'code':200,'data':{'image':'http://img/a.jpg'}}");
        serve("/api/circle/addCircle", "{'code':200}");
        Activity composer = open(GongBuActivity.class);
        View screen = composer.getWindow().getDecorView();
        ((TextView) composer.findViewById(R.id.ed_title)).setText("初滑");
        ((TextView) composer.findViewById(R.id.ed_shiyou)).setText("很开心");
        composer.findViewById(R.id.tv_huati).performClick();
        // Answers the topic screen the composer started, with huati_id 3 and its name.
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, 0, new Intent().putExtra("huati_id", 3).putExtra("huati", "技巧"));
        LocalMedia media = new LocalMedia();
        media.setPath(data.newFile("p.jpg").getPath());
        media.setPictureType("image/jpeg");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Picked twice: the picker hands back the whole selection, which is uploaded again.
        for (int i = 0; i < 2; i++) {
            // Tapping grid row i starts the picker, whose result returns the same one-picture
            // selection.
            row(screen, R.id.recycler, i).performClick();
            shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            // uploads copies i for the lambda; the wait needs exactly 1, then 2, upload requests.
            int uploads = i + 1;
            waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/system/uploadImg")).count() == uploads);
            request("/api/system/uploadImg");
        }

        composer.findViewById(R.id.tv_gongbu).performClick();
        // Two uploads of the same picture still give one URL, so the second selection replaced the
        // first.
        assertEquals("http://img/a.jpg", request("/api/circle/addCircle").fields.get("images"));
    }

    @Test
    public void olderTicketScreens() throws Exception {
        // Two areas with no resorts under them.
        serve("/api/resort/getAreaV2", "{'code':200,'data':[{'id':1,'name':'崇礼','snowList':[]},{'id':2,'name':'吉林','snowList':[]}]}");
        serve("/api/resortGoods/lists", String.format(PAGE, "{'id':1,'goods_name':'雪票甲','price':'99','coupon_price':'0','label_name':[]},{'id':2,'goods_name':'雪票乙','price':'199','coupon_price':'0','label_name':[]}"));
        serve("/api/resortGoods/getDuration", "{'code':200,'data':[{'name':'全天','value':'1'},{'name':'半天','value':'2'}]}");
        serve("/api/resortGoods/info", "{'code':200,'data':{'goods_name':'雪场门票','min_price':'88','price':'88'}}");
        serve("/api/resortGoods/getCouponList", "{'code':200,'data':{'allCouponList':[{'id':5,'coupon_name':'减8','coupon_money':'8'}]}}");
        serve("/api/ticketPerson/lists", String.format(PAGE, "{'id':1,'name':'张三','id_number':'110101'},{'id':2,'name':'李四','id_number':'110102'}"));
        serve("/api/teaching/lists", String.format(PAGE, "{'id':1,'teaching_name':'单板私教','price':'300','coupon_price':'0','label_name':[]},{'id':2,'teaching_name':'双板私教','price':'200','coupon_price':'0','label_name':[]}"));
        serve("/api/rink/goodsList", String.format(PAGE, "{'id':1,'goods_name':'冰场票甲','rink_name':'冰场','price':'50','coupon_price':'0','label_name':[]},{'id':2,'goods_name':'冰场票乙','rink_name':'冰场','price':'50','coupon_price':'0','label_name':[]}"));

        shows(open(TicketHomeActivity.class, "name", "票务"), "雪场票务", "冰场票务", "崇礼");
        shows(open(PiaoWuActivity.class, "name", "票务"), "票务", "崇礼", "吉林", "雪票甲", "雪票乙");
        // ¥80.00 is price 88 less the 8 off from getCouponList.
        shows(open(com.garvotia.user.activity.zonghe.DingDanActivity.class, "goods_id", "3", "rili", "2026-12-20"), "雪场门票", "2026-12-20", "¥80.00");
        shows(open(QuPiaoRenLianBiaoActivity.class), "张三", "李四");
        // title comes from the extra, the ticket names from resortGoods/lists.
        shows(open(XueChangXiangQingActivity.class, "resort_id", "2", "title", "万龙", "rili", "2026-12-20"), "万龙", "雪票甲", "雪票乙");
        shows(open(com.garvotia.user.activity.jiaolian.ChanPinActivity.class));
        // Index 0 lists teaching items; index 1 only has to open.
        shows(host(JiaoLianFragment.newInstance(0)), "单板私教");
        shows(host(JiaoLianFragment.newInstance(1)));
        Activity rinkGoods = host(ChanPinFragment.newInstance(0));
        // Waits for the first goodsList reply before any pull.
        shows(rinkGoods, "冰场票甲");
        // Each pull-down asks for the first page again, and its reply finishes the refresh so that the next pull works.
        RefreshLayout layout = rinkGoods.findViewById(R.id.refresh_layout);
        for (int pulls = 1; pulls <= 2; pulls++) {
            int sent = pulls;
            PullToRefreshTest.pull(layout, 800);
            // sent + 1 counts the first load plus one request per pull; the first child back at
            // translation 0 shows the pull has settled.
            waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/rink/goodsList")).count() == sent + 1
                    && layout.getChildAt(0).getTranslationY() == 0);
            // Each pull asks for page 1 again, not the next page.
            assertEquals("1", backend.last("/api/rink/goodsList").fields.get("page"));
        }
    }

    @Test
    public void olderRealNameMatchAndCouponScreens() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/attestation/getIdNumber", "{'code':200,'data':{'name':'李雷','sex':1,'id_number':'110101200001011234','nation':'汉','birthday':'2000-01-01','address':'北京'}}");
        serve("/api/matchActivity/info", "{'code':200,'data':{'match_title':'冬季联赛','official_tel':'400300','address':'崇礼','match_type':1}}");
        serve("/api/matchActivity/banner", "{'code':200,'data':[]}");
        serve("/api/matchProject/lists", String.format(PAGE, "{'id':1,'title':'大回转'},{'id':2,'title':'回转'}"));
        serve("/api/matchProject/coupon", "{'code':200,'data':[{'where_money':'50','coupon_money':'10'},{'where_money':'30','coupon_money':'5'}]}");

        // Name and ID number come from getIdNumber.
        shows(open(ShiMingActivity.class), "李雷", "110101200001011234");
        // Info fields and both project titles; the banner list is empty.
        shows(open(XiangMuActivity.class, "id", "9", "type", "赛事"), "冬季联赛", "400300", "大回转", "回转");
        // ¥ 110.0 matches 100 + 20 − 10 from title6, title7 and the larger coupon.
        shows(open(PeiXunActivity.class, "title1", "青训班", "title3", "一期", "title5", "崇礼", "title6", "100", "title7", "20", "match_project_id", "4"), "青训班", "- ¥ 10", "¥ 110.0");
        // Two classes named YouHuiActivity in different packages, hence the full names.
        shows(open(com.garvotia.user.activity.saishi.YouHuiActivity.class), "未使用", "已使用", "已过期");
        shows(open(com.garvotia.user.activity.zonghe.YouHuiActivity.class), "待领取", "已领取");
        shows(open(RenYuanActivity.class), "我的粉丝", "我的关注", "我的收藏");
    }

    @Test
    public void olderIntegratedServiceScreens() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/event/typeList", String.format(TYPES, "体育项目", "体育项目"));
        serve("/api/rating/typeList", String.format(TYPES, "等级项目", "等级项目"));
        serve("/api/event/applicationRecord", String.format(PAGE, "{'id':1,'type_name':'申请甲','create_time':'2026-01-01'},{'id':2,'type_name':'申请乙','create_time':'2026-01-02'}"));
        serve("/api/event/contents", String.format(PAGE, "{'id':1,'title':'政策甲','content':'内容'},{'id':2,'title':'政策乙','content':'内容'}"));
        serve("/api/event/declarationList", String.format(TYPES, "申报项目", "申报项目"));
        // Only the first certificate has an image URL, none.png on the test backend, for which
        // nothing is served.
        serve("/api/user/certificateList", String.format(PAGE, "{'id':1,'certificate_name':'证书甲','certificate_number':'C1','certificate_url':'" + backend.url() + "none.png'},{'id':2,'certificate_name':'证书乙','certificate_number':'C2'}"));

        shows(open(IntservActivity.class), "综合服务", "体育项目一", "体育项目二");
        shows(host(SportsSchoolFragment.newInstance()), "等级项目一", "等级项目二");
        shows(open(HistoryActivity.class), "申请甲", "申请乙");
        shows(open(ComprehensiveActivity.class, "title", "政策法规"), "政策法规", "政策甲", "政策乙");
        shows(open(DeclarationListActivity.class, "title", "赛事申报"), "赛事申报", "申报项目一", "申报项目二");
        shows(open(SportsSchoolActivity.class), "等级项目一", "等级项目二");
        // The site bean is parsed from JSON with Gson and passed whole as an Intent extra.
        Intent site = new Intent(RuntimeEnvironment.getApplication(), SiteDetailsGuideActivity.class).putExtra("bean",
                new Gson().fromJson("{\"name\":\"站点甲\",\"address\":\"公园路\",\"category\":\"健身\",\"photo\":\"p.png\"}", InstructorSiteList.DataBean.ListBean.class));
        shows(start(SiteDetailsGuideActivity.class, site), "站点甲", "公园路", "健身");
        shows(host(SiteMapFragment.newInstance()));
        Activity certificates = open(CertificateActivity.class);
        shows(certificates, "证书甲", "证书乙");
        // Tries to save the first certificate's image.
        certificates.findViewById(R.id.tv_certificate_download).performClick();
        // Waits for the failure toast, then checks the success toast never appeared.
        waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("保存图片成功"));
    }

    @Test
    public void prototypes() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/message/messageList", String.format(PAGE, "{'id':'1','title':'消息甲','content':'内容'},{'id':'2','title':'消息乙','content':'内容'}"));
        // Message count endpoint returns 2.
        serve("/api/message/messageNum", "{'code':200,'data':{'num':2}}");
        serve("/api/hotelCombo/hotHotel", "{'code':200,'data':{'hotel_list':[{'id':1,'hotel_name':'雪山酒店'},{'id':2,'hotel_name':'林海酒店'}]}}");
        serve("/api/hotelCombo/goodsList", String.format(PAGE, "{'id':1,'goods_name':'酒店套餐甲','hotel_name':'雪山酒店','price':'500','coupon_price':'0','label_name':[]},{'id':2,'goods_name':'酒店套餐乙','hotel_name':'林海酒店','price':'600','coupon_price':'0','label_name':[]}"));

        // Screens without expected text only have to open without failing.
        shows(open(BingXueActivity.class));
        shows(open(com.garvotia.user.activity.bingxue.XiangQingActivity.class));
        shows(open(com.garvotia.user.activity.bingxue.DingDanActivity.class));
        shows(open(ZhuCeActivity.class));
        shows(host(DengLuFragment.newInstance(0)));
        shows(host(DengLuFragment.newInstance(1)));
        shows(open(JieShaoActivity.class), "雪场", "培训机构");
        shows(open(XiaoXiActivity.class), "消息甲", "消息乙");
        shows(open(XueXiActivity.class), "关注", "发现", "收藏");
        shows(host(XueXiFragment.newInstance(1)));
        shows(open(ZhuHuaActivity.class));
        // Hotel names come from hotHotel and package names from goodsList.
        shows(open(HotelResortActivity.class), "雪山酒店", "林海酒店", "酒店套餐甲", "酒店套餐乙");
    }
}
