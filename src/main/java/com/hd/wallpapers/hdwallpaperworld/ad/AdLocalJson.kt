/*
 * Supplies a built-in ad configuration as a JSON string, along with constant keys and IDs for the
 * ad code. The JSON is a raw-string template: each placement name is prefixed with AD_PLACE_KEY,
 * and each placement's config picks one entry of max_ad_units by index. Kotlin runs the
 * initializers of an object in the order they are declared. The template therefore depends on
 * max_ad_units and AD_PLACE_KEY being declared above it.
 */
package com.hd.wallpapers.hdwallpaperworld.ad

object AdLocalJson {

    /**
     * The splash, set and back-home placements use indexes 0, 1 and 2. Dropping an entry makes the
     * template throw an IndexOutOfBoundsException when the object is initialized.
     */
    private val max_ad_units = listOf("YOUR_MAX_AD_UNIT_ID_1", "YOUR_MAX_AD_UNIT_ID_2", "YOUR_MAX_AD_UNIT_ID_3")


    /**
     * With "Theme", the placement keys become "Theme_inst_splash", "Theme_inst_set" and
     * "Theme_inst_back_home". Assigning a new value later does not rebuild DEFAULT_AD_JSON.
     */
    var AD_PLACE_KEY = "Theme"
    const val KEY_AD = "key_ad"

    const val FACEBOOK_ID = "111111"
    const val FLURRY_KEY = "YOUR_FLURRY_API_KEY"

    const val FACEBOOK_ID_KEY = "facebook_id_key"

    /**
     * The string is interpolated once, at object initialization. Each placement holds a single
     * data entry, and its config pairs "max_inst" with a map from one unit ID to 100.
     */
    var DEFAULT_AD_JSON = """
{
	"AD_SHOW_LIMIT": {
		"admob_inst": 100,
		"admob_native": 100,
		"max_banner": 100,
		"max_inst": 100,
		"max_native": 100
	},
	"${AD_PLACE_KEY}_inst_show_interval": 25000,
	"LOLAds_EXPIRE_HOURS_NEW_USER": 20,
	"${AD_PLACE_KEY}_inst_splash": {
		"data": [{
			"after_click": {
				"max_inst": "keep"
			},
			"block": {
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"close": {
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"config": [
				[
					"max_inst",
					{
						"${max_ad_units[0]}": 100
					}
				]
			],
			"limit": {
				"max_inst": 100
			},
			"cycle": 0,
			"timeout": 15000,
			"showIntervalEnable": false
		}]
	},
	"${AD_PLACE_KEY}_inst_set": {
		"data": [{
			"after_click": {
				"admob_inst": "keep",
				"max_inst": "keep"
			},
			"block": {
				"admob_inst": {
					"delay": 0,
					"rate": 0
				},
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"close": {
				"admob_inst": {
					"delay": 0,
					"rate": 0
				},
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"config": [
				[
					"max_inst",
					{
						"${max_ad_units[1]}": 100
					}
				]
			],
			"limit": {
				"admob_inst": 100,
				"max_inst": 100
			},
			"cycle": 0,
			"timeout": 15000,
			"showIntervalEnable": false
		}]
	},
	"${AD_PLACE_KEY}_inst_back_home": {
		"data": [{
			"after_click": {
				"admob_inst": "keep",
				"max_inst": "keep"
			},
			"block": {
				"admob_inst": {
					"delay": 0,
					"rate": 0
				},
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"close": {
				"admob_inst": {
					"delay": 0,
					"rate": 0
				},
				"max_inst": {
					"delay": 0,
					"rate": 0
				}
			},
			"config": [
				[
					"max_inst",
					{
						"${max_ad_units[2]}": 100
					}
				]
			],
			"limit": {
				"admob_inst": 100,
				"max_inst": 100
			},
			"cycle": 0,
			"timeout": 15000,
			"showIntervalEnable": false
		}]
	}
  
}      
    """
}
