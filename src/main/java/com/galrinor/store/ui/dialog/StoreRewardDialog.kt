/*
 * Shows a full-width dialog offering a rewarded video in exchange for a store reward, and reports
 * the outcome through its CallBack. Tapping the open card disables it, registers a fresh listener
 * with the AdManager singleton and starts the video. The reward is reported only if the ad
 * signalled an earned reward before it closed. Otherwise the card is re-enabled so the user can
 * try again. The close button asks the callback first, and dismisses when there is no callback or
 * it returns false.
 */
package com.galrinor.store.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager

import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.store.R
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.widgets.BaseDialogFragment

class StoreRewardDialog : BaseDialogFragment(), View.OnClickListener {

    var callback: CallBack? = null

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        // The width is taken from the whole display, while the height is kept from the window's
        // current attributes.
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        dialog!!.window!!.let {
            val params = dialog!!.window!!.attributes

            it.setLayout(metrics.widthPixels, params.height)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside taps cannot dismiss the dialog, so it ends only through the
        // close button or the caller's callback.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.store_dialog_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.close).setOnClickListener(this)
        requireView().findViewById<CardView>(R.id.open).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // A callback returning true from onClose takes over the close and the dialog stays
            // shown; false lets the dialog dismiss itself.
            R.id.close -> if (callback != null) {
                if (!callback!!.onClose(this)) {
                    dismiss()
                }
            }
            else dismiss()
            R.id.open -> {
                // Disabling the card blocks repeat taps from starting another ad while one is
                // pending.
                v.isEnabled = false
                showAd()
            }
        }
    }

    fun setCallBack(cb: CallBack): StoreRewardDialog {
        callback = cb
        return this
    }

    fun showAd() {
        // The listener is registered before the video is shown so that every event from this show
        // reaches it.
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            // This flag lives in a new listener object on each showAd call, so every attempt
            // starts unrewarded.
            var isRewarded = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                // After a rewarded close the card stays disabled and nothing is dismissed here, so
                // onReward must close the dialog or move on.
                if (isRewarded) {
                    //claim your reward.
                    callback?.onReward(this@StoreRewardDialog)
                }
                else {
                    requireView().findViewById<CardView>(R.id.open).isEnabled = true
                }
            }

            override fun onUserEarnedReward() {
                isRewarded = true
                Log.e("gyp", "onUserEarnedReward")
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                requireView().findViewById<CardView>(R.id.open).isEnabled = true
            }
        })
        AdManager.getInstance().showRewardedVideo()
    }

    /**
     * onReward may never be called if the user closes the ad early, while onClose decides whether
     * the close button dismisses the dialog.
     */
    interface CallBack {
        fun onReward(dialog: StoreRewardDialog)
        fun onClose(dialog: StoreRewardDialog): Boolean
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
