/*
 * Checks the 消息 tab of the main screen. The message list and unread count load with the stored
 * token, and each kind of row opens its own screen. A row with is_read 2 sends a read request
 * before opening, while rows with is_read 1 open directly without one. The mark-all-read button
 * asks for confirmation, sends allRead and reloads the list from page 1.
 */
package com.garvotia.user.fragment.sho;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.SmsLoginTest;
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity;
import com.garvotia.user.activity.xiaoxi.MessageWebActivity;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages from the 消息 tab, opening a notice and an order, marking all read. */
public class MessagesTest extends AppTest {

    @Test
    public void listsMessagesOpensTheNoticeAndTheOrderAndMarksAllRead() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Message 11 is a notice with is_read 2. Message 12 is an order message for order 501 with
        // is_read 1.
        serve("/api/message/messageList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'id':11,'message_type':1,'type':1,'is_read':2,'title':'系统升级'},"
                + "{'id':12,'message_type':2,'order_tag':1,'order_id':501,'year':'2024','is_read':1,'title':'订单已支付'}]}}");
        serve("/api/message/messageNum", "{'code':200,'data':{'num':3}}");
        serve("/api/message/read", "{'code':200}");
        serve("/api/message/messageDetail", "{'code':200,'data':{'title':'升级公告','contents':'<p>今晚升级</p>'}}");
        serve("/api/message/allRead", "{'code':200}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "消息");
        assertEquals("t1", request("/api/message/messageList").fields.get("token"));
        request("/api/message/messageNum");
        String texts = texts(main);
        // The unread count 3 must appear as its own text. The surrounding line breaks keep the
        // check from matching a 3 inside another string.
        assertTrue(texts, texts.contains("系统升级") && texts.contains("订单已支付") && texts.contains("\n3\n"));

        MyPageProfileTest.clickRow(main, R.id.rv_renyuan, 0);
        // Opening the unread message 11 first sends read with its id, and then the notice screen
        // loads its detail.
        assertEquals("11", request("/api/message/read").fields.get("message_id"));
        Activity notice = follow(main);
        assertTrue(notice instanceof MessageWebActivity);
        assertEquals("11", request("/api/message/messageDetail").fields.get("id"));
        assertEquals("升级公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());

        // Read calls are counted before and after opening message 12. Equal counts show that an
        // already-read row sends no read request.
        long reads = MyPageProfileTest.count(backend, "/api/message/read");
        MyPageProfileTest.clickRow(main, R.id.rv_renyuan, 1);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(DingDanXiangQIngActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives a serialized order bean whose id is the message's order_id,
        // 501.
        assertEquals(501, ((OrderList.DataBean.ListBean) order.getSerializableExtra("bean")).getId());
        assertEquals(reads, MyPageProfileTest.count(backend, "/api/message/read"));

        // The list request count is taken first, so the wait below can detect the reload that
        // follows allRead.
        long lists = MyPageProfileTest.count(backend, "/api/message/messageList");
        main.findViewById(R.id.readIv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends allRead with the token.
        confirm.findViewById(R.id.tv_share).performClick();
        assertEquals("t1", request("/api/message/allRead").fields.get("token"));
        waitUntil(() -> MyPageProfileTest.count(backend, "/api/message/messageList") > lists);
        // The reload starts again from page 1, and the dialog is closed.
        assertEquals("1", request("/api/message/messageList").fields.get("page"));
        assertTrue(!confirm.isShowing());
    }

    @Test
    public void eachKindOfMessageOpensItsOwnScreen() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/message/messageList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'id':1,'message_type':1,'type':2,'is_read':1,'url':'http://h5/n'},"
                + "{'id':2,'message_type':2,'order_tag':3,'order_id':7,'year':'2023','is_read':1},"
                + "{'id':3,'message_type':2,'order_tag':6,'order_id':8,'year':'2023','is_read':1},"
                + "{'id':4,'message_type':2,'order_tag':1,'order_id':9,'year':'2023','goods_type':'combo','is_read':1},"
                + "{'id':5,'message_type':3,'cid':21,'type_name':'证书','is_read':1},"
                + "{'id':6,'message_type':4,'cid':22,'type_name':'申报','is_read':1}]}}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "消息");
        request("/api/message/messageList");
        // Expected screens by row index. A type 2 notice opens the page at its url, and order tags
        // 3 and 6 open their order screens with year 2023. Order tag 1 with goods_type combo opens
        // YuYueActivity rather than DingDanXiangQIngActivity. Message types 3 and 4 open the last
        // two screens.
        String[] screens = {"XieYiActivity", "HeBeiOrderActivity", "SchoolOrderActivity", "YuYueActivity",
                "CertificateInfoActivity", "HistoryDetailActivity"};
        for (int i = 0; i < screens.length; i++) {
            MyPageProfileTest.clickRow(main, R.id.rv_renyuan, i);
            // getNextStartedActivity consumes the intent, so the next row's click is read fresh.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + screens[i]));
            if (i == 0) {
                assertEquals("http://h5/n", next.getStringExtra("url"));
            } else if (i == 1 || i == 2) {
                assertEquals(2023, next.getIntExtra("year", 0));
            }
        }
        // Every row is already read, so none of the six clicks sends a read request.
        assertEquals(0, MyPageProfileTest.count(backend, "/api/message/read"));
    }
}
