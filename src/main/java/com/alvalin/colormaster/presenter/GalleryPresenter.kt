/*
 * Requests galleries, a single gallery and the color banner through the injected GalleryService
 * and hands responses to the attached GalleryView. Each method builds a request with no fields
 * set, subscribes with a BaseObserver given the view, and binds the call to the presenter's
 * lifecycle provider.
 */
package com.alvalin.colormaster.presenter

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.ext.execute
import com.alvalin.baselibrary.presenter.BasePresenter
import com.alvalin.baselibrary.rx.BaseObserver
import com.alvalin.colormaster.presenter.view.GalleryView
import com.alvalin.colormaster.service.GalleryService

import javax.inject.Inject

class GalleryPresenter @Inject constructor() : BasePresenter<GalleryView>() {

    /**
     * Filled by Dagger after construction; calling any fetch method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mService: GalleryService

    fun getGalleries() {
        val galleries = ColorApi.CGetGalleries.newBuilder().build()
        mService.getGalleries(galleries).execute(object : BaseObserver<ColorApi.SGetGalleries>(mView) {
            override fun onNext(t: ColorApi.SGetGalleries) {
                mView.onUpdateGalleries(t)
            }

            override fun onError(e: Throwable) {
                // Base handling runs first, then the view gets a failure callback with fixed
                // arguments.
                super.onError(e)
                mView.onError("",0)
            }
        }, lifecycleProvider)
    }

    fun getGallery() {
        val gallery = ColorApi.CGetGallery.newBuilder().build()
        mService.getGallery(gallery).execute(object : BaseObserver<ColorApi.SGetGallery>(mView) {
            override fun onNext(t: ColorApi.SGetGallery) {

            }

        }, lifecycleProvider)
    }

    fun getBanner() {
        val colorBanner = ColorApi.CGetColorBannerV4.newBuilder().build()
        // There is no onError override here, so failures get only BaseObserver's handling.
        mService.getBanner(colorBanner).execute(object : BaseObserver<ColorApi.SGetColorBannerV4>(mView) {
            override fun onNext(t: ColorApi.SGetColorBannerV4) {
                mView.onBannerUpdate(t)
            }

        }, lifecycleProvider)
    }
}
