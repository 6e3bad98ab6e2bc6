/*
 * Renders each item as one gallery row, with a title header and a horizontal list of cards bound
 * by GalleryListAdapter. A tap on a child view of a card in that inner list is passed out through
 * listener with both the outer row position and the card position. Taps on seeAll go through the
 * base adapter's own child-click handling. Items are cast to ColorApi.Gallery, so the data list
 * must hold only galleries.
 */
package com.alvalin.colormaster.ui.fragment.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrinor.api.protocol.color.ColorApi
import com.galrinor.api.protocol.color.ColorCommon
import com.alvalin.baselibrary.widgets.HorizontalRecyclerView
import com.alvalin.colormaster.R

class GalleriesAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.galleries_list_item, arrayListOf()) {

    /**
     * The click lambda reads this field when a tap happens, not at bind time, so a listener set
     * after rows are bound still gets later clicks.
     */
    var listener: OnGalleryItemClickListener? = null

    public override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindGallery(helper, item as ColorApi.Gallery?)
    }

    fun setOnGalleryItemClickListener(listener: OnGalleryItemClickListener) {
        this.listener = listener
    }

    interface OnGalleryItemClickListener {
        fun onGalleryItemClick(
            adapter: GalleryListAdapter,
            card: ColorCommon.ColorCard,
            view: View,
            parentPosition: Int,
            childPosition: Int
        )
    }

    protected fun bindGallery(helper: BaseViewHolder?, gallery: ColorApi.Gallery?) {
        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous gallery's cards.
        helper!!.getView<HorizontalRecyclerView>(R.id.list_horizontal).run {
            layoutManager =
                LinearLayoutManager(mContext).apply { orientation = RecyclerView.HORIZONTAL }
            GalleryListAdapter().also {
                adapter = it
                it.setNewData(gallery!!.colorCardsList)
                // 添加item点击事件监听
                it.setOnItemChildClickListener { adapter, view, position ->
                    listener?.onGalleryItemClick(
                        it, (adapter.data[position] as ColorCommon.ColorCard), view,
                        helper.layoutPosition, position
                    )
                }
            }
        }

        helper.getView<TextView>(R.id.title).text = gallery!!.galleryName

        var color: Int? = null
        // Only the row at layout position 1 gets the alternate color and go icon. Every other row,
        // including row 0, gets the default pair. Both branches set all three views, so a recycled
        // row is always reset.
        if (helper.layoutPosition == 1) {
            color = Color.parseColor("#d85c5c")
            helper.getView<ImageView>(R.id.go_img)?.setBackgroundResource(R.mipmap.ic_go_green)
        } else {
            color = Color.parseColor("#ff333333")
            helper.getView<ImageView>(R.id.go_img)?.setBackgroundResource(R.mipmap.ic_go)
        }
        helper.getView<TextView>(R.id.title)?.setTextColor(color)
        helper.getView<TextView>(R.id.go)?.setTextColor(color)

        // 添加item点击事件监听(点击see all)
        helper.addOnClickListener(R.id.seeAll)
    }

}
