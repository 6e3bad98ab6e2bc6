package com.alvalin.colormaster.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IInterstitalCallback
import com.eightbitlab.rxbus.Bus
import com.google.android.material.tabs.TabLayout
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.widgets.RateDialog
import com.alvalin.baselibrary.widgets.RateNextDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionOpen
import com.alvalin.provider.event.bi.CardActionQuit
import com.alvalin.provider.event.bi.GameEventRateUsPop
import java.util.Timer
import java.util.TimerTask

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {

    private var card_id: String? = null
    var tab_elevation = 0f


    private var taskOne: TimerTask?=null
    private var taskTwo: TimerTask? = null
    private var timer: Timer? = null
    private var timer2: Timer? = null

    private var game: GameData? = null
    lateinit var soundPool: SoundPool

    override fun onResume() {
        super.onResume()
        setCoin()
        tipnum = BaseConstant.HINTS
        setTipNum()
        setBrushNum()
        setDrum()
        if (BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
            findViewById<LinearLayout>(R.id.banner).setVisible(false)
        }
        isPause = false
        findViewById<ColorViewSurface>(R.id.colorView).onResume()
        if (record != null) {
            // The flags mark a resume as continuing a picture that has saved progress, or as
            // recoloring one that has none; exactly one of them is true.
            if (game!!.hasProgress) {
                record!!.is_recolor = false
                record!!.is_continue = true
            } else {
                record!!.is_recolor = true
                record!!.is_continue = false
            }
            // isBackground is still true from onPause here, so the saved record shows whether this
            // resume came back from the background. It is cleared just below, so the first resume
            // records false.
            record!!.is_background = isBackground
            record!!.saveGameRecord()
            Bus.send(CardActionOpen(card_id!!))
        }
        isBackground = false
        if (isFinish) {
        }
        // A pending hint-ad count that has not yet been rewarded is dropped and the ad prompt is
        // posted. Otherwise the one-second hint-ad countdown starts again.
        if (ad_hint_progress_num > 0) {
            if (!adHintIsSeeAd) {
                ad_hint_progress_num = 0
                handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
            }
        } else {
            restartTimer2()
        }
        // The reward dialog reopens only if the user went to the shop and a rewarded video can be
        // shown now.
        if (isJump2Shop && AdManager.instance.isRewardedVideoAvailable) {
            rewardDialog()
        }

    }

    /**
     * Cancels any running countdown timer before creating a new one, so only one copy of
     * hintAdCDTask ticks: first after 1000 ms, then every 1000 ms.
     */
    fun restartTimer2() {
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        timer2 = Timer()
        timer2!!.schedule(hintAdCDTask, 1000, 1000)
    }

    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        soundPool.stop(sounds[0])
    }


    var isBackground = false

    /**
     * Relies on record and card_id being set before the first pause, because both are dereferenced
     * with !!.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        if (ad_hint_progress_num > 0) {
            if (taskTwo != null) {
                taskTwo!!.cancel()
            }
        }
        isBackground = true
        findViewById<ColorViewSurface>(R.id.colorView).onPause()
        recordGame()
        record!!.is_background = isBackground
        record!!.saveGameRecord()
        Bus.send(CardActionQuit(card_id!!))
        // Progress is saved only when at least one region was filled, so an untouched picture
        // writes nothing.
        if (filleds.isNotEmpty())
            mPresenter.saveProgress(filleds, id_2!!)
        if (isFinish) {
        }
        // Stops the hint-ad countdown while paused; onResume starts it again.
        if (timer2 != null) {
            timer2!!.cancel()
            timer2!!.purge()
            timer2 = null
        }
        soundPool.autoPause()
        // Marks when the pause began.
        pasue_time = System.currentTimeMillis()
    }

    /**
     * Back goes through uploadData and not through the default finish.
     */
    override fun onBackPressed() {
        uploadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ColorViewSurface>(R.id.colorView).onDestory()
        // The bitmap is recycled only once, and the field is cleared so nothing uses it after
        // recycling.
        if (saveBitmap != null && !saveBitmap!!.isRecycled) {
            saveBitmap!!.recycle()
            saveBitmap = null
        }
        recordGame()
        if(taskOne!=null)
            taskOne!!.cancel()
        if (taskTwo != null)
            taskTwo!!.cancel()
        if (timer2!= null) {
            timer2!!.cancel()
            timer2!!.purge()
        }
        timer2 = null
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        // Both sounds are unloaded before the pool is released.
        soundPool.unload(sounds[0])
        soundPool.unload(sounds[1])
        soundPool.release()
    }

    fun showInterstitialAd(){
        // The callback is set before the ad is shown. Closing the ad and failing to load it both
        // finish this activity, so the screen closes whether or not an ad appears.
        AdManager.instance.setInterstitalCallback(object :IInterstitalCallback{
            override fun onAdClosed() {
                AppManager.instance.finishActivity(this@ColorActivity)
            }

            override fun onAdFailedToLoad() {
                Bus.send(ADEvent(ADEvent.TYPE_INTERSTITIAL, ADEvent.STATUS_FAIL))
                AppManager.instance.finishActivity(this@ColorActivity)
            }

            override fun onAdLoaded() {
            }

            override fun onAdOpened() {
                Bus.send(ADEvent(ADEvent.TYPE_INTERSTITIAL, ADEvent.STATUS_START))
            }

            override fun onAdClicked() {
            }

        })
        AdManager.instance.showInterstital()
    }

    fun rate() {
        Bus.send(GameEventRateUsPop("settings",true))
        val rateDialog = RateDialog()
        rateDialog.setOnClickListener(object : RateDialog.OnClickListener {
            override fun onShowNextDialog(dialog: RateDialog) {
                val dialog2 = RateNextDialog()
                dialog2.setOnClickListener(object : RateNextDialog.OnClickListener {
                    override fun onJump(dialog: RateNextDialog) {
                        val i= Intent(Intent.ACTION_SENDTO)
                        i.data = Uri.parse("mailto:support@mail.example")
                        i.putExtra(Intent.EXTRA_SUBJECT, "Color Master - Your Color Book, Android")
                        i.putExtra(Intent.EXTRA_TEXT, "Color Master_Android_1.0.5_${Build.VERSION.SDK_INT}_${Build.MODEL}\n")

                        startActivity(i)
                        BaseConstant.COLOR_RATE_NEVER_SHOW = true
                        rateDialog.dismiss()
                        dialog.dismiss()
                    }

                    override fun onClose(dialog: RateNextDialog): Boolean {
                        return false
                    }
                })
                dialog2.show(
                    supportFragmentManager,
                    "rate next dialog"
                )
            }

            override fun onJump(dialog: RateDialog) {
                val packageName = BaseApplication.context.packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                // Rating through either path stops the rate prompt from showing again.
                BaseConstant.COLOR_RATE_NEVER_SHOW = true
                dialog.dismiss()
            }

            override fun onClose(dialog: RateDialog): Boolean {
                return false
            }
        })
        rateDialog.show(
            supportFragmentManager,
            "rate dialog"
        )
    }

    fun TabLayout.setTabWidthBy(fieldName: String) {
        // Posted so it runs after layout, when the strip's measured width is known. A zero value
        // in the named field is replaced by that width.
        post {
            try {
                //拿到tabLayout的mTabStrip属性
                val mTabStrip = getChildAt(0)
                val mTabStripField =
                    mTabStrip.javaClass.getDeclaredField(fieldName)
                mTabStripField.isAccessible = true
                var mTabWidth = mTabStripField[mTabStrip] as Int
                if (mTabWidth == 0) {
                    mTabWidth = mTabStrip.width
                }
                mTabStripField[mTabStrip] = mTabWidth
            } catch (e: Exception) {
                // reflection failures leave the tab width unchanged
            }
        }
    }

    fun showTopTip(id: Int){
        showTopTip(getString(id))
    }

    /**
     * Slides the tip down from one tip-height above its place, with a small bounce, over 1000 ms.
     * For a 100 px tip the keyframes are -100, 0, -20, 0. The tip stays visible until
     * dismissTopTip.
     */
    fun showTopTip(msg: String){
        findViewById<View>(R.id.toast_tip).setVisible(true)
        findViewById<TextView>(R.id.toast_tip_text).text = msg
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY",
                -findViewById<View>(R.id.toast_tip).height.toFloat(), 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat() * 0.2f,0f)).setDuration(1000L)
        val animator2 = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY", 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat()
                )).setDuration(500L)
        val aminset = AnimatorSet()
        aminset.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        aminset.play(animator)
        aminset.start()
    }

    /**
     * The tip is made visible first so the slide-up shows even if it was hidden. It moves up by
     * its own height in 500 ms and is hidden when the animation ends.
     */
    fun dismissTopTip(){
        findViewById<View>(R.id.toast_tip).setVisible(true)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<View>(R.id.toast_tip), PropertyValuesHolder.ofFloat(
                "TranslationY", 0f,
                -findViewById<View>(R.id.toast_tip).height.toFloat()
            )).setDuration(500L)
        val aminset = AnimatorSet()
        aminset.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<View>(R.id.toast_tip).setVisible(false)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        aminset.play(animator)
        aminset.start()
    }

    /**
     * Same as the three-argument form, with the last argument false.
     */
    fun propMask(prop: Int, isShow: Boolean) {
        propMask(prop,isShow,false)
    }

}
