/*
 * Declares the Retrofit calls for gallery data. Each one posts a request message and returns the
 * matching reply as an Observable.
 */
package com.alvalin.colormaster.data.api

import com.galrinor.api.protocol.color.ColorApi

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface GalleryApi {
    @POST("/api/color/galleries/(GET)")
    fun getGalleries(@Body parameter: ColorApi.CGetGalleries): Observable<ColorApi.SGetGalleries>

    @POST("/api/color/gallery/(GET)")
    fun getGallery(@Body parameter: ColorApi.CGetGallery): Observable<ColorApi.SGetGallery>


    /**
     * This path matches MainApi.getBanner, so both interfaces reach the same banner endpoint.
     */
    @POST("/api/color/banner/v4/(GET)")
    fun getBanner(@Body colorBanner: ColorApi.CGetColorBannerV4): Observable<ColorApi.SGetColorBannerV4>
}
