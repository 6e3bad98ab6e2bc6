package com.alvalin.baselibrary.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvalin.baselibrary.R

/**
 * The loading spinner (a LoadingLayout) on a transparent window. Back and outside touches do not
 * close it unless canCancel() was called.
 */
class LoadingDialog : BaseDialogFragment() {

    init {
        isCancelable = false
    }

    fun canCancel() {
        isCancelable = true
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dialog_loading, container, false)
    }
}
