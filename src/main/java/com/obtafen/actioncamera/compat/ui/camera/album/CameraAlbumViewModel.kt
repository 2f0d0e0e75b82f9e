/*
 * Fetches one page of media from the camera through the inherited case object and converts each
 * entry to a FileInfoBean. It then pushes the results to the view held in event. The work runs in
 * a coroutine on the inherited scope, so the view callbacks happen after loadMediaFiles has
 * returned. Entries are split by type into a video list and an image list, and a combined list
 * keeps every entry in fetch order.
 */
package com.obtafen.actioncamera.compat.ui.camera.album

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.obtafen.actioncamera.compat.ui.viewmodel.CaseViewModel
import com.obtafen.coreManager.contract.SDGalleryViewContract
import com.obtafen.coreManager.dataModel.FileInfoBean

import kotlinx.coroutines.launch

import m.mifan.acase.core.Media
import m.mifan.acase.core.format

class CameraAlbumViewModel(lifecycleOwner: LifecycleOwner, context: Context) : CaseViewModel(lifecycleOwner,context){

    /**
     * Must be assigned before loadMediaFiles runs its coroutine, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var event: SDGalleryViewContract.View

    fun loadMediaFiles(pageNum:Int) {
        scope.launch {
            val mediaFiles = case.getMediaFiles(-1, pageNum)
            val listVideo = mutableListOf<FileInfoBean>()
            val listImage = mutableListOf<FileInfoBean>()
            val listMult = mutableListOf<FileInfoBean>()
            mediaFiles.forEach {
                val fileInfoBean = it.toFileInfoBean()
                // type 2 is a video, everything else is listed as an image
                if (it.type == 2){
                    listVideo.add(fileInfoBean)
                } else  {
                    listImage.add(fileInfoBean)
                }
                // Every entry is added here whatever its type, so the combined list is the two
                // split lists merged in fetch order.
                listMult.add(fileInfoBean)
            }
            event.renderMultFileList(listMult, false)
            event.renderVideoFileList(listVideo,false)
            event.renderImageFileList(listImage,false)
            // Every entry lands in either the video list or the image list, so both being empty
            // means the fetched page held nothing and the view is told loading is finished.
            if (listVideo.isEmpty() && listImage.isEmpty()){
                event.loadmoreEnd(true)
            }
        }
    }

    private fun Media.toFileInfoBean(): FileInfoBean {
        val fileInfoBean = FileInfoBean()
        // Size and duration are stored as strings, and the date is formatted with the "yyyy/MM/dd"
        // pattern.
        fileInfoBean.setCreateYmd(this.date.format("yyyy/MM/dd"))
        fileInfoBean.isCompat = true
        fileInfoBean.thumbUrl = thumbUrl
        fileInfoBean.sourceUrl = source
        fileInfoBean.type = type
        fileInfoBean.path = path
        fileInfoBean.size = size.toString()
        fileInfoBean.time = duration.toString()
        return fileInfoBean
    }

    private fun List<Media>.toFileInfoBeanList(): List<FileInfoBean> {
        return map {
            val fileInfoBean = FileInfoBean()
            fileInfoBean.setCreateYmd(it.date.format("yyyy/MM/dd"))
            fileInfoBean.isCompat = true
            fileInfoBean.thumbUrl = it.thumbUrl
            fileInfoBean.sourceUrl = it.source
            fileInfoBean.type = it.type
            fileInfoBean.path = it.path
            fileInfoBean.size = it.size.toString()
            fileInfoBean.time = it.duration.toString()
            fileInfoBean
        }
    }
}
