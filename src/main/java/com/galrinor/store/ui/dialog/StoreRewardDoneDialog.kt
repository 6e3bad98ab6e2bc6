/*
 * Shows a full-width, non-cancelable dialog that confirms a reward and has a single claim card.
 * Tapping the card disables it and hands the dialog to CallBack.onClaim. The dialog dismisses
 * itself only when no callback is set.
 */
package com.galrinor.store.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager

import com.galrinor.store.R
import com.alvalin.baselibrary.widgets.BaseDialogFragment

class StoreRewardDoneDialog : BaseDialogFragment(), View.OnClickListener {

    var callback: CallBack? = null

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        dialog!!.window!!.let {
            val params = dialog!!.window!!.attributes

            it.setLayout(metrics.widthPixels, params.height)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Like the reward dialog, this one cannot be dismissed by back presses or outside taps.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.store_dialog_reward_done, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<CardView>(R.id.claim).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.claim -> {
                // The card is never re-enabled here, so each dialog accepts one claim, and onClaim
                // is responsible for dismissing it.
                v.isEnabled = false
                if (callback != null) callback!!.onClaim(this)
                else dismiss()
            }
        }
    }

    /**
     * Returns this dialog so the call can be chained with show after construction.
     */
    fun setCallBack(cb: CallBack): StoreRewardDoneDialog {
        callback = cb
        return this
    }

    /**
     * onClaim receives the dialog itself so the caller can dismiss it once the reward is granted.
     */
    interface CallBack {
        fun onClaim(dialog: StoreRewardDoneDialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
