/*
 * Shows a vertical list of galleries whose header is a banner carousel, and loads both through the
 * presenter. initView builds the list, header, scroll listener and refresh handlers, then requests
 * galleries and banners. The presenter callbacks fill galleryList and banners; onError switches
 * the screen to an error state that has a retry button. Taps on list cards and banners look up
 * local progress by template id. The result picks a finish dialog, a continue dialog, an ad-unlock
 * dialog or a direct start of ColorActivity, and a tap event is sent on Bus. onResume rebinds the
 * list, prunes sale banners and schedules a delayed rebind after a card tap.
 */
package com.alvalin.colormaster.ui.fragment.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.eightbitlab.rxbus.Bus
import com.kennyc.view.MultiStateView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.baselibrary.ext.loadBannerCircleUrl
import com.alvalin.baselibrary.ext.loadBannerUrl
import com.alvalin.baselibrary.ext.loadProgressCircleUrl
import com.alvalin.baselibrary.ext.loadWorkCircleUrl
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.utils.WeakHandler
import com.alvalin.baselibrary.widgets.WatchAdUnlockDialog
import com.alvalin.colormaster.R
import com.alvalin.colormaster.presenter.view.GalleryView
import com.alvalin.colormaster.ui.activity.ColorActivity
import com.alvalin.colormaster.ui.activity.MainRouteActivity
import com.alvalin.colormaster.ui.fragment.adapter.GalleriesAdapter
import com.alvalin.colormaster.ui.fragment.adapter.GalleryListAdapter
import com.alvalin.provider.common.JumpFieldConstant
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.event.bi.GameEventTapBanner
import com.alvalin.provider.event.bi.GameEventTapBuyRemoveAds
import com.alvalin.provider.event.bi.GameEventTapCard
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZViewHolder
import kotlinx.android.synthetic.main.fragment_galleries.*

