/*
 * Supplies Glide with a loader that turns an IcatchThumbnailModel into an InputStream of thumbnail
 * bytes read from the camera. Factory creates the loader, and buildLoadData keys the request on
 * the model itself while handing only its fid to IcathDataFetcher. The fetcher asks the current
 * camera case for the bytes directly inside loadData and reports the result through Glide's
 * callback.
 */
package com.obtafen.actioncamera.compat.ui.camera.album.icatch

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

import java.io.ByteArrayInputStream
import java.io.InputStream

import m.mifan.acase.core.CameraCompat
import m.mifan.acase.icatch.IcatchCase

class IcatchThumbnailLoader : ModelLoader<IcatchThumbnailModel, InputStream> {
    override fun buildLoadData(model: IcatchThumbnailModel, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData<InputStream>(ObjectKey(model), IcathDataFetcher(model.fid))

    override fun handles(model: IcatchThumbnailModel) = true

    class IcathDataFetcher(private val model: Int) : DataFetcher<InputStream> {
        private var data: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // -1 is the model's default fid, so a model built without an id fails at once without
            // touching the camera.
            if (model == -1) {
                callback.onLoadFailed(Exception("icath 缩略图获取：fid = -1"))
                return
            }
            // If the current case is not an IcatchCase, the as? cast gives null and the load ends
            // in the same onLoadFailed path as a missing thumbnail.
            val data = (CameraCompat.getCase() as? IcatchCase)?.getThumbnail(model)
            if (data != null) {
                callback.onDataReady(ByteArrayInputStream(data))
            } else {
                callback.onLoadFailed(Exception("icath 缩略图获取：data = null"))
            }
        }

        override fun cleanup() {
            try {
                data?.close()
                data = null
            } catch (ignored: Exception) {
            }
        }

        override fun cancel() {
        }

        override fun getDataClass() = InputStream::class.java

        override fun getDataSource() = DataSource.LOCAL
    }

    class Factory : ModelLoaderFactory<IcatchThumbnailModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = IcatchThumbnailLoader()

        override fun teardown() {
        }
    }
}
