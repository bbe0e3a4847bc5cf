package com.hd.wallpapers.hdwallpaperworld.adapter

import android.content.Context
import android.view.View
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * Download button handler for one detail item. It records the item id with the adapter, then saves
 * the image file.
 */
class DetailDownloadClickListener(
    private val item: ModelLatest.Data,
    private val adapter: AdapterDetailNative,
    private val context: Context,
    private val binding: ItemDetailBinding
) : View.OnClickListener {

    /**
     * The ad flag is saved before anything else, so it is set even if the download fails.
     */
    override fun onClick(view: View) {
        // Lưu flag để hiển thị ad
        PrefsUtils.saveIsShowAd(true)

        if (item.premium == 0) {   // item miễn phí
            adapter.addDownload(item.id)
            // Tải xuống file về điện thoại
            Utils.downloadToInternal(item.image, context, binding)
        } else {
            // Nếu không miễn phí, vẫn cho phép tải
            adapter.addDownload(item.id)
            Utils.downloadToInternal(item.image, context, binding)
        }
    }
}
