/*
 * Binds one color card in a gallery's horizontal list. It picks a corner mark from the card's
 * tags, chooses the thumbnail source from the progress record stored locally for the card's
 * template, and shows the ad flag only when no record exists. When a stored record exists, it
 * decides the outcome: a done record overrides the tag mark, and any record hides the ad flag.
 * Items are cast to ColorCommon.ColorCard.
 */
package com.alvalin.colormaster.ui.fragment.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrinor.api.protocol.color.ColorCommon
import com.alvalin.baselibrary.ext.loadGameProgressUrl
import com.alvalin.baselibrary.ext.loadThumbnailUrl
import com.alvalin.baselibrary.ext.loadWorkThumbnail
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.baselibrary.utils.SizeUtils
import com.alvalin.colormaster.R
import com.alvalin.provider.data.dao.helper.GameDataHelper
import java.io.File

class GalleryListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.gallery_list_item, arrayListOf()) {

    public override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindColorCard(helper, item as ColorCommon.ColorCard?)
    }

    protected fun bindColorCard(helper: BaseViewHolder?, item: ColorCommon.ColorCard?) {
        val itemView = helper!!.itemView
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Only the first card gets a 15dp left inset. Others are set back to 0 because the same
        // view may be recycled into another position.
        if (helper.position == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(mContext, 15f)
        }else{
            layoutParams.leftMargin = 0
        }
        itemView.layoutParams = layoutParams

        val ivMark = helper.getView<ImageView>(R.id.mark)
        if (!item!!.tagsList.isNullOrEmpty()) {//角标显示
            setVisible(ivMark, true)
            val tagslist: MutableList<String> = arrayListOf()
            for (tag in item.tagsList) {
                // Only these three tags count. When several are present, special wins over hot and
                // hot wins over new, e.g. tags [new, hot] show the hot mark. Tags with none of the
                // three hide the mark.
                if (tag == "hot" || tag == "new" || tag == "special") {
                    tagslist.add(tag)
                }
            }
            if (tagslist.contains("special")) {
                ivMark.setImageResource(R.mipmap.ic_corner_mark_special)
            } else if (tagslist.contains("hot")) {
                ivMark.setImageResource(R.mipmap.ic_corner_mark_hot)
            } else if (tagslist.contains("new")) {
                ivMark.setImageResource(R.mipmap.ic_corner_mark_new)
            } else {
                setVisible(ivMark, false)
            }
        } else {
            setVisible(ivMark, false)
        }

        var isRewarded = false
        val colorTemplateId = item.colorTemplateId
        val list = GameDataHelper.getInstance().queryByTemplateId(colorTemplateId)
        val ivThumbnail = helper.getView<ImageView>(R.id.img)
        if (!(list.isNullOrEmpty())) {
            // The fallback order for a stored record is an existing local thumbnail file, then the
            // game id's progress image, then the template's remote thumbnail.
            val file = if (list[0].thumb_path.isNullOrEmpty()) null else File(list[0].thumb_path)
            if (file != null && file.exists()) {//首先使用缩略图
                ivThumbnail.loadWorkThumbnail(file)
            } else {//其次使用gameId
                val gameId = list[0].game_id
                if (!gameId.isNullOrEmpty()) {
                    ivThumbnail.loadGameProgressUrl(gameId)
                } else {//最后使用templateId
                    ivThumbnail.loadThumbnailUrl(colorTemplateId)
                }
            }

            //角标显示done
            if (list[0].done != null && list[0].done) {
                ivMark.setImageResource(R.mipmap.ic_corner_mark_done)
                setVisible(ivMark, true)
            }
            //右上角闪电
            ivThumbnail.setTag(R.id.tag_ad, false)
            val ad = helper.getView<View>(R.id.flag_ad)
            setVisible(ad, false)
        } else {
            ivThumbnail.loadThumbnailUrl(colorTemplateId)
            //右上角闪电
            var isAd = (item.flags.and(0x2000)) > 0
            if (isAd && list != null && list.isNotEmpty()) {
                isRewarded = list[0].isRewarded != null && list[0].isRewarded
                if (isRewarded) {
                    isAd = false
                }
            }
            val ad = helper.getView<View>(R.id.flag_ad)
            setVisible(ad, isAd)
            ivThumbnail.setTag(R.id.tag_ad, isAd)
        }
        // 添加item点击事件监听
        helper.addOnClickListener(R.id.img)
    }

}
