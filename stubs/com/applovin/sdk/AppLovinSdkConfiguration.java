// Stand-in for AppLovin's AppLovinSdkConfiguration: what the SDK hands over once it has started.
package com.applovin.sdk;

/**
 * This stub's configuration is empty, while AppLovin's carries start-up details such as the
 * country code.
 */
public class AppLovinSdkConfiguration {
}
