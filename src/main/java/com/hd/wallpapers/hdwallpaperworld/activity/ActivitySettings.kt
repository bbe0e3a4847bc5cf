/*
 * Shows a settings screen with a back-arrow toolbar and asks the ad wrapper to preload two
 * interstitials under fixed keys. The buttons are wired only after the view model delivers a
 * ModelSettings. Privacy and More open URIs taken from those settings, and Rate opens this app's
 * store page. A switch keeps the "blurred_background" preference in step, and tapping its
 * description row toggles it as well.
 */
package com.hd.wallpapers.hdwallpaperworld.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.hd.wallpapers.hdwallpaperworld.App
import com.hd.wallpapers.hdwallpaperworld.ad.MyAdWrapper
import com.hd.wallpapers.hdwallpaperworld.base.BaseActivity
import com.hd.wallpapers.hdwallpaperworld.databinding.ActivitySettingsBinding
import com.hd.wallpapers.hdwallpaperworld.model.ModelSettings
import com.hd.wallpapers.hdwallpaperworld.network.Status
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.pixplicity.easyprefs.library.Prefs

class ActivitySettings : BaseActivity<ActivitySettingsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.title = "Settings"
        // This must run before the supportActionBar!! calls below, which would otherwise find no
        // action bar.
        setSupportActionBar(binding.toolbar)
        loadAd()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The observer may deliver data more than once, and each delivery reattaches every
        // listener with the newest settings.
        getSettings { modelSettings ->
            binding.buttonPrivacy.setOnClickListener {
                try {
                    val uri = Uri.parse(modelSettings.privacy)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                }
            }

            binding.buttonMore.setOnClickListener {
                val uri = Uri.parse(modelSettings.packagename)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            binding.buttonRate.setOnClickListener {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            binding.backgroundDesc.setOnClickListener {
                // Flipping isChecked also fires the change listener set below, so the preference
                // is written by both paths.
                binding.switchBackground.isChecked = !binding.switchBackground.isChecked
                Prefs.putBoolean("blurred_background", binding.switchBackground.isChecked)
            }

            // The saved value is restored before the listener is attached, so restoring it does
            // not write the preference back.
            binding.switchBackground.isChecked =
                Prefs.getBoolean("blurred_background", false)
            binding.switchBackground.setOnCheckedChangeListener { buttonView, isChecked ->
                Prefs.putBoolean("blurred_background", isChecked)
            }
        }
    }

    private fun getSettings(callback: (modelSettings: ModelSettings) -> Unit) {
        // Loading states are only logged, and every other status passes the data on only when it
        // is non-null.
        viewModel.getSettings().observe(this) {
            when (it?.status) {
                Status.LOADING -> App.log("loading")
                else -> {
                    it.data?.let(callback)
                }
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen, and the item is still passed to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadAd() {
        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_set")
        MyAdWrapper.shared.loadAdIfNotCached(this, "inst_back_home")
    }

    private fun showAd() {
        MyAdWrapper.shared.showAd(this, "inst_back_home", object : MyAdWrapper.LolShowListener {
            override fun showFailed(error: LolShowError?) {
                finish()
            }

            override fun shown() {
                loadAd()
            }

            override fun closed() {
                finish()
            }
        })
    }
}
