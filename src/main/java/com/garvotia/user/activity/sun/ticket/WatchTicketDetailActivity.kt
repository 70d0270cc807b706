/*
 * Shows the tickets of one order. newInstance passes an order id and a year as extras, and setUp
 * reads them back with the token before it sends one SUN_WATCH_TICKET_DETAIL request. A successful
 * reply goes through onSuccess into updateUI, which fills the header and builds a ViewPager with
 * one page per ticket. The same id and year also feed the order-detail click. Page-change
 * listeners keep the indicator and the selected TicketQrcodeFragment's next-page callback in step
 * with the pager.
 */
package com.garvotia.user.activity.sun.ticket

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.garvotia.user.R
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity
import com.garvotia.user.activity.sun.ticket.adapter.WatchTicketDetailVpAdapter
import com.garvotia.user.activity.sun.ticket.fragment.TicketQrcodeFragment
import com.garvotia.user.bean.OrderList
import com.garvotia.user.bean.Rong
import com.garvotia.user.bean.TicketDetailBean
import com.garvotia.user.bean.TicketDetailChildData
import com.garvotia.user.bean.TicketItem
import com.garvotia.user.frame.ApiConfig
import com.garvotia.user.frame.BaseMvpActivity
import com.garvotia.user.frame.ICommonModel
import com.garvotia.user.frame.MyGlide
import com.garvotia.user.frame.MyToast
import com.garvotia.user.frame.SharedPreferencesHelper
import com.garvotia.user.frame.Tools
import com.garvotia.user.model.TestModel
import com.garvotia.user.utils.Contacts

import java.io.Serializable

class WatchTicketDetailActivity : BaseMvpActivity<ICommonModel<Any>>(), View.OnClickListener {
    companion object {

        /**
         * Extras go under the Contacts keys that setUp reads, so callers that build their own
         * intent must use the same keys.
         */
        fun newInstance(context: Context, orderId: String, year: String) {
            val intent = Intent(context, WatchTicketDetailActivity::class.java)
            intent.putExtra(Contacts.EXTRA_ORDER_ID, orderId)
            intent.putExtra(Contacts.EXTRA_YEAR, year)
            context.startActivity(intent)
        }
    }

    /**
     * Filled in setUp; a missing extra leaves it empty, and it is still sent in the request and
     * parsed in onClick.
     */
    private var mOrderId: String = ""
    private var mYear: String = ""
    /**
     * Read once in setUp; every request from this screen uses this copy.
     */
    private var mToken: String = ""

    private lateinit var tvTitle: TextView

    private lateinit var ivGoodsCover: AppCompatImageView
    private lateinit var tvGoodsName: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var tvVenueName: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var llOrderDetail: LinearLayout
    private lateinit var tvTipsContent: TextView

    /**
     * Owned by the activity and refilled in place. The adapter receives it, and the next-page
     * bounds checks read its size.
     */
    private val mTicketList = ArrayList<TicketItem>()
    /**
     * loadTicketDetail binds its own TestModel to the presenter as well.
     */
    override fun setModel(): ICommonModel<Any> {
        return TestModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_watch_ticket_detail
    }

