/*
 * Binds store purchase rows to one of three layouts, chosen by each item's type: bundle,
 * remove-ads or coin. convert hands each row to bindItem, which reads the item's Purchase and
 * fills that layout's views: counts as text, the price with a dollar prefix, and discount, tag and
 * gift images picked from fixed value lists. Every row registers its button for child clicks so
 * the host can handle purchases.
 */
package com.galrinor.store.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrinor.store.R
import com.alvalin.baselibrary.ext.setVisible

class StoreListAdapter(data: MutableList<StoreMultipleItem>) : BaseMultiItemQuickAdapter<StoreMultipleItem, BaseViewHolder>(data) {

    /**
     * Each StoreMultipleItem type constant is tied to its layout here, and bindItem branches on
     * the same constants.
     */
    init {
        addItemType(StoreMultipleItem.BUNDLE, R.layout.store_item_main)
        addItemType(StoreMultipleItem.REMOVE_AD, R.layout.store_item_main_remove_ads)
        addItemType(StoreMultipleItem.COIN, R.layout.store_item_main_coin)
    }

    override fun convert(helper: BaseViewHolder?, item: StoreMultipleItem?) {
        bindItem(helper, item)
    }


    protected fun bindItem(helper: BaseViewHolder?, item: StoreMultipleItem?) {
        // Both arguments are asserted non-null, so a null from the base adapter throws
        // NullPointerException here.
        val purchase = item!!.data
        val type = helper!!.itemViewType
        if (type == StoreMultipleItem.BUNDLE) {
            val removeAds = helper.getView<View>(R.id.add_remove_ads)
            // The view's visibility follows the purchase's remove_ads flag.
            removeAds.setVisible(purchase.remove_ads)

            val coinNum = helper.getView<TextView>(R.id.coinNum)
            coinNum.text = purchase.coin.toString()
            val hintNum = helper.getView<TextView>(R.id.hintNum)
            hintNum.text = purchase.hint.toString()
            val drumNum = helper.getView<TextView>(R.id.drumNum)
            drumNum.text = purchase.bucket.toString()
            val brushNum = helper.getView<TextView>(R.id.brushNum)
            brushNum.text = purchase.brush.toString()
            val button = helper.getView<TextView>(R.id.button)
            // The button shows "$" followed by the price's string form, so a price of 4.99 reads
            // "$4.99".
            button.text = "$" + purchase.price


            val title = helper.getView<TextView>(R.id.title)
            title.text = purchase.purchase_name.toString()

            val d = helper.getView<View>(R.id.d)
            d.setVisible(purchase.brush > 0)

            val off = helper.getView<ImageView>(R.id.off)
            off.setVisible(purchase.off > 0)

            // The image is chosen only for 15, 20, 25, 35 or 40. Any other positive value, such as
            // 30, leaves the view visible with the image it already had.
            when (purchase.off) {
                15 -> off.setImageResource(R.mipmap.ic_off_15)
                20 -> off.setImageResource(R.mipmap.ic_off_20)
                25 -> off.setImageResource(R.mipmap.ic_off_25)
                35 -> off.setImageResource(R.mipmap.ic_off_35)
                40 -> off.setImageResource(R.mipmap.ic_off_40)
            }

            val tag = helper.getView<ImageView>(R.id.tag)
            // The tag shows only when it is non-empty, and the when hides it again for any value
            // other than "hot" or "best", so "new" ends up hidden.
            tag.setVisible(!purchase.tag.isNullOrEmpty())
            when (purchase.tag) {

                "hot" -> {
                    tag.setImageResource(R.mipmap.ic_store_hot)
                }
                "best" -> {
                    tag.setImageResource(R.mipmap.ic_store_best)
                }
                else ->
                    tag.setVisible(false)
            }

            val gift = helper.getView<ImageView>(R.id.gift)
            // The gift image is picked by exact pack name, and any other name leaves the image
            // unchanged.
            when (purchase.purchase_name) {
                "Paints Pack" -> {
                    gift.setImageResource(R.mipmap.ic_store_gift_1)
                }
                "Creativity Pack" -> {
                    gift.setImageResource(R.mipmap.ic_store_gift_2)
                }
                "Artistic Pack" -> {
                    gift.setImageResource(R.mipmap.ic_store_gift_3)
                }
                "Master Pack" -> {
                    gift.setImageResource(R.mipmap.ic_store_gift_4)
                }
                "Genius Pack" -> {
                    gift.setImageResource(R.mipmap.ic_store_gift_5)
                }
            }


        } else if (type == StoreMultipleItem.REMOVE_AD) {
            val button = helper.getView<TextView>(R.id.button)
            button.text = "$" + purchase.price

            val off = helper.getView<ImageView>(R.id.off)
            off.setVisible(purchase.off > 0)

            // Unlike the bundle branch, the small badges cover 10, 15, 25 and 35, and every other
            // value hides the view, so an off of 20 is hidden here.
            when (purchase.off) {
                10 -> off.setImageResource(R.mipmap.ic_off_small_10)
                15 -> off.setImageResource(R.mipmap.ic_off_small_15)
                25 -> off.setImageResource(R.mipmap.ic_off_small_25)
                35 -> off.setImageResource(R.mipmap.ic_off_small_35)
                else -> off.setVisible(false)
            }
        } else if (type == StoreMultipleItem.COIN) {
            // Coin rows show only the remove-ads flag, the coin count, the price and the discount
            // badge.
            val removeAds = helper.getView<View>(R.id.add_remove_ads)
            removeAds.setVisible(purchase.remove_ads)

            val coinNum = helper.getView<TextView>(R.id.coinNum)
            coinNum.text = purchase.coin.toString()

            val button = helper.getView<TextView>(R.id.button)
            button.text = "$" + purchase.price

            val off = helper.getView<ImageView>(R.id.off)
            off.setVisible(purchase.off > 0)
            when (purchase.off) {
                10 -> off.setImageResource(R.mipmap.ic_off_small_10)
                15 -> off.setImageResource(R.mipmap.ic_off_small_15)
                25 -> off.setImageResource(R.mipmap.ic_off_small_25)
                35 -> off.setImageResource(R.mipmap.ic_off_small_35)
                else -> off.setVisible(false)
            }
        }
        // This runs for every item type, so the host's child-click listener fires for each row's
        // button.
        helper.addOnClickListener(R.id.button)
    }
}
