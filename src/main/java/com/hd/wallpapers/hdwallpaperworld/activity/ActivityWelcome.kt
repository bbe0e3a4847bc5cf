package com.hd.wallpapers.hdwallpaperworld.activity

import android.os.Bundle
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivityWelcomeBinding
import com.hd.wallpapers.hdwallpaperworld.utils.PrefsUtils
import com.hd.wallpapers.hdwallpaperworld.utils.Utils

/**
 * First-run screen: its button records that the welcome was seen, so later starts go straight to
 * the main screen, and opens it.
 */
class ActivityWelcome : BaseActivity<ActivityWelcomeBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonStart.setOnClickListener {
            // Saved before leaving, so the welcome is skipped next time even if the app is closed
            // right away.
            PrefsUtils.saveFirst(true)
            Utils.startAct(this, MainActivity2::class.java)
            // Finished so that Back from the main screen doesn't come back here.
            finish()
        }
    }
}
