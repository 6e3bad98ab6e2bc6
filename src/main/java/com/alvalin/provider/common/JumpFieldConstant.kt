/*
 * Holds shared constant keys and codes: intent extra names, a page-address value, and numeric
 * route ids, with the gallery route at 0 and the others from 101 up.
 */
package com.alvalin.provider.common

class JumpFieldConstant {
    companion object {
        val ROUTE_GALLERY = 0
        val INTENT_GALLERYBYTES = "GalleryBytes"
        val URL = "URL"
        val TITLE = "title"
        val PRIVACY_POLICY: String = "https://www.appmaker.example/privacy-policy"
        val ROUTE_ID = "route_id"
        val ROUTE_USERCENTER_SETTINGS = 101
        val ROUTE_LUCK = 102
        val ROUTE_OFF = 103
    }
}
