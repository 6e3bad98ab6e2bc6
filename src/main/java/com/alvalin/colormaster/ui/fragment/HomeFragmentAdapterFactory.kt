/*
 * Supplies a new HomeListAdapter each time it is invoked as a no-argument function.
 */
package com.alvalin.colormaster.ui.fragment

import com.alvalin.colormaster.ui.fragment.adapter.HomeListAdapter

internal object HomeFragmentAdapterFactory : () -> HomeListAdapter {

    override fun invoke(): HomeListAdapter = HomeListAdapter()
}
