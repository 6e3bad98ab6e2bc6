/*
 * Fetches the daily color master cards through the injected DailyService and passes the response,
 * or a failure, to the attached DailyView. The request message is built with no fields set, and
 * the subscription is bound to the presenter's lifecycle provider.
 */
package com.alvalin.colormaster.presenter

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.colormaster.presenter.view.DailyView
import com.alvalin.colormaster.service.DailyService

import javax.inject.Inject

class DailyPresenter @Inject constructor() : BasePresenter<DailyView>() {
    @Inject lateinit var mService: DailyService

    fun getDaily() {
        val daily = ColorApi.CGetDailyCardsColorMaster.newBuilder().build()
        mService.getDaily(daily).execute(object : BaseObserver<ColorApi.SGetDailyCardsColorMaster>(mView) {
            override fun onNext(t: ColorApi.SGetDailyCardsColorMaster) {
                mView.onDailyUpdate(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // After the base observer's own handling, the view gets a failure callback with
                // fixed arguments that ignore the exception.
                mView.onError("",0)
            }
        }, lifecycleProvider)
    }


}
