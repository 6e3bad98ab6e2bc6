/*
 * Full-width privacy policy dialog that cannot be closed by the back key, an outside touch or
 * cancel. It only reports clicks on its jump and url views to a listener, which the caller sets
 * through the chainable setter. The dialog never dismisses itself, so the listener decides what
 * follows each click.
 */
package com.alvalin.baselibrary.widgets

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvalin.baselibrary.R

class PrivacyPolicyDialog : BaseDialogFragment(), View.OnClickListener {
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // The width becomes the display width in pixels, while the window's current attribute
        // height is kept.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//设置窗口背景为透明
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consuming the back key stops it from closing the dialog; every other key keeps
                // its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }
        })
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_privacy, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.jump).setOnClickListener(this)
        view.findViewById<TextView>(R.id.url).let { url ->
            url.setOnClickListener(this)
            // Draws the url text underlined so it reads as a link.
            url.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        }


    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener): PrivacyPolicyDialog {
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        // With no listener set, clicks are ignored. A click on jump is reported as onAgree and a
        // click on url as onJump.
        listener?.also { listener ->
            when (v!!.id) {
                R.id.jump -> {
                    listener?.onAgree(this)
                }

                R.id.url -> {
                    listener?.onJump(this)
                }
            }
        }
    }

    interface OnClickListener {

        fun onAgree(dialog: PrivacyPolicyDialog)

        fun onJump(dialog: PrivacyPolicyDialog)
    }
}