    /**
     * Extras, the token and every view must be ready before loadTicketDetail, because the request
     * uses the fields and the reply writes into the lateinit views.
     */
    override fun setUp() {


        ImmersionBar.with(this).init()

        findViewById<View>(R.id.ll_fanhui).setOnClickListener(this)
        val imTitleBg = findViewById<ImageView>(R.id.im_title_bg)
        val navBackImg = SharedPreferencesHelper.get(this, "nav_back_img", "") as String
        MyGlide.getInstance().setYuanJiao(this, navBackImg, 0, imTitleBg)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = "票详情"
        // The Elvis fallback keeps the non-null fields valid when the extra is absent.
        mOrderId = intent.getStringExtra(Contacts.EXTRA_ORDER_ID) ?: ""
        mYear = intent.getStringExtra(Contacts.EXTRA_YEAR) ?: ""
        mToken = Tools.getInstance().getToken(this)
        ivGoodsCover = findViewById(R.id.iv_goods_cover)
        tvGoodsName = findViewById(R.id.tv_goods_name)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvVenueName = findViewById(R.id.tv_venue_name)
        viewPager = findViewById(R.id.view_pager)
        llOrderDetail = findViewById(R.id.tv_order_detail)
        tvTipsContent = findViewById(R.id.tv_tips_content)
        llOrderDetail.setOnClickListener(this)
        loadTicketDetail()

    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.ll_fanhui -> finish()
            R.id.tv_order_detail -> {
                startActivity(Intent(this, DingDanXiangQIngActivity::class.java).apply {
                    // The bean carries only this order's id and year; the receiving screen gets it
                    // under "bean" with an empty title.
                    putExtra("bean", (OrderList.DataBean.ListBean()).apply {
                        // Each extra is applied only when it is a numeric string; a missing extra
                        // that defaulted to "" leaves the field unset.
                        mOrderId.toIntOrNull()?.let { id = it }
                        mYear.toIntOrNull()?.let { year = it }
                    } as Serializable)
                    putExtra("title", "")
                })
            }
        }

    }

    /**
     * A reply that is not a TicketDetailBean makes the safe cast yield null, so it falls to the
     * else branch with the fallback toast, the same as any code other than 200.
     */
    override fun onSuccess(whichApi: Int, successResult: Any) {
        if (whichApi == ApiConfig.SUN_WATCH_TICKET_DETAIL) {
            val result = successResult as? TicketDetailBean
            if (result?.code == 200) {
                // The Elvis branch runs only when data is null, since updateUI returns Unit.
                result.data?.let { updateUI(it) } ?: MyToast.showToast("票详情数据为空")
            } else {
                MyToast.showToast(result?.msg ?: "加载失败")
            }
        }
    }

    /**
     * Every failure, whatever its api, shows the same toast.
     */
    override fun onFailed(whichApi: Int, failedResult: Throwable) {
        MyToast.showToast("网络请求失败")
    }
    /**
     * Parameters go as name/value Rong pairs; the reply arrives through onSuccess or onFailed.
     */
    private fun loadTicketDetail() {
        mPresenter.bind(this,TestModel())
        val params = ArrayList<Rong>()
        params.add(Rong("id", mOrderId))
        params.add(Rong("year", mYear))
        params.add(Rong("token", mToken))
        mPresenter.getData(ApiConfig.SUN_WATCH_TICKET_DETAIL,params)

    }

    /**
     * Null text fields are shown as empty, and the cover loads only when non-empty, with radius 8.
     * A null or empty ticket list leaves the current pages and listeners untouched.
     */
    private fun updateUI(data: TicketDetailChildData) {
        val info = data?.info
        if (info != null) {
            if (!info.goods_cover.isNullOrEmpty()) {
                MyGlide.getInstance().setYuanJiao(
                    this,
                    info.goods_cover,
                    8,
                    ivGoodsCover
                )
            }
            tvGoodsName.text = info.goods_name ?: ""
            tvStartTime.text = info.start_time ?: ""
            tvVenueName.text = info.venue_name ?: ""
        }
        // Runs outside the info check, so a missing info blanks the tips.
        tvTipsContent.text = info?.tips ?: ""
        val ticketList = data.ticketList
        if (!ticketList.isNullOrEmpty()) {
            // Clearing first stops a repeat reply from appending to earlier tickets.
            mTicketList.clear()
            mTicketList.addAll(ticketList)
            val adapter =
                WatchTicketDetailVpAdapter(supportFragmentManager, mTicketList, info)
            viewPager.adapter = adapter
            updateTicketIndicator(0, mTicketList.size)
            // With 3 tickets, swiping to the middle page calls updateTicketIndicator(1, 3).
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    updateTicketIndicator(position, mTicketList.size)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // Must follow setting the adapter, since the fragment lookup relies on pages already
            // added.
            setupFragmentNextPageListener()
        }
    }

    // Pager fragments are looked up by the tag FragmentPagerAdapter assigns: "android:switcher:<pagerId>:<position>"
    private fun setupFragmentNextPageListener() {
        // setAdapter has already added the current page here, so the lookup finds it.
        val fragment = supportFragmentManager.findFragmentByTag(
            "android:switcher:" + viewPager.id + ":" + viewPager.currentItem
        ) as? TicketQrcodeFragment

        // With 3 tickets, on item 2 the check 2 < 2 fails, so the last page's button does nothing.
        fragment?.setOnNextPageClickListener {
            if (viewPager.currentItem < mTicketList.size - 1) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
        }
        // Only the first page is wired above; each later selection wires the newly selected
        // fragment. When the lookup finds no fragment, the safe cast yields null and wiring is
        // skipped.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTicketIndicator(position, mTicketList.size)

                val currentFragment = supportFragmentManager.findFragmentByTag(
                    "android:switcher:" + viewPager.id + ":" + position
                ) as? TicketQrcodeFragment

                currentFragment?.setOnNextPageClickListener {
                    // Uses the captured selected position rather than reading currentItem at click
                    // time.
                    if (position < mTicketList.size - 1) {
                        viewPager.setCurrentItem(position + 1, true)
                    }
                }
            }
        })
    }

    /**
     * Gets a zero-based page index and the ticket count: 0 from updateUI, and the selected index
     * from both page listeners.
     */
    private fun updateTicketIndicator(currentPosition: Int, totalCount: Int) {
    }
}
