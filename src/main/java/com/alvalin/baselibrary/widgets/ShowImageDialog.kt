/*
 * Builds a single ImageView in code, with no layout resource, holding the bitmap passed to
 * setBitmap.
 */
package com.alvalin.baselibrary.widgets

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Debug dialog that shows one bitmap, scaled to fit. setBitmap must be called before show.
 */
class ShowImageDialog : BaseDialogFragment() {

    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap): ShowImageDialog {
        this.bitmap = bitmap
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ImageView(inflater.context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The field is read only when the view is created, so a later setBitmap does not
            // change a dialog already showing. A null bitmap leaves the view empty.
            setImageBitmap(bitmap)
        }
    }
}
