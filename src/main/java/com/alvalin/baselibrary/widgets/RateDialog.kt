/*
 * Full-width rating prompt that forwards clicks on its jump, showNextDialog and close views to a
 * listener. Unlike the privacy dialog, it keeps the default cancel behaviour. Of its buttons, only
 * close dismisses it, and only when the listener's onClose returns false.
 */
package com.alvalin.baselibrary.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvalin.baselibrary.R

class RateDialog : BaseDialogFragment(), View.OnClickListener {
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//设置窗口背景为透明
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_rate, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.jump).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        view.findViewById<View>(R.id.showNextDialog).setOnClickListener(this)
    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener): RateDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        // No click has any effect until setOnClickListener has been called.
        listener?.also { listener ->
            when (v!!.id) {
                // Jump and showNextDialog leave the dialog open, so the listener must dismiss it
                // when needed.
                R.id.jump -> {
                    listener?.onJump(this)
                }
                R.id.showNextDialog -> {
                    listener?.onShowNextDialog(this)
                }
                R.id.close -> {
                    // A true result from onClose keeps the dialog open. A false result dismisses
                    // it through the base dismiss, which does nothing while the activity is
                    // finishing.
                    if (!listener.onClose(this)) {
                        dismiss()
                    }
                }
            }
        }
    }

    interface OnClickListener {
        fun onJump(dialog: RateDialog)
        fun onShowNextDialog(dialog: RateDialog)
        fun onClose(dialog: RateDialog): Boolean
    }
}
