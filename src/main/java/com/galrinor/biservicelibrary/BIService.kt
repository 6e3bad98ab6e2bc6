/*
 * Runs as an Android service that turns in-app events posted on the RxBus into ColorBI protobuf
 * messages and hands each one to BIPresenter.sendEvent. On creation it checks the running-service
 * list and, in one branch only, builds the presenter and calls initBus, which registers one
 * subscription per event type under this service; onDestroy unregisters them. Each handler builds
 * a type-specific payload (a GameEvent, a ColorCard through cardAction, or an ItemChange through
 * itemChange), wraps it in a BiEventColorMaster with a Common block from getCommon, sends it and
 * writes it to the log. getCommon and getGameRecord read the local game tables through
 * GameDataHelper and GameRecordHelper on every event, so each message reflects the database at the
 * moment it is sent.
 */
package com.galrinor.biservicelibrary

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.galrinor.api.protocol.color.ColorBI
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.common.BaseConstant
import com.alvalin.provider.data.bean.GameData
import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameDataHelper
import com.alvalin.provider.data.dao.helper.GameRecordHelper
import com.alvalin.provider.event.bi.ADEvent
import com.alvalin.provider.event.bi.CardActionClose
import com.alvalin.provider.event.bi.CardActionDelete
import com.alvalin.provider.event.bi.CardActionDownload
import com.alvalin.provider.event.bi.CardActionOpen
import com.alvalin.provider.event.bi.CardActionPopup
import com.alvalin.provider.event.bi.CardActionQuit
import com.alvalin.provider.event.bi.CardActionReplay
import com.alvalin.provider.event.bi.CardActionReplaySkip
import com.alvalin.provider.event.bi.CardActionShare
import com.alvalin.provider.event.bi.GameEventDailyRewardNo
import com.alvalin.provider.event.bi.GameEventDailyRewardPop
import com.alvalin.provider.event.bi.GameEventDailyRewardSelect
import com.alvalin.provider.event.bi.GameEventDailyRewardWatch
import com.alvalin.provider.event.bi.GameEventEnterMain
import com.alvalin.provider.event.bi.GameEventLaunchApp
import com.alvalin.provider.event.bi.GameEventLoadCardFail
import com.alvalin.provider.event.bi.GameEventLoadCardSuccess
import com.alvalin.provider.event.bi.GameEventPrivacyAccept
import com.alvalin.provider.event.bi.GameEventPrivacyPop
import com.alvalin.provider.event.bi.GameEventRateUsPop
import com.alvalin.provider.event.bi.GameEventRemoveWaterMarkTap
import com.alvalin.provider.event.bi.GameEventShopBuy
import com.alvalin.provider.event.bi.GameEventShopPop
import com.alvalin.provider.event.bi.GameEventStartLoadCard
import com.alvalin.provider.event.bi.GameEventTapBanner
import com.alvalin.provider.event.bi.GameEventTapBuyRemoveAds
import com.alvalin.provider.event.bi.GameEventTapCard
import com.alvalin.provider.event.bi.GameEventTapGoToFeed
import com.alvalin.provider.event.bi.GameEventTapSettings
import com.alvalin.provider.event.bi.GameEventTapTab
import com.alvalin.provider.event.bi.ItemChangeEvent
import com.alvalin.provider.event.bi.bean.ItemChange

/**
 * Implements Contract.View so that BIPresenter can be constructed with this service as its view,
 * as onCreate does.
 */
class BIService : Service(), Contract.View {
    /**
     * These Contract.View callbacks do nothing here, so presenter calls to them have no visible
     * effect.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Returning null means clients cannot bind to this service; it only works when started, and
     * all its work is driven by bus events rather than by callers.
     */
    override fun onBind(intent: Intent?): IBinder? {
       return null
    }

    /**
     * Assigned only in onCreate's running branch. Any read before that throws
     * UninitializedPropertyAccessException, so only the handlers registered after the assignment
     * may use it.
     */
    lateinit var presenter: BIPresenter

