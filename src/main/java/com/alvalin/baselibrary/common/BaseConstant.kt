/*
 * Holds app-wide settings in one companion object: fixed constants, server addresses built from a
 * system property each time they are read, tunable counts and limits kept only in memory, and
 * values delegated to Preference under string keys. Callers read and assign these members directly
 * as BaseConstant members. Every get and set of a delegated property calls Preference, so the
 * value lives wherever that delegate keeps it rather than in a field here.
 */
package com.alvalin.baselibrary.common

import com.alvalin.baselibrary.utils.Preference

class BaseConstant {
    /**
     * No instance state exists; everything is a companion member, so all code in the process
     * shares a single copy of each var.
     */
    companion object {

        const val API_VERSION = "2"
        const val DEVICE_TYPE = "2"
        const val PAYMENT_IS_RESTORE = "PAYMENT_IS_RESTORE"
        const val TABLE_PREFS = "com.alvalin.baselibrary"
        const val PURCHASE_REMOVE_ADS = "com.alvalin.colormaster.removeads1"
        /**
         * The setting "colormaster.server" (a system property, e.g. http://127.0.0.1:8080) points the API and
         * file addresses below at that server, the stand-in in stubs/; unset, the given addresses stay.
         */
        private val server: String?
            get() = System.getProperty("colormaster.server")
        val serverAddress: String
            get() = server?.let { "$it/" } ?: "https://api.example/"
        val resourceUrl: String
            get() = server?.let { "$it/resources" } ?: "https://cdn.example/resources"
        val thumbnailUrl: String
            get() = server?.let { "$it/thumbnails" } ?: "https://cdn.example/thumbnails"
        val svgUrl: String
            get() = "-"
        val bannerUrl: String
            get() = server?.let { "$it/banners" } ?: "https://cdn.example/banners"
        val gameUrl: String
            get() = server?.let { "$it/games" } ?: "https://cdn.example/games"
        val AREA_CODE = "1"

        /**
         * Plain vars start at the values shown, can be reassigned at runtime and revert on a new
         * process. AD_CD is 60 * 1000 = 60000, and DAILY_GIFT_CD is 2 * 60 * 60 * 1000 = 7200000.
         */
        var AD_CD = 60 * 1000L
        var DAILY_GIFT_HINT_A = 2L
        var DAILY_GIFT_HINT_B = 2L
        var DAILY_GIFT_HINT_C = 3L
        var DAILY_GIFT_SHOW_COUNT = 2L
        var DAILY_GIFT_CD = 2 * 60 * 60 * 1000L
        var CONTINUE_REWARD_HINTS = 2L
        var AD_CD_INTERSTITIAL_COLOR_IN = 30 * 1000L
        /**
         * These two lack the factor of 1000 that AD_CD and AD_CD_INTERSTITIAL_COLOR_IN use, so
         * they are on a different scale: 60 and 5 * 60 = 300.
         */
        var AD_CD_COLOR_REWARD_HINT_FIRST = 60L
        var AD_CD_COLOR_REWARD_HINT = 5 * 60L

        var PROP_HINTS_COIN = 50L
        var PROP_BRUSH_COIN = 250L
        var PROP_DRUM_COIN = 150L

        /**
         * These are only string names that match the vars above. The vars keep their starting
         * values until something assigns them.
         */
        const val CONFIG_DAILY_GIFT_HINT_A = "daily_gift_hint_a"
        const val CONFIG_DAILY_GIFT_HINT_B = "daily_gift_hint_b"
        const val CONFIG_DAILY_GIFT_HINT_C = "daily_gift_hint_c"
        const val CONFIG_DAILY_GIFT_SHOW_COUNT = "daily_gift_show_count"
        const val CONFIG_DAILY_GIFT_CD = "daily_gift_cd"
        const val CONFIG_AD_CD_INTERSTITIAL_COLOR_IN = "ad_cd_interstitial_color_in"
        const val CONFIG_CONTINUE_REWARD_HINTS = "continue_reward_hints"
        const val CONFIG_AD_CD_COLOR_REWARD_HINT_FIRST = "ad_cd_color_reward_hint_first"
        const val CONFIG_AD_CD_COLOR_REWARD_HINT = "ad_cd_color_reward_hint"
        const val CONFIG_AD_CD_INTERSTITIAL_COLOR_OUT = "ad_cd_interstitial_color_out"

        /**
         * Each delegated var passes a key and a default to Preference. The default's type must
         * match the declared type, for example 0L for Long and 0 for Int.
         */
        var token: String by Preference("token", "")

        var refresh_token: String by Preference("refresh_token", "")

        var playerId: Long by Preference("player_id", 0L)

        var UUID: String by Preference("UUID", "")

        var AD_REWARD :String by Preference("AD_REWARD", "ca-app-pub-3940256099942544/5224354917")

        /**
         * Together with the next three, these give the starting stock: 3 hints, 3 brushes, 600
         * coins and 3 drums.
         */
        var HINTS :Long by Preference("hints", 3L)

        var BRUSH :Long by Preference("brush", 3L)

        var COIN :Long by Preference("coin", 600L)

        var DRUM :Long by Preference("drum", 3L)

        var AD_START :Long by Preference("AD_START", 0L)

        var AD_INTERSTITIAL_START :Long by Preference("AD_INTERSTITIAL_START", 0L)

        var AD_NOT_SHOW_INTERSTITIAL :Boolean by Preference("AD_NOT_SHOW_INTERSTITIAL", false)

        var COLOR_RATE_NEVER_SHOW :Boolean by Preference("COLOR_RATE_NEVER_SHOW", false)
        var COLOR_FINISH_TIMES :Int by Preference("COLOR_FINISH_TIMES", 0)

        val ADJUST_TOKEN = "YOUR_ADJUST_APP_TOKEN"
        var ADJUST_ID :String by Preference("adjust_id", "")

        var googleAdvertiserId :String by Preference("googleAdvertiserId", "")

        var android_id :String by Preference("android_id", "")

        var first_start_up :Boolean by Preference("first_start_up", true)

        var agree_privacy :Boolean by Preference("agree_privacy", false)// 是否同意隐私政策

        /**
         * The key carries a bi_ prefix that the property name lacks, so any lookup by key must use
         * bi_open_app_times, as with the three keys below.
         */
        var open_app_times :Int by Preference("bi_open_app_times", 0)

        var tap_card :Boolean by Preference("bi_tap_card", false)//每次启动首次点击card

        var start_load_card :Boolean by Preference("bi_start_load_card", false)//每次启动首次点击图片

        var start_load_card_success :Boolean by Preference("bi_start_load_card_success", false)//每次启动首次点击图片成功

        var daily_show_time :Long by Preference("daily_show_time", 0L)

        var daily_show_box_time :Long by Preference("daily_show_box_time", 0L)

        var daily_show_box_times :Long by Preference("daily_show_box_times", 0L)

        var repair_pid :String by Preference("repair_pid", "")

        var repair_verify_paymentId :String by Preference("repair_verify_paymentId", "")

        var repair_verify_json :String by Preference("repair_verify_json", "")

        var repair_verify_orderId :String by Preference("repair_verify_orderId", "")

        var repair_purchase_id :String by Preference("repair_purchase_id", "")

        /**
         * The default holds eight entries with ids 0 to 7 and types 0 to 3, each type appearing
         * twice. Counts run 20, 1, 1, 1, then 50, 2, 2, 2, and each probability is 0.125, summing
         * to 1.0. Because it is stored as a string, any parsing happens elsewhere.
         */
        var luck_config :String by Preference("luck_config", "{\"list\":[{\"id\":\"0\",\"type\":0,\"count\":20,\"color\":\"#FFB300\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"1\",\"type\":1,\"count\":1,\"color\":\"#FB8C00\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"2\",\"type\":2,\"count\":1,\"color\":\"#FFB300\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"3\",\"type\":3,\"count\":1,\"color\":\"#FB8C00\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"4\",\"type\":0,\"count\":50,\"color\":\"#FFB300\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"5\",\"type\":1,\"count\":2,\"color\":\"#FB8C00\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"6\",\"type\":2,\"count\":2,\"color\":\"#FFB300\",\"text_color\":\"#FFFFFF\",\"probability\":0.125},{\"id\":\"7\",\"type\":3,\"count\":2,\"color\":\"#FB8C00\",\"text_color\":\"#FFFFFF\",\"probability\":0.125}]}")

        var luck_free_spin_time :Long by Preference("luck_free_spin_time", 0L)

        /**
         * The default list has a single entry whose price is a string, "4.99", while coin, hint,
         * bucket and brush are numbers.
         */
        var limited_sale :String by Preference("limited_sale", "{\"doc_version\":\"1\",\"list\":[{\"id\":\"com.alvalin.colormaster.pack2\",\"type\":0,\"purchase_name\":\"Creativity Pack\",\"price\":\"4.99\",\"coin\":1000,\"hint\":10,\"bucket\":3,\"brush\":2,\"off\":20,\"tag\":\"\",\"ext\":\"\",\"remove_ads\":false}],\"update\":\"\",\"update_desc\":\"\"}")

        /**
         * 24 * 3600 * 1000L works out to 86400000. The L suffix makes the final multiplication
         * Long.
         */
        var limited_time :Long by Preference("limited_time", 24 * 3600 * 1000L)

        var limited_out_time :Long by Preference("limited_out_time", 0L)
    }
}
