/*
 * Shows a grid of daily coloring cards: a banner card at the top, then month sections of cards,
 * all loaded through DailyPresenter. initListener asks the presenter for data, onDailyUpdate
 * receives the response, dataConversion rebuilds the shared datas/months/map collections, and the
 * adapter is notified. A card tap goes through jump, which looks up the locally stored GameData
 * for that template and either opens ColorActivity or shows a continue or finished dialog. Those
 * dialogs save or share the picture, restart the work, or play a rewarded ad to drop the
 * watermark, and report each action on Bus. showAd needs adManager, which is only assigned in
 * initListener.
 */
package com.alvalin.colormaster.ui.fragment.daily

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.kennyc.view.MultiStateView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.alvalin.baselibrary.ext.deleteColorProgress
import com.alvalin.baselibrary.ext.getColorMasterSavePath
import com.alvalin.baselibrary.ext.getCompleteGameImageUrl
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.saveImage
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.SizeUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.GridSectionAverageGapItemDecoration
import com.alvalin.baselibrary.widgets.WorkContinueDialog
import com.alvalin.baselibrary.widgets.WorkDoneDialog
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.injection.component.DaggerDailyComponent
import com.alvalin.colormaster.injection.module.DailyModule
import com.alvalin.colormaster.presenter.DailyPresenter
import com.alvalin.colormaster.presenter.view.DailyView
import com.alvalin.colormaster.ui.activity.ColorActivity
import com.alvalin.colormaster.ui.fragment.adapter.DailyAdapter
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.data.dao.helper.GameRecordHelper
import com.alvalin.provider.event.SendDeleteCardData
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventTapBanner
import com.alvalin.provider.event.bi.GameEventTapCard
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import kotlinx.android.synthetic.main.fragment_daily.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as the presenter's DailyView and as the listener for the settings button and for the
 * SmartRefreshLayout pull and load-more gestures.
 */
