/*
 * Drives the spectator-ticket screens end to end under Robolectric against stubbed API replies.
 * Each test registers a JSON answer per endpoint, starts a screen, checks the request fields that
 * screen sends, and follows each started activity to the next screen. The first test walks the
 * list, search, goods detail, session and tier, area, seat map and order form to the cashier. The
 * others cover the paid-order page, a tier-only order with a ticket count and a phone check, and
 * loading tiers for a chosen session. The two static helpers turn a list row or a seat-map point
 * into a click.
 */
package com.garvotia.user.activity.sun.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.sun.ticket.WatchTicketActivity;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.utils.Contacts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy spectator tickets from the list through session, tier, area and seat to the order. */
public class WatchListActivityTest extends AppTest {

    /**
     * Forces a full 1080 by 1920 pixel measure and layout before looking up the holder. A
     * RecyclerView that was never measured and laid out has created no view holders, so
     * findViewHolderForAdapterPosition would return null and the click would throw. The same null
     * results for a position outside the laid-out area.
     */
    public static void click(Activity screen, int rvId, int position) {
        RecyclerView rv = screen.findViewById(rvId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // performClick runs the row's click listener synchronously, with no touch events involved.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Sends a down event and an up event at the same point, with the up 50 ms later in event time,
     * so the view sees one short tap. Both events take the current uptime as their down time and
     * carry no modifier state.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void buysTwoSeatsFromTheListThroughTheSeatMap() throws Exception {
        // The token is stored before launch. The paid-order and session-tier tests never reach an
        // order form and skip this step.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/watch/recommendGoodsList", "{'code':200,'data':[{'id':'9','match_name':'推荐赛'}]}");
        serve("/api/watch/matchType", "{'code':200,'data':['冰球','花滑']}");
        serve("/api/watch/goodsList", "{'code':200,'data':{'list':[{'id':'1','match_name':'冰球联赛','venue_name':'首体'},"
                + "{'id':'2','match_name':'花滑大奖赛','venue_name':'冰坛'}],'total':{'current_page':1,'max_page':1}}}");
        serve("/api/watch/goodsDetail", "{'code':200,'data':{'id':'1','match_name':'冰球联赛','desc':'<p>d</p>','sale_rule':'r',"
                + "'minPrice':'80','maxPrice':'200','venueInfo':{'venue_name':'首体','address':'中关村'}}}");
        // With is_choose '1', the pay button leads on to area selection. The third test uses '0'
        // and goes straight to the order form.
        serve("/api/watch/sessionDetail", "{'code':200,'data':{'matchInfo':{'match_name':'冰球联赛','is_choose':'1','label':['季后赛']},"
                + "'sessionList':[{'session_id':'s1','start_time':'19:00','home_team':'A','away_team':'B'}],"
                + "'seatTypeList':[{'seat_type_id':'t1','level_name':'看台','presell_price':'80'},{'seat_type_id':'t2','level_name':'内场','presell_price':'200'}]}}");
        // Area a1 reports exists_seat '0' and a2 reports '1'. The flow picks a2, at position 1.
        serve("/api/watch/selectArea", "{'code':200,'data':{'sessionInfo':{},'seatTypeList':[{'seat_type_id':'t2','level_name':'内场'}],"
                + "'areaList':[{'area_id':'a1','area_name':'东区','exists_seat':'0'},{'area_id':'a2','area_name':'西区','exists_seat':'1'}]}}");
        // purchase_limit '2' later reappears as max_team_num on the holder chooser. Seat 12 has
        // status 2, while seats 11 and 13 have status 1.
        serve("/api/watch/selectSeat_V2", "{'code':200,'data':{'sessionInfo':{'session_name':'第1场','start_time':'19:00','purchase_limit':'2'},"
                + "'seatList':[[{'seat_id':'11','seat_number':'1排1座','status':1},{'seat_id':'12','seat_number':'1排2座','status':2},"
                + "{'seat_id':'13','seat_number':'1排3座','status':1}]],'rowList':[{'key':'1'}],'columnList':[{'key':'1'},{'key':'2'},{'key':'3'}]}}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':5,'name':'张三','phone':'13800000000'}]}}");
        serve("/api/watch/preOrder", "{'code':200,'data':{'matchInfo':{'match_name':'冰球联赛'},'sessionInfo':{'home_team':'A','away_team':'B','area_name':'西区'},"
                + "'seatType':{'level_name':'内场','presell_price':'200'},'seatList':[{'seat_id':'11','seat_number':'1排1座','area_id':'a2'},"
                + "{'seat_id':'13','seat_number':'1排3座','area_id':'a2'}]}}");
        serve("/api/watch/orderSubmit", "{'code':200,'data':{'order_id':'o7','year':'2026'}}");

        Intent start = new Intent().putExtra(Contacts.EXTRA_TITLE, "观赛");
        Activity list = start(WatchListActivity.class, start);
        // request is called for both list endpoints before the screen text is read, so both
        // replies have been asked for when the names are checked.
        request("/api/watch/goodsList");
        request("/api/watch/recommendGoodsList");
        String shown = texts(list);
        assertTrue(shown, shown.contains("冰球联赛") && shown.contains("花滑大奖赛") && shown.contains("推荐赛"));

        // Snapshots the request count so that the wait below ends on the search's new call, not on
        // the earlier list load.
        int before = backend.requests().size();
        ((EditText) list.findViewById(R.id.edit_query)).setText("冰球");
        list.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> backend.requests().size() > before);
        // The search sends the typed text as match_name on a fresh goodsList call.
        assertEquals("冰球", request("/api/watch/goodsList").fields.get("match_name"));

        // Position 0 is goods id 1, which the detail screen then sends as id.
        click(list, R.id.recycler_goods, 0);
        Activity detail = follow(list);
        assertEquals("1", request("/api/watch/goodsDetail").fields.get("id"));
        assertTrue(texts(detail).contains("中关村"));
        detail.findViewById(R.id.payTv).performClick();
        // The session screen has not been started at the moment of the click, so the test waits
        // for a started intent before calling follow.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Activity session = follow(detail);
        assertEquals("1", request("/api/watch/sessionDetail").fields.get("id"));
        // The session row joins start_time, a space, home_team, 'VS' and away_team: '19:00', 'A',
        // 'VS', 'B' give '19:00 AVSB'.
        assertTrue(texts(session).contains("19:00 AVSB"));
        // Position 1 picks tier t2 at 200. selectArea receives that tier, and it later prices the
        // order.
        click(session, R.id.ticketRecycler, 1);
        session.findViewById(R.id.payTv).performClick();

        Activity area = follow(session);
        Map<String, String> sent = request("/api/watch/selectArea").fields;
        assertEquals("t2", sent.get("seat_type_id"));
        assertEquals("s1", sent.get("session_id"));
        // Pressing pay before an area is chosen only yields the choose-area toast.
        area.findViewById(R.id.payTv).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        // On this screen sessionRecycler lists the areas. Position 1 is a2, the area that has
        // seats.
        click(area, R.id.sessionRecycler, 1);
        area.findViewById(R.id.payTv).performClick();

        Activity seats = follow(area);
        assertEquals("a2", request("/api/watch/selectSeat_V2").fields.get("area_id"));
        View map = seats.findViewById(R.id.seatMapView);
        // The three taps sit on one row at x 80, 260 and 440, aimed at the three columns of the 1
        // by 3 grid. The later seat_id of '11,13' shows that the middle tap, on seat 12 with
        // status 2, selects nothing.
        tap(map, 80, 60);
        tap(map, 260, 60);
        tap(map, 440, 60);
        seats.findViewById(R.id.payTv).performClick();

        Activity order = follow(seats);
        sent = request("/api/watch/preOrder").fields;
        // The chosen seat ids reach preOrder joined with commas.
        assertEquals("11,13", sent.get("seat_id"));
        request("/api/ticketPerson/lists");
        String orderTexts = texts(order);
        // 400.00 is two seats at the tier's presell_price of 200.
        assertTrue(orderTexts, orderTexts.contains("1排1座") && orderTexts.contains("400.00") && orderTexts.contains("张三"));
        // Advances the main looper two seconds so that posted and delayed work runs before the pay
        // click. The same pause precedes each later pay click on the order forms in this file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        order.findViewById(R.id.payTv).performClick();
        // With no ticket holder, the order form does not submit and asks for holder details
        // instead.
        assertEquals("请添加持票人信息", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.addPersonTv).performClick();
        // The add-holder button starts a chooser for a result. Its max_team_num of 2 comes from
        // the session's purchase_limit.
        Intent chooser = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(2, chooser.getIntExtra("max_team_num", 0));
        ArrayList<DuiYuan> holders = new ArrayList<>(Arrays.asList(new DuiYuan(5, "张三", "", "13800000000", true),
                new DuiYuan(6, "李四", "", "13900000000", true)));
        // Robolectric does not deliver the result by itself, so holders 5 and 6 are handed back as
        // the chooser's result with result code 20.
        shadowOf(order).receiveResult(chooser, 20, new Intent().putExtra("duiYuans", holders));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        order.findViewById(R.id.payTv).performClick();
        sent = request("/api/watch/orderSubmit").fields;
        assertEquals("5,6", sent.get("ticket_person_ids"));
        assertEquals("a2", sent.get("area_id"));
        // seat_list is a JSON array built from the preOrder seats. seat_id is written as a number
        // even though the reply gave it as a string.
        assertEquals("[{\"seat_id\":11,\"seat_number\":\"1排1座\"},{\"seat_id\":13,\"seat_number\":\"1排3座\"}]", sent.get("seat_list"));
        // A successful submit opens the cashier screen with the returned order id and the watch
        // order type.
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("o7", cashier.getStringExtra("order_id"));
        assertEquals(Contacts.ORDER_TYPE_PAGE_WATCH, cashier.getStringExtra(Contacts.EXTRA_ORDER_NEW_TYPE));
    }

    /**
     * Starts the paid-order screen directly with the order id and year that orderSubmit returned
     * in the first test, then checks that both reach paySuccess.
     */
    @Test
    public void showsThePaidOrderWithItsSeatsAndOpensMyTickets() throws Exception {
        serve("/api/watch/paySuccess", "{'code':200,'data':{'goods_name':'冰球联赛','ordersn':'SN7','pay_money':'400.00',"
                + "'seatList':[{'seat_number':'1排1座'},{'seat_number':'1排3座'}],'tips':'请提前入场'}}");
        Intent paid = new Intent().putExtra(Contacts.EXTRA_ORDER_ID, "o7").putExtra(Contacts.EXTRA_YEAR, "2026");
        Activity result = start(WatchOrderSuccessActivity.class, paid);
        Map<String, String> sent = request("/api/watch/paySuccess").fields;
        assertEquals("o7", sent.get("order_id"));
        assertEquals("2026", sent.get("year"));
        String shown = texts(result);
        // Each seat in seatList is listed, and pay_money is shown with a yuan sign in front.
        assertTrue(shown, shown.contains("1排1座") && shown.contains("1排3座") && shown.contains("¥400.00") && shown.contains("请提前入场"));
        result.findViewById(R.id.btn_view_ticket).performClick();
        assertEquals(WatchTicketActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Covers a tier-only session, where is_choose '0' skips area and seat choice and the order
     * form counts tickets with plus and minus buttons.
     */
    @Test
    public void countsTicketsWithoutSeatsWithinTheLimitAndChecksThePhone() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/watch/sessionDetail", "{'code':200,'data':{'matchInfo':{'match_name':'冰球联赛','is_choose':'0','label':'季后赛'},"
                + "'sessionList':[{'session_id':'s1','start_time':'19:00','home_team':'A','away_team':'B'}],"
                + "'seatTypeList':[{'seat_type_id':'t1','level_name':'看台','presell_price':'80'}]}}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':5,'name':'张三','phone':'138'}]}}");
        // Here purchase_limit sits on seatType, and no seatList comes back.
        serve("/api/watch/preOrder", "{'code':200,'data':{'matchInfo':{'match_name':'冰球联赛'},'sessionInfo':{'home_team':'A','away_team':'B'},"
                + "'seatType':{'level_name':'看台','presell_price':'80','purchase_limit':'2'}}}");
        serve("/api/watch/orderSubmit", "{'code':200,'data':{'order_id':'o8','year':'2026'}}");

        Activity session = start(WatchSelectSessionActivity.class, new Intent().putExtra(Contacts.EXTRA_ID, "1"));
        request("/api/watch/sessionDetail");
        // Pressing pay with no tier chosen only shows the choose-tier toast.
        session.findViewById(R.id.payTv).performClick();
        assertEquals("请选择票档", ShadowToast.getTextOfLatestToast());
        click(session, R.id.ticketRecycler, 0);
        session.findViewById(R.id.payTv).performClick();

        Activity order = follow(session);
        // With no seats chosen, seat_id is sent as an empty string.
        assertEquals("", request("/api/watch/preOrder").fields.get("seat_id"));
        request("/api/ticketPerson/lists");
        // After two plus presses, the latest toast names the limit of 2, and the total of 160.00
        // is 2 tickets at 80.
        order.findViewById(R.id.tv_plus).performClick();
        order.findViewById(R.id.tv_plus).performClick();
        assertEquals("最多可购买2张", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(order).contains("160.00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        order.findViewById(R.id.payTv).performClick();
        // The phone field fails the check as it stands, and a full eleven-digit number typed in
        // passes it.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.phoneTv)).setText("13800000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        order.findViewById(R.id.payTv).performClick();
        // With the count still at two, submit asks for holders. After the minus press the order
        // goes out with holder 5.
        assertEquals("请添加持票人信息", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.tv_reduce).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        order.findViewById(R.id.payTv).performClick();
        Map<String, String> sent = request("/api/watch/orderSubmit").fields;
        assertEquals("t1", sent.get("seat_type_id"));
        assertEquals("5", sent.get("ticket_person_ids"));
        // A tier-only order carries seat_type_id and has no seat_list field.
        assertTrue(!sent.containsKey("seat_list"));
    }

    /**
     * This sessionDetail has neither seatTypeList nor is_choose, yet the screen still lists both
     * sessions and fetches tiers once one is chosen.
     */
    @Test
    public void listsSessionsEvenWithoutTiersAndLoadsTheTiersOfTheChosenSession() throws Exception {
        serve("/api/watch/sessionDetail", "{'code':200,'data':{'matchInfo':{'match_name':'冰球联赛','label':'季后赛'},"
                + "'sessionList':[{'session_id':'s1','start_time':'19:00','home_team':'A','away_team':'B'},"
                + "{'session_id':'s2','start_time':'20:00','home_team':'C','away_team':'D'}]}}");
        serve("/api/watch/getSeatTypeBySessionid", "{'code':200,'data':{'seatTypeList':[{'seat_type_id':'t3','level_name':'包厢','presell_price':'500'}]}}");

        Activity session = start(WatchSelectSessionActivity.class, new Intent().putExtra(Contacts.EXTRA_ID, "1"));
        request("/api/watch/sessionDetail");
        String shown = texts(session);
        assertTrue(shown, shown.contains("19:00 AVSB") && shown.contains("20:00 CVSD"));
        // Choosing position 1 sends s2 to getSeatTypeBySessionid. Each returned tier renders as
        // its level name, two spaces, the price and a per-ticket suffix.
        click(session, R.id.sessionRecycler, 1);
        assertEquals("s2", request("/api/watch/getSeatTypeBySessionid").fields.get("session_id"));
        assertTrue(texts(session).contains("包厢  500元/张"));
    }
}
