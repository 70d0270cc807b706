package com.garvotia.user.bean

/**
 * 演出详情编码
 */
data class WatchGoodsDetailBean(val data: WatchListData? = null) : BaseBean()
