/*
 * Coil listener for a detail page image that acts only once the image has loaded. On success it
 * reveals the download, hashtag and preview controls and attaches click listeners for all six
 * actions on this item. Start, cancel and error do nothing, so after a failed load the controls
 * keep whatever visibility and listeners they already had.
 */
package com.hd.wallpapers.hdwallpaperworld.adapter

import android.content.Context
import androidx.core.view.isVisible
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.hd.wallpapers.hdwallpaperworld.databinding.ItemDetailBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelLatest

class DetailImageListener(
    private val binding: ItemDetailBinding,
    private val item: ModelLatest.Data,
    private val context: Context,
    private val adapter: AdapterDetailNative,
    private val position: Int
) : ImageRequest.Listener {

    // ---------------- Image Loading callbacks ----------------
    override fun onStart(request: ImageRequest)  {}
    override fun onCancel(request: ImageRequest) {}
    override fun onError(
        request: ImageRequest,
        result: ErrorResult
    )  {
    }
    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult
    )  {
        // Hiện nút + preview khi load xong ảnh
        binding.buttonDownload.isVisible = true
        binding.buttonHashtag.isVisible = true
        binding.layoutPreview.isVisible = true

        // The apply, colour and favourite buttons are only given listeners here, not made visible.
        // Their visibility is left as the binding already had it.
        binding.buttonApply.setOnClickListener(
            DetailApplyClickListener(item, context, binding)
        )
        binding.buttonHashtag.setOnClickListener(
            DetailHashtagClickListener(item, context)
        )
        binding.buttonColor.setOnClickListener(
            DetailColorClickListener(item, context)
        )
        binding.buttonDownload.setOnClickListener(
            DetailDownloadClickListener(item, adapter, context, binding)
        )
        binding.buttonFavourite.setOnClickListener(
            DetailFavouriteClickListener(adapter, position, binding)
        )
        // Tapping anywhere on the item opens the full preview, which downloads the file first for
        // VIDEO items.
        binding.root.setOnClickListener(
            DetailPreviewClickListener(item, context, binding)
        )
    }
}
