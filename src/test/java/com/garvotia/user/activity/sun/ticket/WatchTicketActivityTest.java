/*
 * Opens the ticket folder, which requests status 2 and starts on the waiting tab. It checks the
 * list in that tab's fragment, the order line and the ticket count. The detail button in a row
 * opens one order's tickets, whose pager shows the first holder and then the second after moving
 * to page 1 and idling the main looper.
 */
package com.garvotia.user.activity.sun.ticket;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My spectator tickets by status, and one order's ticket QR codes. */
public class WatchTicketActivityTest extends AppTest {

    @Test
    public void listsTicketsOfTheShownTabAndPagesThroughTheirQrCodes() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/watch/ticketFolder", "{'code':200,'data':{'list':[{'id':'31','year':'2026','ordersn':'SN1','status':2,'status_name':'待观看','goods_name':'冰球联赛'},"
                + "{'id':'32','year':'2026','status':3,'status_name':'已使用','goods_name':'花滑大奖赛'}],'total':{'current_page':1,'max_page':1}}}");
        serve("/api/watch/ticketDetail", "{'code':200,'data':{'info':{'goods_name':'冰球联赛','home_team':'A','away_team':'B','ordersn':'SN1'},"
                + "'ticketList':[{'name':'张三','level_name':'内场','goods_price':'200'},{'name':'李四','level_name':'内场','goods_price':'200'}]}}");

        Activity tickets = start(WatchTicketActivity.class, null);
        assertEquals("2", request("/api/watch/ticketFolder").fields.get("status"));
        ViewPager pager = tickets.findViewById(R.id.view_pager);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, and
        // position 1 is the page holding the loaded list.
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) tickets).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.recycler_ticket)).getAdapter().getItemCount());
        String shown = texts(tickets);
        assertTrue(shown, shown.contains("订单号：SN1") && shown.contains("冰球联赛"));
        // The count line matches the two entries of the folder response.
        assertEquals("共  2  张门票", ((TextView) tickets.findViewById(R.id.tv_ticket_count)).getText().toString());
        assertTrue(((android.widget.RadioButton) tickets.findViewById(R.id.rb_wait)).isChecked());
        // The detail button of the first row opens the order with id 31.
        page.getView().findViewById(R.id.btn_detail).performClick();
        Activity detail = follow(tickets);
        assertEquals("31", request("/api/watch/ticketDetail").fields.get("id"));
        shown = texts(detail);
        assertTrue(shown, shown.contains("张三") && shown.contains("A VS B") && shown.contains("订单号：SN1"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The page change is reflected only after the main looper runs its queued work, so the
        // looper is idled before reading the second holder.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(detail).contains("李四"));
    }
}
