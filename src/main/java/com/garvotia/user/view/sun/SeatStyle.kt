package com.garvotia.user.view.sun

import android.graphics.drawable.Drawable

/**
 * 座位样式Drawable类
 */
data class SeatStyle(
    var normalDrawable: Drawable? = null,
    var disableDrawable: Drawable? = null,  // 损坏座位 / 已占用
    var selectedDrawable: Drawable? = null, // 选中状态
)
