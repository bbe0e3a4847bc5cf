package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityPreviewVideoBinding

/**
 * Plays the cached video file named by the "image" extra over and over; a tap closes it.
 */
class ActivityPreviewVideo : BaseActivity<ActivityPreviewVideoBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.videoView.setVideoPath(intent.getStringExtra("image"))
        // Looping can only be set on the player once it is prepared.
        binding.videoView.setOnPreparedListener { it.isLooping = true }
        // VideoView holds the start until preparation ends, so calling it here is enough.
        binding.videoView.start()
        binding.root.setOnClickListener { finish() }
    }
}
