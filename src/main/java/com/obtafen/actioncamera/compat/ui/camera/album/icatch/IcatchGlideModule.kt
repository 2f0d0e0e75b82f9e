package com.obtafen.actioncamera.compat.ui.camera.album.icatch

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

import java.io.InputStream

/**
 * The app's Glide module: GlideApp loads of an IcatchThumbnailModel (the album's "icatch<fid>"
 * thumbnails) fetch the thumbnail from the iCatch camera through IcatchThumbnailLoader.
 */
@GlideModule
class IcatchGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // prepend puts this loader ahead of any other loader registered for the same model and
        // data types.
        registry.prepend(IcatchThumbnailModel::class.java, InputStream::class.java, IcatchThumbnailLoader.Factory())
    }
}
