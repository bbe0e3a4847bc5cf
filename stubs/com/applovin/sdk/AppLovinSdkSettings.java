// Stand-in for AppLovin's AppLovinSdkSettings: start-up settings of the SDK.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setExtraParameter(String key, String value) {
        // This stub only stores the parameters, while AppLovin's SDK acts on them.
        extraParameters.put(key, value);
    }
}
