/*
 * Shows the home screen: a two-column grid of color cards fetched page by page through
 * MainPresenter, with a banner carousel attached as the list header. The presenter callbacks
 * onGalleryUpdate, onBannerUpdate and onError fill the shared cardList and banners lists and
 * settle the SmartRefresh layout srl, whose refresh and load-more gestures drive paging through
 * start and step. Tapping a card or banner reads its saved GameData to choose between opening
 * ColorActivity, a continue dialog, a finished-work dialog or an ad-unlock dialog. Rewarded-video
 * callbacks record the reward and then either launch the coloring screen or reopen the finished
 * dialog without a watermark. onResume rebuilds the header and banner pages and schedules a
 * delayed redraw of the last tapped row.
 */
package com.alvalin.colormaster.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrinor.adlibrary.AdManager
import com.galrinor.adlibrary.IRewardedAdCallback
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorApi.ColorBanner.ColorBannerType
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.belsavio.loglibrary.Log
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.*
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment
import com.alvalin.baselibrary.utils.BitmapUtils
import com.alvalin.baselibrary.utils.RuntimeRationale
import com.alvalin.baselibrary.utils.SizeUtils
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.GridDividerItemDecoration
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.baselibrary.widgets.WorkContinueDialog
import com.alvalin.baselibrary.widgets.WorkDoneDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.common.getGameRecord
import com.alvalin.colormaster.common.saveGameRecord
import com.alvalin.colormaster.injection.component.DaggerMainComponent
import com.alvalin.colormaster.injection.module.MainModule
import com.alvalin.colormaster.presenter.MainPresenter
import com.alvalin.colormaster.presenter.view.MainView
import com.alvalin.colormaster.ui.activity.ColorActivity
import com.alvalin.colormaster.ui.fragment.adapter.HomeListAdapter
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
import com.alvalin.provider.event.bi.GameEventTapBuyRemoveAds
import com.alvalin.provider.event.bi.GameEventTapCard
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseMvpFragment<MainPresenter>(), OnLoadMoreListener,
    OnRefreshListener, MainView, View.OnClickListener {

    // Inflated once in initView and re-attached as the adapter header on every onResume, so
    // initView must run before the first onResume.
    private lateinit var headerView: View
    // The Message.what code the handler checks. onResume sends it, and it keeps its default of 0
    // because the setter is private and never called here.
    var UPDATE_LIST_POSITION = 0
        private set
    // Created on first use. It is later bound to cardList through addData and setNewData, so the
    // grid shows whatever that list holds.
    private val mAdapter: HomeListAdapter by lazy { HomeListAdapter() }
    // Found inside headerView in initView. onBannerUpdate, onResume and onPause dereference it
    // with !!, so they rely on initView having run first.
    private var banner: MZBannerView<ColorApi.ColorBanner>? = null
    // Time in milliseconds of the last card tap that passed the one-second throttle in the item
    // click listener.
    var clickTime: Long = 0L
    override fun getLayoutId(): Int = R.layout.fragment_home

    // Page size sent with every getGallery call, for refresh, retry and load-more alike.
    val step = 20
    // Adapter position of the last tapped card, including the one-row header offset; -1 means no
    // card has been tapped. onResume reads it to redraw that row.
    var currentPosition = -1
    // Offset of the next page to request. onGalleryUpdate sets it to the page size after a replace
    // and adds to it after an append; for example, two appended pages of 20 on top of a first page
    // leave it at 60.
    var start = 0

    // Pull-to-refresh path. Because srl is in the Refreshing state when the reply arrives,
    // onGalleryUpdate replaces cardList instead of appending to it.
    fun reLoadData() {
        start = 0
        mPresenter.getGallery(start, step)
        mPresenter.getBanner()
    }

    // Ends both srl indicators so neither spinner is left running. It then switches to the error
    // view, whose reTry button is wired up in initView.
    override fun onError(text: String, code: Int) {
        super.onError(text, code)
        srl.finishLoadMore()
        srl.finishRefresh()
        multiStateView.setViewState(
            com.kennyc.view.MultiStateView.VIEW_STATE_ERROR
        )
    }

    // mView must be assigned before any presenter call, or the gallery, banner and error callbacks
    // cannot reach this fragment.
    override fun injectComponent() {
        DaggerMainComponent.builder().activityComponent(activityComponent).mainModule(
            MainModule()
        ).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        super.initView()
        // Requests inset dispatch both on the first child of the content view and on the decor
        // view.
        activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let {
            ViewCompat.requestApplyInsets(it)
        }
        ViewCompat.requestApplyInsets(activity!!.window.decorView)

        // The loading view stays up until onGalleryUpdate shows the content or onError shows the
        // error state.
        multiStateView.setViewState(com.kennyc.view.MultiStateView.VIEW_STATE_LOADING)
        list.layoutManager = GridLayoutManager(activity!!, 2)
        // Cells are separated by 10dp, and the divider adds 5dp of padding on the left and right.
        val dp10 = SizeUtils.dp2px(context, 10F)
        val gridDividerItemDecoration = GridDividerItemDecoration(dp10, true)
        gridDividerItemDecoration.setPaddingLeft(SizeUtils.dp2px(context, 5F))
        gridDividerItemDecoration.setPaddingRight(SizeUtils.dp2px(context, 5F))
        list.addItemDecoration(gridDividerItemDecoration)
        list.adapter = mAdapter
        // With zero durations, the notifyItemChanged calls made from the click listener and the
        // handler redraw rows without an animation.
        list.itemAnimator?.changeDuration = 0
        list.itemAnimator?.addDuration = 0
        // cardList starts empty; onGalleryUpdate fills it.
        mAdapter.addData(cardList)
        // Inflated with no parent. It joins the list only when onResume calls addHeaderView.
        headerView = layoutInflater.inflate(R.layout.home_banner_layout, null)
        banner = headerView.findViewById(R.id.banner)

        // Adapter item 0 is the banner header. The top bar is hidden while the header is the first
        // visible item and shown once the list scrolls past it.
        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if ((recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition() == 0) {
                    topbar.setVisible(false)
                } else {
                    topbar.setVisible(true)
                }
            }
        })
        srl.setOnRefreshListener(this)
        srl.setOnLoadMoreListener(this)

        // The error layout's retry button goes back to the loading view and repeats the first-page
        // and banner requests through initListener.
        multiStateView.getView(com.kennyc.view.MultiStateView.VIEW_STATE_ERROR)!!
            .findViewById<Button>(R.id.reTry).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        multiStateView.setViewState(com.kennyc.view.MultiStateView.VIEW_STATE_LOADING)
                        initListener()
                    }

                }
            )


    }

    // This is also the retry and restart path; it fetches page one, as a refresh does.
    override fun initListener() {
        super.initListener()
        mPresenter.getBanner()
        mPresenter.getGallery(0, step)
    }

    // When the fragment becomes visible, this rebinds the banner pages so that onBind reruns its
    // unlock and progress lookups against the current GameData.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser)
            banner?.viewPager?.adapter?.notifyDataSetChanged()
    }


    // Registers a one-off rewarded-video callback, then shows the ad. The card is unlocked and
    // ColorActivity is started only when onUserEarnedReward fired before onRewardedAdClosed; a
    // close without a reward just sends a quit event.
    fun showAd(intent: Intent) {
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            // Set to true by onUserEarnedReward and read when the ad closes. Each showAd call
            // creates a new callback object, so the flag starts false for every ad.
            var isRewardedAd = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")

                // Opening the ad reports two analytics events in a row, a popup followed by a
                // start.
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))

            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")
                if (isRewardedAd) {


                    val cardId = intent.getStringExtra("CARD_ID")

                    // Marks the launch intent so that ColorActivity receives "video" as the way
                    // the card was acquired.
                    intent.putExtra("acquire", "video")

                    val gameDataList = GameDataHelper.instance.queryByCardId(cardId)

                    // Reuses the first stored GameData row for the card, or builds a new one when
                    // none exists. Setting isRewarded is what later makes BannerViewHolder.onBind
                    // treat the card as no longer locked.
                    val gameData = if (gameDataList.isNullOrEmpty()) GameData() else
                        gameDataList.get(0)
                    gameData.template_id = intent.getStringExtra("ID")
                    gameData.card_id = cardId
                    gameData.isRewarded = true
                    GameDataHelper.instance.saveData(gameData)
                    // The grid rebind is posted through handler instead of being run inside the ad
                    // callback.
                    handler.post {
                        mAdapter.setNewData(cardList)
                    }
                    startActivity(intent)


                } else {
                    // A close with no earned reward only reports a quit; the card is not saved and
                    // nothing is launched.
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
        })
        AdManager.getInstance().showRewardedVideo()

    }


    // Wires the card tap flow and the settings button. The card click reads cardList, which is
    // filled asynchronously by onGalleryUpdate.
    override fun initData() {
        super.initData()

        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {

                log("gyp", "---------click item   : $position")

                try {

                        // The adapter counts the banner header as row 0, so the card at list index
                        // 3 is redrawn at adapter row 4.
                        mAdapter.notifyItemChanged(position + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Stored before the throttle check, so a throttled tap still updates the row that
                // onResume will redraw.
                currentPosition = position + 1
                // ignore repeated taps within one second
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return
                }
                clickTime = System.currentTimeMillis()

                // cardList has no header entry, so the unshifted click position indexes it
                // directly.
                val card = cardList[position]

                // place 0 tags launches from the grid; banner launches use 3.
                val intent = Intent(activity, ColorActivity::class.java).apply {
                    putExtra("ID", card.colorTemplateId)
                    putExtra("CARD_ID", card.colorCardId)
                    putExtra("Category", card.category)
                    putExtra("place", 0)
                }


                // Saved progress is looked up by template id. The first row is the one every
                // branch below uses.
                val gameDataList =
                    GameDataHelper.instance.queryByTemplateId(card.colorTemplateId)




                // With a saved record whose done is set: a finished card opens the finished dialog
                // if it has a thumbnail, otherwise the coloring screen; an unfinished card opens
                // the continue dialog if it has progress, otherwise the coloring screen. With no
                // record, or done null, the ad-lock branch decides.
                if (!(gameDataList.isNullOrEmpty()) &&
                    gameDataList.get(0).done != null
                ) {
                    if (gameDataList.get(0).done!!) {

                        if (gameDataList.get(0).thumb_path.isNullOrEmpty()) {
                            startActivity(intent)

                        } else {

                            showFinishDialog(gameDataList.get(0).hasWater!!, gameDataList.get(0))
                        }
                    } else {
                        log(
                            "gyp",
                            "${gameDataList.get(0).hasProgress}  ----   ${gameDataList.get(0).game_id.isNullOrEmpty()}"
                        )
                        if (!gameDataList.get(0).hasProgress) {
                            startActivity(intent)
                        } else {
                            showContinueDialog(false, gameDataList.get(0))
                        }
                    }
                } else {
                    // Reads the Boolean stored under R.id.tag_ad on the tapped child view to tell
                    // whether this card must be unlocked by an ad.
                    val isWatchAdUnlock = view?.getTag(R.id.tag_ad) as Boolean
                    Log.e("gyp", "-AD unlock--------" + isWatchAdUnlock)

                    if (isWatchAdUnlock) {
                        // Closing the dialog returns false. Watching dismisses it, flags the
                        // intent with isWatchAdUnlock and hands the intent to showAd, which starts
                        // the activity only after a reward.
                        WatchAdUnlockDialog().setUrl(card.colorTemplateId)
                            .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                                override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                    return false
                                }

                                override fun onWatch(dialog: WatchAdUnlockDialog) {
                                    dialog.dismiss()
                                    intent.putExtra("isWatchAdUnlock", true)
                                    showAd(intent)
                                }
                            }).show(childFragmentManager, "")

                    } else {
                        startActivity(intent)
                    }
                }

                // Sent on every tap that passes the throttle, whichever branch ran; the second
                // argument is 1 for grid taps and 0 for banner taps.
                Bus.send(GameEventTapCard(card.colorCardId, 1))

            }
        })

        setting.setOnClickListener(this)

    }

    // Grid entry point; it uses place 0 for the reward route.
    fun showContinueDialog(hasWater: Boolean, game: GameData) {
        showContinueDialog(hasWater, game, 0)
    }

    // Decodes the thumbnail once, without density scaling. The onDownload closure captures both
    // bitmap and options and decodes again if the bitmap is null or recycled.
    fun showContinueDialog(hasWater: Boolean, game: GameData, place: Int) {
        var options: BitmapFactory.Options? = BitmapFactory.Options()
        options?.inScaled = false
        var bitmap: Bitmap? = BitmapFactory.decodeFile(game.thumb_path, options)
        // The dialog shows the local thumbnail when one exists; otherwise it shows an image URL
        // built from game_id.
        WorkContinueDialog().setImagePath(
            if (game.thumb_path.isNullOrEmpty()) {
                getCompleteGameImageUrl(game.game_id)
            } else {
                game.thumb_path
            }
        ).hasWaterMark(hasWater).setOnClickListener(object : WorkContinueDialog.OnClickListener {

            override fun onDelete(dialog: WorkContinueDialog) {

            }


            // Restart clears the saved game: it sends a delete event, resets the GameData row
            // (done false, empty game_id and thumb_path, no progress), bumps the record's color
            // count, deletes stored progress and routes to the coloring screen. It expects at
            // least one GameData row for card_id.
            override fun onRestart(dialog: WorkContinueDialog) {
                Bus.send(SendDeleteCardData(game.card_id))

                val gameDataList: MutableList<GameData> =
                    GameDataHelper.instance.queryByCardId(game.card_id)!!
                gameDataList[0].done = false
                gameDataList[0].game_id = ""
                gameDataList[0].hasProgress = false
                gameDataList[0].thumb_path = ""


                // The category is captured from the record before it is saved again, and is then
                // passed along as the route's Category extra.
                val gameRecord = getGameRecord(game.card_id)
                val category = gameRecord.category


                gameRecord.apply {
                    // Each restart adds one to card_color_times, so a count of 2 becomes 3 before
                    // the record is saved.
                    this.card_color_times = card_color_times!! + 1
                    saveGameRecord(this)
                }
                GameDataHelper.instance.saveData(gameDataList[0])

                //删除之前保存的进度数据
                deleteColorProgress(game.template_id)

                dialog.dismiss()

                ARouter.getInstance().build("/Main/Color")
                    .withSerializable("ID", game.template_id)
                    .withSerializable("CARD_ID", game.card_id)
                    .withSerializable(
                        "Category",
                        category
                    )
                    .withSerializable("place", 0)
                    .navigation()
                // Reloads banners and the gallery's first page.
                initListener()
            }


            // Same route as onContinue, but it forwards the caller's place and the reward type
            // that the dialog reports.
            override fun onAdReward(dialog: WorkContinueDialog, rewardType: Int) {

                val recordList =
                    GameRecordHelper.instance.queryByCardId(game.card_id)
                // The category comes from the first stored record for the card, or is an empty
                // string when there is none.
                val category =
                    if (recordList.isNullOrEmpty()) "" else recordList.get(0).category

                ARouter.getInstance().build("/Main/Color")
                    .withSerializable("ID", game.template_id)
                    .withSerializable("CARD_ID", game.card_id)
                    .withSerializable(
                        "Category",
                        category
                    )
                    .withSerializable("place", place)
                    .withSerializable("reward", rewardType)

                    .navigation()

                dialog.dismiss()
            }

            // Resumes the saved game with place 0 and no reward extra; nothing stored is reset.
            override fun onContinue(dialog: WorkContinueDialog) {
                val recordList =
                    GameRecordHelper.instance.queryByCardId(game.card_id)
                val category =
                    if (recordList.isNullOrEmpty()) "" else recordList.get(0).category

                ARouter.getInstance().build("/Main/Color")
                    .withSerializable("ID", game.template_id)
                    .withSerializable("CARD_ID", game.card_id)
                    .withSerializable(
                        "Category",
                        category
                    )
                    .withSerializable("place", 0)

                    .navigation()

                dialog.dismiss()
            }

            override fun onClose(dialog: WorkContinueDialog): Boolean {
                return false
            }

            override fun onWaterMark(dialog: WorkContinueDialog) {


            }


            // Remembered across calls to this listener: after one grant, a later denial still runs
            // download instead of showing the failure toast.
            var permission: Boolean = false
            override fun onDownload(dialog: WorkContinueDialog) {

                // Restores the bitmap if needed, applies the watermark when hasWater is true,
                // saves the result as a JPEG named after the current time, then reports the
                // download and shows a toast.
                fun download() {


                    if (bitmap == null || bitmap?.isRecycled!!) {

                        bitmap = BitmapFactory.decodeFile(game.thumb_path, options)
                    }
                    if (hasWater) {
                        var water = BitmapFactory.decodeResource(
                            resources,
                            R.raw.bg_water_mark,
                            options
                        )

                        // The watermarked result replaces the captured bitmap variable itself, not
                        // a copy held elsewhere.
                        bitmap = BitmapUtils.waterMark(bitmap!!, water)


                    }


                    // The file name is the current time in milliseconds, giving a path of the form
                    // save-dir + millis + ".jpg".
                    val savePath =
                        getColorMasterSavePath() + System.currentTimeMillis() + ".jpg"
                    saveImage(bitmap!!, savePath)


                    Bus.send(CardActionDownload(game.card_id))


                    Toast.makeText(
                        requireContext(),
                        getString(R.string.r_toast_image_save),
                        Toast.LENGTH_SHORT
                    ).show()

                }




                // Asks for the storage permission group, showing RuntimeRationale when the system
                // requires a rationale. download runs on grant, or on denial if an earlier grant
                // was recorded.
                AndPermission.with(activity)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .rationale(RuntimeRationale())
                    .onGranted {
                        download()
                        permission = true
                    }
                    .onDenied {
                        if (permission) {
                            download()
                        } else {

                            Toast.makeText(
                                requireContext(),
                                "Failure",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    .start()







            }
        }).show(childFragmentManager, "show work done")

        // The popup event is sent right after the dialog is shown, whichever button the user later
        // presses.
        Bus.send(CardActionPopup(game.card_id))
    }


    // Entry point for a finished card. It first stores hasWater in the record's remove_water_mark
    // field, then shows the done dialog with its delete button hidden and share, download, restart
    // and watermark actions wired.
    fun showFinishDialog(hasWater: Boolean, game: GameData) {

        val cardId = game.card_id


        getGameRecord(cardId).apply {
            // The flag is written exactly as passed in: true while the watermark is still on,
            // false after showAd(game) calls back with false.
            this.remove_water_mark = hasWater
            saveGameRecord(this)
        }


        var options: BitmapFactory.Options? = BitmapFactory.Options()
        options?.inScaled = false
        var bitmap: Bitmap? = BitmapFactory.decodeFile(game.thumb_path, options)

        // The dialog gets its own default-option decode of the thumbnail, separate from the bitmap
        // variable that share and download edit.
        WorkDoneDialog().setBitmap(BitmapFactory.decodeFile(game.thumb_path))
            .hasWaterMark(hasWater)
            .setDeleteVisibility(false)
            .setOnClickListener(object : WorkDoneDialog.OnClickListener {
                var permission: Boolean = false

                // Dismisses the done dialog immediately and opens the ad-unlock dialog. Watching
                // runs showAd(game), which reopens this dialog without a watermark once a reward
                // is earned.
                override fun onWaterMark(dialog: WorkDoneDialog) {
                    WatchAdUnlockDialog().setBitmap(
                        BitmapFactory.decodeFile(
                            game.thumb_path
                        )
                    ).setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {

                        override fun onWatch(dialog: WatchAdUnlockDialog) {
                            showAd(game)
                            dialog.dismiss()
                        }

                        override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                            return false
                        }

                    }).show(childFragmentManager, "watch AD")
                    dialog.dismiss()

                    Bus.send(GameEventRemoveWaterMarkTap(game.card_id))
                }

                override fun onDelete(dialog: WorkDoneDialog) {

                }


                // Same reset-and-restart sequence as the continue dialog's onRestart: clear
                // GameData, bump card_color_times, delete progress, route with place 0, reload
                // page one.
                override fun onRestart(dialog: WorkDoneDialog) {
                    Bus.send(SendDeleteCardData(game.card_id))

                    val gameDataList: MutableList<GameData> =
                        GameDataHelper.instance.queryByCardId(game.card_id)!!
                    gameDataList[0].done = false
                    gameDataList[0].game_id = ""
                    gameDataList[0].hasProgress = false
                    gameDataList[0].thumb_path = ""


                    val gameRecord = getGameRecord(game.card_id)
                    val category = gameRecord.category

                    gameRecord.apply {
                        this.card_color_times = card_color_times!! + 1
                        saveGameRecord(this)
                    }
                    GameDataHelper.instance.saveData(gameDataList[0])

                    //删除之前保存的进度数据
                    deleteColorProgress(game.template_id)

                    dialog.dismiss()

                    ARouter.getInstance().build("/Main/Color")
                        .withSerializable("ID", game.template_id)
                        .withSerializable("CARD_ID", game.card_id)
                        .withSerializable(
                            "Category",
                            category
                        )
                        .withSerializable("place", 0)
                        .navigation()
                    initListener()
                }


                override fun onClose(dialog: WorkDoneDialog): Boolean {
                    return false
                }


                // Shares through a chooser once storage permission is granted, or when it was
                // granted earlier in this dialog.
                override fun onShare(dialog: WorkDoneDialog) {

                    fun share() {


                        if (bitmap == null || bitmap?.isRecycled!!) {

                            bitmap = BitmapFactory.decodeFile(game.thumb_path, options)
                        }


                        if (hasWater) {
                            var water = BitmapFactory.decodeResource(
                                resources,
                                R.raw.bg_water_mark,
                                options
                            )

                            bitmap = BitmapUtils.waterMark(bitmap!!, water)
                        }

                        // insertImage adds the bitmap to the shared image store and returns its
                        // content URI as a string, which is parsed here and attached as
                        // EXTRA_STREAM.
                        val image = Uri.parse(
                            MediaStore.Images.Media.insertImage(
                                requireContext()
                                    .contentResolver, bitmap, null, null
                            )
                        )
                        val intent = Intent(Intent.ACTION_SEND)


                        intent.type = "image/*"

                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.r_share_subject))
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.r_share_text))
                        intent.putExtra(Intent.EXTRA_STREAM, image)

                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.r_share_dialog_title)
                            )
                        )
                    }


                    AndPermission.with(activity)
                        .runtime()
                        .permission(*Permission.Group.STORAGE)
                        .rationale(RuntimeRationale())
                        .onGranted {
                            share()
                            permission = true
                        }
                        .onDenied {
                            if (permission) {
                                share()
                            } else {

                                Toast.makeText(
                                    requireContext(),
                                    "Failure",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        .start()
                }

                // Unlike share, this always recycles any live bitmap and decodes a fresh one, so
                // each save starts from the plain thumbnail before the watermark step.
                override fun onDownload(dialog: WorkDoneDialog) {
                    fun download() {

                        if (bitmap != null) {
                            if (!bitmap?.isRecycled!!) {
                                bitmap?.recycle()
                            }
                        }



                        bitmap = BitmapFactory.decodeFile(game.thumb_path, options)
                        if (hasWater) {


                            var water = BitmapFactory.decodeResource(
                                resources,
                                R.raw.bg_water_mark,
                                options
                            )

                            bitmap = BitmapUtils.waterMark(bitmap!!, water)


                        }



                        // Same millisecond naming as in the continue dialog, but with a .png
                        // suffix.
                        val savePath =
                            getColorMasterSavePath() + System.currentTimeMillis() + ".png"



                        saveImage(
                            bitmap!!, savePath
                        )



                        Bus.send(CardActionDownload(game.card_id))
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.r_toast_image_save),
                            Toast.LENGTH_SHORT
                        ).show()

                    }


                    // The permission request is posted 100 ms later through a WeakHandler rather
                    // than run during the click.
                    WeakHandler().apply {
                        postDelayed({
                            AndPermission.with(activity)
                                .runtime()
                                .permission(Permission.Group.STORAGE)
                                .rationale(RuntimeRationale())
                                .onGranted {
                                    download()
                                    permission=true
                                }
                                .onDenied {
                                    if (permission) {
                                        download()
                                    } else {

                                        Toast.makeText(
                                            requireContext(),
                                            "Failure",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                                .start()


                        }, 100)
                    }
                }

            }).show(childFragmentManager, "show work done")

        // The popup event is sent for the finished dialog as well, keyed by the same card id.
        Bus.send(CardActionPopup(cardId))


    }

    // Watermark-removal ad. An earned reward followed by a close clears hasWater, reopens the
    // finished dialog without the mark and saves the GameData; a close without a reward only
    // reports a quit.
    fun showAd(game: GameData) {
        AdManager.getInstance().setRewardedVideoCallback(object : IRewardedAdCallback {
            var isRewarded = false
            override fun onRewardedAdOpened() {
                Log.e("gyp", "onRewardedAdOpened")

                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_POP))
                Bus.send(ADEvent(ADEvent.TYPE_VIDEO, ADEvent.STATUS_START))

            }

            override fun onRewardedAdClosed() {
                Log.e("gyp", "onRewardedAdClosed")

                if (isRewarded) {
                    // showFinishDialog(false, ...) also writes remove_water_mark = false into the
                    // game record before the GameData row is saved.
                    WeakHandler().post {
                        game.hasWater = false
                        showFinishDialog(false, game)
                        GameDataHelper.instance.saveData(game)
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
        })
        AdManager.getInstance().showRewardedVideo()
    }

    // Only the settings button is handled. It stays disabled after a tap until onResume enables it
    // again, so repeated taps do not open the route more than once.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.setting -> {
                setting.isEnabled = false
                ARouter.getInstance().build("/Main/Route")
                    .withSerializable(
                        JumpFieldConstant.ROUTE_ID,
                        JumpFieldConstant.ROUTE_USERCENTER_SETTINGS
                    )
                    .navigation()

            }


        }
    }


    // Pull-to-refresh goes through reLoadData, which resets start to 0.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        reLoadData()
    }

    // Requests the page at the current start. onGalleryUpdate then appends it, since srl is
    // neither Refreshing nor None at that point.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getGallery(
            start, step
        )
    }


    // The single list behind the grid. It is replaced or extended in onGalleryUpdate, and click
    // positions index into it.
    private val cardList = mutableListOf<ColorCommon.ColorCard>()
    // Banners that passed the type filter in onBannerUpdate, pruned again in onResume.
    val banners = mutableListOf<ColorApi.ColorBanner>()
    // Handles only UPDATE_LIST_POSITION messages, redrawing the adapter row in arg1 and returning
    // true; every other message returns false. showAd(intent) also uses it to post the grid
    // rebind.
    val handler: WeakHandler = object : WeakHandler(Handler.Callback { msg ->
        if (msg!!.what == UPDATE_LIST_POSITION) {
            try {
                mAdapter.notifyItemChanged(msg.arg1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            log("Handler", "UPDATE_LIST_POSITION")
            return@Callback true
        }
        false
    }) {


    }
    // srl's state decides between append and replace. While loading more, the page is appended and
    // start grows by its size, for example 20 to 40. During a refresh, or in the idle None state
    // of the first load and retry, the list is replaced and start becomes the page size.
    override fun onGalleryUpdate(galleries: ColorApi.SGetColorMasterHome) {

        if (srl.state != RefreshState.Refreshing && srl.state != RefreshState.None) {
            cardList.addAll(galleries.colorCardsList)
            start += galleries.colorCardsList.size
            mAdapter.setNewData(cardList)

        } else {
            cardList.clear()
            cardList.addAll(galleries.colorCardsList)

            start = galleries.colorCardsList.size

            mAdapter.setNewData(cardList)


        }

        // Both indicators are finished whichever branch ran, since the same reply can answer a
        // refresh or a load-more.
        srl.finishLoadMore()
        srl.finishRefresh()
        multiStateView.setViewState(com.kennyc.view.MultiStateView.VIEW_STATE_CONTENT)


    }


    override fun onConfigUpdate(fileName: String, config: Others.SGetConfig) {
    }


    // An empty reply keeps the current pages. Otherwise the list is rebuilt: sale banners stay
    // only when their link has the remove-ads id and AD_NOT_SHOW_INTERSTITIAL is false; card, V1
    // message and V1 card banners stay; every other type is dropped.
    override fun onBannerUpdate(sGetColorBanner: ColorApi.SGetColorBannerV4) {


        val view = banner!!

        if (sGetColorBanner.bannersList.isEmpty()) {
            return
        }


        banners.clear()
        for (item in sGetColorBanner.bannersList) {
            // Entries without a banner type are skipped before the type switch.
            if (item.bannerType == null) {
                continue
            }

            when (item.bannerType) {
                ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {
                    log("banner", item.link)
                    if (item.link.contains("com.alvalin.colormaster.removeads1")
                        && !BaseConstant.AD_NOT_SHOW_INTERSTITIAL
                    ) {
                        banners.add(item)
                    }

                }
                ColorBannerType.COLOR_BANNER_TYPE_CARD,
                ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE,
                ColorBannerType.COLOR_BANNER_TYPE_V1_CARD -> {
                    banners.add(item)
                }

                else -> {

                }


            }

        }




        // Each page gets a fresh BannerViewHolder, and start begins the carousel.
        view.setPages(
            banners, object : MZHolderCreator<BannerViewHolder> {
                override fun createViewHolder(): BannerViewHolder {
                    return BannerViewHolder()
                }
            })
        view.start()


    }

    // Rebinds cardList, swaps the header back in, removes the remove-ads sale banner when
    // AD_NOT_SHOW_INTERSTITIAL is now true, resets the carousel, re-enables settings and schedules
    // the row redraw.
    override fun onResume() {
        super.onResume()
        mAdapter.setNewData(cardList)
        // Removing all headers before addHeaderView keeps repeated resumes from stacking copies of
        // headerView.
        mAdapter.removeAllHeaderView()

        with(banners) {
            // Removing through the iterator lets entries be deleted from banners while it is being
            // walked.
            val iterator = iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()

                if (item.bannerType == ColorBannerType.COLOR_BANNER_TYPE_V1_SALE) {
                    if (item.link.contains("com.alvalin.colormaster.removeads1") && BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
                        iterator.remove()
                    }

                }

            }
        }
        banner?.setPages(
            banners, object : MZHolderCreator<BannerViewHolder> {
                override fun createViewHolder(): BannerViewHolder {
                    return BannerViewHolder()
                }
            })
        mAdapter.addHeaderView(headerView)
        banner!!.start()
        setting.isEnabled = true

        if (currentPosition != -1) {
            // Redraws the last tapped row 2000 ms after resume. For example, a tap on card 3
            // stored 4, so adapter row 4 is redrawn.
            handler.sendMessageDelayed(Message().apply {
                what = UPDATE_LIST_POSITION
                arg1 = currentPosition
            }, 2000)
        }

    }

    // Pauses the carousel's autoplay and ends any refresh or load-more still running while the
    // screen is hidden.
    override fun onPause() {
        super.onPause()

        banner!!.pause()
        srl.finishLoadMore()
        srl.finishRefresh()
    }

    override fun whatServerSay(msg: String) {
    }


    // An inner class, so it can use the fragment's getString, showAd, dialogs and
    // childFragmentManager. createView caches the child views, and onBind fills them for each
    // banner.
    inner class BannerViewHolder : MZViewHolder<ColorApi.ColorBanner> {

        private var imageView: ImageView? = null
        private var title: TextView? = null
        private var desc: TextView? = null
        private var button: TextView? = null
        private var view: View? = null
        private var card: ImageView? = null

        override fun createView(context: Context): View {
            // 返回页面布局
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.home_banner_item, null)
            view = inflate
            imageView = inflate.findViewById(R.id.banner_image)

            title = inflate.findViewById(R.id.title)
            desc = inflate.findViewById(R.id.desc)
            card = inflate.findViewById(R.id.banner_card)
            button = inflate.findViewById(R.id.banner_btn)


            return inflate
        }

        override fun onBind(
            context: Context,
            position: Int,
            banner: ColorApi.ColorBanner?
        ) {


            // The background image is loaded only when bannerId is non-empty; otherwise the view
            // keeps whatever it had.
            if (banner!!.bannerId.isNotEmpty()) {
                imageView!!.loadBannerUrl(banner.bannerId)
            }



            if (banner.titleColor.isNotEmpty()) {
                // One parsed color is applied to the title, the button and the description.
                val colorInt = Color.parseColor(banner.titleColor)
                title!!.setTextColor(
                    colorInt
                )
                button!!.setTextColor(colorInt)

                desc!!.setTextColor(colorInt)
            }


            // flag 0x2000 marks a card that is unlocked by watching an ad
            var unLock = banner.colorCard.flags and 0x2000 > 0





            // Card image choice: a progress image from game_id while there is progress but no
            // thumbnail, the finished thumbnail when one exists, otherwise the template image.
            // With no template id the card view is hidden.
            if (banner.colorCard.colorTemplateId.isNotEmpty()) {
                val data = GameDataHelper.instance
                    .queryByTemplateId(
                        banner.colorCard.colorTemplateId
                    )
                if (!data.isNullOrEmpty()) {
                    // The flagged lock is lifted once the stored GameData for the template is
                    // marked isRewarded.
                    if (unLock) {
                        unLock = !data.get(0).isRewarded
                    }

                }

                var loadProgress = false
                if (!data.isNullOrEmpty() && !data[0].game_id.isNullOrEmpty()) {


                    if (data[0].thumb_path.isNullOrEmpty())
                        card!!.loadProgressCircleUrl(data[0].game_id)
                    else
                        card!!.loadWorkCircleUrl(data[0].thumb_path)





                    loadProgress = true
                }
                if (!loadProgress) {

                    card!!.loadBannerCircleUrl(
                        banner.colorCard.colorTemplateId
                    )
                }
            } else {
                card?.setVisible(false)
            }

            title!!.text = banner.title
            // The title text size is fixed at 24sp.
            title!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
            desc!!.text = banner.message



            // Button text depends on the banner type. V1 message banners hide both the button and
            // the card image, and unlisted types keep the previous text.
            when (banner.bannerType) {
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_CARD -> {
                    button!!.text = getString(R.string.r_banner_btn_card)


                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_PROMOTE -> {
                    button!!.text = getString(R.string.r_banner_btn_promote)
                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_SUBSRIPTION -> {
                    button!!.text = getString(R.string.r_banner_btn_subsription)
                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_NEW_CARD -> {
                    button!!.text = getString(R.string.r_banner_btn_card)


                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_STORY -> {

                    button!!.text = getString(R.string.r_banner_btn_story)


                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {

                    button!!.text = getString(R.string.r_banner_btn_sale)


                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_CARD -> {
                    button!!.text = getString(R.string.r_banner_btn_card)


                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE -> {
                    button!!.setVisible(false)
                    card!!.setVisible(false)
                }


                else -> {
                }
            }
            // A sale banner opens the remove-ads payment route. Message, promote and subscription
            // banners do nothing. Every other type follows the card flow with place 3, behind the
            // ad-unlock dialog while unLock is true.
            imageView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var title = ""
                    when (banner.bannerType) {
                        ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {
                            ARouter.getInstance().build("/Base/Payment")
                                .withSerializable("PAYMENT_IS_RESTORE", false)
                                .withSerializable(
                                    "purchaseID",
                                    "com.alvalin.colormaster.removeads1"
                                )
                                .navigation()
                            Bus.send(GameEventTapBuyRemoveAds("banner"))
                        }
                        ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE,
                        ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_PROMOTE,
                        ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_SUBSRIPTION -> {
                        }

                        else -> {
                            title = banner.title
                            val intent = Intent(activity, ColorActivity::class.java).apply {
                                putExtra("ID", banner.colorCard.colorTemplateId)
                                putExtra("CARD_ID", banner.colorCard.colorCardId)
                                putExtra("Category", banner.colorCard.category)
                                putExtra("place", 3)
                            }
                            if (unLock) {

                                WatchAdUnlockDialog().setUrl(banner.colorCard.colorTemplateId)
                                    .setOnClickListener(
                                        object : WatchAdUnlockDialog.OnClickListener {
                                            override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                                return false
                                            }

                                            override fun onWatch(dialog: WatchAdUnlockDialog) {
                                                dialog.dismiss()
                                                intent.putExtra("isWatchAdUnlock", true)
                                                showAd(intent)
                                            }
                                        }).show(childFragmentManager, "")

                            } else {


                                val list = GameDataHelper.instance
                                    .queryByTemplateId(banner.colorCard.colorTemplateId)
                                // Without a finished record, the continue dialog opens when there
                                // is progress, otherwise the coloring screen. A finished record
                                // opens the finished dialog if it has a thumbnail, otherwise the
                                // coloring screen.
                                if (list.isNullOrEmpty() || list[0].done == null || !list[0].done!!) {

                                    if (list.isNullOrEmpty() || list[0].done == null || !list.get(0).hasProgress) {

                                        startActivity(intent)
                                    } else {
                                        showContinueDialog(false, list.get(0), 3)

                                    }
                                } else {
                                    if (list.get(0).thumb_path.isNullOrEmpty()) {

                                        startActivity(intent)

                                    } else {
                                        showFinishDialog(list[0].hasWater!!, list[0])

                                    }

                                }
                            }
                            // The card tap event is sent with source 0 to mark a banner tap,
                            // whichever branch ran.
                            Bus.send(GameEventTapCard(banner.colorCard.colorCardId, 0))

                        }
                    }

                    // Sent for every banner tap. The title stays empty for sale, message, promote
                    // and subscription banners, because only the card branch assigns it.
                    Bus.send(GameEventTapBanner(title))
                }

            })

        }
    }


}
