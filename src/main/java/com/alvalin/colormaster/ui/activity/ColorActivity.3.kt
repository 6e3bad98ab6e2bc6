package com.alvalin.colormaster.ui.activity

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Shader
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.adlibrary.AdManager
import com.belsavio.loglibrary.Log
import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.MaskAnimView
import com.alvalin.colormaster.R
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.ColorViewSurface
import com.alvalin.colorview.model.Item
import com.alvalin.provider.data.bean.GameData
import com.alvalin.roundbutton.RoundButton
import java.util.Timer
import java.util.TimerTask

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(),View.OnClickListener,GameView {

    var game: GameData? = null
    var isHint = false
    var isProgress = false
    var tipnum: Long = 0
    val filleds: MutableList<Int> = ArrayList()
    val handler = WeakHandler()

    lateinit var tip_coin: TextView
    lateinit var brush_coin: TextView
    lateinit var drum_coin: TextView

    private val AD_INTERSTITIAL_CD = 0L
    var isStartBrush = false
    fun initProp() {
        findViewById<View>(R.id.tipCoin).setVisible(true)
        tip_coin = findViewById<View>(R.id.tipCoin).findViewById<View>(R.id.coin) as TextView
        tip_coin!!.text = BaseConstant.PROP_HINTS_COIN.toString()
        setTipNum()
        findViewById<View>(R.id.brushCoin).setVisible(true)
        brush_coin = findViewById<View>(R.id.brushCoin).findViewById<View>(R.id.coin) as TextView
        brush_coin!!.text = BaseConstant.PROP_BRUSH_COIN.toString()
        setBrushNum()
        findViewById<View>(R.id.drumCoin).setVisible(true)
        drum_coin = findViewById<View>(R.id.drumCoin).findViewById<View>(R.id.coin) as TextView
        drum_coin!!.text = BaseConstant.PROP_DRUM_COIN.toString()
        setDrum()

        // An activity-level lookup returns the first view with this id in the tree, which is
        // separate from the three prop labels above.
        findViewById<TextView>(R.id.coin).text = BaseConstant.COIN.toString()

        findViewById<ColorViewSurface>(R.id.colorView).setOnBrushActionCallBack(  BrushActionCallBack(this))

        findViewById<ColorViewSurface>(R.id.colorView).setOnDrumActionCallBack(object : ColorViewSurface.OnDrumActionCallBack {
            override fun onDrumTouchStart() {
                playSound(6)

                findViewById<ColorViewSurface>(R.id.colorView).moveToCenter()
            }

            override fun onDrumTouchDone() {
                propMask(2,false)
            }

        })

    }

    override fun initData() {
        super.initData()
        initSoundPoll()


        if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL){
            addBanner()
            // The banner is added again 30 s later, and only when interstitials are enabled.
            handler.postDelayed({
                addBanner()
            },30000)
        }
        timer2 = Timer()
        // timer2 first fires after 1 s, then once every second.
        timer2?.schedule(hintAdCDTask,1000,1000)


        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<View>(R.id.toShop).setOnClickListener(this)
        findViewById<ImageView>(R.id.brush).setOnClickListener(this)
        findViewById<ImageView>(R.id.drum).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.bg).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.drum_anim_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.brush_anim_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.mask_top).setOnClickListener(this)
        findViewById<ImageView>(R.id.mask_bottom).setOnClickListener(this)

        // view 1 of the state view is the error state holding the retry button
        findViewById<MultiStateView>(R.id.multiStateView).getView(1)!!.findViewById<Button>(R.id.reTry).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                initPresenter()
            }

        })

        tipnum = BaseConstant.HINTS
        findViewById<TabLayout>(R.id.tab).setSelectedTabIndicator(null)
        findViewById<TabLayout>(R.id.tab).setTabMode(TabLayout.MODE_SCROLLABLE)



        // The shader tiles horizontally by repeating and vertically by mirroring.
        val shader = BitmapShader(BitmapFactory.decodeResource(resources, R.drawable.shader), Shader.TileMode.REPEAT, Shader.TileMode.MIRROR)

        findViewById<ColorViewSurface>(R.id.colorView).setShader(shader)

        findViewById<ColorViewSurface>(R.id.colorView).setItemActionListener(object : ColorViewSurface.ItemActionListener {
                override fun onCheckZoom(b: Float) {
                    // Visibility is changed inside runOnUiThread, so it is applied on the main
                    // thread whichever thread reports the zoom.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Only a scale strictly above 1.0 shows the button. A scale of exactly
                            // 1.0 hides it.
                            if (b > 1.0f) {
                                findViewById<ImageView>(R.id.scaleToCenter).setVisible(true)
                            } else {
                                findViewById<ImageView>(R.id.scaleToCenter).setVisible(false)
                            }
                        }

                    })
                }

            override fun finish() {
                isFinish = true
                // The finish effect starts 500 ms after finish(). The dialog follows at 3000 ms,
                // so the effect has about 2.5 s before the dialog appears.
                handler.postDelayed(object :Runnable{
                    override fun run() {
                        findViewById<ColorViewSurface>(R.id.colorView).moveToCenter()
                        playSound(2)
                        findViewById<MaskAnimView>(R.id.mask_guang)!!.start()
                    }

                },500)

                handler.postDelayed(  {
                    // game must be non-null when this runs 3 s later.
                    showFinishDialog(game!!.hasWater)
                }
                    ,3000)

            }


            override fun onDone(item: Item?) {
                    // isHint is cleared after its sound plays, so the hint sound fires once per
                    // hint.
                    if (isHint){
                        playSound(10)
                        isHint = false
                    }
                    // Every region of the finished item is appended, with no duplicate check.
                    item!!.regionInfo.forEach{
                        filleds.add(it.region_id)
                    }

                    // While isProgress is set, finished items are queued in progressItem instead
                    // of updating the tab right away.
                    if (!isProgress){
                        updateTab(item)
                    }else{
                        progressItem.add(item)
                    }


                }

                override fun onItemClick(item: Item?) {}

        })

        findViewById<TabLayout>(R.id.tab)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                currentTabPosition = tab!!.position
                if (keys != null) {
                    findViewById<ColorViewSurface>(R.id.colorView)!!.setCurrentKey(keys!!.get(currentTabPosition))
                }
                // buttons must hold an entry for every tab position.
                buttons[tab.position].setSelect(true)
                Log.e("gyp","tab position: "+currentTabPosition)
                switchTabCount++
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

                // A tab position with no matching button is ignored here.
                if (buttons.size > tab!!.position && tab.position >= 0) {
                    buttons[tab.position].setSelect(false)
                }
            }

            // Reselection reapplies the key but leaves the button state and switchTabCount
            // unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                log("gyp","------->onTabReselected<---------")
                currentTabPosition = tab!!.position
                if (keys != null) {
                    findViewById<ColorViewSurface>(R.id.colorView)!!.setCurrentKey(keys!!.get(currentTabPosition))
                }
            }
        })

        initAdHint()

        handler.postDelayed({
            showInterstitial()
        }, 500)


        // Prop views are set up last, after all listeners are registered.
        initProp()
    }

    var adHintIsSeeAd = false

    fun showInterstitial() {

        // A positive "reward" extra skips the interstitial entirely, before the other checks run.
        if (intent.getIntExtra("reward",0) >0) return
        var isWatchAdUnlock = intent.getBooleanExtra("isWatchAdUnlock",false)
        log("gyp",""+!BaseConstant.AD_NOT_SHOW_INTERSTITIAL+"   "+!isWatchAdUnlock+"  "+(System.currentTimeMillis() - BaseConstant.AD_INTERSTITIAL_START >= AD_INTERSTITIAL_CD))
                // Because AD_INTERSTITIAL_CD is 0, the elapsed-time test passes on every call
                // unless the clock has moved behind AD_INTERSTITIAL_START. Only the disable flag
                // and the unlock extra can hold the ad back.
                if (!BaseConstant.AD_NOT_SHOW_INTERSTITIAL &&!isWatchAdUnlock&& System.currentTimeMillis() - BaseConstant.AD_INTERSTITIAL_START >= AD_INTERSTITIAL_CD) {

                    AdManager.getInstance().showInterstital()
                    // The start time is stamped only after a show, so the cooldown is measured
                    // from the last interstitial actually requested.
                    BaseConstant.AD_INTERSTITIAL_START = System.currentTimeMillis()
                }


    }

    var taskTwo: TimerTask? = null
    var timer:Timer? = null
    var timer2:Timer? = null

    fun initAdHint() {

        findViewById<RelativeLayout>(R.id.ad_hint).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                showAd(2)


                taskTwo?.cancel()

                // The timer is cancelled and purged, then set to null, so a later check sees no
                // running timer.
                if (timer != null) {

                    timer!!.cancel()
                    timer!!.purge()
                }
                timer = null

               findViewById<RelativeLayout>(R.id.ad_hint).setVisible(false)

               // The progress count is reset to 0 before timer2 restarts.
               ad_hint_progress_num = 0

                adHintIsSeeAd = true

            restartTimer2()

            }

        })

        // A progress value of 100 marks a full ring.
        findViewById<RoundButton>(R.id.ad_hint_progress).setTotalProgress(100)


    }


}
