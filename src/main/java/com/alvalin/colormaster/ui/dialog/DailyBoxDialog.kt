/*
 * A full-width dialog that cannot be cancelled and offers three pulsing gift boxes. Picking a box
 * moves and scales it onto a holder view and fades in an open button and a decline text. The open
 * button shows a rewarded video through AdManager. Only when the ad reports an earned reward and
 * then closes does the dialog play the chosen box's Lottie animation, add that box's hint bonus to
 * BaseConstant.HINTS, and dismiss itself when the animation ends. Sounds are loaded into a
 * SoundPool in onCreateView and released in onDestroy.
 */
package com.alvalin.colormaster.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.widgets.BaseDialogFragment
import com.alvalin.colormaster.R
import com.alvalin.provider.event.bi.GameEventDailyRewardNo
import com.alvalin.provider.event.bi.GameEventDailyRewardSelect
import com.alvalin.provider.event.bi.GameEventDailyRewardWatch

class DailyBoxDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Index of the picked box, 0 to 2, set in onClick and read later by the reward callback to
     * choose the animation and the hint bonus.
     */
    var pos = 0
    /**
     * Looping pulse animators for the three boxes, created in onViewCreated and cancelled in
     * showAnim once a box is picked.
     */
    lateinit var animator1: ObjectAnimator
    lateinit var animator2: ObjectAnimator
    lateinit var animator3: ObjectAnimator

    lateinit var soundPool: SoundPool

    /**
     * Sample ids in load order: 0 popup, 1 pick, 2 button, 3 tools get. Every play call indexes
     * this list, so the load order in onCreateView must not change.
     */
    val sounds: MutableList<Int> = arrayListOf()

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // Takes the width from the display metrics so the dialog spans the screen, and keeps the
        // window's current height.
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Neither an outside touch nor back closes the dialog, so it closes only through the
        // dismiss calls in this class.
        dialog!!.setCanceledOnTouchOutside(false);
        dialog!!.setCancelable(false)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // API 21 and above use the builder with game usage; older devices use the legacy
        // constructor, with at most 5 streams on the ring stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).build()
        } else {
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        // SoundPool.load returns an id at once and loads asynchronously; playing a sample that has
        // not finished loading gives no sound.
        sounds.add(soundPool.load(context, R.raw.sfx_box_popup, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_box_pick, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_box_button, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_tools_get, 1))
        return inflater.inflate(R.layout.layout_dialog_daily_box, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires each ImageView's layout background to be an AnimationDrawable; any
        // other drawable throws ClassCastException.
        val anim1 = view.findViewById<ImageView>(R.id.anim_1).background as AnimationDrawable
        val anim2 = view.findViewById<ImageView>(R.id.anim_2).background as AnimationDrawable
        val anim3 = view.findViewById<ImageView>(R.id.anim_3).background as AnimationDrawable

        anim1.start()
        anim2.start()
        anim3.start()

        // All three animators share this pair of holders: scale 1 to 1.1 to 1 over 2000 ms,
        // repeated forever.
        val pVhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.1f, 1.0f)
        val pVhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.1f, 1.0f)

        animator1 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<RelativeLayout>(R.id.box1), pVhScaleX, pVhScaleY)
        animator1.duration = 2000

        animator2 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<RelativeLayout>(R.id.box2), pVhScaleX, pVhScaleY)
        animator2.duration = 2000

        animator3 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<RelativeLayout>(R.id.box3), pVhScaleX, pVhScaleY)
        animator3.duration = 2000

        animator1.repeatCount = ObjectAnimator.INFINITE
        animator2.repeatCount = ObjectAnimator.INFINITE
        animator3.repeatCount = ObjectAnimator.INFINITE

        animator1.start()
        animator2.start()
        animator3.start()

        // Every clickable view routes to onClick on this fragment, which tells them apart by id.
        getView()!!.findViewById<RelativeLayout>(R.id.box1).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.box2).setOnClickListener(this)
        getView()!!.findViewById<RelativeLayout>(R.id.box3).setOnClickListener(this)

        getView()!!.findViewById<CardView>(R.id.open).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.no).setOnClickListener(this)

        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                soundPool.play(sounds[0], 1f, 1f, 1, 0, 1f)
            }
        }, 400)
    }


    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.no -> {
                Bus.send(GameEventDailyRewardNo())
                dismiss()
            }

            R.id.box1 -> {
                // Disabling the box stops a second tap from restarting the move; hideBox disables
                // it again as well.
                v.isEnabled = false
                showAnim(v)
                // pos is assigned after showAnim, but it is read only later from the reward
                // callback, so this order has no effect.
                pos = 0
            }
            R.id.box2 -> {
                v.isEnabled = false
                showAnim(v)
                pos = 1
            }
            R.id.box3 -> {
                v.isEnabled = false
                showAnim(v)
                pos = 2
            }
            R.id.open -> {
                // Disabled so that repeated taps cannot request the rewarded video more than once.
                v.isEnabled = false
                soundPool.play(sounds[2], 1f, 1f, 1, 0, 1f)
                showAd()
                Bus.send(GameEventDailyRewardWatch())
            }
        }
    }

    /**
     * Hides all three boxes and then shows v again. When v is a box, it stays as the only visible
     * box. When v is the Lottie view, all boxes disappear and the animation view becomes visible.
     */
    fun hideBox(v: View) {
        getView()!!.findViewById<RelativeLayout>(R.id.box1).setVisible(false)
        getView()!!.findViewById<RelativeLayout>(R.id.box2).setVisible(false)
        getView()!!.findViewById<RelativeLayout>(R.id.box3).setVisible(false)
        v.setVisible(true)
        v.isEnabled = false
    }

    /**
     * Stops the pulses and moves the picked box onto the holder's centre while the open and no
     * views fade in and the title fades out.
     */
    fun showAnim(v: View) {
        Bus.send(GameEventDailyRewardSelect())
        soundPool.play(sounds[1], 1f, 1f, 1, 0, 1f)
        hideBox(v)

        animator1.cancel()
        animator2.cancel()
        animator3.cancel()

        // Example: a box at screen x 100 with width 200 has centre 200, and a holder at x 400 with
        // width 400 has centre 600. That gives translationX 400 and scaleX 2.0. Scaling happens
        // about the view's pivot, which defaults to its centre, so the box lands centred on the
        // holder.
        val holderPoints = intArrayOf(0, 0)
        val holder = getView()!!.findViewById<RelativeLayout>(R.id.holder)
        holder.getLocationOnScreen(holderPoints)

        val selectedPoints = intArrayOf(0, 0)
        v.getLocationOnScreen(selectedPoints)
        val selectedX = selectedPoints[0] + v.width / 2
        val selectedY = selectedPoints[1] + v.height / 2

        val holderX = holderPoints[0] + holder.width / 2
        val holderY = holderPoints[1] + holder.height / 2

        val scaleX = holder.width.toFloat() / v.width
        val scaleY = holder.height.toFloat() / v.height

        // A single fadeIn holder drives both the open and no animators.
        val fadeIn = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

        val fadeOut = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)

        val valueMove = ObjectAnimator.ofPropertyValuesHolder(v,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, (holderX - selectedX).toFloat()),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, (holderY - selectedY).toFloat()),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY)
        )

        val animatorAlpha0 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<CardView>(R.id.open), fadeIn)
        val animatorAlpha1 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<TextView>(R.id.no), fadeIn)
        val animatorAlpha2 = ObjectAnimator.ofPropertyValuesHolder(getView()!!.findViewById<TextView>(R.id.title), fadeOut)

        // The set's 500 ms duration overrides the duration of every child animator.
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500

        // Made visible before the fade starts so they appear as the alpha goes from 0 to 1.
        getView()!!.findViewById<CardView>(R.id.open).setVisible(true)
        getView()!!.findViewById<TextView>(R.id.no).setVisible(true)

        animatorSet.play(valueMove).with(animatorAlpha0).with(animatorAlpha1).with(animatorAlpha2)
        animatorSet.start()
    }

    /**
     * Runs after a rewarded ad closes. It swaps the remaining box for the Lottie view, hides the
     * controls and title, and plays the animation for pos.
     */
    fun showFinishAnim(pos: Int) {

        val animationView = getView()!!.findViewById<LottieAnimationView>(R.id.lottie)
        hideBox(animationView)

        getView()!!.findViewById<CardView>(R.id.open).setVisible(false)
        getView()!!.findViewById<TextView>(R.id.no).setVisible(false)
        getView()!!.findViewById<TextView>(R.id.title).setVisible(false)

        // Each pos from 0 to 2 picks its own animation asset and hint bonus; any other value plays
        // the first box's animation and adds no hints.
        when (pos) {
            0 -> {
                animationView.setAnimation("gift_box1_animation.json")
                BaseConstant.HINTS += BaseConstant.DAILY_GIFT_HINT_A
            }

            1 -> {
                animationView.setAnimation("gift_box2_animation.json")
                BaseConstant.HINTS += BaseConstant.DAILY_GIFT_HINT_B
            }
            2 -> {
                animationView.setAnimation("gift_box3_animation.json")
                BaseConstant.HINTS += BaseConstant.DAILY_GIFT_HINT_C
            }
            else -> {
                animationView.setAnimation("gift_box1_animation.json")
            }
        }
        animationView.playAnimation()
        // Dismisses once the update listener sees the animated fraction reach 1, which is the end
        // of the Lottie animation.
        animationView.addAnimatorUpdateListener {
            if (it.animatedFraction == 1f) {
                dismiss()
            }
        }

        // The tools-get sound plays 550 ms after the finish animation starts.
        val handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                soundPool.play(sounds[3], 1f, 1f, 1, 0, 1f)
            }
        }, 550)
    }

    /**
     * Registers the callback before showing the ad so that the ad events reach this dialog and its
     * current pos.
     */
    fun showAd() {

        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {

            // Belongs to this callback object and becomes true only in onUserEarnedReward. If the
            // ad closes without a reward, the dialog stays open with the open button disabled.
            var isRewarded = false

            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")

                if (isRewarded) {
                    showFinishAnim(pos)
                }
            }

            override fun onUserEarnedReward() {
                isRewarded = true

                Log.e("gyp", "onUserEarnedReward")
            }

            // If the ad fails to show, the dialog is dismissed without granting any hints.
            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                dismiss()
            }
        })

        AdManager.getInstance().showRewardedVideo()
    }

    /**
     * Only delegates to the base class's show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the loaded samples. soundPool is lateinit and is assigned in onCreateView.
        soundPool.release()
    }
}
