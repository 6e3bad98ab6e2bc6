/*
 * Shows a full-width dialog that offers to unlock something by watching an ad, with an optional
 * preview image. The caller chains setBitmap or setUrl and setOnClickListener before the view is
 * created, because onViewCreated reads those fields only once. Taps then go through onClick to the
 * listener's onWatch or onClose.
 */
package com.alvalin.baselibrary.widgets

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.ext.loadThumbnailUrl

class WatchAdUnlockDialog : BaseDialogFragment(), View.OnClickListener {

    private var listener: OnClickListener? = null
    private var path: String? = null
    private var bitmap: Bitmap?=null


    /**
     * Stretches the window to the display's full pixel width while keeping its current height. It
     * also clears the window background, so only the layout's own drawing shows.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_watch_ad_unlock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<View>(R.id.watch).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)

        // When both a bitmap and a non-empty path are set, both go to the same ImageView: first
        // the bitmap, then the URL load.
        if (bitmap != null) {
            val img = view.findViewById<ImageView>(R.id.img)
            img.setImageBitmap(bitmap)
        }

        if (!path.isNullOrEmpty()){
            val img = view.findViewById<ImageView>(R.id.img)
            img.loadThumbnailUrl(path!!)
        }
    }

    fun setOnClickListener(listener: OnClickListener): WatchAdUnlockDialog {
        this.listener = listener
        return this
    }

    fun setBitmap(bitmap: Bitmap):WatchAdUnlockDialog{
        this.bitmap = bitmap
        return this
    }

    fun setUrl(path: String): WatchAdUnlockDialog {
        this.path = path
        return this
    }


    /**
     * Taps are ignored while no listener is set. Watch disables its own button, so repeated taps
     * on this view cannot call onWatch again.
     */
    override fun onClick(v: View?) {
        if (null != listener) {
            when (v!!.id) {
                R.id.watch -> {
                    v.isEnabled = false
                    listener!!.onWatch(this)
                }
                R.id.close -> {
                    // the listener returns true when it handles closing itself
                    if (!listener!!.onClose(this)) {
                        dismiss()
                    }
                }

            }
        }
    }

    override fun dismiss() {
        super.dismiss()

    }

    interface OnClickListener {
        fun onWatch(dialog: WatchAdUnlockDialog)
        fun onClose(dialog: WatchAdUnlockDialog): Boolean
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
