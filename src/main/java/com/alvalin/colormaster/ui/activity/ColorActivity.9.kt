package com.alvalin.colormaster.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.store.ui.dialog.StoreRewardDialog
import com.galrinor.store.ui.dialog.StoreRewardDoneDialog
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.SquareLayout
import com.alvalin.colormaster.R
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import com.alvalin.roundbutton.RoundButton

@Route(path = "/Main/Color")
@Suppress("DEPRECATION")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {

    var isJump2Shop = false

    /**
     * Every BI method uses card_id!!, so it must be set before any of them runs or they throw
     * NullPointerException.
     */
    private var card_id: String? = null

    var tab_elevation = 0.0f

    private val handler = WeakHandler()

    /**
     * whether the store reward dialog flow is showing
     */
    var rewardIsShowDialog = false

    /**
     * Slides the two masks toward the holder when b is true, and away when b is false. d picks the
     * tool (2 drum, 1 brush). On hiding, c set to true skips using up the tool, sending its BI
     * event and restoring the tab elevation.
     */
    fun propMask(d: Int, b: Boolean, c: Boolean) {
        if (b) {
            when (d) {
                2 -> {
                    findViewById<RelativeLayout>(R.id.drum_anim_layout).setVisible(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Saves the tab elevation before raising it to 10, so the hide path for d
                        // == 2 can restore it.
                        tab_elevation = findViewById<CardView>(R.id.tab_layout).elevation
                        findViewById<CardView>(R.id.tab_layout).elevation = 10f
                    }
                }
                1 -> {
                    findViewById<RelativeLayout>(R.id.brush_anim_layout).setVisible(true)
                    findViewById<RoundButton>(R.id.brush_progress).totalProgress =100
                    findViewById<RoundButton>(R.id.brush_progress).progress =100
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.brush_anim_layout).setVisible(false)
            findViewById<RelativeLayout>(R.id.drum_anim_layout).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.mask_top).setVisible(true)
        findViewById<ImageView>(R.id.mask_bottom).setVisible(true)
        val location = IntArray(2)
        // The holder must already be laid out. Before layout its height is 0 and both masks meet
        // at the same line.
        findViewById<SquareLayout>(R.id.holder).getLocationInWindow(location)
        val holderTop = location[1]
        val holderBottom = holderTop + findViewById<SquareLayout>(R.id.holder).height

        val hint = IntArray(2)
        findViewById<RelativeLayout>(R.id.anim_hint_layout).getLocationOnScreen(hint)
        // mask : top
        val topHeight = findViewById<ImageView>(R.id.mask_top).height.toFloat()
        // Moves the top mask from fully above its origin until its bottom edge meets the holder
        // top. With holderTop 400 and topHeight 300 it goes from -300 to 100.
        val propertyTopNames = PropertyValuesHolder.ofFloat(
            "TranslationY",
            -topHeight,
            (holderTop - topHeight))

        val propertyTopR = PropertyValuesHolder.ofFloat(
            "TranslationY",
            (holderTop - topHeight),
            -topHeight)

        val animTop = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_top),
            if (b) propertyTopNames else propertyTopR)
        animTop.duration = 300
        // mask : bottom
        val bottomHeight = findViewById<ImageView>(R.id.mask_bottom).height.toFloat()
        val f = holderBottom.toFloat()
        // Moves the bottom mask down to the holder bottom. With holderTop 400 and a 600-high
        // holder it ends at 1000.
        val propertyBottomNames = PropertyValuesHolder.ofFloat(
            "TranslationY",
            bottomHeight, f)

        val propertyBottomR = PropertyValuesHolder.ofFloat(
            "TranslationY",
            f, bottomHeight)

        val animBottom = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_bottom),
            if (b) propertyBottomNames else propertyBottomR)
        animBottom.duration = 300

        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            // Counts and BI events change only after the masks finish sliding away, never when
            // they are shown.
            override fun onAnimationEnd(animation: Animator?) {
                if (!b) {
                    findViewById<ImageView>(R.id.mask_top).setVisible(false)
                    findViewById<ImageView>(R.id.mask_bottom).setVisible(false)
                    dismissTopTip()
                    if (c) {
                        return
                    }
                    when (d) {
                        2 -> {
                            // Keeps DRUM from going below zero.
                            if (BaseConstant.DRUM > 0){
                                BaseConstant.DRUM--
                            }
                            setDrum()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                findViewById<CardView>(R.id.tab_layout).elevation = tab_elevation
                            }
                            biUseDrum()
                        }
                        1 -> {
                            BaseConstant.BRUSH--
                            setBrushNum()
                            biUseBrush()
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        set.play(animTop).with(animBottom)
        set.start()
    }

    /**
     * Same mask slide as propMask, but over 1000 ms and with screen coordinates. It neither
     * changes counts nor sends BI events.
     */
    fun screenMask(b: Boolean) {
        findViewById<ImageView>(R.id.mask_top).setVisible(true)
        findViewById<ImageView>(R.id.mask_bottom).setVisible(true)
        val location = IntArray(2)
        findViewById<SquareLayout>(R.id.holder).getLocationOnScreen(location)
        val holderTop = location[1]
        val holderBottom = holderTop + findViewById<SquareLayout>(R.id.holder).height
        val hint = IntArray(2)
        findViewById<RelativeLayout>(R.id.anim_hint_layout).getLocationOnScreen(hint)

        // mask : top
        val topHeight = findViewById<ImageView>(R.id.mask_top).height.toFloat()
        val propertyTopNames = PropertyValuesHolder.ofFloat(
            "TranslationY",
            -topHeight,
            (holderTop - topHeight))

        val propertyTopR = PropertyValuesHolder.ofFloat(
            "TranslationY",
            (holderTop - topHeight),
            -topHeight)

        val animTop = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_top),
            if (b) propertyTopNames else propertyTopR)
        animTop.duration = 1000
        // mask : bottom
        val bottomHeight = findViewById<ImageView>(R.id.mask_bottom).height.toFloat()
        val f = holderBottom.toFloat()
        val propertyBottomNames = PropertyValuesHolder.ofFloat(
            "TranslationY",
            bottomHeight, f)

        val propertyBottomR = PropertyValuesHolder.ofFloat(
            "TranslationY",
            f, bottomHeight)
        val animBottom = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<ImageView>(R.id.mask_bottom),
            if (b) propertyBottomNames else propertyBottomR)
        animBottom.duration = 1000

        // Set
        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!b) {
                    findViewById<ImageView>(R.id.mask_top).setVisible(false)
                    findViewById<ImageView>(R.id.mask_bottom).setVisible(false)
                    // Redraws the color surface once the masks are hidden so nothing of them stays
                    // on it.
                    findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

        })
        set.play(animTop).with(animBottom)
        set.start()
    }

    /******  BI事件 START ****** */

    /**
     * 购买道具：画笔
     */
    fun biBuyBrush() {
        // Expects BRUSH to include the purchase already, so BRUSH - 1 is the count before buying.
        // Each purchase also logs a coin spend through biUseCoin.
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BRUSH,
                    quantity = 1,
                    balance = BaseConstant.BRUSH - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_BRUSH_COIN)

    }

    /**
     * 购买道具：颜料桶
     */
    fun biBuyDrum() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BUCKET,
                    quantity = 1,
                    balance = BaseConstant.DRUM - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_DRUM_COIN)
    }

    /**
     * 购买道具：提示
     */
    fun biBuyHint() {
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_HINT,
                    quantity = 1,
                    balance = BaseConstant.HINTS - 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
        biUseCoin(BaseConstant.PROP_HINTS_COIN)
    }

    /**
     * 使用金币
     *
     * @param coin 金币变化数值
     */
    fun biUseCoin(coin: Long) {
        // Reports quantity as -coin and balance as COIN + coin, so it expects COIN to be reduced
        // already and logs the balance from before the spend. With COIN at 80 after spending 20,
        // it logs balance 100.
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_COIN,
                    quantity = -coin,
                    balance = BaseConstant.COIN + coin,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_BUY_TOOL,
                    card_id = card_id!!
                )
            )
        )
    }

    /**
     * 使用画笔
     */
    fun biUseBrush() {
        // Called after BRUSH has been decremented, so BRUSH + 1 reports the count before this use.
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BRUSH,
                    quantity = -1,
                    balance = BaseConstant.BRUSH + 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_USE_TO_COLOR,
                    card_id = card_id!!
                )
            )
        )
    }

    /**
     * 使用颜料桶
     */
    fun biUseDrum() {
        // Called after the DRUM update in propMask, so DRUM + 1 is the count before this use.
        Bus.send(
            ItemChangeEvent(
                ItemChange(
                    item = ColorBI.BiEventColorMaster.Item.ITEM_BUCKET,
                    quantity = -1,
                    balance = BaseConstant.DRUM + 1,
                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_USE_TO_COLOR,
                    card_id = card_id!!
                )
            )
        )
    }



    /******  BI事件 END ****** */




    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The second redraw 500 ms later covers a surface that is not ready yet on the first.
        // WeakHandler keeps the posted task from holding the activity.
        if (hasFocus) {
            // redraw the color view now and once more after 500 ms
            handler.postDelayed({
                findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()
            }, 500)
            findViewById<ColorViewSurface>(R.id.colorView).postInvalidate()


        }
    }


    fun rewardDialog() {
        // Within this flow only onClaim clears this flag. Closing the first dialog leaves it true.
        rewardIsShowDialog = true
        isJump2Shop = false
        playSound(11)
        StoreRewardDialog().setCallBack(object : StoreRewardDialog.CallBack {

            override fun onReward(dailog: StoreRewardDialog) {
                StoreRewardDoneDialog().setCallBack(object :
                    StoreRewardDoneDialog.CallBack {
                    override fun onClaim(dailog: StoreRewardDoneDialog) {

                        playSound(12)
                        // Adds the 25-coin reward, then logs COIN - 25 as the balance before it.
                        // With COIN at 100 it becomes 125 and logs 100.
                        BaseConstant.COIN += 25

                        rewardIsShowDialog = false
                        dailog.dismiss()
                        setCoin()

                        Bus.send(
                            ItemChangeEvent(
                                ItemChange(
                                    quantity = 25,
                                    get_way = "close_shop",
                                    reason = ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_ADS,
                                    balance = BaseConstant.COIN - 25
                                )
                            )
                        )
                    }
                }).show(this@ColorActivity.supportFragmentManager, "reward done")
                // The done dialog is shown before the reward dialog is dismissed.
                dailog.dismiss()


            }

            override fun onClose(dialog: StoreRewardDialog): Boolean {
                dialog.dismiss()
                return true
            }


        }).show(supportFragmentManager, "reward")


    }


}
