/*
 * Holds one page of wallpaper entries parsed from the API, along with the last page number. A
 * single entry can travel between Android components as a Parcelable because it is written as one
 * Gson JSON string.
 */
package com.hd.wallpapers.hdwallpaperworld.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class ModelLatest(val data: ArrayList<Data>, val last_page: Int) {
data class Data(
    @SerializedName("cid") val cid: Int,
    @SerializedName("download") val download: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("image2") val image2: String,
    @SerializedName("image_gif") val image_gif: String,
    @SerializedName("premium") val premium: Int,
    @SerializedName("tags") val tags: String,
    @SerializedName("type") val type: String,
    @SerializedName("color") val color: String,
    @SerializedName("view") var view: Int
) : Parcelable {
    /**
     * The whole entry goes into the parcel as one JSON string, and createFromParcel must read
     * exactly that string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(source: Parcel) = Gson().fromJson(source.readString(), Data::class.java)
        override fun newArray(size: Int) = arrayOfNulls<Data>(size)
    }
}
}
