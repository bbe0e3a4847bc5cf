// Stand-in for PRDownloader's DownloadRequest and its builder (com.mindorks.android:prdownloader, not served here).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads on a background thread into dirPath/fileName; every listener runs on the main thread. */
public class DownloadRequest {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
  private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  private final Handler main = new Handler(Looper.getMainLooper());
  private final String url;
  private final File file;
  private final int id = NEXT_ID.getAndIncrement();
  private volatile boolean cancelled;
  private OnProgressListener progressListener;
  private OnCancelListener cancelListener;

  public DownloadRequest(String url, String dirPath, String fileName) {
    this.url = url;
    this.file = new File(dirPath, fileName);
  }

  public DownloadRequest build() {
    return this;
  }

  public DownloadRequest setOnProgressListener(OnProgressListener listener) {
    progressListener = listener;
    return this;
  }

  public DownloadRequest setOnCancelListener(OnCancelListener listener) {
    cancelListener = listener;
    return this;
  }

  /** Starts the download and returns its id for PRDownloader.cancel. */
  public int start(OnDownloadListener listener) {
    RUNNING.put(id, this);
    EXECUTOR.execute(() -> run(listener));
    return id;
  }

  public static void cancel(int id) {
    DownloadRequest request = RUNNING.get(id);
    if (request != null) {
      request.cancelled = true;
    }
  }

  private void run(OnDownloadListener listener) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(15_000);
      connection.setReadTimeout(30_000);
      if (connection.getResponseCode() >= 400) {
        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
      }
      long total = connection.getContentLengthLong();
      file.getParentFile().mkdirs();
      long done = 0;
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          if (cancelled) {
            break;
          }
          out.write(buffer, 0, n);
          done += n;
          if (progressListener != null) {
            Progress progress = new Progress(done, total);
            main.post(() -> progressListener.onProgress(progress));
          }
        }
      }
      if (cancelled) {
        file.delete();
        if (cancelListener != null) {
          main.post(cancelListener::onCancel);
        }
      } else {
        main.post(listener::onDownloadComplete);
      }
    } catch (IOException | RuntimeException e) {
      file.delete();
      // This stub's error carries no detail, unlike PRDownloader's Error, which tells a server
      // error from a connection error.
      main.post(() -> listener.onError(new Error()));
    } finally {
      RUNNING.remove(id);
    }
  }
}
