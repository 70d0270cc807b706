/*
 * Wraps a click callback so that clicks arriving within muteTimeAfterClick milliseconds of the
 * last accepted click are dropped.
 */
package com.garvotia.user.utils

import android.os.SystemClock
import android.view.View

class OneClickListener @JvmOverloads constructor(
    private var listener: ((View) -> Unit)? = null, // 可空回调（匿名函数）
    private var muteTimeAfterClick: Long = DEFAULT_TIME // 点击间隔时间，默认 1秒
) : View.OnClickListener {

    companion object {
        const val DEFAULT_TIME = 1000L // 间隔时间 ，单位毫秒
    }

    private var lastClickTime = 0L // 上次点击时间

    override fun onClick(v: View) {
        val nowTime = SystemClock.elapsedRealtime()
        // The test is strictly greater, so with the 1000 ms default a click exactly 1000 ms after
        // the last accepted one is still ignored.
        if (nowTime - lastClickTime > muteTimeAfterClick) {
            lastClickTime = SystemClock.elapsedRealtime()
            listener?.invoke(v) // 明确回调
        }
    }
}
