/*
 * Lists the user's tickets for one status in a paged RecyclerView with pull-to-refresh.
 * newInstance stores the status. initView reads the status and token, builds the adapter over a
 * list this fragment owns and installs the refresh header and footer. The lazy-load hook sends the
 * first request through CommonPresenter, and the result comes back in onSuccess or onFailed, with
 * mPage tracking which page to ask for. After each successful load the row count goes to the
 * listener, so a host can show a count per status.
 */
package com.garvotia.user.activity.sun.ticket.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvotia.user.R
import com.garvotia.user.activity.sun.ticket.adapter.WatchTicketListAdapter
import com.garvotia.user.bean.Rong
import com.garvotia.user.bean.TicketBean
import com.garvotia.user.bean.TicketData
import com.garvotia.user.frame.ApiConfig
import com.garvotia.user.frame.BaseLazyLoadFragment
import com.garvotia.user.frame.CommonPresenter
import com.garvotia.user.frame.ICommonView
import com.garvotia.user.frame.MyToast
import com.garvotia.user.frame.SharedPreferencesHelper
import com.garvotia.user.frame.Tools
import com.garvotia.user.frame.refresh.FooterView
import com.garvotia.user.frame.refresh.HeaderView
import com.garvotia.user.frame.refresh.RefreshLayout
import com.garvotia.user.model.TestModel
import java.util.Date

class WatchTicketFragment : BaseLazyLoadFragment(), ICommonView<Any> {

