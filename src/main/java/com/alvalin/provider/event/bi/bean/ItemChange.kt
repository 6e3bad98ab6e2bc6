/*
 * Value record of one item change, compared and copied by content.
 */
package com.alvalin.provider.event.bi.bean

import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster

data class ItemChange(
    val item: BiEventColorMaster.Item = BiEventColorMaster.Item.ITEM_COIN,
    val amount: Long = 0,
    val current: Long = 0,
    val reason: BiEventColorMaster.ItemChangeReason,
    val card_id: String = "",
    val data1: String = "",
    val data2: String = ""
    )
