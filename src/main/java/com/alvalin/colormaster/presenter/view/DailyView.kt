/*
 * Callback contract through which the daily color-master cards response reaches the screen that
 * shows it.
 */
package com.alvalin.colormaster.presenter.view

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.presenter.view.BaseView

interface DailyView : BaseView {

    fun onDailyUpdate(data: ColorApi.SGetDailyCardsColorMaster)
}
