/*
 * Fills a FlexboxLayout with one inflated label per string, replacing what it held. The two
 * methods differ only in the child layout and the TextView id they write into, and each passes
 * every string through SunUtils.isEmptySetValue.
 */
package com.garvotia.user.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.garvotia.user.R

object FlexCommonUtils {

    fun addView(datas:List<String>,flexboxLayout:FlexboxLayout,context:Context){
        // Cleared first, so calling again with new data replaces the labels instead of appending
        // to them.
        flexboxLayout.removeAllViews()
        datas.forEach {
            val view = View.inflate(context, R.layout.common_flext_child_view, null)
            view.findViewById<TextView>(R.id.labelTv).text = SunUtils.isEmptySetValue(it)
            flexboxLayout.addView(view)
        }
    }

    fun addView1(datas:List<String>,flexboxLayout:FlexboxLayout,context:Context){
        flexboxLayout.removeAllViews()
        datas.forEach {
            val view = View.inflate(context, R.layout.common_flext_child_view1, null)
            view.findViewById<TextView>(R.id.hintFlTv).text = SunUtils.isEmptySetValue(it)
            flexboxLayout.addView(view)
        }
    }

}
