package com.galrinor.adlibrary

import android.view.View

interface IBannerCallback {
    /**
     * Called with the banner view once it has loaded; the caller adds it to its layout.
     */
    fun onLoaded(view: View)
}
