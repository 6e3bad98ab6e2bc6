/*
 * Base dialog fragment that sets a window animation style once its activity is created. It shows
 * itself by adding itself in a fragment transaction committed with state loss allowed. It
 * dismisses with state loss allowed, but only while its activity is still running.
 */
package com.alvalin.baselibrary.widgets

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alvalin.baselibrary.R

open class BaseDialogFragment : DialogFragment() {
    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not save any state
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window gets the animation style here; if the dialog or its window is null,
        // the call does nothing.
        anim()
    }

    /**
     * 动画
     */
    fun anim() {
        dialog?.window?.attributes?.windowAnimations = R.style.FragmentDialogAnimation
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val clazz = Class.forName("androidx.fragment.app.DialogFragment")
            val newInstance = clazz.getConstructor().newInstance()
            val mDismissed = clazz.getDeclaredField(" mDismissed")
            mDismissed.isAccessible = true
            mDismissed.set(newInstance, false)
            val mShownByMe = clazz.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe.set(newInstance, false)
        } catch (e: java.lang.Exception) {
            // Exceptions from the reflective block are only printed, so the fragment is still
            // added below.
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Commit even if the state has already been saved
        ft.commitAllowingStateLoss()
    }

    override fun dismiss() {
        // Returns without dismissing when the fragment has no activity, and does nothing while
        // that activity is finishing.
        val context = activity ?: return
        if (!context.isFinishing) {
            super.dismissAllowingStateLoss()
        }
    }
}
