/*
 * Wraps a color card as an entry in a sectioned list whose headers are typed DailyHeader.
 */
package com.alvalin.colormaster.ui.fragment.daily

import com.chad.library.adapter.base.entity.SectionEntity
import com.galrinor.api.protocol.color.ColorCommon

class DailyItem : SectionEntity<DailyHeader> {

    /**
     * Card items are never headers. Items built with the other constructor leave data unset, so
     * reading it throws.
     */
    constructor(data: ColorCommon.ColorCard) : this(false, "") {
        this.data = data
    }

    lateinit var data: ColorCommon.ColorCard
    var day = ""

    constructor(isHeader: Boolean, header: String?) : super(isHeader, header){}
}
