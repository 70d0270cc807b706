/*
 * Starts the page that follows a payment, then clears the stored order-type and year preferences.
 */
package com.garvotia.user.utils

import android.content.Context
import com.garvotia.user.activity.PaymentTransferActivity
import com.garvotia.user.activity.sun.watch.WatchOrderSuccessActivity
import com.garvotia.user.frame.SharedPreferencesHelper

/**
 * 支付跳转页面
 */
object PayResultJumpUtils {
    fun jumpOrderSuccess(mContext: Context, mOrderTypePager: String?,order_id: String, mYear: String, order_type: String) {
        // A null or empty page type, or any value other than Contacts.ORDER_TYPE_PAGE_WATCH, opens
        // PaymentTransferActivity with order_type. Only the watch type opens
        // WatchOrderSuccessActivity, which gets mYear instead.
        if (mOrderTypePager.isNullOrEmpty()) {
            PaymentTransferActivity.newInstance(mContext,order_id, order_type)
        } else {
            when(mOrderTypePager){
                Contacts.ORDER_TYPE_PAGE_WATCH -> WatchOrderSuccessActivity.newInstance(mContext,order_id, mYear)
                else -> PaymentTransferActivity.newInstance(mContext,order_id, order_type)
            }
        }
        // Runs on every branch, after the page has been started.
        SharedPreferencesHelper.remove(mContext, Contacts.EXTRA_ORDER_NEW_TYPE)
        SharedPreferencesHelper.remove(mContext, Contacts.EXTRA_YEAR)
    }
}
