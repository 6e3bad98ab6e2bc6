/*
 * Route path strings kept as compile-time constants, grouped by nested class, e.g.
 * RouterPath.Store.PATH_MAIN.
 */
package com.alvalin.provider.router

object RouterPath {
    class Main {
        /**
         * Companion constants are read without instantiating the nested class.
         */
        companion object {
            const val PATH_MAIN_COLOR = "/Main/Color"
            const val PATH_MAIN_ROUTE = "/Main/Route"
        }
    }

    class Store {
        companion object {
            const val PATH_MAIN = "/Store/Main"
        }
    }

    class Web {
        companion object {
            const val PATH_WEBVIEW_SIMPLE = "/Web/Simple"
        }
    }
}
