// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): real HTTP downloads to a file.
package com.downloader;

import com.downloader.request.DownloadRequest;

public final class PRDownloader {
  private PRDownloader() {}

  /**
   * This stub works without PRDownloader.initialize, which the library needs before any download.
   */
  public static DownloadRequest download(String url, String dirPath, String fileName) {
    return new DownloadRequest(url, dirPath, fileName);
  }

  public static void cancel(int downloadId) {
    DownloadRequest.cancel(downloadId);
  }
}
