/*
 * Declares the callback through which the presenter delivers parsed purchase configuration.
 */
package com.galrinor.store.presenter.view

import com.galrinor.store.data.model.Purchases
import com.alvalin.baselibrary.presenter.view.BaseView

interface StoreView : BaseView {
    fun onConfigUpdate(purchases: Purchases)
}
