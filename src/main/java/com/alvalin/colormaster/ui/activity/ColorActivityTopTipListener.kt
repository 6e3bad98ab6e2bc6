/*
 * Animator listener with all four callbacks empty, so attaching it adds nothing at any animation
 * stage.
 */
package com.alvalin.colormaster.ui.activity

import android.animation.Animator

class ColorActivityTopTipListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
