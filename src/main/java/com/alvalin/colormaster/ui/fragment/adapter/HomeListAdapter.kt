/*
 * Binds one card of the home list with the same mark, thumbnail and ad-flag rules as the gallery
 * cards. A locally stored progress record for the card's template picks the thumbnail source, and
 * the ad flag appears only without such a record. Unlike the gallery cards, the image is made
 * square and each thumbnail choice is logged. Items are cast to ColorCommon.ColorCard.
 */
package com.alvalin.colormaster.ui.fragment.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrinor.api.protocol.color.ColorCommon
import com.belsavio.loglibrary.Log
import com.alvalin.baselibrary.ext.loadGameProgressUrl
import com.alvalin.baselibrary.ext.loadThumbnailUrl
import com.alvalin.baselibrary.ext.loadWorkThumbnail
import com.alvalin.baselibrary.ext.log
import com.alvalin.baselibrary.ext.setVisible
import com.alvalin.colormaster.R
import com.alvalin.provider.data.dao.helper.GameDataHelper
import java.io.File

class HomeListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.home_list_item, arrayListOf()) {

    public override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindColorCard(helper, item as ColorCommon.ColorCard?)
    }

    protected fun bindColorCard(helper: BaseViewHolder?, item: ColorCommon.ColorCard?) {
        // Every path below sets the mark's visibility, so a recycled view never keeps a stale mark
        // shown.
        val ivMark = helper!!.getView<ImageView>(R.id.mark)
        if (!item!!.tagsList.isNullOrEmpty()) {//角标显示
            setVisible(ivMark, true)
            val tagslist: MutableList<String> = arrayListOf()
            for (tag in item.tagsList) {
                if (tag == "hot" || tag == "new" || tag == "special") {
                    tagslist.add(tag)
                }
            }
            // The priority is special, then hot, then new. For example, tags [hot, special] show
            // the special mark, and tags with none of the three hide it.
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
        // 图片高度与宽度一致
        val layoutParams = ivThumbnail.layoutParams
        // This copies the width value from the layout params, not the measured width, so the
        // result is square only when the layout gives the image a fixed width.
        layoutParams.height = layoutParams.width
        ivThumbnail.layoutParams = layoutParams

        if (!(list.isNullOrEmpty())) {
            // The source order is an existing saved thumbnail file, else the game id's progress
            // image, else the template's remote thumbnail, and each choice is logged under the dbg
            // tag.
            val file = if (list[0].thumb_path.isNullOrEmpty()) null else File(list[0].thumb_path)
            if (file != null && file.exists()) {//首先使用缩略图
                ivThumbnail.loadWorkThumbnail(file)
                log("dbg", "HomeListAdapter loadWorkThumbnail")
            } else {//其次使用gameId
                val gameId = list[0].game_id
                if (!gameId.isNullOrEmpty()) {
                    ivThumbnail.loadGameProgressUrl(gameId)
                    log("dbg", "HomeListAdapter loadGameProgressUrl")
                } else {//最后使用templateId
                    ivThumbnail.loadThumbnailUrl(colorTemplateId)
                    log("dbg", "HomeListAdapter loadThumbnailUrl")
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
            Log.e("HomeListAdapter", "ad -------------------> $isAd   ${item.flags}   8192  \n $item")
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
