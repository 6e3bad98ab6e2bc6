// Stand-in for the game's own server and its file host, which are not part of this project. A plain HTTP server
// on 127.0.0.1 (a free port) that speaks the app's wire protocol as DataEncryptInterceptor sends it: POST, the real
// method in the x-method header, the protobuf body RC4-coded with the app's key (RC4Util, the app's own), and the
// x-errno reply header, 0 for success. It answers every endpoint the app calls from the data set in stubs/data
// (StandInData), keeps colour games in memory, counts the BI events that arrive, and serves the file paths that
// CommonExt builds. It never asks for a login (no x-errno 16/17), so the client keeps its empty token.
// The app reaches it through the setting SETTING (BaseConstant's addresses): see the README.
package com.alvalin.standin

import com.alvalin.baselibrary.utils.RC4Util
import com.galrinor.api.protocol.Account
import com.galrinor.api.protocol.BI
import com.galrinor.api.protocol.Others
import com.galrinor.api.protocol.Pay
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorBI
import com.galrinor.api.protocol.color.ColorCommon
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.TreeMap
import java.util.concurrent.Executors

class StandInServer private constructor(private val data: StandInData) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    /** colour games by colour card id */
    private val games = LinkedHashMap<String, ColorCommon.ColorGame>()
    private val players = mutableMapOf<String, Long>()
    private val biCounts = TreeMap<String, Int>()
    private var serial = 0

    val port: Int get() = server.address.port
    /** The value for SETTING: http://127.0.0.1:<port> */
    val address: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** While true, every request is answered 503, as a server that is down (tests of the error paths). */
    @Volatile var down = false

    /** BI events received, by type: the GameEventType, CardActionType or ItemChangeReason name. */
    @Synchronized
    fun biCounts(): Map<String, Int> = TreeMap(biCounts)

    private class Errno(val errno: String) : Exception()

    private fun handle(exchange: HttpExchange) {
        try {
            if (down) return exchange.sendResponseHeaders(503, -1)
            val method = exchange.requestHeaders.getFirst("x-method")
            if (exchange.requestMethod == "POST" && method != null) api(exchange, method) else file(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            exchange.sendResponseHeaders(500, -1)
        } finally {
            exchange.close()
        }
    }

    private fun api(exchange: HttpExchange, method: String) {
        val body = RC4Util.RC4Base(exchange.requestBody.readBytes(), KEY)
        val reply = try {
            synchronized(this) { answer("$method ${exchange.requestURI.path}", body) } ?: throw Errno(ERRNO_NOT_SERVED)
        } catch (e: InvalidProtocolBufferException) {
            exchange.responseHeaders.set("x-errno", ERRNO_NOT_SERVED)
            exchange.sendResponseHeaders(200, -1)
            return
        } catch (e: Errno) {
            exchange.responseHeaders.set("x-errno", e.errno)
            exchange.sendResponseHeaders(200, -1)
            return
        }
        exchange.responseHeaders.set("Content-Type", "application/octet-stream")
        exchange.responseHeaders.set("x-errno", "0")
        send(exchange, RC4Util.RC4Base(reply.toByteArray(), KEY))
    }

    private fun answer(call: String, body: ByteArray): MessageLite? = when (call) {
        "POST /api/account/login" -> login(Account.CLogin.parseFrom(body))
        "POST /api/payment/prepare" -> {
            Pay.CPreparePayment.parseFrom(body)
            Pay.SPreparePayment.newBuilder().setPayment(Pay.Payment.newBuilder().setPaymentId("pay-" + ++serial)).build()
        }
        // No Play receipt can be checked here, so no payment is ever verified, nor fulfilled: unpaid.
        "POST /api/payment/verify" -> throw Errno(ERRNO_UNPAID)
        "POST /api/payment/fulfill" -> throw Errno(ERRNO_UNPAID)
        "POST /bi" -> bi(BI.CSendEvents.parseFrom(body))
        "GET /client_config" -> data.configs[Others.CGetConfig.parseFrom(body).route]?.let {
            Others.SGetConfig.newBuilder().setConfig(Others.Config.newBuilder().setJson(it)).build()
        }
        "GET /api/color/home" -> {
            val page = ColorApi.CGetColorMasterHome.parseFrom(body)
            ColorApi.SGetColorMasterHome.newBuilder().addAllColorCards(data.cards.drop(page.offset).take(page.count)).build()
        }
        "GET /api/color/banner/v4" -> ColorApi.SGetColorBannerV4.newBuilder().addAllBanners(data.banners).build()
        "GET /api/color/galleries" -> ColorApi.SGetGalleries.newBuilder().addAllGalleries(data.galleries).build()
        "GET /api/color/gallery" -> ColorApi.SGetGallery.getDefaultInstance()
        "GET /api/color/daily" -> ColorApi.SGetDailyCardsColorMaster.newBuilder().addAllColorCards(data.daily).build()
        "GET /api/color/similar" -> {
            val templateId = ColorApi.CGetSimilarCards.parseFrom(body).colorTemplateId
            ColorApi.SGetSimilarCards.newBuilder().addAllColorCards(data.cards.filter { it.colorTemplateId != templateId }).build()
        }
        "GET /api/color/color_game/list" -> ColorApi.SListColorGames.newBuilder().addAllColorGames(games.values).build()
        "GET /api/color/color_game" -> {
            val ids = ColorApi.CGetColorGame.parseFrom(body).colorGameIdsList
            ColorApi.SGetColorGame.newBuilder().addAllColorGames(games.values.filter { it.colorGameId in ids }).build()
        }
        // UserCenterApi.delete posts to the same path and method as GameApi.uploadColorGame; an update always
        // carries its progress (GamePresenter.uploadGame), a delete only ids.
        "POST /api/color/color_game" -> {
            val update = ColorApi.CUpdateColorGame.parseFrom(body)
            if (update.hasBynumberProgress()) updateGame(update) else deleteGames(ColorApi.CDeleteColorGame.parseFrom(body))
        }
        else -> null
    }

    private fun login(login: Account.CLogin): Account.SLogin {
        val player = players.getOrPut(login.deviceId) { players.size + 1L }
        return Account.SLogin.newBuilder().setPlayerId(player).setToken("token-$player").setRefreshToken("refresh-$player").build()
    }

    private fun updateGame(update: ColorApi.CUpdateColorGame): ColorApi.SUpdateColorGame {
        val cardId = update.colorCardId
        val game = ColorCommon.ColorGame.newBuilder()
            .setColorGameId(games[cardId]?.colorGameId ?: "game-" + ++serial)
            .setColorCard(data.card(cardId) ?: ColorCommon.ColorCard.newBuilder().setColorCardId(cardId).build())
            .setStatus(update.status)
            .setBynumberProgress(update.bynumberProgress)
            .build()
        games[cardId] = game
        return ColorApi.SUpdateColorGame.newBuilder().setColorGame(game).build()
    }

    private fun deleteGames(delete: ColorApi.CDeleteColorGame): ColorApi.SDeleteColorGame {
        games.values.removeAll { it.colorGameId in delete.colorGameIdsList }
        return ColorApi.SDeleteColorGame.getDefaultInstance()
    }

    private fun bi(events: BI.CSendEvents): BI.SSendEvents {
        for (event in events.biEventsList) {
            val type = if (event.payloadType == "BiEventColorMaster") {
                val e = ColorBI.BiEventColorMaster.parseFrom(event.payload)
                when {
                    e.hasGameEvent() -> e.gameEvent.gameEventType.name
                    e.hasColorCard() -> e.colorCard.cardAction.name
                    e.hasItemChange() -> e.itemChange.reason.name
                    else -> event.payloadType
                }
            } else event.payloadType
            biCounts[type] = (biCounts[type] ?: 0) + 1
        }
        return BI.SSendEvents.getDefaultInstance()
    }

    /** GET/HEAD of the file host's paths (CommonExt): resources, thumbnails, banners, games. */
    private fun file(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val bytes = when {
            exchange.requestMethod != "GET" && exchange.requestMethod != "HEAD" -> null
            path.startsWith("/resources/") && path.endsWith(".android.zip") ->
                data.zip(path.removePrefix("/resources/").removeSuffix(".android.zip"))
            path.startsWith("/thumbnails/") && path.endsWith(".thumbnail.png") ->
                data.thumbnail(path.removePrefix("/thumbnails/").removeSuffix(".thumbnail.png"))
            path.startsWith("/banners/") && path.endsWith(".png") ->
                data.bannerImage(path.removePrefix("/banners/").removeSuffix(".png"))
            path.startsWith("/games/") && path.endsWith("/1024x1024.png") -> {
                val gameId = path.removePrefix("/games/").removeSuffix("/1024x1024.png")
                if (synchronized(this) { games.values.any { it.colorGameId == gameId } }) data.gameImage() else null
            }
            else -> null
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.responseHeaders.set("Content-Type", if (path.endsWith(".zip")) "application/zip" else "image/png")
        exchange.responseHeaders.set("Accept-Ranges", "bytes")
        val range = exchange.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it) }
        if (range == null) {
            send(exchange, bytes)
            return
        }
        val from = range.groupValues[1].toInt()
        val to = minOf(range.groupValues[2].toIntOrNull() ?: bytes.size - 1, bytes.size - 1)
        exchange.responseHeaders.set("Content-Range", "bytes $from-$to/${bytes.size}")
        send(exchange, bytes.copyOfRange(from, to + 1), 206)
    }

    private fun send(exchange: HttpExchange, bytes: ByteArray, status: Int = 200) {
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.set("Content-Length", bytes.size.toString())
            exchange.sendResponseHeaders(status, -1)
            return
        }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        /** The setting: a system property that BaseConstant's addresses read; value http://127.0.0.1:<port>. */
        const val SETTING = "colormaster.server"
        /** The RC4 key DataEncryptInterceptor uses. */
        private const val KEY = "foobar"
        /** x-errno of a call this server does not serve (unknown path or route, unreadable body). */
        private const val ERRNO_NOT_SERVED = "1"
        /** x-errno of a payment that is not verified: every payment here. */
        private const val ERRNO_UNPAID = "2"

        /** A new server on a free port. */
        @JvmStatic
        fun start(): StandInServer = StandInServer(StandInData.load())

        /**
         * One server for the start and every test of a run: RetrofitFactory keeps the first base address it
         * reads, so the app must talk to the same server for the whole run.
         */
        @JvmStatic
        val shared: StandInServer by lazy { start() }
    }
}
