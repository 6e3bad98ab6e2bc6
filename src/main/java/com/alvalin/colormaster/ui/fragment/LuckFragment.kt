/*
 * Runs a daily prize wheel. The prize config JSON is parsed into a list of prizes, each with a
 * weight and a wheel slot. A spin draws a slot by cumulative weight and turns the wheel. When the
 * wheel stops, the prize is added to the global counters in BaseConstant, an item-change event is
 * sent on the bus, a "+N" label is animated, and icons fly to the matching counter. One spin a day
 * is free, tracked by luck_free_spin_time. Further spins need a rewarded video, whose availability
 * a WeakHandler polls every 5 seconds. The isReward, currentLuck and count fields carry state
 * between the click handlers, the wheel callback and the flying-icon callback.
 */
package com.alvalin.colormaster.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.Item.ITEM_BRUSH
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.Item.ITEM_BUCKET
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.Item.ITEM_COIN
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.Item.ITEM_HINT
import com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.ItemChangeReason
import com.galrinor.luckview.LuckBean
import com.galrinor.luckview.LuckViewSimple
import com.alvalin.baselibrary.utils.WeakHandler
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.google.gson.Gson
import com.alvalin.baselibrary.common.AppManager
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseActivity
import com.alvalin.baselibrary.ui.fragment.BaseFragment
import com.alvalin.baselibrary.utils.DateUtils
import com.alvalin.baselibrary.widgets.BezierView
import com.alvalin.colormaster.R
import com.alvalin.colormaster.data.Luck
import com.alvalin.colormaster.data.LuckData
import com.alvalin.provider.event.bi.GameEventWheelMainPOP
import com.alvalin.provider.event.bi.GameEventWheelMainSpin
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange

/**
 * Shows the wheel, the per-item counters, the result animation and the spin, spin-again, exit and
 * debug buttons, and handles their clicks itself.
 */
class LuckFragment : BaseFragment(), View.OnClickListener {
    private val layoutId: Int = R.layout.fragment_luck

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Wires every button to onClick and hides the debug strip. It starts the ad check at once
     * rather than after 5 seconds. If the free spin was already taken today, it opens in the
     * spin-again state.
     */
    override fun initView() {
        super.initView()

        view!!.findViewById<TextView>(R.id.spin).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.no).setOnClickListener(this)
        view!!.findViewById<CardView>(R.id.spin_again).setOnClickListener(this)

        view!!.findViewById<RelativeLayout>(R.id.b).setVisible(false)

