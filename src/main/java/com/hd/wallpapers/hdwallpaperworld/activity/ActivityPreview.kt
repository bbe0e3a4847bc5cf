package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import androidx.core.view.isVisible
import coil.load
import com.hd.wallpapers.hdwallpaperworld.R
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityPreviewBinding

/**
 * Shows the "image" extra full screen; for a DOUBLE ("imageType") the lock screen's "image2" sits
 * beside it. A tap closes the preview.
 */
class ActivityPreview : BaseActivity<ActivityPreviewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.previewImage.load(intent.getStringExtra("image")) { placeholder(R.drawable.placeholder) }
        // Any other imageType, or none, leaves previewImage2 as the layout has it, and image2 is
        // never read.
        if (intent.getStringExtra("imageType") == "DOUBLE") {
            binding.previewImage2.isVisible = true
            binding.previewImage2.load(intent.getStringExtra("image2")) { placeholder(R.drawable.placeholder) }
        }
        binding.root.setOnClickListener { finish() }
    }
}
