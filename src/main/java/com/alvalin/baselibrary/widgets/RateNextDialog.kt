package com.alvalin.baselibrary.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvalin.baselibrary.R

/**
 * Second step of the rate flow, shown after RateDialog's "not really": offers feedback (jump) or
 * close. Full width on a transparent window, like RateDialog.
 */
class RateNextDialog : BaseDialogFragment(), View.OnClickListener {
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
        return inflater.inflate(R.layout.layout_dialog_rate_next, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.jump).setOnClickListener(this)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener): RateNextDialog {
        this.listener = listener
        return this
    }

    /**
     * Without a listener every button, close included, does nothing.
     */
    override fun onClick(v: View?) {
        listener?.let { listener ->
            when (v!!.id) {
                R.id.jump -> {
                    listener.onJump(this)
                }
                R.id.close -> {
                    if (!listener.onClose(this)) {
                        dismiss()
                    }
                }
            }
        }
    }

    interface OnClickListener {
        fun onJump(dialog: RateNextDialog)

        /**
         * Return true to take over closing; false makes the dialog dismiss itself.
         */
        fun onClose(dialog: RateNextDialog): Boolean
    }
}
