/*
 * Shows a finished picture in a full-width dialog with a transparent background, with buttons for
 * watermark, share, download, delete, restart and close, and passes each tap to an OnClickListener
 * the caller supplies. Callers set it up through the chained setters before it is shown, because
 * onViewCreated reads the bitmap and both visibility flags only once, when the view is built.
 * Share and download first request the storage permission group through AndPermission and call the
 * listener from the grant or denial callback. The dialog recycles the supplied bitmap in
 * onDestroy.
 */
package com.alvalin.baselibrary.widgets

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

/**
 * The dialog is its own click handler, so a single onClick dispatches every button by its view id.
 */
class WorkDoneDialog : BaseDialogFragment(), View.OnClickListener{
    private var listener: WorkDoneDialog.OnClickListener? = null
    private var bitmap: Bitmap? = null
    private var anim_guang:MaskAnimView?=null
    /**
     * This flag and showDelete both default to true, so the watermark and delete buttons show
     * unless the caller hides them.
     */
    private var showWaterMark=true
    private var showDelete=true
    /**
     * Set once a share request is granted; while it is true, a later denial still lets share or
     * download go ahead.
     */
    var permission=false
    fun setOnClickListener(listener:WorkDoneDialog.OnClickListener):WorkDoneDialog{
        this.listener=listener
        return this
    }
    /**
     * The dialog takes over this bitmap: onDestroy recycles it, so the caller must not draw or
     * reuse it once the dialog is destroyed.
     */
    fun setBitmap(bitmap: Bitmap):WorkDoneDialog{
        this.bitmap=bitmap
        return this
    }
    fun hasWaterMark(has:Boolean):WorkDoneDialog{
        showWaterMark=has
        return this
    }
    fun setDeleteVisibility(visibility: Boolean):WorkDoneDialog{
        showDelete=visibility
        return this
    }

    // Full screen width with a transparent window background
    public override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // Width becomes the display width in pixels, while height keeps whatever value the window
        // attributes already hold.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_workdone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val waterMark =view.findViewById<View>(R.id.waterMark)
        val delete=view.findViewById<View>(R.id.delete)
        // Visibility is applied only here, so setter calls made after the view exists do not
        // change the buttons.
        waterMark.setVisible(showWaterMark)
        delete.setVisible(showDelete)
        waterMark.setOnClickListener(this)
        view.findViewById<View>(R.id.share).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        view.findViewById<View>(R.id.download).setOnClickListener(this)
        delete.setOnClickListener(this)
        view.findViewById<View>(R.id.restart).setOnClickListener(this)

        if(bitmap!=null)
            view.findViewById<ImageView>(R.id.img).setImageBitmap(bitmap!!)

        anim_guang=view.findViewById<MaskAnimView>(R.id.mask_guang)
        // The Handler is bound to the calling thread's looper, so 500 ms later the mask_guang
        // view's start runs on that thread with argument 1000.
        Handler().postDelayed({
            anim_guang!!.start(1000)
        },500)
    }

    /**
     * Every callback receives the dialog itself, so the caller can dismiss it or work with it;
     * only onClose returns a value.
     */
    interface OnClickListener{
        fun onWaterMark(dialog: WorkDoneDialog)
        fun onShare(dialog: WorkDoneDialog)
        fun onDownload(dialog: WorkDoneDialog)
        fun onDelete(dialog: WorkDoneDialog)
        fun onRestart(dialog: WorkDoneDialog)
        fun onClose(dialog: WorkDoneDialog):Boolean
    }

    override fun onClick(v: View?) {
        // With no listener set, every button does nothing, including close, which then never
        // dismisses the dialog.
        if (listener == null) return
        when (v!!.id) {
            R.id.waterMark -> {
                listener!!.onWaterMark(this)
            }
            R.id.share -> {
                // Requests the storage group and uses RuntimeRationale for the explanation;
                // onShare runs from the grant callback, or from the denial callback if an earlier
                // grant set permission.
                AndPermission.with(activity!!)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted{
                            listener!!.onShare(this)
                            permission = true
                        }
                        .onDenied {
                            if (permission) {
                                listener!!.onShare(this)
                            }else{
                                context?.let {
                                    // With no grant recorded, the user sees only a short Failure
                                    // toast; context is null-checked because the fragment may be
                                    // detached by the time the callback runs.
                                    Toast.makeText(it, "Failure",Toast.LENGTH_SHORT).show()
                                }

                            }}
                        .start()
            }
            R.id.download->{
                AndPermission.with(activity!!)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted{
                            // This grant path calls onDownload without setting permission, so only
                            // a granted share records the flag.
                            listener!!.onDownload(this)
                        }
                        .onDenied {
                            if (permission) {
                                listener!!.onDownload(this)
                                permission = true
                            }else{
                                context?.let {
                                    Toast.makeText(it, "Failure",Toast.LENGTH_SHORT).show()
                                }
                            }}
                        .start()

            }
            R.id.delete->{
                listener!!.onDelete(this)
            }
            R.id.restart -> {
                listener!!.onRestart(this)
            }
            R.id.close -> {
                // Returning true from onClose leaves the dialog open for the listener to handle;
                // returning false makes the dialog dismiss itself.
                if(!listener!!.onClose(this)){
                    dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(bitmap!=null){
            bitmap!!.recycle()
        }
    }
}
