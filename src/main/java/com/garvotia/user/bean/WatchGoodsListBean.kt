package com.garvotia.user.bean

/**
 * 演出列表编码
 */
data class WatchGoodsListBean(val data: WatchListChildBean? = null) : BaseBean()