class DailyFragment : BaseMvpFragment<DailyPresenter>(),
        View.OnClickListener,
        OnLoadMoreListener,
        OnRefreshListener,
        DailyView {
    /**
     * There is no paging: the whole list comes from one getDaily call, so load-more only ends its
     * animation after a 500 ms delay.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        srl.finishLoadMore(500)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh fetches the list again; onDailyUpdate ends the refresh animation when
        // the response arrives.
        mPresenter.getDaily()
    }


    /**
     * Created in initView; onResume and setUserVisibleHint also call it, so they rely on initView
     * having run first.
     */
    lateinit var adapter: DailyAdapter
    override fun getLayoutId(): Int = R.layout.fragment_daily
    override fun injectComponent() {
        // After injection the fragment registers itself as the presenter's view, so onDailyUpdate
        // and onError are called back on it.
        DaggerDailyComponent.builder().activityComponent(activityComponent).dailyModule(DailyModule()).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * Flat list behind the adapter, holding banner, month header and card rows together.
     * dataConversion clears and refills it in place, so the adapter keeps the same list and only
     * needs notifyDataSetChanged.
     */
    val datas: MutableList<DailyItem> = ArrayList()
    override fun initView() {
        super.initView()
        // Stays in the loading state until onDailyUpdate or onError switches it.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        // The error view's retry button goes back to loading and runs initListener again, which
        // repeats the fetch.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<Button>(R.id.reTry).setOnClickListener {
            multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
            initListener()
        }
        srl.setOnRefreshListener(this)
        srl.setOnLoadMoreListener(this)
        // Two cards per row.
        list.layoutManager = GridLayoutManager(activity!!, 2)
        // Spacing is given in dp and converted to pixels: 10 dp between cells and 15 dp at the
        // left and right section edges.
        val gapHorizontal = SizeUtils.dp2px(context, 10f)
        val gapVertical = SizeUtils.dp2px(context, 10f)
        val sectionEdgeLeft = SizeUtils.dp2px(context, 15f)
        val sectionEdgeRight = SizeUtils.dp2px(context, 15f)
        list.addItemDecoration(GridSectionAverageGapItemDecoration(gapHorizontal, gapVertical, sectionEdgeLeft, sectionEdgeRight))
        // One adapter draws both card rows and group header rows from the same datas list, using a
        // separate layout for each.
        adapter = DailyAdapter(R.layout.daily_item, R.layout.daily_item_group, datas)
        list.adapter = adapter
        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                // The top bar only shows once the banner header has scrolled away
                if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                    topbar.setVisible(false)
                } else {
                    topbar.setVisible(true)
                }
            }
        })
        // Only the banner row reacts to a whole-item tap: its t holds the first card. Month header
        // rows are built in dataConversion without a t.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val item = adapter1.data[position] as DailyItem
            if (item.t != null && item.t.isRealHeader) {
                jump(item.t.card!!)
                // The event carries the header text, which is the day and month label of the
                // banner.
                Bus.send(GameEventTapBanner(item.header))
            }
        }
        // Regular cards open through a tap on their image view; the constant 3 is passed to the
        // tap event as given.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img -> {
                    val dailyItem = adapter.data[position] as DailyItem
                    jump(dailyItem.data)
                    Bus.send(GameEventTapCard(dailyItem.data.colorCardId, 3))
                }
            }
        }
        setting.setOnClickListener(this)
    }

    /**
     * Used both for presenter errors and for a response with no cards.
     */
    fun onError() {
        multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
    }

    override fun onError(text: String, code: Int) {
        super.onError(text, code)
        onError()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.setting -> {
                // Disabling the button stops a second tap from starting another navigation;
                // onResume enables it again when the user comes back.
                setting.isEnabled = false
                ARouter.getInstance().build("/Main/Route")
                        .withSerializable(JumpFieldConstant.ROUTE_ID, JumpFieldConstant.ROUTE_USERCENTER_SETTINGS).navigation()
            }
        }
    }

    /**
     * Time in milliseconds of the last tap that jump accepted, used for its one-second debounce.
     */
    var clickTime: Long = 0

    /**
     * Opens a card according to the first stored GameData for its template. If done is true and a
     * thumb_path exists, it shows the finished dialog; if done is true with no thumb, it starts
     * fresh. If done is false and either a thumb_path or a game_id exists, it shows the continue
     * dialog. No record, or done left null, goes straight to ColorActivity.
     */
    fun jump(data: ColorCommon.ColorCard) {
        // Ignore taps that come within a second of the previous one
        if (System.currentTimeMillis() - clickTime < 1000)
            return
        // Only accepted taps move the timestamp. With taps at 0 ms, 600 ms and 1200 ms, the second
        // is ignored and the third is accepted.
        clickTime = System.currentTimeMillis()
        // The intent is built up front but started only in the branches that skip the dialogs; the
        // dialogs navigate through ARouter instead.
        val intent = Intent(activity, ColorActivity::class.java)
        intent.putExtra("ID", data.colorTemplateId)
        intent.putExtra("CARD_ID", data.colorCardId)
        intent.putExtra("Category", data.category)
        intent.putExtra("place", 0)
        val games = GameDataHelper.getInstance().queryByTemplateId(data.colorTemplateId)
        if (games?.isEmpty() == false) {
            if (games[0].done != null) {
                if (games[0].done!!) {
                    if (!games[0].thumb_path.isNullOrEmpty()) {
                        // The stored hasWater flag decides whether the finished dialog offers the
                        // watermark version.
                        showFinishDialog(games[0].hasWater, games[0])
                    } else {
                        startActivity(intent)

                    }
                } else {
                    if (games[0].thumb_path.isNullOrEmpty() && games[0].game_id.isNullOrEmpty()) {
                        startActivity(intent)
                    } else {
                        // The continue dialog is always opened with hasWater false.
                        showContinueDialog(false, games[0])
                    }
                }
            } else {
                startActivity(intent)
            }
        } else {
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        setting.isEnabled = true
        // Rebinds every row when the fragment returns, so cards show work saved while the user was
        // away.
        adapter.notifyDataSetChanged()
    }

    /**
     * The same rebind runs when the fragment becomes visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Maps a month display name to the cards tagged with that month. months records the order in
     * which names were first seen, and that order decides the order of the sections.
     */
    val map: MutableMap<String, MutableList<ColorCommon.ColorCard>> = LinkedHashMap()
    val months: MutableList<String> = ArrayList()


    override fun initListener() {
        super.initListener()
        // adManager is assigned before the fetch and is reassigned on every retry or restart that
        // calls this method.
        adManager = AdManager.getInstance()
        mPresenter.getDaily()
    }

    lateinit var adManager: AdManager

    /**
     * The first card becomes the banner header; the other cards are grouped by the month of their "daily_yyyyMMdd" tag.
     */
    fun dataConversion(data: ColorApi.SGetDailyCardsColorMaster) {
        // All three collections are cleared first, so a refresh replaces the list instead of
        // appending to it.
        datas.clear()
        months.clear()
        map.clear()
        val colorCardsList = data.colorCardsList
        for (i in 0 until colorCardsList.size) {
            val colorCard = colorCardsList[i]
            // The first card becomes the banner. Its label comes from its first tag containing
            // "daily": for day d of a month it is d, two spaces, then the English month name.
            if (i == 0) {
                var monthDate = ""
                for (tag in colorCard.tagsList) {
                    if (tag.contains("daily")) {
                        val split = tag.split("_")
                        // Only the piece between the first and second underscore is used as the
                        // date.
                        monthDate = split[1]
                        val cal = Calendar.getInstance()
                        // SimpleDateFormat.parse throws a ParseException when the start of the
                        // text does not match yyyyMMdd.
                        val date = getDate(monthDate)
                        cal.time = date
                        // Month names are always English, whatever the device locale.
                        val displayName = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)
                        monthDate = "${cal.get(Calendar.DAY_OF_MONTH)}  $displayName"
                        break
                    }
                }

                val elementHeadInfo = DailyItem(true, monthDate)
                // The banner wraps the card in a DailyHeader built with true; the item click
                // listener only acts when t.isRealHeader holds.
                elementHeadInfo.t = DailyHeader(colorCardsList[i], true)
                datas.add(elementHeadInfo)
            } else {
                // Every later card is filed under the month of its first "daily" tag. A card with
                // no such tag is left out of the list.
                for (tag in colorCard.tagsList) {
                    if (tag.contains("daily")) {
                        val split = tag.split("_")
                        val cal = Calendar.getInstance()
                        cal.time = getDate(split[1])
                        val displayName = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)
                        val day = cal.get(Calendar.DAY_OF_MONTH)
                        // The key is the month name alone, without the year, so cards with the
                        // same month in different years fall into one section.
                        var list = map[displayName]
                        if (list == null) {
                            list = ArrayList()
                            map[displayName] = list
                            months.add(displayName)
                        }
                        list.add(colorCard)
                        break
                    }
                }
            }
        }
        // Emits one header row per month, in first-seen order, followed by that month's cards in
        // their original order.
        months.forEach {
            val list = map[it]
            if (list?.isEmpty() == false) {
                datas.add(DailyItem(true, it))
            } else {
                // return@forEach works as continue here: it moves on to the next month.
                return@forEach
            }
            list.forEach {
                // Each card's day is read again from its tag. It stays 0 only when no tag contains
                // "daily", which cannot happen for cards already in the map.
                var day = 0
                for (tag in it.tagsList) {
                    if (tag.contains("daily")) {
                        val split = tag.split("_")
                        val cal = Calendar.getInstance()
                        cal.time = getDate(split[1])
                        day = cal.get(Calendar.DAY_OF_MONTH)
                        break

                    }
                }
                val cardItem = DailyItem(it)
                // The day of the month is stored as text on the card row, for example "5".
                cardItem.day = day.toString()
                datas.add(cardItem)

            }
        }
    }

    /**
     * A new formatter is made on each call with the default locale and time zone; parse reads from
     * the start of the text and ignores anything after the matched digits.
     */
    fun getDate(date: String): Date {
        return SimpleDateFormat("yyyyMMdd").parse(date)
    }

    /**
     * Presenter callback with the daily response. A null or empty card list is treated as an
     * error. The refresh animation is ended in both cases.
     */
    override fun onDailyUpdate(data: ColorApi.SGetDailyCardsColorMaster) {
        log("zx", data.toString())
        if (!data.colorCardsList.isNullOrEmpty()) {
            dataConversion(data)
            multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
            adapter.notifyDataSetChanged()
        } else {
            onError()
        }
        srl.finishRefresh()
    }

    /**
     * Shows the in-progress dialog for a game. The bitmap is decoded once from thumb_path with
     * inScaled false, so it is not scaled for screen density, and download reuses it.
     */
    fun showContinueDialog(hasWater: Boolean, game: GameData) {
        val option = BitmapFactory.Options()
        option.inScaled = false
        var bitmap = BitmapFactory.decodeFile(game.thumb_path, option)

        // The dialog image falls back to the complete-image URL built from game_id when no local
        // thumb exists.
        val path = if (game.thumb_path.isNullOrEmpty()) getCompleteGameImageUrl(game.game_id) else game.thumb_path
        val dialog = WorkContinueDialog().setImagePath(path).hasWaterMark(hasWater).setOnClickListener(object : WorkContinueDialog.OnClickListener {
            override fun onClose(dialog: WorkContinueDialog): Boolean {
                return false
            }

            override fun onWaterMark(dialog: WorkContinueDialog) {

            }

            // Set once a download has been granted; a later onDenied callback still downloads when
            // this flag is already true.
            var permission = false
            override fun onDownload(dialog: WorkContinueDialog) {
                AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE).rationale(RuntimeRationale()).onGranted {

                    download()
                    permission = true
                }.onDenied {
                            if (permission) {
                                download()
                            } else {
                                Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                            }
                        }.start()
            }

            // Reuses the decoded bitmap and decodes it again only if it is null or recycled. When
            // hasWater is set, the watermark resource is drawn on it. The file is named by the
            // current time in milliseconds with a .jpg ending under the app save path.
            fun download() {
                if (bitmap != null) {
                    if (bitmap.isRecycled)
                        bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
                } else {
                    bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
                }
                if (hasWater) {
                    bitmap = BitmapUtils.waterMark(bitmap, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, option))
                }
                val path = getColorMasterSavePath() + System.currentTimeMillis() + ".jpg"
                saveImage(bitmap, path)
                Bus.send(CardActionDownload(game.card_id))
                Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
            }

            // Starts the work over. It clears the stored game state, counts one more coloring
            // attempt, deletes saved progress, opens the coloring screen and refetches the list.
            // The category is read from the record before it is saved so it can go into the route.
            // The !! calls throw if the card has no GameData or the record has no count.
            override fun onRestart(dialog: WorkContinueDialog) {
                var card_id = game.card_id
                Bus.send(SendDeleteCardData(card_id))
                val query = GameDataHelper.getInstance().queryByCardId(card_id)
                query!![0].done = false
                query!![0].game_id = ""
                query!![0].hasProgress = false
                query!![0].thumb_path = ""
                val record = getGameRecord(card_id)
                val category = record.category
                // The attempt count goes up by one, for example from 2 to 3.
                record.card_color_times = record.card_color_times!! + 1
                saveGameRecord(record)
                GameDataHelper.getInstance().saveData(query!![0])
                deleteColorProgress(game.template_id)
                dialog.dismiss()
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0).navigation()
                // Runs the fetch again so the list matches the reset state.
                initListener()
            }

            override fun onDelete(dialog: WorkContinueDialog) {

            }

            // Reopens the coloring screen with the same extras as jump. The category comes from
            // the first GameRecord of the card and is empty when there is none.
            override fun onContinue(dialog: WorkContinueDialog) {
                val records = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category = ""
                if (records?.isEmpty() == false) {
                    category = records[0].category!!
                }
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0).navigation()

                dialog.dismiss()
            }


            // Same navigation as onContinue, with the reward amount added as an extra.
            override fun onAdReward(dialog: WorkContinueDialog, reward: Int) {
                val records = GameRecordHelper.getInstance().queryByCardId(game.card_id)
                var category = ""
                if (records?.isEmpty() == false) {
                    category = records[0].category!!
                }
                ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable("Category", category)
                        .withSerializable("place", 0)
                        .withSerializable("reward", reward)
                        .navigation()
                dialog.dismiss()
            }

        })
        dialog.show(childFragmentManager, "show work done")
        // The popup event is sent each time the dialog is shown.
        Bus.send(CardActionPopup(game.card_id))
    }

    /**
     * Shows the finished-work dialog. It first copies hasWater into the record's remove_water_mark
     * field and saves the record.
     */
    fun showFinishDialog(hasWater: Boolean, game: GameData) {
        val record = getGameRecord(game.card_id)
        record.remove_water_mark = hasWater
        saveGameRecord(record)
        val option = BitmapFactory.Options()
        option.inScaled = false
        var bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
        // The dialog receives its own bitmap, decoded with default options, apart from the one
        // that share and download use.
        val dialog = WorkDoneDialog().setBitmap(BitmapFactory.decodeFile(game.thumb_path)).hasWaterMark(hasWater)
                .setDeleteVisibility(false).setOnClickListener(object : WorkDoneDialog.OnClickListener {
                    var permission = false
                    override fun onShare(dialog: WorkDoneDialog) {
                        AndPermission.with(activity).runtime().permission(*Permission.Group.STORAGE).rationale(RuntimeRationale()).onGranted {
                            share()
                            permission = true
                        }.onDenied {
                                    if (permission) {
                                        share()
                                    } else {
                                        Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                                    }

                                }.start()
                    }

                    // Reuses the bitmap or decodes it again if it is null or recycled, and adds
                    // the watermark when hasWater is set. It then inserts the image into
                    // MediaStore, whose insertImage returns a content URI string, and sends that
                    // URI through a share chooser.
                    fun share() {
                        if (bitmap != null) {
                            if (bitmap.isRecycled)
                                bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
                        } else {
                            bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
                        }
                        if (hasWater) {
                            bitmap = BitmapUtils.waterMark(bitmap, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, option))
                        }
                        val uri = Uri.parse(MediaStore.Images.Media.insertImage(context!!.contentResolver, bitmap, null, null))
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        startActivity(Intent.createChooser(intent, getString(R.string.r_share_dialog_title)))
                    }

                    override fun onClose(dialog: WorkDoneDialog): Boolean {
                        return false
                    }

                    // Opens the ad unlock dialog and closes this one. Choosing to watch calls
                    // showAd, which reopens this dialog without the watermark once the reward is
                    // earned.
                    override fun onWaterMark(dialog: WorkDoneDialog) {
                        WatchAdUnlockDialog().setBitmap(BitmapFactory.decodeFile(game.thumb_path))
                                .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                                    override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                        return false
                                    }

                                    override fun onWatch(dialog: WatchAdUnlockDialog) {
                                        showAd(game)
                                        dialog.dismiss()
                                    }

                                }).show(childFragmentManager, "watch AD")
                        dialog.dismiss()
                        Bus.send(GameEventRemoveWaterMarkTap(game.card_id))
                    }

                    override fun onDelete(dialog: WorkDoneDialog) {

                    }

                    // The permission request starts 100 ms after the tap, posted through
                    // WeakHandler.
                    override fun onDownload(dialog: WorkDoneDialog) {
                        WeakHandler().postDelayed({
                            AndPermission.with(activity).runtime().permission(Permission.Group.STORAGE).rationale(RuntimeRationale()).onGranted {
                                download()
                                permission = true
                            }.onDenied {
                                        if (permission) {
                                            download()
                                        } else {
                                            Toast.makeText(context!!, "Failure", Toast.LENGTH_SHORT).show()
                                        }

                                    }.start()
                        }, 100)
                    }

                    // Always recycles the current bitmap and decodes the file again, so each save
                    // starts from the file on disk and not from a bitmap already watermarked by an
                    // earlier save or share. The file name ends in .png.
                    fun download() {
                        if (bitmap != null) {
                            if (!bitmap.isRecycled) {
                                bitmap.recycle()
                            }
                        }
                        bitmap = BitmapFactory.decodeFile(game.thumb_path, option)
                        if (hasWater) {
                            bitmap = BitmapUtils.waterMark(bitmap, BitmapFactory.decodeResource(resources, R.raw.bg_water_mark, option))
                        }
                        val path = getColorMasterSavePath() + System.currentTimeMillis() + ".png"
                        bitmap.saveImage(path)
                        Bus.send(CardActionDownload(game.card_id))
                        Toast.makeText(context!!, getString(R.string.r_toast_image_save), Toast.LENGTH_SHORT).show()
                    }

                    // The same restart sequence as in the continue dialog.
                    override fun onRestart(dialog: WorkDoneDialog) {
                        var card_id = game.card_id
                        Bus.send(SendDeleteCardData(card_id))
                        val query = GameDataHelper.getInstance().queryByCardId(card_id)
                        query!![0].done = false
                        query!![0].game_id = ""
                        query!![0].hasProgress = false
                        query!![0].thumb_path = ""
                        val record = getGameRecord(card_id)
                        val category = record.category
                        record.card_color_times = record.card_color_times!! + 1
                        saveGameRecord(record)
                        GameDataHelper.getInstance().saveData(query!![0])
                        deleteColorProgress(game.template_id)
                        dialog.dismiss()
                        ARouter.getInstance().build("/Main/Color")
                                .withSerializable("ID", game.template_id)
                                .withSerializable("CARD_ID", game.card_id)
                                .withSerializable("Category", category)
                                .withSerializable("place", 0).navigation()
                        initListener()
                    }

                })
        dialog.show(childFragmentManager, "show work done")
        Bus.send(CardActionPopup(game.card_id))
    }

    /**
     * Plays a rewarded video for a finished game. After a rewarded close it clears hasWater, shows
     * the finished dialog again without the watermark and saves the game; a close without reward
     * only sends a quit event.
     */
    fun showAd(game: GameData) {
        adManager.setRewardedVideoCallback(object : IRewardedAdCallback {
            // Set by onUserEarnedReward; the reward is applied only if that callback arrives
            // before onRewardedAdClosed.
            var isRewarded = false
            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewarded) {
                    // The follow-up work is posted through WeakHandler rather than run inside the
                    // ad callback.
                    WeakHandler().post {

                        game.hasWater = false
                        showFinishDialog(false, game)
                        GameDataHelper.getInstance().saveData(game)
                    }

                } else {
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }

            }

            override fun onUserEarnedReward() {
                isRewarded = true
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))
                Log.e("gyp", "onUserEarnedReward")
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow ")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }

            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                // Opening the ad sends a POP event and then a START event.
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

        })
        adManager.showRewardedVideo()
    }

    /**
     * Plays a rewarded video before opening a card. After a rewarded close it marks the GameData
     * for the intent's CARD_ID as rewarded, adds "acquire" = "video" to the intent and starts it.
     */
    fun showAd(intent: Intent) {
        adManager.setRewardedVideoCallback(object : IRewardedAdCallback {
            //是否播放视频成功
            var isRewardedAd = false
            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewardedAd) {
                    val card_id = intent.getStringExtra("CARD_ID")
                    intent.putExtra("acquire", "video")
                    var query = GameDataHelper.getInstance().queryByCardId(card_id)
                    // A new GameData is created when none is stored for the card, and it gets its
                    // template and card ids from the intent.
                    var game = if (query?.isEmpty() == false) query[0] else GameData()
                    game.template_id = intent.getStringExtra("ID")
                    game.card_id = card_id
                    game.setIsRewarded(true)
                    GameDataHelper.getInstance().saveData(game)
                    // The list is rebound before leaving so the card shows its rewarded state on
                    // return.
                    adapter.notifyDataSetChanged()
                    startActivity(intent)
                } else {
                    Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_QUIT))
                }

            }

            override fun onUserEarnedReward() {
                isRewardedAd = true
                Log.e("gyp", "onUserEarnedReward")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FINISHED))
            }

            override fun onRewardedAdFailedToShow() {
                Log.e("gyp", "onRewardedAdFailedToShow")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_FAIL))
            }

            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))
            }

        })
        adManager.showRewardedVideo()
    }
}
