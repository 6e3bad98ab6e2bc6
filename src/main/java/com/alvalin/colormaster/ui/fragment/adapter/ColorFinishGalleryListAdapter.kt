/*
 * Binds each ColorCard into a gallery cell. convert passes every row to bindCard, which sets the
 * first cell's margin and picks a corner mark from the card's tags. It then queries GameDataHelper
 * by colorTemplateId and picks the image from the first stored game record, or from the template
 * when there is none. The tag_ad view tag records whether flag_ad is showing.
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

class ColorFinishGalleryListAdapter : BaseQuickAdapter<ColorCommon.ColorCard, BaseViewHolder>(R.layout.color_finish_gallery_list_item, ArrayList()) {


    override fun convert(helper: BaseViewHolder?, item: ColorCommon.ColorCard?) {
        bindCard(helper, item)
    }

    /**
     * Both arguments must be non-null; the !! calls throw otherwise.
     */
    protected fun bindCard(helper: BaseViewHolder?, item: ColorCommon.ColorCard?) {
        val cellView = helper!!.itemView
        val params = cellView.layoutParams as RecyclerView.LayoutParams
        // Only the first cell gets a 15dp left margin; the else branch resets the margin because
        // recycled cells may still carry it.
        if (helper.position == 0) {
            params.leftMargin = SizeUtils.dp2px(mContext, 15f)
        } else {
            params.leftMargin = 0
        }
        helper.itemView.layoutParams = params

        //bottom mark
        val mark = helper.getView<ImageView>(R.id.mark)
        val tags = item!!.tagsList
        if (tags.isNotEmpty()) {
            mark.setVisible(true)
            val markTags = ArrayList<String>()
            for (t in item.tagsList) {
                // Only hot, new and special count, so a card with only other tags ends with the
                // mark hidden. Priority is special, then hot, then new: tags [new, hot] show the
                // hot mark.
                if (t == "hot" || t == "new" || t == "special") {
                    markTags += t
                }
            }
            when {
                markTags.contains("special") -> mark.setImageResource(R.mipmap.ic_corner_mark_special)
                markTags.contains("hot") -> mark.setImageResource(R.mipmap.ic_corner_mark_hot)
                markTags.contains("new") -> mark.setImageResource(R.mipmap.ic_corner_mark_new)
                else -> mark.setVisible(false)
            }
        } else {
            mark.setVisible(false)
        }

        val gameDataHelper = GameDataHelper.getInstance();
        var gameDatas = gameDataHelper.queryByTemplateId(item.colorTemplateId)
        val imgView = helper.getView<ImageView>(R.id.img)
        // With no stored record the template thumbnail is shown. Because gameDatas is null or
        // empty in this branch, isAd is simply whether bit 0x2000 of the card's flags is set.
        if(gameDatas == null || gameDatas.isEmpty()) {//没有作品
            imgView.loadThumbnailUrl(item.colorTemplateId)
            val ad = (item.flags and 0x2000) > 0
            val isAd = ad && !(gameDatas != null && gameDatas.isNotEmpty()
                    && gameDatas[0].isRewarded != null && gameDatas[0].isRewarded) //看广告产生的作品或广告标识为false

            helper.getView<View>(R.id.flag_ad).setVisible(isAd)

            imgView.setTag(R.id.tag_ad, isAd)
        } else {//有正在或已完成的作品的作品
            // Only the first record is used: an existing local thumb file wins, then a progress
            // image by game_id, then the template thumbnail.
            val coverFile = if (gameDatas[0].thumb_path.isNullOrEmpty()) null else File(gameDatas[0].thumb_path)
            if (coverFile != null && coverFile.exists()) {
                imgView.loadWorkThumbnail(coverFile)
            } else {
                if (!gameDatas[0].game_id.isNullOrEmpty()) {
                    imgView.loadGameProgressUrl(gameDatas[0].game_id)
                } else {
                    imgView.loadThumbnailUrl(item.colorTemplateId)
                }
            }

            // The done mark replaces any tag mark; when done is false or null the mark keeps what
            // the tag logic set.
            if (gameDatas[0].done != null) {
                if (gameDatas[0].done!!) {//完成标记
                    mark.setImageResource(R.mipmap.ic_corner_mark_done)
                    mark.setVisible(true)
                }
            }
            helper.getView<View>(R.id.flag_ad).setVisible(false)
            imgView.setTag(R.id.tag_ad, false)
        }
        // Image taps reach the adapter's child-click listener, which can read tag_ad from the
        // view.
        helper.addOnClickListener(R.id.img)
    }
}
