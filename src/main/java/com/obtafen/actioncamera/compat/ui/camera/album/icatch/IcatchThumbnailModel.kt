package com.obtafen.actioncamera.compat.ui.camera.album.icatch

// Glide 数据模型：按 fileid 加载 icatch 相机的缩略图，fid 为 -1 表示无效
class IcatchThumbnailModel(val fid: Int = -1) {
    override fun toString() = "icatch_key_$fid"

    /**
     * With fid -1 the model is not even equal to itself, so invalid models never share a cache
     * entry.
     */
    override fun equals(other: Any?) = if (fid == -1) false else (other as? IcatchThumbnailModel)?.fid == fid

    override fun hashCode(): Int {
        // Every invalid model hashes to 0, which stays consistent with equals because they are
        // never equal.
        return if (fid == -1) 0 else toString().hashCode()
    }
}
