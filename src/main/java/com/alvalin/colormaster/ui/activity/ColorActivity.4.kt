package com.alvalin.colormaster.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseApplication
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.getCompleteResourceUrl
import com.alvalin.baselibrary.ext.getCompleteThumbnailImageUrl
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity
import com.alvalin.baselibrary.utils.GlideUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.gameRecord
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colormaster.presenter.GamePresenter
import com.alvalin.colormaster.presenter.view.GameView
import com.alvalin.colorview.model.Item
import com.alvalin.colorview.model.RegionInfo
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.GameEventStartLoadCard
import com.alvalin.roundbutton.RoundButton
import kotlinx.android.synthetic.main.activity_color.*
import java.io.FileInputStream

@Route(path = "/Main/Color")
class ColorActivity : BaseMvpActivity<GamePresenter>(), View.OnClickListener, GameView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_color
    }

    override fun createPresenter(): GamePresenter {
        return GamePresenter()
    }

    fun showHintAnim(count: Int) {
        log("gyp", "showHintAnim : $count")
        setVisible(add_hint_num, true)
        add_hint_num.text = "+$count"
        val tipLocation = IntArray(2)
        tip.getLocationOnScreen(tipLocation)
        val layout = IntArray(2)
        anim_hint_layout.getLocationOnScreen(layout)
        // The offsets run between screen-space centres, e.g. layout x 100 with add_hint_anim width
        // 40 gives l = 120, and tip x 500 with width 60 gives t = 530, so TranslationX ends at
        // 410.
        val l = layout[0] + add_hint_anim.width / 2
        val y = layout[1] + add_hint_anim.height / 2
        val t = tipLocation[0] + tip.width / 2
        val h = tipLocation[1] + tip.height / 2

        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f, 1f)
        val a1 = ObjectAnimator.ofPropertyValuesHolder(add_hint_num, scaleX, scaleY)
        a1.duration = 500


        val position1 = PropertyValuesHolder.ofFloat("TranslationX", 0f, (t - l).toFloat())
        val position2 = PropertyValuesHolder.ofFloat("TranslationY", 0f, (h - y).toFloat())
        val hide1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
        val hide2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        val a2 = ObjectAnimator.ofPropertyValuesHolder(anim_hint_layout, position1, position2, hide1, hide2)
        a2.duration = 500

        val big1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f)
        val big2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f)
        val a3 = ObjectAnimator.ofPropertyValuesHolder(tip, big1, big2)
        a3.duration = 500

        val a4 = ObjectAnimator.ofPropertyValuesHolder(tipNum, big1, big2)
        a4.duration = 500

        val animatorSet = AnimatorSet()
        // a1 grows the "+count" label, a2 then flies the hint layout onto the tip button while
        // shrinking it, and a3 and a4 pulse the tip button and its count together, for 1500 ms in
        // total.
        animatorSet.play(a2).after(a1)
        animatorSet.play(a3).after(a2)
        animatorSet.play(a4).with(a3)
        animatorSet.addListener(object : Animator.AnimatorListener {
            // The hint count only grows once the whole set finishes, so the shown number changes
            // after the fly-in. Scale is reset so the next call starts from full size.
            override fun onAnimationEnd(animator: Animator?) {
                tipnum += count
                setTipNum()
                setVisible(anim_hint_layout, false)
                setVisible(add_hint_num, false)
                anim_hint_layout.x = layout[0].toFloat()
                anim_hint_layout.y = layout[1].toFloat()
                anim_hint_layout.scaleX = 1f
                anim_hint_layout.scaleY = 1f
            }

            override fun onAnimationCancel(animator: Animator?) {

            }

            override fun onAnimationRepeat(animator: Animator?) {

            }

            override fun onAnimationStart(animator: Animator?) {

            }
        })
        animatorSet.start()

    }


    override fun initEventAndData() {
        super.initEventAndData()
        showLoading()
        // CARD_ID and Category must be in the intent, because the !! below throw when they are
        // missing.
        id = intent.getStringExtra("ID")
        card_id = intent.getStringExtra("CARD_ID")
        category = intent.getStringExtra("Category")
        debug_card_id.text = id
        Log.e("bi", "category: $category")
        var acquire = intent.getStringExtra("acquire")
        // An absent or empty "acquire" extra is recorded as "free".
        if (acquire.isNullOrEmpty()){
            acquire = "free"
        }
        gameRecord(card_id!!, category!!, acquire)
        Bus.send(GameEventStartLoadCard(card_id!!))

        record = getGameRecord(card_id!!)
        record!!.enter_times = record!!.enter_times + 1
        // Unknown or missing "place" values fall back to "feed", the same as 0.
        record!!.place = when (intent.getIntExtra("place", 0)) {
            0 -> "feed"
            1 -> "category"
            2 -> "my"
            3 -> "banner"
            4 -> "bonus"
            5 -> "see_all"
            else -> "feed"
        }

        GlideUtils.loadUrlCenterCropImage(BaseApplication.context, getCompleteThumbnailImageUrl(id!!), bg_img)

        val query = GameDataHelper.getInstance().queryBytemplateId(id!!)
        // A stored row with an empty path means the resources were never unpacked, so they are
        // downloaded again. Only a row with a path is read from the local region file.
        if (query != null && query.size > 0) {
            game = query[0]
            val path = game!!.path
            if (path.isNullOrEmpty()) {
                mPresenter.downLoadZip(getCompleteResourceUrl(id!!), id!!, card_id!!)
            } else {
                val parseFrom = ColorCommon.ByNumberRegionFile.parseFrom(FileInputStream(game!!.region))
                preLoadData(game!!.path, parseFrom)
            }
            Log.e("gyp", "---------${query[0].path}-------${query[0].template_id}")
        } else {
            // The row is saved before the download starts, so a later entry finds it and takes the
            // empty-path branch if the download did not finish.
            game = GameData()
            game!!.template_id = id
            game!!.card_id = card_id
            GameDataHelper.getInstance().saveData(game!!)
            mPresenter.downLoadZip(getCompleteResourceUrl(id!!), id!!, card_id!!)
        }
        back.setOnClickListener(this)
        tip.setOnClickListener(this)
        scaleToCenter.setOnClickListener(this)
        mPresenter.getSimilarCards(id!!)
    }

    private fun preLoadData(path: String, regionFile: ColorCommon.ByNumberRegionFile) {
        val regions = mutableMapOf<String, RegionInfo>()
        regionFile.regionInfosList.forEach {
            // Regions with colour index -1 carry no colour and are left out. Indexing colorsList
            // with -1 would throw.
            if (it.colorIndex == -1) {
                return@forEach
            }
            val info = RegionInfo()
            info.center_r = it.centerR
            info.center_x = it.centerX
            info.center_y = it.centerY
            info.color_index = it.colorIndex
            info.color_variance = it.colorVariance
            info.height = it.height
            info.left = it.left
            info.top = it.top
            info.width = it.width
            info.region_id = it.regionId
            info.color = regionFile.colorsList[it.colorIndex]
            // Regions are keyed by their id as a string, so a repeated id keeps only the last
            // region.
            regions[info.region_id.toString()] = info
            // init() runs after every field, including color, has been set.
            info.init()
        }
        colorView.setRegionInfos(regions)
        Log.e("ColorActivity", "Region: $regions")
        val colors = regionFile.colorsList
        loadData(path, colors)
    }

    var card_id: String? = null
    var id: String? = null
    var game: GameData? = null
    var category: String? = null
    internal var keys: MutableList<String>? = null
    private var record: GameRecord? = null
    val buttons = mutableListOf<RoundButton>()
    var tipnum = 0L


    fun updateTab(item: Item) {
        runOnUiThread {
            try {
                // keys and buttons are parallel lists, so the same index names a colour key and
                // its tab button.
                val iterator = keys!!
                val findIndex = iterator.indexOf(item.style.cls)
                if (findIndex >= 0) {
                    if (buttons.size <= findIndex) return@runOnUiThread
                    val button = buttons[findIndex]
                    button.progress = button.progress + 1
                    if (button.isDone) {
                        button.setCallback(object : RoundButton.OnDoneCallback {
                            override fun onDone() {
                                WeakHandler().post {
                                    try {
                                        if (tab == null) {
                                            return@post
                                        }
                                        // The index is looked up before the button is removed, so
                                        // the tab and key are removed first while the index still
                                        // lines up.
                                        tab.removeTab(tab.getTabAt(buttons.indexOf(button)))
                                        keys!!.remove(keys!![buttons.indexOf(button)])
                                        buttons.remove(button)
                                        findNextTab()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun updateBI(recordColor: Int, recordPaint: Int, paint_by_num: Int) {
    }

    /**
     * Selects the first tab whose button is not done. recordGame still runs when every button is
     * done.
     */
    fun findNextTab() {
        if (buttons.isEmpty()) {
            return
        }
        for (button in buttons) {
            if (button.isDone) {
                continue
            }
            tab.selectTab(tab.getTabAt(buttons.indexOf(button)))
            colorView!!.setCurrentKey(keys!![buttons.indexOf(button)])
            button.setSelect(true)
            break
        }
        recordGame()
    }


    override fun updateTabRegion(countMapping: MutableMap<String, Int>, colorRegion: MutableMap<Int, Int>) {
        for (k in countMapping.keys) {
            // Each button takes its total from the key at the same position in keys.
            for (i in keys!!.indices) {
                if (keys!!.toList()[i] == k) {
                    buttons[i].total = countMapping[k]!!
                }
            }
        }

        runOnUiThread {
            buttons.forEach {
                it.setSelect(true)
                if (buttons.indexOf(it) != 0) {
                    it.setSelect(true)
                    return@runOnUiThread
                }
            }
        }

    }

    override fun recordGame() {
    }

    fun setTipNum() {
        // BaseConstant.HINTS is updated at once on the calling thread, while the views change
        // later on the UI thread.
        BaseConstant.HINTS = tipnum
        runOnUiThread {
            if (tipnum <= 0) {
                setVisible(tipCoin, true)
                setVisible(tipNum, false)
            } else {
                setVisible(tipCoin, false)
                setVisible(tipNum, true)
                tipNum.text = tipnum.toString()
            }
            // This second assignment sets the final text: zero or below shows the coin with "+",
            // and a positive count shows the number.
            tipNum.text = if (tipnum <= 0) {
                setVisible(tipCoin, true)
                "+"
            } else {
                setVisible(tipCoin, false)
                tipnum.toString()
            }
        }
    }

}
