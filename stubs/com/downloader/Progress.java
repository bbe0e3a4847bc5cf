// Stand-in for PRDownloader's Progress (com.mindorks.android:prdownloader, not served here).
package com.downloader;

public class Progress {
  public final long currentBytes;
  public final long totalBytes;

  public Progress(long currentBytes, long totalBytes) {
    this.currentBytes = currentBytes;
    this.totalBytes = totalBytes;
  }
}
