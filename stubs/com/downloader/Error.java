// Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader, not served here): a failed download.
package com.downloader;

/**
 * This stub's error holds no detail, while PRDownloader's tells server errors from connection
 * errors.
 */
public class Error {
}
