/*
 * Exercises the club zone: GroupBuyHomeActivity lists clubs and club goods, ClubDetailActivity
 * shows one club, ClubMoreActivity lists every club with a name search, and
 * ClubIntroductionActivity shows a club's introduction. Each test serves canned JSON, lays out the
 * lists with ResortTicketTest's layout and click helpers, and follows each started activity.
 * Tapping a goods opens an invitation-code dialog, and the checkCode reply decides whether the
 * goods detail screen is started.
 */
package com.garvotia.user.activity.groupbuy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.XiangQingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.user.activity.zonghe.ResortTicketTest.click;
import static com.garvotia.user.activity.zonghe.ResortTicketTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The club zone: clubs and club goods, a club's page, and the invitation code that opens a goods. */
public class ClubZoneTest extends AppTest {

    @Test
    public void clubPageAndInvitationCodeOpensTheGoods() throws Exception {
        serve("/api/club/clubList", "{'code':200,'data':{'list':[{'club_id':5,'name':'雪友会'},{'club_id':6,'name':'冰刀社'}]}}");
        // Goods 33 belongs to club 5; both ids must reach the code check and the detail intent.
        serve("/api/club/goodsList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':33,'club_id':5,'modular':'resort_goods','goods_name':'会员雪票','min_date':'2027-01-09','price':'150','coupon_price':'0','business_name':'万龙'},{'id':34,'club_id':6,'modular':'teaching','goods_name':'会员教学','min_date':'','price':'300','coupon_price':'0'}]}}");
        serve("/api/club/clubInfo", "{'code':200,'data':{'info':{'name':'雪友会','label_names':['亲子'],'photos':[],'contents':'<p>简介</p>'}}}");
        serve("/api/club/aggregatedData", "{'code':200,'data':{'tab_list':[{'id':1,'title':'雪票'}],'list1':[],'list2':[],'list3':[]}}");

        Activity home = start(GroupBuyHomeActivity.class, null);
        request("/api/club/clubList");
        request("/api/club/goodsList");
        RecyclerView clubs = home.findViewById(R.id.recycler_club);
        // Both lists are laid out before texts() and click() so that their rows exist as views.
        layout(clubs);
        RecyclerView goods = home.findViewById(R.id.recycler_goods);
        layout(goods);
        String texts = texts(home);
        assertTrue(texts, texts.contains("雪友会") && texts.contains("冰刀社") && texts.contains("会员雪票") && texts.contains("会员教学"));

        click(clubs, 0);
        Activity club = follow(home);
        assertTrue(club instanceof ClubDetailActivity);
        // Tapping club 0 opens its page, which asks for clubInfo with club_id 5.
        assertEquals("5", request("/api/club/clubInfo").fields.get("club_id"));
        request("/api/club/aggregatedData");
        texts = texts(club);
        assertTrue(texts, texts.contains("雪友会") && texts.contains("亲子") && texts.contains("雪票"));

        click(goods, 0);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // Confirming with an empty code only toasts.
        code.findViewById(R.id.tv_queding).performClick();
        assertEquals("请先输入邀请码", ShadowToast.getTextOfLatestToast());
        // A code 400 reply toasts its msg, and no activity is started.
        serve("/api/club/checkCode", "{'code':400,'msg':'邀请码错误'}");
        ((EditText) code.findViewById(R.id.et_shojihao)).setText("X1");
        code.findViewById(R.id.tv_queding).performClick();
        assertEquals("X1", request("/api/club/checkCode").fields.get("password"));
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).peekNextStartedActivity() == null);

        serve("/api/club/checkCode", "{'code':200,'msg':'ok'}");
        // With the check now answering 200, the same goods tap and a new code lead to the detail
        // screen.
        click(goods, 0);
        ((EditText) code.findViewById(R.id.et_shojihao)).setText("VIP8");
        code.findViewById(R.id.tv_queding).performClick();
        // The detail screen starts only after the check reply arrives, hence the wait.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The check carries the tapped goods' club_id and goods id along with the typed code as
        // password.
        assertEquals("5", backend.last("/api/club/checkCode").fields.get("club_id"));
        assertEquals("33", backend.last("/api/club/checkCode").fields.get("goods_id"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(XiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("33", detail.getStringExtra("goods_id"));
        // The detail intent holds club_id as the int 5 but goods_id as the string 33.
        assertEquals(5, detail.getIntExtra("club_id", 0));
        assertEquals("会员雪票", detail.getStringExtra("goods_name"));
    }

    @Test
    public void allClubsSearchAndClubIntroduction() throws Exception {
        serve("/api/club/clubList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'club_id':5,'name':'雪友会','describe':'周末滑雪'},{'club_id':7,'name':'雪友二会','describe':'亲子'}]}}");
        serve("/api/club/goodsList", "{'code':200,'data':{'list':[]}}");
        serve("/api/club/clubInfo", "{'code':200,'data':{'info':{'name':'雪友会','label_names':[],'photos':[],'contents':'<p>成立十年</p>'}}}");
        serve("/api/club/aggregatedData", "{'code':200,'data':{'tab_list':[],'list1':[],'list2':[],'list3':[]}}");
        Activity home = start(GroupBuyHomeActivity.class, null);
        request("/api/club/goodsList");
        // rl_club_more opens the full club list.
        home.findViewById(R.id.rl_club_more).performClick();
        Activity more = follow(home);
        assertTrue(more instanceof ClubMoreActivity);
        request("/api/club/clubList");
        ((EditText) more.findViewById(R.id.edit_query)).setText("雪友");
        more.findViewById(R.id.tv_sosuo).performClick();
        // A search sends the typed text as the name field; the wait ends once the last clubList
        // call carries it.
        waitUntil(() -> "雪友".equals(backend.last("/api/club/clubList").fields.get("name")));
        request("/api/club/clubList");
        RecyclerView clubs = more.findViewById(R.id.recycler_club);
        layout(clubs);
        String texts = texts(more);
        assertTrue(texts, texts.contains("雪友二会") && texts.contains("周末滑雪"));

        click(clubs, 0);
        Activity club = follow(more);
        assertTrue(club instanceof ClubDetailActivity);
        request("/api/club/clubInfo");
        club.findViewById(R.id.tv_introduce).performClick();
        Activity intro = follow(club);
        assertTrue(intro instanceof ClubIntroductionActivity);
        // The introduction screen receives the club's contents HTML in the web_url extra, not an
        // address.
        assertEquals("<p>成立十年</p>", intro.getIntent().getStringExtra("web_url"));
        assertTrue(texts(intro).contains("俱乐部介绍"));
    }
}
