/*
 * Shows the result of a paid watch order. setUp reads the order id and year from the launching
 * intent, binds the views and sends them with the user's token to the pay-success endpoint through
 * the presenter. onSuccess checks the API id and response code, then updateUI fills the text
 * fields and tips, and updateSeatList inflates one row per seat. Views are bound before the
 * request is sent because the callback writes to them. newInstance supplies the two extras, and
 * the ticket button opens the ticket screen and closes this one.
 */
package com.garvotia.user.activity.sun.watch

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.garvotia.user.R
import com.garvotia.user.activity.sun.ticket.WatchTicketActivity
import com.garvotia.user.bean.Rong
import com.garvotia.user.bean.SeatItem
import com.garvotia.user.bean.WatchOrderSuccessBean
import com.garvotia.user.bean.WatchOrderSuccessData
import com.garvotia.user.frame.ApiConfig
import com.garvotia.user.frame.BaseMvpActivity
import com.garvotia.user.frame.ICommonModel
import com.garvotia.user.frame.MyToast
import com.garvotia.user.frame.SharedPreferencesHelper
import com.garvotia.user.frame.Tools
import com.garvotia.user.model.TestModel
import com.garvotia.user.utils.Contacts

/**
 * 支付成功页面
 */
class WatchOrderSuccessActivity : BaseMvpActivity<ICommonModel<Any>>(), View.OnClickListener {

    /**
     * Filled from the intent in setUp. A missing extra becomes an empty string, and the request is
     * still sent with it.
     */
    private var mOrderId: String = ""
    private var year: String = ""

    // 视图
    private lateinit var tvGoodsName: TextView
    private lateinit var tvVenueName: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvStartTime: TextView
    private lateinit var llSeatList: LinearLayout
    private lateinit var seatLl: LinearLayout
    private lateinit var tvPayAmount: TextView
    private lateinit var tvOrderSn: TextView
    private lateinit var llTips: LinearLayout
    private lateinit var tvTipsContent: TextView
    private lateinit var btnViewTicket: TextView

    override fun setModel(): ICommonModel<Any> {
        // 使用 TestModel 作为默认 Model（兼容 ICommonModel<Any>）
        return TestModel()
    }

