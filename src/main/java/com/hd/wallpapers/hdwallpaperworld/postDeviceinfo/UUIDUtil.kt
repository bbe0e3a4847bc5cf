/*
 * Builds and persists a per-device user ID. getUserId returns the ID stored through ConfigUtil.
 * Only when that value is empty does it call generateImmutableUUID and store the result, so later
 * calls reuse it. The generated value is an MD5 hex string computed from the build serial, a digit
 * string derived from Build field lengths, the Android ID and a MediaDrm device-unique ID.
 */
package com.hd.wallpapers.hdwallpaperworld.postDeviceinfo

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

class UUIDUtil {


    fun getUserId(ctx: Context): String {
        /**check userId存在性*/
        var userID = ConfigUtil.getUserID(ctx)
        // TextUtils.isEmpty is true for both null and an empty string, so either case triggers
        // generation.
        if (TextUtils.isEmpty(userID)) {
            userID = generateImmutableUUID(ctx)
            ConfigUtil.setUserID(ctx, userID)
        }
        // Both branches leave userID non-null: it is either a non-empty stored value or a freshly
        // generated string.
        return userID!!
    }


    /**
     * 生成UUID
     */
    fun generateImmutableUUID(context: Context): String {
        val uuid = StringBuilder()
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // This placeholder stays in place if the reflective read below throws.
        var serial = "serial"
        try {
            // Indexing the Field with null reads the static SERIAL value.
            serial = Build::class.java.getField("SERIAL")[null].toString()
        } catch (e: Exception) {
        }
        val deviceId = getDrmDeviceId()

        //本身自带的值
        val buildLengths = "666" + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 +
                Build.TYPE.length % 10 + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.USER.length % 10


        // In Kotlin, a null androidId concatenates as the text "null", so the hash input is still
        // built.
        val devIDShort = serial + buildLengths + androidId + deviceId

        var md5: MessageDigest? = null //生成的消息摘要存储在byte数组中
        try {
            md5 = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        md5!!.update(devIDShort.toByteArray(), 0, devIDShort.length)

        val digest = md5.digest()
        //把数组每一字节换成16进制连成md5字符串
        val hex = StringBuilder()
        for (i in digest.indices) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString yields
            // "ff" rather than "ffffffff".
            val decimal = digest[i].toInt() and 0xFF //Integer.toHexString(int)参数为int,获取其16进制字符串

            // Values 0 to 15 get a leading zero, so each byte gives exactly two characters (0x0a
            // becomes "0a") and the 16-byte digest becomes 32 characters.
            if (decimal <= 0xF)
            //小于等于15前面补0，如0x01
                hex.append("0")
            hex.append(Integer.toHexString(decimal))
        }

        val hexStr = hex.toString().lowercase()
        uuid.append(hexStr)


        return uuid.toString()
    }


    //谷歌服务获取设备唯一标识
    private fun getDrmDeviceId(): String {
        val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
        val COMMON_PSSH_UUID = UUID(1186680826959645954L, -5988876978535335093L)
        val CLEARKEY_UUID = UUID(-2129748144642739255L, 8654423357094679310L)
        val PLAYREADY_UUID = UUID(-7348484286925749626L, -6083546864340672619L)


        // This empty string is returned whenever MediaDrm creation or the property read throws.
        var drmId = ""
        try {
            val wvDrm = MediaDrm(WIDEVINE_UUID)
            val widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            wvDrm.release()
            // NO_WRAP keeps the encoding on one line with no trailing newline, so the hashed input
            // contains no line breaks.
            drmId = Base64.encodeToString(widevineId, Base64.NO_WRAP)
        } catch (ex: Exception) {
            //不支持时返回空字符串
        }

        return drmId
    }




}