    companion object {
        fun newInstance(status: Int): WatchTicketFragment {
            val fragment = WatchTicketFragment()
            val args = Bundle()
            args.putInt("status", status)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * count is the number of rows held so far, which after load-more is the total across loaded
     * pages.
     */
    interface OnTicketCountChangeListener {
        fun onTicketCountChanged(status: Int, count: Int)
    }

    var onTicketCountChangeListener: OnTicketCountChangeListener? = null

    private val mPresenter = CommonPresenter()
    private lateinit var ll_shujukong: View
    private lateinit var mRefreshLayout: RefreshLayout
    private lateinit var mRvTicket: RecyclerView
    /**
     * A 1-based page number sent as the page parameter; refresh resets it to 1 and load-more moves
     * it ahead before the request.
     */
    private var mPage = 1
    private val mLimit = 10
    /**
     * 0 is sent as status "all"; any other value is sent as its number.
     */
    private var mStatus = 0
    private var mToken = ""
    /**
     * The adapter is built over this list, and onSuccess changes it and then calls
     * notifyDataSetChanged.
     */
    private val mTicketList = ArrayList<TicketData>()
    private lateinit var mAdapter: WatchTicketListAdapter

    override fun onLazyLoad() {
        loadTicketList()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.fragment_watch_ticket, container, false)
        // A missing status argument reads as 0, meaning all statuses.
        mStatus = arguments?.getInt("status") ?: 0
        mToken = Tools.getInstance().getToken(activity)

        ll_shujukong = view.findViewById(R.id.ll_shujukong)
        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        mRvTicket = view.findViewById(R.id.recycler_ticket)

        val ll_kong = ll_shujukong.findViewById<View>(R.id.ll_kong)
        val tv_tishi = ll_shujukong.findViewById<TextView>(R.id.tv_tishi)
        tv_tishi.text = "暂无票夹数据"
        // The empty view starts visible and is hidden only once a successful response leaves rows
        // in the list.
        ll_shujukong.visibility = View.VISIBLE

        val context = requireContext()
        mAdapter = WatchTicketListAdapter(context, mTicketList)
        mRvTicket.layoutManager = LinearLayoutManager(activity)
        mRvTicket.adapter = mAdapter

        // The key includes the status, so each status keeps its own last-refresh time in
        // SharedPreferences.
        setRefreshLayout(mRefreshLayout, context, "WatchTicketFragment_$mStatus")

        return view
    }

    override fun initEvent() {

    }

    override fun onSuccess(
        whichApi: Int,
        successResult: Any
    ) {
        // Responses for any other API id are ignored.
        if (whichApi == ApiConfig.SUN_WATCH_TICKET_FOLDER) {
            mRefreshLayout.finishRefresh(true)
            val ticketBean = successResult as? TicketBean
            if (ticketBean?.code == 200) {
                val data = ticketBean.data
                if (data != null) {
                    val itemList = data.list
                    val totalData = data.total
                    if (totalData != null) {
                        // Page 1 replaces the list and later pages append. For example,
                        // current_page 1 with 10 items clears the list and shows 10; a reply with
                        // current_page 2 and 10 more items shows 20.
                        if (totalData.current_page == 1) {
                            mTicketList.clear()
                        }
                        // If mPage equals max_page, say 3 and 3, the footer is told there is no
                        // more data. Otherwise mPage is set to the page the server reports.
                        if (mPage == totalData.max_page) {
                            mRefreshLayout.finishLoadMore(true, false)
                        } else {
                            mPage = totalData.current_page
                            mRefreshLayout.finishLoadMore(true, true)
                        }
                    }
                    if (itemList != null) {
                        mTicketList.addAll(itemList)
                    }
                    if (mTicketList.isEmpty()) {
                        ll_shujukong.visibility = View.VISIBLE
                    } else {
                        ll_shujukong.visibility = View.GONE
                    }
                    mAdapter.notifyDataSetChanged()
                    onTicketCountChangeListener?.onTicketCountChanged(mStatus, mTicketList.size)
                }
            } else {
                // A reply that is not a TicketBean or whose code is not 200 leaves the list as it
                // was and shows the server message or a fallback.
                MyToast.showToast(ticketBean?.msg ?: "加载失败")
            }
        }
    }

    override fun onFailed(
        whichApi: Int,
        failedResult: Throwable
    ) {
        // Only the refresh is ended here; a load-more increment of mPage is undone.
        mRefreshLayout.finishRefresh(false)
        if (whichApi == ApiConfig.SUN_WATCH_TICKET_FOLDER && mPage > 1) {
            mPage--
        }
        MyToast.showToast("网络请求失败")
    }

    private fun loadTicketList() {
        // Every request sends page, limit, status and token.
        val parameters = ArrayList<Rong>()
        parameters.add(Rong("page", mPage.toString()))
        parameters.add(Rong("limit", mLimit.toString()))

        if (mStatus == 0) {
            parameters.add(Rong("status", "all"))
        } else {
            parameters.add(Rong("status", mStatus.toString()))
        }

        parameters.add(Rong("token", mToken))

        // The presenter is bound again before every request, so initView needs no separate binding
        // step.
        mPresenter.bind(this, TestModel())
        mPresenter.getData(ApiConfig.SUN_WATCH_TICKET_FOLDER, parameters)
    }

    private fun setRefreshLayout(
        mRefreshLayout: RefreshLayout,
        context: Context,
        key: String
    ) {
        mRefreshLayout.setRefreshEnable(true)
        mRefreshLayout.setFooterView(FooterView(context))

        val mHeaderView = HeaderView(context)
        // Stored as epoch milliseconds; the 0 default means no refresh yet, and the header then
        // shows no time.
        val date = SharedPreferencesHelper.get(context, key, 0L) as Long
        if (date > 0) {
            mHeaderView.setRefreshTime(Date(date))
        }

        mRefreshLayout.setHeaderView(mHeaderView)
        mRefreshLayout.setOnRefreshListener {
            // After a one-second delay, saves now as this key's last refresh time and reloads from
            // page 1.
            mRefreshLayout.postDelayed({
                SharedPreferencesHelper.put(context, key, Date().time)
                mPage = 1
                loadTicketList()
                mRefreshLayout.finishLoadMore(true, true)
            }, 1000)
        }

        mRefreshLayout.setOnLoadMoreListener {
            // mPage moves ahead first so that loadTicketList asks for the next page.
            mPage++
            loadTicketList()
            mRefreshLayout.finishLoadMore(true, true)
        }
    }
}
