/*
 * Shows a ticket wallet screen with three WatchTicketFragment pages (all, waiting, used) in a
 * ViewPager that is kept in step with a RadioGroup, plus a line showing the ticket count for the
 * visible page. Each fragment is built with a status code of 0, 2 or 3 and reports its count back
 * through onTicketCountChanged. That callback maps the status to a page position and stores the
 * count in mTicketCounts. Page changes set mCurrentSelectedTab and redraw the count from that
 * array, so the array and the current tab must use the same 0..2 positions.
 */
package com.garvotia.user.activity.sun.ticket

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.garvotia.user.R
import com.garvotia.user.activity.sun.ticket.fragment.WatchTicketFragment
import com.garvotia.user.adapter.VpMessageAdapter
import com.garvotia.user.frame.BaseMvpActivity
import com.garvotia.user.frame.ICommonModel
import com.garvotia.user.frame.SharedPreferencesHelper
import com.garvotia.user.model.TestModel
import com.garvotia.user.utils.TextUtils
import com.luck.picture.lib.tools.ScreenUtils

class WatchTicketActivity : BaseMvpActivity<ICommonModel<Any>>(), View.OnClickListener,
    WatchTicketFragment.OnTicketCountChangeListener {
    private var mCurrentSelectedTab = 0 // 当前选中的标签

    // 存储各个标签的数量
    private val mTicketCounts = intArrayOf(0, 0, 0) // 全部、待观看、已使用
    private lateinit var tvTicketCount: TextView
    override fun setModel(): ICommonModel<Any> {
        return TestModel()
    }

    override fun setUp() {
        ImmersionBar.with(this).init()
        findViewById<View>(R.id.ll_fanhui).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = "我的票夹"
        val imTitleBg = findViewById<ImageView>(R.id.im_title_bg)
        val s = SharedPreferencesHelper.get(this, "nav_back_img", "") as String
        Glide.with(this).load(s).into(imTitleBg)

        // 初始化ViewPager和底部导航栏
        val rgTab = findViewById<RadioGroup>(R.id.rg_tab)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        tvTicketCount = findViewById(R.id.tv_ticket_count)

        // 创建Fragment列表
        val fragments = ArrayList<WatchTicketFragment>()
        // The status passed to a fragment differs from its page position (2 sits at page 1, 3 at
        // page 2); onTicketCountChanged maps it back.
        val allFragment = WatchTicketFragment.newInstance(0)       // 全部
        val waitingFragment = WatchTicketFragment.newInstance(2)   // 待观看
        val usedFragment = WatchTicketFragment.newInstance(3)      // 已使用

        fragments.add(allFragment)
        fragments.add(waitingFragment)
        fragments.add(usedFragment)
        allFragment.onTicketCountChangeListener = this
        waitingFragment.onTicketCountChangeListener = this
        usedFragment.onTicketCountChangeListener = this
        // 设置ViewPager适配器
        viewPager.adapter = VpMessageAdapter(supportFragmentManager, fragments)
        // With the limit equal to the page count, every page stays alive on both sides of the
        // current one, so no fragment is destroyed while swiping.
        viewPager.offscreenPageLimit = fragments.size

        // RadioGroup选中状态变化监听
        rgTab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // setCurrentItem fires onPageSelected, which checks this same button again;
                // RadioGroup ignores a check of the id already checked, so the two listeners don't
                // loop.
                R.id.rb_all -> viewPager.setCurrentItem(0, false)      // 全部
                R.id.rb_wait -> viewPager.setCurrentItem(1, false)     // 待观看
                R.id.rb_used -> viewPager.setCurrentItem(2, false)     // 已使用
            }
        }


        // ViewPager页面变化监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Position is always 0..2 for this three-page adapter, which keeps mTicketCounts reads
            // in range.
            override fun onPageSelected(position: Int) {
                mCurrentSelectedTab = position // 更新当前选中的标签
                when (position) {
                    0 -> rgTab.check(R.id.rb_all)      // 全部
                    1 -> rgTab.check(R.id.rb_wait)     // 待观看
                    2 -> rgTab.check(R.id.rb_used)     // 已使用
                }
                updateTicketCount()

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // 默认选中"待观看"，对应ViewPager中的第2页
        viewPager.currentItem = 1
    }
    // 更新当前标签显示的门票数量
    private fun updateTicketCount() {
        val count = mTicketCounts[mCurrentSelectedTab]
         // Builds "共  N  张门票" with the number in blue at 16dp and the text around it in black at
         // 14dp.
         tvTicketCount.text = TextUtils.setThreeColorsAndSizes(
            "共  ", ContextCompat.getColor(mContext, R.color.color_hei),
            ScreenUtils.dip2px(mContext, 14f),
            "$count", ContextCompat.getColor(mContext, R.color.color_1D7DFF),
            ScreenUtils.dip2px(mContext, 16f),
            "  张门票", ContextCompat.getColor(mContext, R.color.color_hei),
            ScreenUtils.dip2px(mContext, 14f)
        )
    }

    // 当票数发生变化时，更新对应标签的数量
    override fun onTicketCountChanged(status: Int, count: Int) {
        // Any status other than 2 or 3 is stored as the "all" count at index 0.
        when (status) {
            0 -> mTicketCounts[0] = count // 全部
            2 -> mTicketCounts[1] = count // 待观看
            3 -> mTicketCounts[2] = count // 已使用
            else -> mTicketCounts[0] = count
        }

        // 如果当前显示的是这个标签，立即更新显示
        if (mCurrentSelectedTab == when(status) {
                0 -> 0
                2 -> 1
                3 -> 2
                else -> 0
            }) {
            updateTicketCount()

        }
    }

    override fun onSuccess(whichApi: Int, successResult: Any) {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_fanhui -> finish()
        }
    }

    companion object {
        /**
         * Starts this screen from the given context and returns nothing.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, WatchTicketActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * This layout must contain every view id looked up in setUp.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_watch_ticket
    }
}
