// Stand-in for Firebase Remote Config (firebase-config is not served here): fetches the values as a JSON object from the stand-in server at the app's remote_config_url setting.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private volatile FirebaseRemoteConfigSettings settings =
      new FirebaseRemoteConfigSettings.Builder().build();
  private volatile Map<String, String> active = new HashMap<>();
  private volatile long lastFetchMillis;

  @NonNull
  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  @NonNull
  public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  /**
   * Fetches on a background thread and activates what it got; the result is true when the active
   * values changed. Within the minimum fetch interval of the last fetch it activates nothing.
   */
  @NonNull
  public Task<Boolean> fetchAndActivate() {
    if (lastFetchMillis != 0 && System.currentTimeMillis() - lastFetchMillis
        < settings.getMinimumFetchIntervalInSeconds() * 1000) {
      return Tasks.forResult(false);
    }
    TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
    new Thread(() -> {
      try {
        Map<String, String> fetched = fetch();
        lastFetchMillis = System.currentTimeMillis();
        // Resolves true whenever the fetched map differs from the active one, whereas Firebase's
        // activate reports whether newer fetched values were activated.
        boolean changed = !fetched.equals(active);
        active = fetched;
        source.setResult(changed);
      } catch (Exception e) {
        source.setException(e);
      }
    }).start();
    return source.getTask();
  }

  @NonNull
  public Map<String, FirebaseRemoteConfigValue> getAll() {
    Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
    // Holds only fetched values: this stub has no in-app defaults, unlike Firebase, whose getAll
    // also includes values set with setDefaultsAsync.
    for (Map.Entry<String, String> entry : active.entrySet()) {
      String value = entry.getValue();
      all.put(entry.getKey(), () -> value);
    }
    return all;
  }

  /**
   * Reads a flat JSON object from the app's remote_config_url string resource instead of the
   * Firebase backend.
   */
  private static Map<String, String> fetch() throws Exception {
    Context context = (Application) Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null);
    int id = context.getResources()
        .getIdentifier("remote_config_url", "string", context.getPackageName());
    HttpURLConnection connection =
        (HttpURLConnection) new URL(context.getString(id)).openConnection();
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(10000);
    try {
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new Exception("remote config: HTTP " + connection.getResponseCode());
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
        }
      }
      JSONObject json = new JSONObject(out.toString("UTF-8"));
      Map<String, String> values = new HashMap<>();
      for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
        String key = keys.next();
        values.put(key, json.getString(key));
      }
      return values;
    } finally {
      connection.disconnect();
    }
  }
}
