/*
 * Declares callbacks to toggle album edit mode and its menu, and to pass along deleted file names.
 */
package com.obtafen.actioncamera.compat.ui.camera.album

interface ICameraAlbumGroupFragmentCompat {

    fun notifyEdit(isEdit: Boolean)

    fun showAlbumEditMenu(isEdit: Boolean)

    fun updateLocalDeleteFlag(
        deletedFilenameList: java.util.ArrayList<String>,
    )
}
