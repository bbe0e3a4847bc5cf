// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config is not served here).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Only asString here; the real interface also has asBoolean, asLong, asDouble and getSource.
 */
public interface FirebaseRemoteConfigValue {
  @NonNull
  String asString();
}
