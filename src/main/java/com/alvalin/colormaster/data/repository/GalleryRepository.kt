/*
 * Passes gallery, gallery-list and banner requests on to GalleryApi. Each method gets the Retrofit
 * instance from RetrofitFactory, creates the service and returns its Observable unchanged.
 */
package com.alvalin.colormaster.data.repository

import com.galrinor.api.protocol.color.ColorApi
import com.alvalin.baselibrary.data.net.RetrofitFactory
import com.alvalin.colormaster.data.api.GalleryApi

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Holds no state, so every injected instance behaves the same.
 */
class GalleryRepository @Inject constructor() {

    fun getGalleries(parameter: ColorApi.CGetGalleries): Observable<ColorApi.SGetGalleries> = RetrofitFactory.getInstance()
            .create(GalleryApi::class.java)
            .getGalleries(parameter)

    fun getGallery(parameter: ColorApi.CGetGallery): Observable<ColorApi.SGetGallery> = RetrofitFactory.getInstance()
            .create(GalleryApi::class.java)
            .getGallery(parameter)

    /**
     * MainRepository.getBanner reaches the same endpoint through MainApi. Changing the request
     * type in one interface does not change it in the other.
     */
    fun getBanner(colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4> = RetrofitFactory.getInstance()
            .create(GalleryApi::class.java)
            .getBanner(colorBanner)
}