class GalleriesFragment : GalleryViewBase(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    OnLoadMoreListener,
    OnRefreshListener, GalleryView, GalleriesAdapter.OnGalleryItemClickListener {


    private val layoutId = R.layout.fragment_galleries

    // Created lazily on first use, which is in initView, so it exists before any presenter
    // callback rebinds it.
    private val mAdapter: GalleriesAdapter by lazy { GalleriesAdapter() }
    // The same list instance is handed to the adapter by addData and setNewData, so every rebind
    // in this class shows its current contents.
    private val galleryList = ArrayList<ColorApi.Gallery>()
    // Stays null until initView finds the carousel in the header; onBannerUpdate and onResume
    // dereference it with !!.
    private var banner: MZBannerView<ColorApi.ColorBanner>? = null

    // Set on each card tap to the child list adapter that the tap came from.
    var childAdapter: GalleryListAdapter? = null
    // Time of the last accepted card tap, used for the one-second debounce in onGalleryItemClick.
    var clickTime = 0L

    override fun getLayoutId(): Int {
        return layoutId
    }

    private lateinit var headerView: View
    // Child position of the last tapped card; -1 means no card has been tapped, and onResume only
    // schedules the delayed rebind when it is not -1.
    var position = -1
    // The filtered banners the carousel pages over; onBannerUpdate refills it and onResume removes
    // sale entries from it.
    private val banners = ArrayList<ColorApi.ColorBanner>()

    override fun initView() {
        super.initView()

        // activity!! throws if the fragment is not attached when initView runs.
        val manager = LinearLayoutManager(activity!!)
        manager.orientation = LinearLayoutManager.VERTICAL

        list.layoutManager = manager
        list.adapter = mAdapter
        mAdapter.addData(galleryList)

        // Inflated without a parent and added as the adapter header, so the carousel sits at
        // layout position 0 above all galleries.
        headerView = layoutInflater.inflate(R.layout.home_banner_layout, null)
        banner = headerView.findViewById(R.id.banner)
        mAdapter.addHeaderView(headerView)
        mAdapter.setOnGalleryItemClickListener(this)
        mAdapter.onItemChildClickListener = this
        // The top bar is hidden while position 0, the banner header, is the first visible item,
        // and shown once it scrolls off.
        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    topbar.setVisible(false)
                } else {
                    topbar.setVisible(true)

                }
            }
        })
        srl.setOnRefreshListener(this)
        srl.setOnLoadMoreListener(this)
        // The retry button in the error view re-requests both galleries and banners and shows the
        // loading state while they load.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)!!.findViewById<View>(R.id.reTry)
            .setOnClickListener {
                multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
                mPresenter.getGalleries()
                mPresenter.getBanner()
            }
        setting.setOnClickListener(this)
        // The loading state is set before the first requests, so a callback that arrives quickly
        // can replace it with content or error.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        mPresenter.getGalleries()
        mPresenter.getBanner()
    }

    override fun initListener() {
        super.initListener()
        // Queues a rebind of galleryList through the handler.
        onUpdateAdapter()
    }

    // Any reported error stops the pull-to-refresh spinner and swaps the whole view to the error
    // state, even if content was already shown.
    override fun onError(text: String, code: Int) {
        super.onError(text, code)
        srl.finishRefresh()
        multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR

    }

    override fun onUpdateGalleries(galleries: ColorApi.SGetGalleries) {
        multiStateView.viewState = MultiStateView.VIEW_STATE_CONTENT
        // galleryList is the list the adapter is bound to, so it is refilled in place rather than
        // replaced.
        galleryList.clear()
        galleryList.addAll(galleries.galleriesList)
        mAdapter.setNewData(galleryList)
        srl.finishRefresh()
    }

    //图集点击
    override fun onGalleryItemClick(
        adapter: GalleryListAdapter,
        card: ColorCommon.ColorCard,
        view: View,
        parentPosition: Int,
        childPosition: Int
    ) {
        // Recorded before the debounce check, so a tap that is ignored still updates position and
        // childAdapter.
        position = childPosition
        childAdapter = adapter
        // Debounce example: if clickTime is 10000 and a tap comes at 10600, 600 < 1000 and it is
        // ignored; a tap at 11200 is accepted and becomes the new clickTime.
        if (System.currentTimeMillis() - clickTime < 1000) {
            return
        }
        clickTime = System.currentTimeMillis()
        val intent = Intent(activity, ColorActivity::class.java)
        intent.putExtra("ID", card.colorTemplateId)
        intent.putExtra("CARD_ID", card.colorCardId)
        intent.putExtra("Category", card.category)
        // "place" is 1 for list cards; banner taps use 3.
        intent.putExtra("place", 1)
        // Only the first returned record is consulted in the checks below.
        val list = GameDataHelper.instance.queryByTemplateId(card.colorTemplateId)

        // Done with a thumbnail opens the finish dialog, and done without one starts coloring
        // directly. Not done with a thumbnail or a game_id opens the continue dialog; with neither
        // it starts directly. No record, or a null done, falls through to the ad-unlock check.
        if (list != null && list.isNotEmpty() && list[0].done != null) {
            if (list[0].done == true) {
                if (!list[0].thumb_path.isNullOrEmpty()) {
                    showFinishDialog(list[0])
                } else {
                    startActivity(intent)
                }
            } else {
                // Any exception thrown in this branch falls back to starting ColorActivity
                // directly.
                try {
                    if (list[0].thumb_path.isNullOrEmpty()) {
                        if (list[0].game_id.isNullOrEmpty()) {
                            startActivity(intent)
                        } else {
                            showContinueDialog(false, list[0])
                        }
                    } else {
                        showContinueDialog(false, list[0])
                    }
                } catch (e: Exception) {
                    startActivity(intent)
                }

            }
        } else {
            // The card view must carry a Boolean under R.id.tag_ad; a missing tag makes this cast
            // throw.
            if (view.getTag(R.id.tag_ad) as Boolean) {
                // Watching adds isWatchAdUnlock to the intent and hands it to showAd; onClose
                // returns false.
                val dialog = WatchAdUnlockDialog().setUrl(card.colorTemplateId)
                    .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                        override fun onWatch(dialog: WatchAdUnlockDialog) {
                            dialog.dismiss()
                            intent.putExtra("isWatchAdUnlock", true)
                            showAd(intent)

                        }

                        override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                            return false
                        }
                    })
                dialog.show(childFragmentManager, "")

            } else {
                startActivity(intent)
            }
        }
        // Sent for every tap that passes the debounce, whichever branch ran; the second argument
        // is 2 here and 0 for banner taps.
        Bus.send(GameEventTapCard(card.colorCardId, 2))

    }


    // Returns the live list, not a copy, so later changes made here are visible to the caller.
    fun getBanners(): List<ColorApi.ColorBanner> {
        return banners
    }

    override fun onBannerUpdate(sGetColorBanner: ColorApi.SGetColorBannerV4) {
        // The !! throws if the header banner was not found, so this relies on initView having
        // run first.
        val banner = this.banner!!
        // An empty response keeps the previous banners and carousel pages as they are.
        if (sGetColorBanner.bannersList.isNotEmpty()) {
            banners.clear()
            for (cb in sGetColorBanner.bannersList) {
                // A banner with a null type is skipped.
                when (cb.bannerType ?: continue) {
                    // Sale banners are kept only when the link names the remove-ads product and
                    // AD_NOT_SHOW_INTERSTITIAL is false; onResume drops them again once the flag
                    // becomes true.
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {

                        log("banner", cb.link)
                        if (cb.link.contains("com.alvalin.colormaster.removeads1") && !BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
                            banners.add(cb)
                        }

                    }
                    // Only these three types and qualifying sale banners are kept; every other
                    // type is dropped here, though BannerViewHolder has labels for some of them.
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_CARD,
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE,
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_CARD -> {
                        banners.add(cb)
                    }
                    else -> {
                    }
                }
            }
            // The factory makes a BannerViewHolder for each page; start() sets the carousel
            // paging.
            banner.setPages(banners) { BannerViewHolder() }
            banner.start()

        }
    }

    // The tapped gallery is serialized with toByteArray and passed to MainRouteActivity along with
    // the gallery route id.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(activity, MainRouteActivity::class.java)
        val gallery = adapter!!.data[position] as ColorApi.Gallery
        val bundle = Bundle()
        bundle.putByteArray(JumpFieldConstant.INTENT_GALLERYBYTES, gallery.toByteArray())
        intent.putExtras(bundle)
        intent.putExtra(JumpFieldConstant.ROUTE_ID, JumpFieldConstant.ROUTE_GALLERY)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.setting -> {
                // Disabled so repeated taps do not open the settings route twice; onResume enables
                // it again.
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


    // The spinner is stopped by onUpdateGalleries or onError, not here.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getGalleries()
        mPresenter.getBanner()

    }

    // There is no paging: load-more just closes its footer after 500 ms.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        srl.finishLoadMore(500)
    }

    // Posting defers the rebind until the handler runs it, after the current call returns.
    override fun onUpdateAdapter() {
        handler.post {
            mAdapter.setNewData(galleryList)
        }
    }

    val UPDATE_LIST_POSITION = 0
    // UPDATE_LIST_POSITION rebinds the whole galleryList; any other message code returns false.
    val handler: WeakHandler =
        WeakHandler(Handler.Callback { msg ->
            if (msg!!.what == UPDATE_LIST_POSITION) {
                log("Handler", "UPDATE_LIST_POSITION")
                mAdapter.setNewData(galleryList)
                return@Callback true
            }
            false
        })


    // Runs on each return to this screen: rebind the list, re-enable settings, prune banners,
    // reset the carousel pages and restart it.
    override fun onResume() {
        super.onResume()
        onUpdateAdapter()
        setting.isEnabled = true
        // An explicit iterator lets entries be removed while looping without a
        // ConcurrentModificationException.
        val iterator = banners.iterator()
        while (iterator.hasNext()) {
            val banner = iterator.next()
            if (banner.bannerType == ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE) {
                // Mirror of the onBannerUpdate filter: once AD_NOT_SHOW_INTERSTITIAL is true,
                // remove-ads sale banners are dropped.
                if (banner.link.contains("com.alvalin.colormaster.removeads1") && BaseConstant.AD_NOT_SHOW_INTERSTITIAL) {
                    iterator.remove()
                }
            }
        }
        if (this.banner != null) {
            this.banner?.setPages(banners) { BannerViewHolder() }
        }
        // Throws if initView never set the banner view.
        this.banner!!.start()
        // position is never reset to -1 here, so after one card tap every later resume schedules a
        // rebind 2000 ms later.
        if (position != -1) {
            val message = Message()
            message.what = UPDATE_LIST_POSITION
            message.arg1 = position
            handler.sendMessageDelayed(message, 2000L)
        }
    }

    // The banner and its pager are reached null-safely because this can be called before initView.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            log("gyp","setUserVisibleHint")
            this.banner?.viewPager?.adapter?.notifyDataSetChanged()
            mAdapter.setNewData(galleryList)
        }
    }

    // Inner class so the bind and click code can use the fragment's getString, activity, showAd
    // and dialogs.
    inner class BannerViewHolder : MZViewHolder<ColorApi.ColorBanner> {
        private var imageView: ImageView? = null
        private var title: TextView? = null
        private var desc: TextView? = null
        private var button: TextView? = null
        private var view: View? = null
        private var card: ImageView? = null

        /**
         * Caches the child views in fields so onBind can fill them without further lookups.
         */
        override fun createView(context: Context): View {
            view = LayoutInflater.from(context).inflate(
                R.layout.home_banner_item, null
            )
            imageView = view!!.findViewById(R.id.banner_image)
            title = view!!.findViewById(R.id.title)
            desc = view!!.findViewById(R.id.desc)
            card = view!!.findViewById(R.id.banner_card)
            button = view!!.findViewById(R.id.banner_btn)
            return view!!
        }

        override fun onBind(context: Context, position: Int, b: ColorApi.ColorBanner?) {
            if (b!!.bannerId.isNotEmpty()) {
                imageView!!.loadBannerUrl(b.bannerId)
            }
            if (b.titleColor.isNotEmpty()) {
                // Color.parseColor throws IllegalArgumentException if titleColor cannot be parsed.
                val color = Color.parseColor(b.titleColor)
                title!!.setTextColor(color)
                button!!.setTextColor(color)
                desc!!.setTextColor(color)
            }

            // watchAd starts true when bit 0x2000 of the card flags is set. It is cleared if the
            // local record is rewarded or the card has saved progress. Example: flags 0x2001 gives
            // true, and a record with isRewarded true turns it false.
            var watchAd = (b.colorCard.flags.and(0x2000)) > 0
            if (b.colorCard.colorTemplateId.isNotEmpty()) {

                val list = GameDataHelper.instance.queryByTemplateId(b.colorCard.colorTemplateId)
                if (list != null && list.isNotEmpty() && watchAd) {
                    watchAd = !list[0].isRewarded
                }
                // With a game_id, the progress image is shown if no thumbnail exists, otherwise
                // the saved work thumbnail; either way the ad unlock is skipped.
                if ((list != null && list.isNotEmpty()) && !list[0].game_id.isNullOrEmpty()) {
                    if (list[0].thumb_path.isNullOrEmpty()) {
                        card!!.loadProgressCircleUrl(list[0].game_id)
                    } else {
                        card!!.loadWorkCircleUrl(list[0].thumb_path)

                    }
                    watchAd = false
                } else {
                    card!!.loadBannerCircleUrl(b.colorCard.colorTemplateId)
                }
            } else {
                // Banners without a template id hide the card image.
                card?.setVisible(false)
            }



            title!!.text = b.title
            desc!!.text = b.message
            // Picks the button label by banner type; V1_MESSAGE hides both the button and the card
            // image instead.
            when (b.bannerType) {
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
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {
                    button!!.text = getString(R.string.r_banner_btn_sale)
                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE -> {
                    button!!.setVisible(false)
                    card!!.setVisible(false)
                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_CARD -> {
                    button!!.text = getString(R.string.r_banner_btn_card)
                }
                ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_STORY -> {
                    button!!.text = getString(R.string.r_banner_btn_story)
                }
                else -> {
                }
            }


            imageView!!.setOnClickListener {
                var title = ""
                // title stays empty for the types that return early, so their GameEventTapBanner
                // carries "" and only other types send b.title.
                when (b.bannerType) {

                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_SUBSRIPTION,
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_PROMOTE,
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_MESSAGE -> {
                        Bus.send(GameEventTapBanner(title))
                        return@setOnClickListener

                    }
                    // Sale banners open the payment route for the remove-ads product instead of a
                    // coloring page.
                    ColorApi.ColorBanner.ColorBannerType.COLOR_BANNER_TYPE_V1_SALE -> {
                        ARouter.getInstance().build("/Base/Payment")
                            .withSerializable("PAYMENT_IS_RESTORE", false)
                            .withSerializable("purchaseID", "com.alvalin.colormaster.removeads1")
                            .navigation()
                        Bus.send(GameEventTapBuyRemoveAds("banner"))
                        Bus.send(GameEventTapBanner(title))
                        return@setOnClickListener
                    }
                    else -> {
                        title = b.title
                    }
                }


                val intent = Intent(activity, ColorActivity::class.java)
                intent.putExtra("ID", b.colorCard.colorTemplateId)
                intent.putExtra("CARD_ID", b.colorCard.colorCardId)
                intent.putExtra("Category", b.colorCard.category)
                intent.putExtra("place", 3)
                // Same branching as list cards, but there is no debounce and no try/catch, and the
                // continue dialog gets an extra argument 3.
                if (watchAd) {
                    val dialog = WatchAdUnlockDialog().setUrl(b.colorCard.colorTemplateId)
                        .setOnClickListener(object : WatchAdUnlockDialog.OnClickListener {
                            override fun onWatch(dialog: WatchAdUnlockDialog) {
                                dialog.dismiss()
                                intent.putExtra("isWatchAdUnlock", true)
                                showAd(intent)

                            }

                            override fun onClose(dialog: WatchAdUnlockDialog): Boolean {
                                return false
                            }
                        })
                    dialog.show(childFragmentManager, "")
                } else {
                    val list = GameDataHelper.instance.queryByTemplateId(b.colorCard.colorTemplateId)
                    if (list != null && list.isNotEmpty() && list[0].done != null) {
                        if (list[0].done == true) {
                            if (!list[0].thumb_path.isNullOrEmpty()) {
                                showFinishDialog(list[0])
                            } else {
                                startActivity(intent)
                            }
                        } else {
                            if (list[0].thumb_path.isNullOrEmpty()) {
                                if (list[0].game_id.isNullOrEmpty()) {
                                    startActivity(intent)
                                } else {
                                    showContinueDialog(false, list[0], 3)
                                }
                            } else {
                                showContinueDialog(false, list[0], 3)

                            }

                        }
                    } else {
                        startActivity(intent)
                    }
                }

                // Sent after either path, including when only the unlock dialog was shown.
                Bus.send(GameEventTapCard(b.colorCard.colorCardId, 0))

                Bus.send(GameEventTapBanner(title))
            }
        }

    }


}
