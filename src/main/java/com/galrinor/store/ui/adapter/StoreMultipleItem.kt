/*
 * Pairs a Purchase with the view type that StoreListAdapter uses to choose a layout, where the
 * type constants are 0, 1 and 2.
 */
package com.galrinor.store.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrinor.store.data.model.Purchase

class StoreMultipleItem(var type: Int, var data: Purchase) : MultiItemEntity {


    companion object {
        val BUNDLE = 0
        var REMOVE_AD = 1
            private set
        var COIN = 2
            private set
    }


    override fun getItemType(): Int {
        return type
    }

}