    /**
     * Counts onCreate calls on this instance. As an instance field it starts at 0 for each new
     * service object, and it is only used in the log line.
     */
    var createCount = 0
    val TAG = "BIService"
    override fun onCreate() {
        super.onCreate()

        createCount++
        Log.e(TAG,"BiService oncreate $createCount")
        // The subscriptions are registered only in the branch that assigns presenter. Handlers that
        // use presenter therefore never run while it is uninitialized. On the other branch the
        // service stops itself without subscribing.
        if (isServiceRunning(this,"com.galrinor.biservicelibrary.BIService")){
            presenter = BIPresenter(this)
            initBus()
        }else{
            Log.e(TAG,"BiService already start")
            // After stopSelf the presenter stays uninitialized, so nothing in this instance may
            // touch it from here on.
            stopSelf()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions that initBus registered under this service.
        Bus.unregister(this)
    }

    /**
     * Scans at most 200 entries from getRunningServices and returns true on the first whose
     * component class name equals serviceName exactly. An empty list, a match beyond the first 200
     * entries, or a name that differs in package or case gives false. The size check only skips a
     * loop that would otherwise run zero times.
     */
    fun isServiceRunning(context:Context, serviceName:String):Boolean{
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
        val runningServiceInfos = activityManager.getRunningServices(200);

        if (runningServiceInfos.size > 0) {
            for (serviceInfo in runningServiceInfos) {
                if (serviceInfo.service.className == serviceName) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Errors reported to the view are dropped: nothing is logged or retried.
     */
    override fun onError(text: String, code: Int) {
    }

    /**
     * Registers every bus subscription and must run after presenter is assigned, because the
     * handlers call presenter.sendEvent. Each subscription is tied to this service through
     * registerInBus, so the single Bus.unregister(this) in onDestroy releases all of them. Every
     * handler follows the same path: build the payload, wrap it with getCommon(), send it, then
     * log it.
     */
    fun initBus() {
        val launchApp = Bus.observe<GameEventLaunchApp>()
            .subscribe({

                // Event-only messages like this one carry just the GameEventType. The Common block
                // is rebuilt for each event, so the card counts are read from the database at send
                // time.
                val event =
            ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_LAUNCH_APP)
                .build()
                val master = ColorBI.BiEventColorMaster.newBuilder()
                    .setCommon(getCommon())
                    .setGameEvent(event)
                    .build()
                presenter.sendEvent(master)
                log("GAME_EVENT_LAUNCH_APP", event)
            })
        launchApp.registerInBus(this)

        val privacyPop = Bus.observe<GameEventPrivacyPop>()
            .subscribe({
                val event =
                    ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_PRIVACY_POP)
                        .build()
                val master = ColorBI.BiEventColorMaster.newBuilder()
                    .setCommon(getCommon())
                    .setGameEvent(event)
                    .build()
                presenter.sendEvent(master)
                log("GAME_EVENT_PRIVACY_POP", event)
            })
        privacyPop.registerInBus(this)
        val privacyAccept =
            Bus.observe<GameEventPrivacyAccept>()
                .subscribe(
                    {
                        val event =
                            ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                                .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_PRIVACY_ACCEPT)
                                .build()
                        val master = ColorBI.BiEventColorMaster.newBuilder()
                            .setCommon(getCommon())
                            .setGameEvent(event)
                            .build()
                        presenter.sendEvent(master)
                        log("GAME_EVENT_PRIVACY_ACCEPT", event)
                    })
        privacyAccept.registerInBus(this)

        val tapGoToFeed =
            Bus.observe<GameEventTapGoToFeed>()
                .subscribe(
                    {

                        val event =
                            ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                                .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_GO_TO_FEED)
                                .build()
                        val master = ColorBI.BiEventColorMaster.newBuilder()
                            .setCommon(getCommon())
                            .setGameEvent(event)
                            .build()
                        presenter.sendEvent(master)
                        log("GAME_EVENT_TAP_GO_TO_FEED", event)
                    })
        tapGoToFeed.registerInBus(this)

        // From here on, registerInBus is chained straight onto the subscription instead of keeping
        // it in a local first; the registration is the same.
        Bus.observe<GameEventTapBanner>()
            .subscribe(
                {
                    // The banner title goes in data2, and data1 is left unset for this event.
                    val event  =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                                .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_BANNER)
                                .setData2(it.title)
                                .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_TAP_BANNER", event)

                }).registerInBus(this)


