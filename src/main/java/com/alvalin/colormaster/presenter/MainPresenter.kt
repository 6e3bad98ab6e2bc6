/*
 * Handles the main screen: each method builds a protobuf request, sends it through MainService and
 * forwards the reply to MainView. Every observer is bound to lifecycleProvider. whatServerSay and
 * getConfig return without sending anything when checkNetWork fails, while getBanner and
 * getGallery send without that check.
 */
package com.alvalin.colormaster.presenter

import com.galrinor.api.protocol.HelloWord
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.colormaster.presenter.view.MainView
import com.alvalin.colormaster.service.MainService
import javax.inject.Inject

class MainPresenter @Inject constructor() : BasePresenter<MainView>() {

    @Inject
    lateinit var mService: MainService

    /**
     * Only the msg field of the reply reaches the view.
     */
    fun whatServerSay() {
        if (!checkNetWork()) {
            return
        }
        mService.whatServerSay().execute(object : BaseObserver<HelloWord.Hello>(mView) {
            override fun onNext(t: HelloWord.Hello) {
                mView.whatServerSay(t.msg)
            }
        }, lifecycleProvider)
    }


    /**
     * The route is passed back with the reply so the view can tell which configuration it
     * received.
     */
    fun getConfig(route: String) {
        if (!checkNetWork()) {
            return
        }
        val config = Others.CGetConfig.newBuilder().setRoute(route).build();
        mService.getConfig(config).execute(object : BaseObserver<Others.SGetConfig>(mView) {
            override fun onNext(t: Others.SGetConfig) {
                mView.onConfigUpdate(route, t);
            }
        }, lifecycleProvider)
    }

    /**
     * The request is sent with no fields set.
     */
    fun getBanner() {
        val colorBanner = ColorApi.CGetColorBannerV4.newBuilder().build();
        mService.getBanner(colorBanner)
            .execute(object : BaseObserver<ColorApi.SGetColorBannerV4>(mView) {
                override fun onNext(t: ColorApi.SGetColorBannerV4) {
                    mView.onBannerUpdate(t);
                }
            }, lifecycleProvider)
    }


    /**
     * offset and count go into the request unchanged.
     */
    fun getGallery(offset: Int, count: Int) {
        val galleries =
            ColorApi.CGetColorMasterHome.newBuilder().setCount(count).setOffset(offset).build();
        mService.getGallery(galleries)
            .execute(object : BaseObserver<ColorApi.SGetColorMasterHome>(mView) {
                override fun onNext(t: ColorApi.SGetColorMasterHome) {
                    mView.onGalleryUpdate(t);
                }

                // Runs the base error handling first and then also calls onError("", 0) on the
                // view.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onError("", 0);
                }
            }, lifecycleProvider)

    }

}
