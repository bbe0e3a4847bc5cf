/*
 * Pairs a result with its Status so that observers can tell loading, success and error apart;
 * every factory leaves message null.
 */
package com.hd.wallpapers.hdwallpaperworld.network

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }


        fun <T> error(data: T?): Resource<T> {
            return Resource(Status.ERROR, data, null)
        }
    }
}
