/*
 * Binds each ModelLatest.Data into an ItemWallpaperBinding grid cell. It picks a thumbnail URL,
 * loads it with Coil, then fills in the view count, premium badge and type chip. A click changes
 * the shared data list in place: it bumps that row's view count and rebinds the row. It then
 * launches ActivityDetail with the clicked item and every item after it.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.videoFrameMillis
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.activity.ActivityDetail
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemWallpaperBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

class AdapterLatest : BaseRVAdapter<ModelLatest.Data, ItemWallpaperBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWallpaperBinding.inflate(inflater, parent, false)

        return BaseViewHolder(binding)
    }

    override fun convert(
        binding: ItemWallpaperBinding,
        item: ModelLatest.Data,
        position: Int
    ) {
        val context = binding.root.context

        // chọn đúng URL ảnh: GIF hoặc thumbnail
        val thumbnailUrl = if (item.type == "DOUBLE")
            // DOUBLE items show their GIF URL, with the "localhost" host swapped for the
            // media_host string. Every other type gets a 200-sized thumbnail built from the main
            // image.
            item.image_gif.replace("localhost", context.getString(R.string.media_host)) else Utils.generateThumbnail(item.image, 200)


        // load vào ImageView bằng Coil
        val target = binding.wallpaperImage
        val imageLoader = Coil.imageLoader(target.context)
        // videoFrameMillis(1) makes Coil take the frame at 1 ms when the source is a video. The
        // placeholder stays until the request ends.
        val req = ImageRequest.Builder(target.context)
            .data(thumbnailUrl)
            .target(target)
            .crossfade(false)
            .placeholder(R.drawable.placeholder)
            .apply { videoFrameMillis(1) }
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {}
                // Only success hides the progress bar, so after an error or a cancel it stays
                // visible over the placeholder.
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    binding.progressBar.isVisible = false
                }

                override fun onCancel(request: ImageRequest) {}
                override fun onError(request: ImageRequest, result: ErrorResult) {}
            })
            .build()
        imageLoader.enqueue(req)

        // view count
        binding.wallpaperView.text = item.view.toString()

        // premium/type chip
        binding.wallpaperPremium.isVisible = item.premium != 0
        binding.cardType.isVisible = item.type != "IMAGE"
        // The chip is hidden for IMAGE. Any other type that is not VIDEO or GIF, DOUBLE included,
        // is labelled with the double string.
        when (item.type) {
            "VIDEO" -> binding.wallpaperType.text = context.getString(R.string.type_video)
            "GIF"   -> binding.wallpaperType.text = context.getString(R.string.type_gif)
            else    -> binding.wallpaperType.text = context.getString(R.string.type_double)
        }

        // click root → detail
        binding.root.setOnClickListener {
            // tăng view count
            data[position].view++
            notifyItemChanged(position)

            // Copies the tail of the list starting at the clicked item. With 10 items and position
            // 3, the bundle gets items 3 to 9, so the clicked item is index 0 there while
            // "position" still holds 3.
            val list = ArrayList(data.subList(position, data.size))
            if (item.premium == 0) {
                // free
                val b = Bundle().apply {
                    putParcelableArrayList("item", list)
                    putInt("position", position)
                }
                Utils.startAct(context, ActivityDetail::class.java, b)
            } else {
                // premium
                val b = Bundle().apply {
                    putParcelableArrayList("item", list)
                    putInt("position", position)
                }
                Utils.startAct(context, ActivityDetail::class.java, b)
            }
        }
    }
}
