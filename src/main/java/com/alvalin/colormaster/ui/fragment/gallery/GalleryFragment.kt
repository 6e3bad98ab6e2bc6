/*
 * Shows a two-column grid of color cards parsed from a byte-array intent extra, and uses the
 * gallery name as the title. cardList is both the adapter's data and what tap positions index
 * into. A debounced tap looks up saved game data for the card's template. That lookup decides
 * whether ColorActivity opens directly or a finish, continue or ad-unlock dialog appears. A tap
 * event is then sent on the bus.
 */
package com.alvalin.colormaster.ui.fragment.gallery

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.alvalin.baselibrary.utils.SizeUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.GridDividerItemDecoration
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.ui.activity.ColorActivity
import com.alvalin.colormaster.ui.fragment.adapter.HomeListAdapter
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.GameEventTapCard

class GalleryFragment : GalleryViewBase() {
    private val layoutId = R.layout.fragment_gallery

    override fun getLayoutId(): Int {
        return layoutId
    }

    private val mAdapter: HomeListAdapter by lazy { HomeListAdapter() }
    private val cardList: MutableList<ColorCommon.ColorCard> = mutableListOf()
    /**
     * Time of the last accepted tap in milliseconds; starting at 0 lets the first tap through.
     */
    var clickTime: Long = 0
    override fun initView() {
        super.initView()
        view!!.findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(activity!!, 2)
        val dp10 = SizeUtils.dp2px(context, 10f)
        val divider = GridDividerItemDecoration(dp10, false).apply {
            setPaddingLeft(SizeUtils.dp2px(context, 5f))
            setPaddingRight(SizeUtils.dp2px(context, 5f))
        }
        view!!.findViewById<RecyclerView>(R.id.list).addItemDecoration(divider)
        view!!.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        mAdapter.addData(cardList)
        var title = "Gellery"
        // Only a non-empty byte extra replaces the default title and fills the list; otherwise the
        // grid stays empty.
        intent?.getByteArrayExtra(JumpFieldConstant.INTENT_GALLERYBYTES)?.let {
            if (it.isNotEmpty()) {
                val gallery = ColorApi.Gallery.parseFrom(it)
                title = gallery.galleryName
                cardList.addAll(gallery.colorCardsList)
                mAdapter.setNewData(cardList)
            }
        }
        setToolbar(title,true)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            // Ignore repeated taps within one second
            if (System.currentTimeMillis() - clickTime < 1000)
                return@setOnItemChildClickListener
            // Example: a tap at 5000 ms is accepted, one at 5600 is dropped, and one at 6000
            // passes because 1000 is not below 1000.
            clickTime = System.currentTimeMillis()

            val intent = Intent(activity, ColorActivity::class.java)
            // Position indexes cardList, so adapter data must stay in cardList's order.
            val card = cardList[position]
            intent.putExtra("ID", card.colorTemplateId)
            intent.putExtra("CARD_ID", card.colorCardId)
            intent.putExtra("Category", card.category)
            intent.putExtra("place", 5)

            //select db .
            val gameDataList =
                GameDataHelper.getInstance().queryByTemplateId(card.colorTemplateId)
            // Only the first saved record for the template is checked; a record whose done flag is
            // null counts as no record.
            if (gameDataList != null && gameDataList.isNotEmpty() && gameDataList[0].done != null) {
                // Finished work opens directly when no thumbnail path is stored; otherwise the
                // finish dialog is shown.
                if (gameDataList[0].done == true) {
                    if (gameDataList[0].thumb_path.isNullOrEmpty()) {
                        startActivity(intent)
                    } else {
                        showFinishDialog(gameDataList[0])
                    }
                } else {
                    // Unfinished work restarts only when both thumbnail path and game id are
                    // empty; either one leads to the continue dialog.
                    if (gameDataList[0].thumb_path.isNullOrEmpty() && gameDataList[0].game_id.isNullOrEmpty()) {
                        startActivity(intent)
                    } else {
                        showContinueDialog(false, gameDataList[0])
                    }
                }
            } else {
                // With no usable record, the clicked view's ad tag decides whether the card must
                // be unlocked by watching an ad first.
                if (view.getTag(R.id.tag_ad) as Boolean) {
                    WatchAdUnlockDialog().setUrl(card.colorTemplateId)
                        .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                            override fun onWatch(dialog: WatchAdUnlockDialog) {
                                dialog.dismiss()
                                // The intent is marked as ad-unlocked and handed to showAd instead
                                // of being started here.
                                intent.putExtra("isWatchAdUnlock", true)
                                showAd(intent)
                            }

                            override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                return false
                            }

                        }).show(childFragmentManager, "")
                } else {
                    startActivity(intent)
                }
            }
            // Sent for every tap that passes the debounce, whichever branch was taken above.
            Bus.send(GameEventTapCard(card.colorCardId, 2))
        }
    }

    override fun onUpdateAdapter() {
        // The reset is posted to baseHandler, so it runs later rather than inside the caller.
        baseHandler.post {
            mAdapter.setNewData(cardList)
        }
    }

    override fun onResume() {
        super.onResume()
        onUpdateAdapter()
        // A fresh WeakHandler schedules a second reset 2000 ms after each resume.
        WeakHandler().postDelayed({
            onUpdateAdapter()
        }, 2 * 1000)
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
