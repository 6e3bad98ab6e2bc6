/*
 * Presents a full-width dialog for a work, with a preview image, a mask animation and buttons for
 * watermark, download, delete, restart, close and continue, and passes every tap to a
 * caller-supplied OnClickListener. The builder-style setters store values that onViewCreated reads
 * once, so they must be called before the dialog's view is created. Continuing either goes
 * straight to onContinue or, when a rewarded video is available, through showAd. showAd registers
 * a callback with AdManager and later reports the earned hint count, or 0, through onAdReward. A
 * bitmap handed to the dialog is recycled when the dialog is destroyed.
 */
package com.alvalin.baselibrary.widgets

import android.content.Intent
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.R
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.loadWorkThumbnail
import com.alvalin.baselibrary.ext.setVisible

class WorkContinueDialog : BaseDialogFragment(), View.OnClickListener {


    private var listener: OnClickListener? = null
    private var path: String? = null
    private var bitmap: Bitmap? = null
    /**
     * Holds the preview view once onViewCreated runs; getImageView returns null before that.
     */
    private var img: ImageView? = null
    /**
     * Both flags are read only in onViewCreated, so changing them after the view exists has no
     * visible effect.
     */
    private var showWaterMark = true
    private var hasDelete = false

    private var anim_guang: MaskAnimView? = null

    fun setIntent(intent: Intent) {}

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
        return inflater.inflate(R.layout.layout_dialog_continue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val waterMark = view.findViewById<View>(R.id.waterMark)
        val delete = view.findViewById<View>(R.id.delete)
            .apply {
                setOnClickListener(this@WorkContinueDialog)
            }
        delete.setVisible(hasDelete)
        waterMark.setVisible(showWaterMark)
        waterMark.setOnClickListener(this)
        view.findViewById<View>(R.id.share).setOnClickListener(this)
        view.findViewById<View>(R.id.close) .setOnClickListener(this)
        view.findViewById<View>(R.id.download).setOnClickListener(this)
        view.findViewById<View>(R.id.restart).setOnClickListener(this)
        img = view.findViewById(R.id.img)
        anim_guang = view.findViewById(R.id.mask_guang)
        // A set bitmap takes precedence. The path is loaded only when no bitmap was given and the
        // path is non-empty.
        if (bitmap != null) {
            img!!.setImageBitmap(bitmap)
        } else if (!path.isNullOrEmpty()) {

            img!!.loadWorkThumbnail(path!!)

        }

        // The mask animation starts 500 ms after the view is set up. It is posted on a Handler
        // bound to the Looper of the thread running onViewCreated.
        Handler().postDelayed({ anim_guang!!.start() }, 500)

        val hints = requireView().findViewById<TextView>(R.id.continue_hint_reward_count)
        // Shows the reward count with an x in front, so a hint constant of 3 reads x3.
        hints.text = "x" + BaseConstant.CONTINUE_REWARD_HINTS
        requireView().findViewById<TextView>(R.id.no).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.old_continue).setOnClickListener(this)
        // with a rewarded video available, offer the ad; otherwise only the plain continue
        if (AdManager.instance.isRewardedVideoAvailable()) {
            // The ad route (share plus the no link) and old_continue are shown as mutually
            // exclusive sets, so exactly one way to continue is visible.
            requireView().findViewById<LinearLayout>(R.id.share).setVisible(true)
            requireView().findViewById<TextView>(R.id.no).setVisible(true)
            requireView().findViewById<LinearLayout>(R.id.old_continue).setVisible(false)
        } else {
            requireView().findViewById<LinearLayout>(R.id.share).setVisible(false)
            requireView().findViewById<TextView>(R.id.no).setVisible(false)
            requireView().findViewById<LinearLayout>(R.id.old_continue).setVisible(true)
        }

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun setOnClickListener(listener: OnClickListener): WorkContinueDialog {
        this.listener = listener
        return this
    }

    fun setBitmap(bitmap: Bitmap): WorkContinueDialog {
        this.bitmap = bitmap
        return this
    }

    fun setImagePath(path: String): WorkContinueDialog {
        this.path = path
        return this
    }

    fun hasWaterMark(has: Boolean): WorkContinueDialog {
        showWaterMark = has
        return this
    }

    fun hasDelete(has: Boolean): WorkContinueDialog {
        hasDelete = has
        return this
    }

    fun getImageView(): ImageView? {
        return img
    }

    /**
     * Nothing happens while no listener is set. Both no and old_continue lead to onContinue, while
     * share runs the rewarded ad instead. Each of these three disables the tapped view so it
     * cannot fire a second time. The other buttons stay enabled and can call their listener method
     * repeatedly.
     */
    override fun onClick(v: View?) {
        if (null != listener) {
            when (v!!.id) {
                R.id.waterMark -> {
                    listener!!.onWaterMark(this)
                }

                R.id.no -> {
                    listener!!.onContinue(this)
                    v.isEnabled = false
                }
                R.id.old_continue -> {
                    listener!!.onContinue(this)
                    v.isEnabled = false
                }
                R.id.share -> {
                    showAd()
                    v.isEnabled = false
                }

                R.id.download -> {

                    listener!!.onDownload(this)
                }

              R.id.delete ->{
                  listener!!.onDelete(this)
              }
                R.id.restart ->{
                    listener!!.onRestart(this)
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

    fun showAd() {
        // The callback is registered before showRewardedVideo is called, so its events reach this
        // dialog. Each call to showAd installs a fresh object with its own isRewarded flag,
        // starting at false.
        AdManager.instance.setRewardedVideoCallback(object : IRewardedAdCallback {

            var isRewarded: Boolean = false

            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                // The reward is decided only when the ad closes. If onUserEarnedReward fired
                // earlier, the listener gets CONTINUE_REWARD_HINTS converted to Int; otherwise it
                // gets 0.
                if (isRewarded) {
                    listener?.onAdReward(
                        this@WorkContinueDialog,
                        BaseConstant.CONTINUE_REWARD_HINTS.toInt()
                    )
                } else {
                    listener?.onAdReward(this@WorkContinueDialog, 0)
                }
            }

            override fun onUserEarnedReward() {
                this.isRewarded = true
                Log.e("gyp", "onUserEarnedReward")
            }

            // A failed show reports a reward of 0 at once, so the listener still receives an
            // onAdReward call for this attempt.
            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                listener?.onAdReward(this@WorkContinueDialog, 0)
            }


        })
        AdManager.instance.showRewardedVideo()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    interface OnClickListener {
        fun onWaterMark(dialog: WorkContinueDialog)
        fun onAdReward(dialog: WorkContinueDialog, reward: Int)
        fun onContinue(dialog: WorkContinueDialog)
        fun onDownload(dialog: WorkContinueDialog)
        fun onDelete(dialog: WorkContinueDialog)
        fun onRestart(dialog: WorkContinueDialog)
        fun onClose(dialog: WorkContinueDialog):Boolean


    }

    /**
     * Recycles the bitmap given to setBitmap, so callers must not draw or reuse that bitmap after
     * the dialog is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bitmap != null) {
            bitmap!!.recycle()
        }
    }

}
