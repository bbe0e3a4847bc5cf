package com.hd.wallpapers.hdwallpaperworld.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import coil.load
import coil.request.videoFrameMillis
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.base.BaseRVAdapter
import com.hd.wallpapers.hdwallpaperworld.base.BaseViewHolder
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.network.MainViewModel
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils

/**
 * One full-screen item_detail page per wallpaper; DetailImageListener wires the page's buttons
 * once its picture is in.
 */
class AdapterDetailNative(private val viewModel: MainViewModel) :
    BaseRVAdapter<ModelLatest.Data, ItemDetailBinding>() {

    /**
     * Shared with the single-wallpaper screen, so both show the same star for the same state.
     */
    companion object {
        /** Shows a wallpaper's favourite state on its favourite button. */
        fun showFavourite(button: ImageView, favourite: Boolean) {
            button.setImageResource(
                if (favourite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
            )
        }
    }

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemDetailBinding> {
        return BaseViewHolder(ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun convert(binding: ItemDetailBinding, item: ModelLatest.Data, position: Int) {
        // Any non-zero premium value counts as premium.
        binding.wallpaperPremium.isVisible = item.premium != 0
        binding.buttonPlay.isVisible = item.type == "VIDEO"
        // Read from PrefsUtils at bind, so a change made on another screen shows when the page
        // binds again.
        showFavourite(binding.buttonFavourite, PrefsUtils.isFavourite(item.id))
        binding.detailImage.load(item.image) {
            placeholder(R.drawable.placeholder)
            // A video shows its first frame.
            videoFrameMillis(1)
            // position is the bind-time index; setFavourite uses it to index data, so it has to
            // still match the list when tapped.
            listener(DetailImageListener(binding, item, context, this@AdapterDetailNative, position))
        }
    }

    /**
     * Only records the download with the server; it fetches nothing.
     */
    fun addDownload(id: Int) {
        viewModel.addDownload(hashMapOf("id" to "$id"))
    }

    /** Flips the favourite state of the wallpaper at position, keeps it and shows it. */
    fun setFavourite(position: Int, binding: ItemDetailBinding) {
        // position must be within data, or this throws.
        val id = data[position].id
        val favourite = !PrefsUtils.isFavourite(id)
        PrefsUtils.saveFavourite(id, favourite)
        showFavourite(binding.buttonFavourite, favourite)
    }
}
