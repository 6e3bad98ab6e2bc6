/*
 * Event with a type and a status taken from the constants below. place_id, show_interval and
 * buffer_count default to -1 when not given.
 */
package com.alvalin.provider.event.bi

class ADEvent(var type: String, var status: String, var place_id: Int = -1, var show_interval: Long = -1, var buffer_count: Int = -1) {

    companion object {
        val TYPE_VIDEO = "video"
        val TYPE_INTERSTITIAL = "interstitial"

        val STATUS_POP = "pop"
        val STATUS_START = "start"
        val STATUS_FINISHED = "finished"
        val STATUS_QUIT = "quit"
        val STATUS_FAIL = "fail"
    }
}
