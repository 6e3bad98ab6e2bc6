package com.alvalin.colormaster.ui.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.api.protocol.color.ColorBI
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.ShowImageDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.provider.event.bi.GameEventShopPop
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange
import kotlinx.android.synthetic.main.activity_color_main.*
import kotlinx.android.synthetic.main.layout_debug.*
import kotlinx.android.synthetic.main.layout_prop.*

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {

    private var card_id: String? = null
    private var isDrumMode = false
    private var tipnum: Long = 0
    private val HANDLER_SHOW_ADD_HINT_AD: Int
    private val handler: WeakHandler

    /**
     * 设置刷子的数量
     */
    fun setBrushNum() {
        // BaseConstant.BRUSH is read when the runnable runs, not when this method is called, so it
        // shows the latest count from any calling thread.
        runOnUiThread {
            // At zero or below, the coin price icon replaces the count, and brush_holder_num keeps
            // its last value.
            if (BaseConstant.BRUSH <= 0) {
                brushCoin.setVisible(true)
                brushNum.setVisible(false)
            } else {
                brushCoin.setVisible(false)
                brushNum.setVisible(true)
                brushNum.text = BaseConstant.BRUSH.toString()
                brush_holder_num.text = BaseConstant.BRUSH.toString()

            }
        }
    }

    /**
     * 设置锤子数量
     */
    fun setDrum() {
        runOnUiThread {
            // At zero or below, the coin price icon replaces the count, and drum_holder_num keeps
            // its last value.
            if (BaseConstant.DRUM <= 0) {
                drumCoin.setVisible(true)
                drumNum.setVisible(false)
            } else {
                drumCoin.setVisible(false)
                drumNum.setVisible(true)
                drumNum.text = BaseConstant.DRUM.toString()
                drum_holder_num.text = BaseConstant.DRUM.toString()
            }
        }
    }

    /**
     * 设置金币数量
     */
    fun setCoin() {
        runOnUiThread {
            coin.text = BaseConstant.COIN.toString()
        }
    }

    private var isJump2Shop = false

    /**
     * 跳转到商店
     */
    fun jumpToShop(isProp: Boolean) {
        // isJump2Shop is set before navigating, so it is already true when the store opens.
        isJump2Shop = true

        // The event label tells the two entry points apart. A failed prop purchase sends
        // "no_coin", and the shop icon sends "coin_bar".
        if (isProp) {
            Bus.send(GameEventShopPop("no_coin"))
        } else {
            Bus.send(GameEventShopPop("coin_bar"))
        }
        ARouter.getInstance().build("/Store/Main").navigation()
    }

    private var isHint = false

    fun isHint(): Boolean {
        return isHint
    }

    fun setHint(isHint: Boolean) {
        this.isHint = isHint
    }

    private var useTips = 0

    fun getUseTips(): Int {
        return useTips
    }

    fun setUseTips(useTips: Int) {
        this.useTips = useTips
    }

    override fun onClick(v: View?) {
        // The !! throws if the click arrives with a null view.
        when (v!!.id) {

            R.id.map -> {
                colorView.isMapEnable = !colorView.isMapEnable
            }
            R.id.magnifier -> {
                colorView.isMagnifierEnable = !colorView.isMagnifierEnable
            }
            R.id.num_debug -> {
                colorView.isShowNumDebug = !colorView.isShowNumDebug
            }
            R.id.debug_anim -> {
                sendAnimHandler(2)
            }
            R.id.debug_anim_enter -> {
                handler.sendEmptyMessage(HANDLER_SHOW_ADD_HINT_AD)
            }
            R.id.getSvgBitmap -> {
                val dialog = ShowImageDialog()
                dialog.setBitmap(colorView.svgBitapSync)
                dialog.show(supportFragmentManager, "img")
            }
            R.id.btnMoveToCenter -> {
                colorView.moveToCenter()
            }
            R.id.hintProp -> {
                playSound(4)
                // With no hints left, a tap only buys one for PROP_HINTS_COIN. Using it takes a
                // second tap.
                if (tipnum <= 0) {
                    // The check is >=, so a purchase that brings COIN to exactly zero is allowed.
                    if (BaseConstant.COIN >= BaseConstant.PROP_HINTS_COIN) {
                        BaseConstant.COIN -= BaseConstant.PROP_HINTS_COIN
                        tipnum += 1
                        // BaseConstant.HINTS is kept equal to tipnum after each change.
                        BaseConstant.HINTS = tipnum
                        setCoin()
                        setTipNum()
                        biBuyHint()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    // Only the first unfinished item of the current key is targeted. If the key
                    // has no list, or every item is done, no hint is spent and no event is sent.
                    val items = colorView.itemsInKey[colorView.currentKey]
                    if (items != null) {
                        for (item in items) {
                            if (!item.isDone()) {
                                isHint = true
                                colorView.moveTo(item)
                                tipnum--
                                BaseConstant.HINTS = tipnum
                                setTipNum()
                                useTips += 1
                                // tipnum has already been decremented here, so tipnum + 1 is the
                                // count before this use. With 3 hints the record says -1 from 3,
                                // and 2 remain.
                                var change = ItemChange(
                                    ColorBI.BiEventColorMaster.Item.ITEM_HINT,
                                    -1,
                                    tipnum + 1,
                                    ColorBI.BiEventColorMaster.ItemChangeReason.ITEM_CHANGE_REASON_FIND_PIECE,
                                    card_id!!
                                )
                                Bus.send(ItemChangeEvent(change))
                                break
                            }
                        }
                    }

                }

            }
            R.id.brushProp -> {


                // The brush and drum taps share one pattern. If the player has none, the tap only
                // buys one. If the player has some, it enters the prop mode and shows the mask.
                if (BaseConstant.BRUSH <= 0) {
                    if (BaseConstant.COIN >= BaseConstant.PROP_BRUSH_COIN) {
                        BaseConstant.COIN = BaseConstant.COIN - BaseConstant.PROP_BRUSH_COIN
                        BaseConstant.BRUSH = BaseConstant.BRUSH + 1
                        setCoin()
                        setBrushNum()
                        biBuyBrush()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    playSound(7)
                    showTopTip(R.string.r_color_tip_brush)
                    colorView.moveToCenter()
                    // ACTION 1 is the brush mode and uses mask 1. The drum sets ACTION 3 with mask
                    // 2. The prop_mask taps set ACTION back to 0.
                    colorView.ACTION = 1
                    propMask(1, true)
                }
            }
            R.id.drumProp -> {
                if (BaseConstant.DRUM <= 0) {
                    if (BaseConstant.COIN >= BaseConstant.PROP_DRUM_COIN) {
                        BaseConstant.COIN = BaseConstant.COIN - BaseConstant.PROP_DRUM_COIN
                        BaseConstant.DRUM = BaseConstant.DRUM + 1
                        setCoin()
                        setDrum()
                        biBuyDrum()
                    } else {
                        jumpToShop(true)
                    }
                } else {
                    playSound(5)
                    isDrumMode = true
                    showTopTip(R.string.r_color_tip_drum)
                    colorView.ACTION = 3
                    propMask(2, true)
                }

            }
            R.id.shopIcon -> {
                jumpToShop(false)
            }
            R.id.prop_mask -> {
                colorView.ACTION = 0
                playSound(9)
                // prop_mask closes mask 2, which the drum opens. prop_mask_brush closes mask 1,
                // which the brush opens.
                propMask(2, false, true)
            }
            R.id.prop_mask_brush -> {
                colorView.ACTION = 0
                playSound(9)
                propMask(1, false, true)
            }
            R.id.closeDebug -> {
                debug.setVisible(false)

            }
            R.id.debug_no_ad -> {
                BaseConstant.AD_NOT_SHOW_INTERSTITIAL = true
            }
            R.id.debug_mode -> {
                colorView.isBitmapMode = !colorView.isBitmapMode
                debug_mode.text = "位图模式：" + (if (colorView.isBitmapMode) "开" else "关")
            }
            R.id.debug_add_coin -> {
                BaseConstant.COIN = BaseConstant.COIN + 100
                setCoin()
            }
            R.id.debug_add_brush -> {
                BaseConstant.BRUSH = BaseConstant.BRUSH + 10
                setBrushNum()
            }
            R.id.debug_auxiliary_bomb -> {
                colorView.isOpenBombDebug = !colorView.isOpenBombDebug
                debug_auxiliary_bomb.text = "炸弹辅助线：" + (if (colorView.isOpenBombDebug) "开" else "关")
            }
            R.id.debug_auxiliary_brush -> {
                colorView.isOpenBrushDebug = !colorView.isOpenBrushDebug
                debug_auxiliary_brush.text = "刷子辅助线：" + (if (colorView.isOpenBrushDebug) "开" else "关")
            }
            R.id.debug_add_bomb -> {
                colorView.moveToCenter()
                colorView.ACTION = 2
            }
            R.id.debug_tip -> {
                // Unlike hintProp, this spends no hint and sends no event. The !! throws when the
                // current key has no list.
                for (item in colorView.itemsInKey[colorView.currentKey]!!) {
                    if (!item.isDone()) {
                        colorView.moveTo(item)
                        break
                    }
                }
            }
            R.id.debug_tip_add -> {
                tipnum += 10
                setTipNum()
            }
            R.id.FPS -> {
                showInterstitial()
            }
            R.id.debug -> {
                drawerLayout.openDrawer(debug_layout)
            }
            R.id.alldone -> {
                // The button is disabled so that a second tap cannot start another run while this
                // one is in progress.
                alldone.isEnabled = false
                colorView.testAllDone(object :
                    ColorViewSurface.Test {
                    override fun onDo() {
                        // onDo may be called off the UI thread, so the counter and text are
                        // updated inside runOnUiThread.
                        runOnUiThread {
                            doneBlockCount++;
                            progress.text =
                                "Completion ： ${doneBlockCount}/${blockCount}"
                        }

                    }

                })
            }
            R.id.upload -> {
                uploadData()
            }
            else -> {

            }
        }
    }
}