        Bus.observe<GameEventTapTab>().subscribe(
            {

                // Maps the tab index to a label. Any index outside 0..3 keeps the initial "main",
                // so tab 7 is reported the same as tab 0.
                var label = "main"
                when(it.tab){
                    0->label = "main"
                    1->label = "category"
                    2->label = "daily"
                    3->label = "my"
                }
                val event  =
                    ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_TAB)
                        .setData1(label)
                        .build()
                val master = ColorBI.BiEventColorMaster.newBuilder()
                    .setCommon(getCommon())
                    .setGameEvent(event)
                    .build()
                presenter.sendEvent(master)
                log("GAME_EVENT_TAP_TAB", event)

            }).registerInBus(this)

        Bus.observe<GameEventEnterMain>()
            .subscribe(
                {
                    val event =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                            .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_ENTER_MAIN)
                            .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_ENTER_MAIN", event)
                }).registerInBus(this)

        Bus.observe<GameEventTapCard>()
            .subscribe(
                {
                    // The source index maps to a label sent as data2, with the card id as data1.
                    // Any index outside 0..4 keeps "my_work", the same as 4; for example, from = 9
                    // is reported as my_work.
                    var label = "my_work"
                    when(it.from){
                        0 -> label = "banner"
                        1 -> label = "feed"
                        2 -> label = "category"
                        3 -> label = "daily"
                        4 -> label = "my_work"
                    }
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_CARD)
                        .setData1(it.cardId)
                        .setData2(label)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_TAP_CARD", event)
                }).registerInBus(this)

        Bus.observe<GameEventStartLoadCard>()
            .subscribe(
                {
                    // The start, success and fail load events each carry only the card id in
                    // data1, so they differ only by event type.
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_START_LOAD_CARD)
                        .setData1(it.cardId)
                        .build()

                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_START_LOAD_CARD", event)
                }).registerInBus(this)

        Bus.observe<GameEventLoadCardSuccess>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_LOAD_CARD_SUCCESS)
                        .setData1(it.cardId)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_LOAD_CARD_SUCCESS", event)
                }).registerInBus(this)

        Bus.observe<GameEventLoadCardFail>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_LOAD_CARD_FAIL)
                        .setData1(it.cardId)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_LOAD_CARD_FAIL", event)
                }).registerInBus(this)

        Bus.observe<GameEventRemoveWaterMarkTap>()
            .subscribe(
                {
                    // This event class exposes its id as card_id rather than cardId; it still
                    // lands in data1.
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_REMOVE_WATER_MARK_TAP)
                        .setData1(it.card_id)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_REMOVE_WATER_MARK_TAP", event)

                }).registerInBus(this)

        Bus.observe<GameEventTapSettings>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_SETTINGS)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_TAP_SETTINGS", event)
                }).registerInBus(this)

        Bus.observe<GameEventRateUsPop>()
            .subscribe(
                {
                    // position goes to data1 and is_auto to the isAuto field. The buy-remove-ads
                    // handler below fills the same two fields.
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_RATE_US_POP)
                        .setData1(it.position)
                        .setIsAuto(it.is_auto)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_RATE_US_POP", event)
                }).registerInBus(this)

        Bus.observe<GameEventTapBuyRemoveAds>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_TAP_BUY_REMOVE_ADS)
                        .setData1(it.position)
                        .setIsAuto(it.is_auto)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_TAP_BUY_REMOVE_ADS", event)
                }).registerInBus(this)

        Bus.observe<GameEventDailyRewardWatch>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_DAILY_REWARD_WATCH)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_DAILY_REWARD_WATCH", event)
                }).registerInBus(this)

        Bus.observe<GameEventDailyRewardPop>()
            .subscribe(
                {
                    val event = ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_DAILY_REWARD_POP)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_DAILY_REWARD_POP", event)
                }).registerInBus(this)

        Bus.observe<GameEventDailyRewardSelect>()
            .subscribe(
                {
                    val event =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                        .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_DAILY_REWARD_SELECT)
                        .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_DAILY_REWARD_SELECT", event)
                }).registerInBus(this)

        Bus.observe<GameEventDailyRewardNo>()
            .subscribe(
                {
                    val event =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                            .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_DAILY_REWARD_NO)
                            .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_DAILY_REWARD_NO", event)
                }).registerInBus(this)

        Bus.observe<GameEventShopBuy>()
            .subscribe(
                {
                    // Purchases put the product id in data1. The shop-pop handler below puts its
                    // pos value in the same field.
                    val event =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                            .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_SHOP_BUY)
                            .setData1(it.pid)
                            .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_SHOP_BUY", event)
                }).registerInBus(this)

        Bus.observe<GameEventShopPop>()
            .subscribe(
                {
                    val event =
                        ColorBI.BiEventColorMaster.GameEvent.newBuilder()
                            .setGameEventType(com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.GameEventType.GAME_EVENT_SHOP_POP)
                            .setData1(it.pos)
                            .build()
                    val master = ColorBI.BiEventColorMaster.newBuilder()
                        .setCommon(getCommon())
                        .setGameEvent(event)
                        .build()
                    presenter.sendEvent(master)
                    log("GAME_EVENT_SHOP_POP", event)
                }).registerInBus(this)

        Bus.observe<ADEvent>()
            .subscribe({ }
            ).registerInBus(this)

        // Each card action handler passes the event's card_id and its own CardActionType to
        // cardAction, which builds the full ColorCard from the stored record.
        Bus.observe<CardActionClose>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_CLOSE
                )
            }).registerInBus(this)

        Bus.observe<CardActionOpen>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_OPEN
                )
            }).registerInBus(this)

        Bus.observe<CardActionQuit>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_QUIT
                )
            }).registerInBus(this)
        Bus.observe<CardActionReplay>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_REPLAY
                )
            }).registerInBus(this)
        Bus.observe<CardActionReplaySkip>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_REPLAY_SKIP
                )
            }).registerInBus(this)
        Bus.observe<CardActionShare>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_SHARE
                )
            }).registerInBus(this)
        Bus.observe<CardActionDownload>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_DOWNLOAD
                )
            }).registerInBus(this)
        Bus.observe<CardActionDelete>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_DELETE
                )
            }).registerInBus(this)

        Bus.observe<CardActionPopup>()
            .subscribe({
                cardAction(
                    it.card_id,
                    com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType.CARD_ACTION_POPUP
                )
            }).registerInBus(this)

        // Item changes skip the GameEvent path and are sent as an ItemChange payload by
        // itemChange.
        Bus.observe<ItemChangeEvent>()
            .subscribe({
                itemChange(it.item)
            }).registerInBus(this)
    }

    /**
     * Builds a ColorCard snapshot of the card's stored play record and sends it. Apart from the
     * lookup id, the action type is the only value taken from the caller.
     */
    fun cardAction(
        card_id: String,
        type: com.galrinor.api.protocol.color.ColorBI.BiEventColorMaster.CardActionType
    ) {
        // When no record exists, getGameRecord returns a fresh GameRecord. The card is then sent
        // with that object's default values, including its card_id rather than the id passed in.
        val record = getGameRecord(card_id)

        Log.e("bi", type.name)
        // time_spend and loadResourceTime are divided by 1000 before sending; if those fields are
        // integral, the remainder is dropped, so 2500 becomes 2. The remove-watermark flag is sent
        // negated, so a stored true is reported as false.
        val card = ColorBI.BiEventColorMaster.ColorCard.newBuilder()
            .setCardAction(type)
            .setCardId(record.card_id)
            .setCategory(record.category)
            .setTotalColor(record.total_color)
            .setCompleteColor(record.complete_color)
            .setTotalPiece(record.total_piece)
            .setCompletePiece(record.complete_piece)
            .setEnterTimes(record.enter_times)
            .setIsContinue(record.is_continue)
            .setIsRecolor(record.is_recolor)
            .setCardColorTimes(record.card_color_times)
            .setTapTimes(record.tap_times)
            .setTipsUsed(record.tips_used)
            .setSwitchColorTimes(record.switch_color_times)
            .setTimeSpend(record.time_spend / 1000)
            .setStatus(record.status)
            .setIsBackground(record.is_background)
            .setReplayTimes(record.replay_times)
            .setPlace(record.place)
            .setLoadresourcetime(record.loadResourceTime / 1000)
            .setAcquireType(record.acquire_type)
            .setRemoveWaterMark(!record.remove_water_mark)
            .build()
        // Logs the whole card under the "bi" tag. cardAction does not go through log(), so the
        // action type name is logged separately just above.
        Log.e("bi", card.toString())
        val master = ColorBI.BiEventColorMaster.newBuilder()
            .setCommon(getCommon())
            .setColorCard(
                card
            )
            .build()
        presenter.sendEvent(master)
    }

    /**
     * Copies each ItemChange field one to one into the protobuf ItemChange, sends it with a fresh
     * Common block, and logs it under the reason's enum name.
     */
    fun itemChange(item: ItemChange) {
        val itemChange = ColorBI.BiEventColorMaster.ItemChange.newBuilder()
            .setItem(item.item)
            .setAmount(item.amount)
            .setCurrent(item.current)
            .setReason(item.reason)
            .setCardId(item.card_id)
            .setData1(item.data1)
            .setData2(item.data2)
            .build()

        val master = ColorBI.BiEventColorMaster.newBuilder()
            .setCommon(getCommon())
            .setItemChange(
                itemChange
            )
            .build()
        presenter.sendEvent(master)

        log(item.reason.name, itemChange)
    }


    /**
     * Builds the header attached to every message: the completed card count, the ongoing card
     * count and the current hint count from BaseConstant.HINTS. Both lists are queried again on
     * each call.
     */
    fun getCommon(): ColorBI.BiEventColorMaster.Common {
        val finishList = GameDataHelper.instance.queryDoneGame(true)

        var finish = 0
        // A null result counts as zero finished cards.
        if (finishList != null) {
            finish = finishList.size
        }

        val progressList = GameDataHelper.instance.queryProgressGame(true)
        var ongoing = 0
        // Ongoing is the progress list size minus the finished count; for example, 10 in progress
        // with 4 done gives 6. A null or empty progress list leaves it at 0.
        if (progressList != null && progressList.size > 0) {
            ongoing = progressList.size - finish
        }

        // Clamps negative results: 3 in progress with 5 done would give -2 and is sent as 0.
        if (ongoing < 0) {
            ongoing = 0
        }

        return ColorBI.BiEventColorMaster.Common.newBuilder()
            .setCompleteCard(finish)
            .setOngoingCard(ongoing)
            .setTips(BaseConstant.HINTS)
            .build()
    }

    /**
     * Returns the first row that matches the card id, or a new default GameRecord when the query
     * gives null or an empty list, so callers never receive null.
     */
    fun getGameRecord(card_id: String): GameRecord {
        val list = GameRecordHelper.instance.queryByCardId(card_id)
        if (list != null && list.size > 0) {
            return list[0]
        }
        return GameRecord()
    }

    /**
     * Applies the same first-row-or-default rule as getGameRecord, but to GameData rows.
     */
    fun getGameData(card_id: String): GameData {
        val gameData = GameDataHelper.instance.queryByCardId(card_id)
        if (gameData != null && gameData.size > 0)
            return gameData[0]
        return GameData()
    }

    /**
     * Writes the action name and the payload's toString at error level under the shared "bi" tag,
     * with the payload on a new line.
     */
    fun log(action: String, event: Any) {
        Log.e("bi", "event:$action \n $event")
    }

}
