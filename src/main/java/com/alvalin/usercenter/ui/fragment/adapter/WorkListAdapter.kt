/*
 * Binds each GameData row of the work list: it makes the image square, loads a thumbnail from the
 * first source available, shows or hides a done corner mark, and routes image taps to child-click
 * handling. convert hands every row straight to bindItem.
 */
package com.alvalin.usercenter.ui.fragment.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alvalin.baselibrary.ext.loadGameProgressUrl
import com.alvalin.baselibrary.ext.loadThumbnailUrl
import com.alvalin.baselibrary.ext.loadWorkThumbnail
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.provider.data.bean.GameData
import com.alvalin.usercenter.R
import java.io.File

class WorkListAdapter() : BaseQuickAdapter<GameData, BaseViewHolder>(R.layout.work_list_item, ArrayList()) {
    override fun convert(holder: BaseViewHolder?, item: GameData?) = bindItem(holder, item)

    protected fun bindItem(holder: BaseViewHolder?, data: GameData?) {
        val view = holder!!.getView<ImageView>(R.id.img)
        // Square thumbnail: height follows width
        val mItemLayoutParams = view.layoutParams
        mItemLayoutParams.height = mItemLayoutParams.width
        view.layoutParams = mItemLayoutParams

        val file = if (!data!!.thumb_path.isNullOrEmpty()) File(data.thumb_path) else null
        // Sources are tried in order: a local thumbnail file that exists on disk, then the game
        // progress image by game_id, then the template thumbnail. If none applies, nothing is
        // loaded.
        when {
            file?.exists() == true -> {
                view.loadWorkThumbnail(file)
            }
            !data.game_id.isNullOrEmpty() -> view.loadGameProgressUrl(data.game_id)
            data.template_id != null -> view.loadThumbnailUrl(data.template_id)
        }

        val mIvMark = holder.getView<ImageView>(R.id.mark)
        // A null done counts as not done, so the mark is hidden.
        if (data.done != null && data.done == true) {
            mIvMark.setImageResource(R.mipmap.ic_corner_mark_done)
            mIvMark.setVisible(true)
        } else {
            mIvMark.setVisible(false)
        }

        // Image taps go to the adapter's item-child click listener, not the row click listener.
        holder.addOnClickListener(R.id.img)
    }

}
