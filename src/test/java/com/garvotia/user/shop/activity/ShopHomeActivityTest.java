/*
 * Walks the shop's main flows through real activities against canned backend replies: the home
 * lists, the search screen with its empty-keyword check and history, the search results, a
 * product's detail, the category tab and the new-products page. Each test first serves JSON for
 * every path the screens call, then starts ShopHomeActivity and follows each activity it launches
 * in turn. The private withText helper finds a visible TextView by exact text, so a bottom tab can
 * be reached by its label alone.
 */
package com.garvotia.user.shop.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.sun.watch.WatchListActivityTest;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.fragment.home.ShopAssortFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, search with history, search results and a product's detail. */
public class ShopHomeActivityTest extends AppTest {

    @Test
    public void searchesFromTheHomeKeepsTheKeywordAndOpensAProduct() throws Exception {
        serve("/api/shop/homePage", "{'code':200,'data':{'list':[{'title':'新品上架'}]}}");
        serve("/api/shop/newProduct", "{'code':200,'data':{'photo':'','new_goods':[{'goods_id':3,'goods_name':'护目镜','price':'99'}]}}");
        serve("/api/shop/favoriteList", "{'code':200,'data':{'list':[{'goods_id':4,'goods_name':'滑雪手套','price':'59'},"
                + "{'goods_id':5,'goods_name':'头盔','price':'199'}],'total':{'current_page':'1','max_page':1}}}");
        serve("/api/shop/searchPage", "{'code':200,'data':{'goods_list':[{'goods_id':6,'goods_name':'雪杖','price':'80'}]}}");
        serve("/api/shop/searchList", "{'code':200,'data':{'list':[{'goods_id':7,'goods_name':'单板A','price':'1999'},"
                + "{'goods_id':8,'goods_name':'单板B','price':'2999'}],'total':{'current_page':'1','max_page':1}}}");
        serve("/api/shop/goodsDetail", "{'code':200,'data':{'goods_info':{'goods_name':'单板B','pay_num':'12','price':'2999',"
                + "'goods_content':'<p>c</p>','after_sales_content':'a','goods_type':3,'banner':[]},"
                + "'spec_goods_price':[{'stock':5,'price':'2999','spec_price_id':'p1','spec_item_ids':'1'}],"
                + "'spec_list':[{'spec_item_name':'尺寸','item_list':[{'id':1,'spec_item_name':'150'}]}]}}");

        Activity home = start(ShopHomeActivity.class, null);
        // The home's texts are read only after both the favoriteList and newProduct requests have
        // been seen, since the expected goods come from those two replies.
        request("/api/shop/favoriteList");
        request("/api/shop/newProduct");
        String shown = texts(home);
        assertTrue(shown, shown.contains("滑雪手套") && shown.contains("头盔") && shown.contains("护目镜"));

        home.findViewById(R.id.rl_sosuo).performClick();
        Activity search = follow(home);
        request("/api/shop/searchPage");
        assertTrue(texts(search).contains("雪杖"));
        // With the keyword field still empty, searching is refused with a toast.
        search.findViewById(R.id.tv_sosuo).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edit_query)).setText("单板");
        search.findViewById(R.id.tv_sosuo).performClick();

        Activity results = follow(search);
        Map<String, String> sent = request("/api/shop/searchList").fields;
        assertEquals("单板", sent.get("goods_name"));
        // The first search is expected to send sort 1 even though the test picks no order.
        assertEquals("1", sent.get("sort"));
        shown = texts(results);
        assertTrue(shown, shown.contains("单板A") && shown.contains("单板B"));
        // The search screen, still behind the results, must come to show the keyword just used as
        // its history; waitUntil allows for that to appear later.
        waitUntil(() -> texts(search).contains("单板"));

        // Position 1 is the second result, 单板B, so the detail must ask for goods_id 8 and show its
        // pay_num of 12.
        WatchListActivityTest.click(results, R.id.recycler, 1);
        Activity product = follow(results);
        assertTrue(product instanceof ShopProductDetailsActivity);
        assertEquals("8", request("/api/shop/goodsDetail").fields.get("goods_id"));
        assertTrue(texts(product).contains("销量 12"));
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given one; a hidden
     * view cuts off its whole subtree, and null means no match.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensTheChosenSubCategoryOnItsOwnTabWithItsGoods() throws Exception {
        serve("/api/shop/goodsCate", "{'code':200,'data':{'list':[{'cate_name':'周边','children':[{'cate_id':31,'cate_name':'帽子'}]},"
                + "{'cate_name':'雪具','children':[{'cate_id':41,'cate_name':'双板'},{'cate_id':42,'cate_name':'单板'}]}]}}");
        serve("/api/shop/getCate", "{'code':200,'data':{'list':[{'cate_id':41,'cate_name':'双板'},{'cate_id':42,'cate_name':'单板'}]}}");
        serve("/api/shop/goodsList", "{'code':200,'data':{'list':[{'goods_id':7,'goods_name':'单板A','price':'1999'},"
                + "{'goods_id':8,'goods_name':'单板B','price':'2999'}],'total':{'current_page':'1','max_page':1}}}");

        Activity home = start(ShopHomeActivity.class, null);
        request("/api/shop/goodsCate");
        // The label found may not be clickable itself, so the loop climbs parents until it reaches
        // one with a click listener, which is then clicked as the tab.
        View tab = withText(home.getWindow().getDecorView(), "分类");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Idling runs the work the tab click posted, so the category fragment's contents exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(home), texts(home).contains("帽子"));
        ShopAssortFragment assort = null;
        // If more than one ShopAssortFragment is present, the last one in the list is kept.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopAssortFragment) {
                assort = (ShopAssortFragment) f;
            }
        }
        RecyclerView top = assort.getView().findViewById(R.id.recycler_tab);
        // Position 1 of the top list is the second category, 雪具, whose children are 双板 and 单板.
        top.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        RecyclerView cates = assort.getView().findViewById(R.id.recycler_cate);
        // The child list gets a fixed 1080×1920 measure and layout so its rows are bound; without
        // a layout pass findViewHolderForAdapterPosition returns null.
        cates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cates.layout(0, 0, 1080, 1920);
        // Position 1 here is 单板 with cate_id 42, the category the next screen must open on.
        cates.findViewHolderForAdapterPosition(1).itemView.performClick();

        Activity cate = follow(home);
        assertEquals("2", request("/api/shop/getCate").fields.get("pid"));
        // the pager loads the neighbouring page too, so the chosen one's request may not be the last
        waitUntil(() -> backend.requests().stream().anyMatch(r -> r.path.equals("/api/shop/goodsList")
                && "42".equals(r.fields.get("cate_id"))));
        // 单板 is second in the getCate list, so the pager must sit on item 1.
        assertEquals(1, ((ViewPager) cate.findViewById(R.id.view_pager)).getCurrentItem());
        String shown = texts(cate);
        assertTrue(shown, shown.contains("雪具") && shown.contains("单板A") && shown.contains("单板B"));
    }

    @Test
    public void opensTheNewProductsPageFromTheHome() throws Exception {
        serve("/api/shop/newProduct", "{'code':200,'data':{'photo':'','new_goods':[{'goods_id':3,'goods_name':'护目镜','price':'99'},"
                + "{'goods_id':9,'goods_name':'雪镜','price':'199'}]}}");
        serve("/api/shop/favoriteList", "{'code':200,'data':{'list':[{'goods_id':4,'goods_name':'滑雪手套','price':'59'}],'total':{'current_page':'1','max_page':1}}}");

        Activity home = start(ShopHomeActivity.class, null);
        request("/api/shop/newProduct");
        home.findViewById(R.id.iv_new_product).performClick();
        Activity news = follow(home);
        // The new-products page asks for newProduct again and also for favoriteList, and its text
        // must include goods from both replies.
        request("/api/shop/newProduct");
        request("/api/shop/favoriteList");
        String shown = texts(news);
        assertTrue(shown, shown.contains("护目镜") && shown.contains("雪镜") && shown.contains("滑雪手套"));
    }
}