    override fun setUp() {
        // 沉浸式状态栏
        ImmersionBar.with(this).init()
        // 设置title
        val llFanhui = findViewById<View>(R.id.ll_fanhui)
        llFanhui.setOnClickListener(this)

        val imTitleBg = findViewById<ImageView>(R.id.im_title_bg)
        // The stored value is loaded by Glide into the title background.
        val navBackImg = SharedPreferencesHelper.get(this, "nav_back_img", "") as String
        Glide.with(this).load(navBackImg).into(imTitleBg)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "支付结果"

        // 获取参数
        mOrderId = intent.getStringExtra(Contacts.EXTRA_ORDER_ID) ?: ""
        // Both extras must be read before loadOrderSuccess below, which copies them into the
        // request parameters.
        year = intent.getStringExtra(Contacts.EXTRA_YEAR) ?: ""

        // 初始化视图
        tvGoodsName = findViewById(R.id.tv_goods_name)
        tvVenueName = findViewById(R.id.tv_venue_name)
        tvStatus = findViewById(R.id.tv_status)
        tvStartTime = findViewById(R.id.tv_start_time)
        llSeatList = findViewById(R.id.ll_seat_list)
        seatLl = findViewById(R.id.seatLl)
        tvPayAmount = findViewById(R.id.tv_pay_amount)
        tvOrderSn = findViewById(R.id.tv_order_sn)
        llTips = findViewById(R.id.ll_tips)
        tvTipsContent = findViewById(R.id.tv_tips_content)
        // Every view has to be bound before loadOrderSuccess runs, since the response callback
        // writes to these lateinit fields.
        btnViewTicket = findViewById(R.id.btn_view_ticket)

        // 查看电子票按钮点击
        btnViewTicket.setOnClickListener(this)

        // 加载数据
        loadOrderSuccess()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_fanhui -> finish()
            R.id.btn_view_ticket -> {
                // 跳转到电子票页面
                WatchTicketActivity.newInstance(this)
                finish()
            }
        }
    }

    override fun onSuccess(whichApi: Int, successResult: Any) {
        // 1054：支付结果接口
        if (whichApi == ApiConfig.SUN_WATCH_PAY_SUCCESS) {
            // A non-200 bean, or a result of another type, falls to the else branch. A 200
            // response with null data only shows the empty-data toast.
            if (successResult is WatchOrderSuccessBean && successResult.code == 200) {
                // 解析数据
                successResult.data?.let { data ->
                    updateUI(data)
                } ?: MyToast.showToast("订单数据为空")
            } else {
                // Uses the server message when the result is a bean, otherwise the generic failure
                // text.
                MyToast.showToast((successResult as? WatchOrderSuccessBean)?.msg ?: "加载失败")
            }
        }
    }

    override fun onFailed(whichApi: Int, failedResult: Throwable) {
        // Runs for any failed API id and only shows a toast, so the page keeps its layout
        // defaults.
        MyToast.showToast("网络请求失败")
    }

    private fun loadOrderSuccess() {
        val rongs = mutableListOf<Rong>().apply {
            add(Rong("order_id", mOrderId))
            add(Rong("year", year))
            add(Rong("token", Tools.getInstance().getToken(this@WatchOrderSuccessActivity)))
        }
        // The presenter is bound to this view and a fresh TestModel before each request.
        mPresenter.bind(this, TestModel())
        mPresenter.getData(ApiConfig.SUN_WATCH_PAY_SUCCESS, rongs)
    }

    private fun updateUI(data: WatchOrderSuccessData) {
        // 基础字段填充
        tvGoodsName.text = data.goods_name ?: ""
        tvVenueName.text = data.venue_name ?: ""
        tvStartTime.text = data.start_time ?: ""
        // Null response fields become empty text rather than leaving layout placeholders.
        tvOrderSn.text = data.ordersn ?: ""
        // 座位列表更新
        updateSeatList(data.seatList)
        // 提示信息处理
        if (data.tips.isNullOrEmpty()) {
            llTips.visibility = View.GONE
        } else {
            llTips.visibility = View.VISIBLE
            tvTipsContent.text = data.tips
        }
        // 金额与状态
        tvPayAmount.text = "¥${data.pay_money ?: "0.00"}"
        // The status is always set to the same text, whatever the response contains.
        tvStatus.text = "待使用"
    }

    /**
     * 渲染座位列表（item_watch_seat_success布局）
     */
    private fun updateSeatList(seatList: List<SeatItem>?) {
        // Clearing first means a repeated response replaces the rows instead of appending to them.
        llSeatList.removeAllViews()

        // 如果座位列表为空，隐藏"座位信息："标签
        if (seatList.isNullOrEmpty()) {
            seatLl.visibility = View.GONE
            // Null and empty lists are handled alike: the seat label is hidden and no rows are
            // added.
            return
        }

        // 座位列表不为空，显示"座位信息："标签
        seatLl.visibility = View.VISIBLE

        seatList.forEach { seat ->
            val itemView = View.inflate(mContext, R.layout.item_watch_seat_success, null)
            val tvSeatInfo = itemView.findViewById<TextView>(R.id.tvSeatInfo)

            // 只显示座位信息
            tvSeatInfo.text = seat.seat_number ?: ""

            // 设置间距
            if (seat != seatList.last()) {
                val params =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // LayoutParams margins are in pixels, so this is 8 px, not 8 dp.
                params.bottomMargin = 8
                // These params replace the text view's inflated layout params, with both sizes set
                // to wrap_content.
                tvSeatInfo.layoutParams = params
            }

            llSeatList.addView(itemView)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_watch_order_success

    companion object {
        /**
         * Only starts the activity. The caller supplies the order id and year that setUp later
         * reads back with the same keys.
         */
        fun newInstance(context: Context, orderId: String, year: String) {
            val intent = Intent(context, WatchOrderSuccessActivity::class.java)
            intent.putExtra(Contacts.EXTRA_ORDER_ID, orderId)
            intent.putExtra(Contacts.EXTRA_YEAR, year)
            context.startActivity(intent)
        }
    }
}
