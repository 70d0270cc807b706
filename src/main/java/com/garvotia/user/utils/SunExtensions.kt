/*
 * View extensions that attach a OneClickListener with the default one-second mute time.
 */
package com.garvotia.user.utils

import android.view.View

fun View.setOneClickListener(block: (View) -> Unit) {
    setOnClickListener(OneClickListener(block))
}

fun View.setOneClickListener(block: View.OnClickListener?) {
    if (block != null) {
        setOnClickListener(OneClickListener({ block.onClick(it) }))
    } else {
        // A null listener clears the click handler instead of being wrapped.
        setOnClickListener(null)
    }
}
