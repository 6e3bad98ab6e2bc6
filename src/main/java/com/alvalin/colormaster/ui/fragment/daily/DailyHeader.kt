/*
 * Pairs an optional color card with a flag, false by default, marking a real header.
 */
package com.alvalin.colormaster.ui.fragment.daily

import com.galrinor.api.protocol.color.ColorCommon

data class DailyHeader(
    val card: ColorCommon.ColorCard?,
    val isRealHeader: Boolean = false
)
