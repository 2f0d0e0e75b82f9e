/*
 * Helpers for urls made of "icatch" plus a numeric file id: they test the prefix, pull out the id
 * and load the thumbnail into an ImageView through Glide.
 */
@file:JvmName("IcatchThumbnailLoaderKt")

package com.obtafen.actioncamera.compat.ui.camera.album.icatch

import android.widget.ImageView

import com.bumptech.glide.Glide

fun parseIcatchFileId(url: String?): Int {
    // For "icatch123456", substring(6) gives "123456" and so 123456; shorter urls or a non-numeric
    // tail give -1.
    if (url == null || url.length < 7)
        return -1
    // 从类似 icatch123456 中解析出fileid
    return url.substring(6).toIntOrNull() ?: -1
}

fun isIcatchThumbnailUrl(url: String?): Boolean {
    return if (url.isNullOrEmpty()) false else url.startsWith("icatch")
}

fun ImageView.icatchLoadTumbnail(url: String?, placeholder: Int, error: Int) {
    // An unparsable id returns before any Glide call, so no load is started for it.
    if (url != null && url.length >= 7) {
        // 从类似 icatch123456 中解析出fileid
        val fileId = url.substring(6).toIntOrNull() ?: return
        Glide.with(context)
            .load(IcatchThumbnailModel(fileId))
            .into(this)
    }
}