        view!!.findViewById<Button>(R.id.debug_0).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_1).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_2).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_3).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_4).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_5).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_6).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.debug_7).setOnClickListener(this)

        view!!.findViewById<HorizontalScrollView>(R.id.debug).setVisible(false)
        //检测广告
        handler.sendEmptyMessage(HANDLER_CHECK_AD)
        //初始化免费转
        if (DateUtils.isToday(BaseConstant.luck_free_spin_time)) {
            // The free spin button is swapped for the ad-based spin and exit buttons.
            view!!.findViewById<TextView>(R.id.spin).setVisible(false)
            view!!.findViewById<CardView>(R.id.spin_again).setVisible(true)
            view!!.findViewById<TextView>(R.id.no).setVisible(true)
        }
        Bus.send(GameEventWheelMainPOP())

        // The wheel takes focus so that its key listener receives key events. The listener returns
        // true only for ACTION_UP of BACK, which consumes that event, while ACTION_DOWN still
        // returns false.
        view!!.findViewById<LuckViewSimple>(R.id.luckView).setFocusableInTouchMode(true)
        view!!.findViewById<LuckViewSimple>(R.id.luckView).requestFocus()
        view!!.findViewById<LuckViewSimple>(R.id.luckView).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false

            }
        })
    }

    /**
     * Queues another HANDLER_CHECK_AD after 5000 ms. The handler calls this again only while no
     * rewarded video is available, so polling stops once one is ready. onPause removes pending
     * checks and onResume restarts them.
     */
    private fun checkAD() {
        handler.sendEmptyMessageDelayed(HANDLER_CHECK_AD, 5000)
    }

    /**
     * Loads the sounds before anything can call playSound. It then builds the prize list, the
     * weights and the wheel slots in one pass, so all three stay index-aligned.
     */
    override fun initData() {
        super.initData()

        initSoundPool()

        // The parsed list is copied into a new mutable list that luckData owns.
        val value = Gson().fromJson(BaseConstant.luck_config, LuckData::class.java).list
        val list: MutableList<Luck> = ArrayList()
        list.addAll(value)
        luckData = LuckData(list)
        val luckBeans: MutableList<LuckBean> = ArrayList()
        for (luck in luckData.list) {
            // randomList is filled in the same order as luckData.list, so the index drawn in
            // randomAndStart is the one onAnimEnd reads back from luckData.list.
            randomList.add(luck.probability)
            // Type 0 and any unknown type get the coin icon. Types 1, 2 and 3 override it with
            // hint, drum and brush.
            var icon = R.mipmap.ic_luck_coin
            if (luck.type == 1) {
                icon = R.mipmap.ic_luck_hint
            }
            if (luck.type == 2) {
                icon = R.mipmap.ic_luck_drum
            }
            if (luck.type == 3) {
                icon = R.mipmap.ic_luck_brush
            }
            // The slot label is the count plus a trailing space. Color.parseColor throws
            // IllegalArgumentException if a config color string cannot be parsed.
            val luckBean = LuckBean(
                luck.id,
                icon,
                luck.count.toString() + " ",
                Color.parseColor(luck.color),
                Color.parseColor(luck.text_color)
            )
            luckBeans.add(luckBean)
        }
        // This callback counts the flying icons of the current prize as they land. Each landing
        // refreshes the counters and plays sound 4. When count reaches currentLuck.count, the
        // buttons disabled by the spin click are enabled again. For example, a prize of 3 starts 3
        // icon animations, and count reaches 3 on the third landing. count is reset only by the
        // spin click.
        view!!.findViewById<BezierView>(R.id.bv).setCallBack(object : BezierView.CallBack {
            override fun onAnimEnd() {
                Log.e("gyp", "end------->")
                updateToolData()
                playSound(4)
                count++
                if (currentLuck != null && count >= currentLuck!!.count) {
                    view!!.findViewById<CardView>(R.id.spin_again).isEnabled = true
                    view!!.findViewById<TextView>(R.id.no).isEnabled = true
                }
            }
        })
        //初始化转盘
        view!!.findViewById<LuckViewSimple>(R.id.luckView).setLucks(luckBeans)
        view!!.findViewById<LuckViewSimple>(R.id.luckView).setVisible(true)
        // The wheel reports the index of the slot it stopped on. That index is used directly on
        // luckData.list, so it must be below the list size.
        view!!.findViewById<LuckViewSimple>(R.id.luckView).setCallBack(object : LuckViewSimple.CallBack {

            override fun onAnimEnd(index: Int) {
                //展示奖励
                val luck = luckData.list[index]
                // Kept so the flying-icon callback knows how many landings to wait for.
                currentLuck = luck
                // Each known type adds the count to its BaseConstant counter first, then reports
                // the value before the change as the new value minus the count. For example, COIN
                // 100 with a prize of 20 becomes 120 and is reported as 100 before. The reason is
                // the ad reason when isReward is set, otherwise the wheel reason. Any other type
                // changes no counter and sends no event, but the label and animation below still
                // run.
                when (luck.type) {
                    0 -> {
                        view!!.findViewById<ImageView>(R.id.luck_img).setImageResource(R.mipmap.ic_luck_coin)
                        BaseConstant.COIN += luck.count
                        Bus.send(ItemChangeEvent(
                            ItemChange(
                                ITEM_COIN, //道具id
                                luck.count.toLong(), // 变化量
                                BaseConstant.COIN - luck.count, // 变化前的值
                                if (isReward) ItemChangeReason.ITEM_CHANGE_REASON_ADS else ItemChangeReason.ITEM_CHANGE_REASON_WHEEL,
                                "", //原因细分
                                "wheel" //来源
                            )
                        ))
                    }
                    1 -> {
                        view!!.findViewById<ImageView>(R.id.luck_img).setImageResource(R.mipmap.ic_luck_hint)
                        BaseConstant.HINTS += luck.count

                        Bus.send(ItemChangeEvent(
                            ItemChange(
                                ITEM_HINT, //道具id
                                luck.count.toLong(), // 变化量
                                BaseConstant.HINTS - luck.count, // 变化前的值
                                if (isReward) ItemChangeReason.ITEM_CHANGE_REASON_ADS else ItemChangeReason.ITEM_CHANGE_REASON_WHEEL,
                                "", //原因细分
                                "wheel" //来源
                            )
                        ))
                    }
                    2 -> {
                        view!!.findViewById<ImageView>(R.id.luck_img).setImageResource(R.mipmap.ic_luck_drum)
                        BaseConstant.DRUM += luck.count

                        Bus.send(ItemChangeEvent(
                            ItemChange(
                                ITEM_BUCKET, //道具id
                                luck.count.toLong(), // 变化量
                                BaseConstant.DRUM - luck.count, // 变化前的值
                                if (isReward) ItemChangeReason.ITEM_CHANGE_REASON_ADS else ItemChangeReason.ITEM_CHANGE_REASON_WHEEL,
                                "", //原因细分
                                "wheel" //来源
                            )
                        ))
                    }
                    3 -> {
                        view!!.findViewById<ImageView>(R.id.luck_img).setImageResource(R.mipmap.ic_luck_brush)
                        BaseConstant.BRUSH += luck.count
                        Bus.send(ItemChangeEvent(
                            ItemChange(
                                ITEM_BRUSH, //道具id
                                luck.count.toLong(), // 变化量
                                BaseConstant.BRUSH - luck.count, // 变化前的值
                                if (isReward) ItemChangeReason.ITEM_CHANGE_REASON_ADS else ItemChangeReason.ITEM_CHANGE_REASON_WHEEL,
                                "", //原因细分
                                "wheel" //来源
                            )
                        ))
                    }
                }
                // Shows the amount won on the label that is about to float up.
                view!!.findViewById<TextView>(R.id.luck_num).text = "+" + luck.count
                view!!.findViewById<LinearLayout>(R.id.anim).setVisible(true)

                // Moves the label up 50 px over 500 ms. The fade below starts only after this
                // ends, so the whole effect takes about one second.
                val translation = PropertyValuesHolder.ofFloat("TranslationY", 0f, -50f)
                val translationAnim = ObjectAnimator.ofPropertyValuesHolder(
                    view!!.findViewById<LinearLayout>(
                        R.id.anim
                    ), translation
                )
                translationAnim.duration = 500

                val fade = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                val fadeAnim = ObjectAnimator.ofPropertyValuesHolder(
                    view!!.findViewById<LinearLayout>(
                        R.id.anim
                    ), fade
                )
                fadeAnim.duration = 500

                val animatorSet = AnimatorSet()
                animatorSet.play(fadeAnim).after(translationAnim)
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // Hides the label and restores alpha to 1, because the fade left it
                    // transparent and the next win would otherwise stay invisible. Icons then fly
                    // from the wheel's center to the target counter, aimed 15 px above that
                    // counter's top.
                    override fun onAnimationEnd(animation: Animator?) {
                        view!!.findViewById<LinearLayout>(R.id.anim).setVisible(false)
                        view!!.findViewById<LinearLayout>(R.id.anim).setAlpha(1f)

                        val loc = intArrayOf(0, 0)
                        view!!.findViewById<LuckViewSimple>(R.id.luckView).getLocationOnScreen(loc)
                        view!!.findViewById<BezierView>(R.id.bv).setStart(
                            loc[0] + view!!.findViewById<LuckViewSimple>(R.id.luckView).getWidth() / 2,
                            loc[1] + view!!.findViewById<LuckViewSimple>(R.id.luckView).getHeight() / 2
                        )

                        val endLoc = getEndLoc(luck.type)
                        view!!.findViewById<BezierView>(R.id.bv).setEnd(endLoc[0], endLoc[1] - 15)
                        // Starts one icon per unit of the prize. The BezierView callback compares
                        // landings against this same count.
                        for (i in 0 until luck.count) {
                            view!!.findViewById<BezierView>(R.id.bv).startAnimation(luck.type)
                        }

                        // The fly sound follows 300 ms later, plus the 50 ms delay inside
                        // playSound.
                        handler.postDelayed(Runnable { playSound(3) }, 300)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    // Sound index 2 plays as the label appears.
                    override fun onAnimationStart(animation: Animator?) {
                        playSound(2)
                    }
                })
                animatorSet.start()
                // These buttons become visible here but stay disabled until the last icon lands.
                // isReward is cleared so that one ad pays for one spin only.
                view!!.findViewById<CardView>(R.id.spin_again).setVisible(true)
                view!!.findViewById<TextView>(R.id.no).setVisible(true)
                isReward = false
            }
        })

        updateToolData()
    }

    /**
     * Returns the window position of the counter for a prize type. Unknown types leave it at 0, 0.
     */
    private fun getEndLoc(type: Int): IntArray {
        val loc = intArrayOf(0, 0)
        when (type) {
            0 -> {
                view!!.findViewById<RelativeLayout>(R.id.x).getLocationInWindow(loc)
            }
            1 -> {
                view!!.findViewById<TextView>(R.id.hintNum).getLocationInWindow(loc)
            }
            2 -> {
                view!!.findViewById<TextView>(R.id.drumNum).getLocationInWindow(loc)
            }
            3 -> {
                view!!.findViewById<TextView>(R.id.brushNum).getLocationInWindow(loc)
            }
        }

        return loc
    }

    /**
     * The only message code the handler acts on.
     */
    val HANDLER_CHECK_AD = 0
    /**
     * If a rewarded video is ready, spin_again is shown at full opacity, enabled, and polling
     * stops. Otherwise it is dimmed to 0.5 alpha, disabled, and checked again in 5 seconds. Every
     * message is reported as handled.
     */
    val handler = WeakHandler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                HANDLER_CHECK_AD -> {
                    if (AdManager.getInstance().isRewardedVideoAvailable()) {
                        if (view!!.findViewById<CardView>(R.id.spin_again) != null) {
                            view!!.findViewById<CardView>(R.id.spin_again).alpha = 1f
                            view!!.findViewById<CardView>(R.id.spin_again).isEnabled = true
                        }
                    } else {
                        if (view!!.findViewById<CardView>(R.id.spin_again) != null) {
                            view!!.findViewById<CardView>(R.id.spin_again).alpha = 0.5f
                            view!!.findViewById<CardView>(R.id.spin_again).isEnabled = false
                        }
                        checkAD()
                    }
                }
            }
            return true
        }
    })
    /**
     * Set by reward() and read when the wheel stops, so that spin's item change is attributed to
     * the ad.
     */
    var isReward = false
    /**
     * The prize from the last stop. It is null until the first stop, and the landing check is
     * skipped while it is null.
     */
    var currentLuck: Luck? = null
    /**
     * Icons landed since the last spin click.
     */
    var count = 0

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The spin disables spin_again and no until all icons land, and count restarts at
            // zero. The timestamp is written only if it is not already today, so the first spin of
            // the day sets it and ad-earned spins later that day leave it unchanged. The draw
            // starts 200 ms after the button sound.
            R.id.spin -> {
                view!!.findViewById<TextView>(R.id.spin).setVisible(false)
                view!!.findViewById<CardView>(R.id.spin_again).isEnabled = false
                view!!.findViewById<TextView>(R.id.no).isEnabled = false
                count = 0
                playSound(0)
                checkAD()
                if (!DateUtils.isToday(BaseConstant.luck_free_spin_time)) {
                    BaseConstant.luck_free_spin_time = System.currentTimeMillis()
                }
                handler.postDelayed(Runnable { randomAndStart() }, 200)
                Bus.send(GameEventWheelMainSpin())
            }
            // The button disables itself at once so a second tap cannot open a second ad. A
            // completed ad brings back the spin button through reward().
            R.id.spin_again -> {
                v.isEnabled = false
                playSound(0)
                handler.postDelayed(Runnable { showAd() }, 200)
            }

            // Closes the host activity, through AppManager when it is a BaseActivity.
            R.id.no -> if (getActivity() is BaseActivity) {
                AppManager.getInstance().finishActivity(getActivity() as BaseActivity)
            } else {
                getActivity()!!.finish()
            }

            // Forces a given slot. The index must be below the number of configured prizes,
            // because onAnimEnd reads luckData.list at that index.
            R.id.debug_0 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(0)
            R.id.debug_1 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(1)
            R.id.debug_2 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(2)
            R.id.debug_3 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(3)
            R.id.debug_4 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(4)
            R.id.debug_5 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(5)
            R.id.debug_6 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(6)
            R.id.debug_7 -> view!!.findViewById<LuckViewSimple>(R.id.luckView).start(7)
        }
    }

    /**
     * Prize weights, in the same order as luckData.list.
     */
    val randomList: MutableList<Float> = ArrayList()

    /**
     * Walks the cumulative weights and picks the first slot whose range [start, end] holds the
     * random value. With weights 0.5, 0.3 and 0.2, a value of 0.65 fails slot 0 (end 0.5) and
     * falls in slot 1 (0.5 to 0.8). A value exactly on a boundary goes to the lower slot because
     * the test uses <=. If the weights sum to less than the value, or the list is empty, result
     * stays 0.
     */
    fun randomAndStart() {
        var result = 0

        val random = Math.random()

        var start = 0f
        var end = 0f
        for (i in 0 until randomList.size) {
            end = end + randomList[i]
            if (random >= start && random <= end) {
                result = i
                break
            }
            start = end

        }

        playSound(1)
        view!!.findViewById<LuckViewSimple>(R.id.luckView).start(result)
    }

    /**
     * Copies the global counters into their labels. The counters already include the whole prize
     * when the wheel stops, so the first landing after a win shows the full new totals.
     */
    private fun updateToolData() {
        view!!.findViewById<TextView>(R.id.hintNum).text = BaseConstant.HINTS.toString()
        view!!.findViewById<TextView>(R.id.drumNum).text = BaseConstant.DRUM.toString()
        view!!.findViewById<TextView>(R.id.brushNum).text = BaseConstant.BRUSH.toString()
        view!!.findViewById<TextView>(R.id.coin).text = BaseConstant.COIN.toString()
    }

    /**
     * A new callback object is registered before each show, so isRewarded starts false for every
     * ad. The reward is granted only when the ad closes after the user earned it. Closing early or
     * failing to show grants nothing. Nothing here re-enables spin_again; onResume and the ad
     * check do that.
     */
    fun showAd() {
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            var isRewarded = false

            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewarded) {
                    reward()
                }
            }

            override fun onUserEarnedReward() {
                isRewarded = true
                Log.e("gyp", "onUserEarnedReward")
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
            }
        })

        AdManager.getInstance().showRewardedVideo()

    }

    /**
     * isReward is set right away. The button swap is posted to the UI thread because the ad
     * callbacks may run on another thread. If the fragment has no activity, the swap is skipped
     * but isReward stays set.
     */
    fun reward() {
        isReward = true
        if (getActivity() != null)
            getActivity()!!.runOnUiThread(Runnable {
                view!!.findViewById<TextView>(R.id.spin).setVisible(true)
                view!!.findViewById<CardView>(R.id.spin_again).setVisible(false)
                view!!.findViewById<TextView>(R.id.no).setVisible(false)
            })
    }

    /**
     * Clearing isPause lets queued sounds play again. The button is enabled before the ad check
     * runs, and that check runs only after its 5-second delay.
     */
    override fun onResume() {
        super.onResume()
        isPause = false
        view!!.findViewById<CardView>(R.id.spin_again).isEnabled = true
        checkAD()
    }

    /**
     * Stops ad polling and pauses active streams. isPause also drops sounds queued by playSound
     * that run later.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        handler.removeMessages(HANDLER_CHECK_AD)
        soundPool.autoPause()
    }


    lateinit var luckData: LuckData

    /**
     * Created in initSoundPool from initData. Calling playSound or onPause before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var soundPool: SoundPool
    /**
     * Sample IDs in load order. playSound indexes this list, so 0 is the button sound, 1 the
     * wheel, 2 reward appear, 3 reward fly and 4 reward get.
     */
    val sounds: MutableList<Int> = ArrayList()
    /**
     * From Lollipop on, the pool is built with game usage attributes. Older versions use the
     * legacy constructor with up to 5 streams on the ring stream. load works asynchronously, so a
     * sample played before it finishes loading may not sound.
     */
    fun initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            soundPool = SoundPool(5, AudioManager.STREAM_RING, 0)
        }
        sounds.add(soundPool.load(context, R.raw.sfx_button, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_lunpan, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_rewardappear, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_rewardfly, 1))
        sounds.add(soundPool.load(context, R.raw.sfx_rewardget, 1))
    }

    /**
     * True between onPause and onResume.
     */
    private var isPause = false

    /**
     * id is an index into sounds, not a sample ID. isPause is checked when the delayed task runs,
     * not when it is queued, so a pause within those 50 ms mutes the sound. Playback is at full
     * volume, priority 1, no loop and normal rate.
     */
    fun playSound(id: Int) {
        handler.postDelayed(Runnable {
            if (!isPause)
                soundPool.play(sounds.get(id), 1f, 1f, 1, 0, 1f)
        }, 50)
    }
}
