package com.garvotia.user.bean

import java.io.Serializable

/**
 * 票信息
 */
data class TicketItem(
    val id: String? = null,
    val name: String? = null, //票面名称
    val ecode: String? = null, //兑换码
    val ecode_img: String? = null, //兑换码图片地址
    val project_content: String? = null, //核验说明
    val project_name: String? = null,  //项目名称
    val level_name: String? = null, //票种名称
    val goods_price: String? = null,
) : Serializable
