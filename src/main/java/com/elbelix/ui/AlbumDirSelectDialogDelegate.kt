/*
 * Supplies its own dialog layout to DefaultAlbumDirSelectDialogDelegate and tells it which two
 * views in that layout act as the camera and local album choices.
 */
package com.elbelix.ui

import android.widget.TextView

import com.elbelix.victure.R

import m.mifan.acase.ui.dialog.DefaultAlbumDirSelectDialogDelegate

class AlbumDirSelectDialogDelegate : DefaultAlbumDirSelectDialogDelegate() {
    override fun getLayoutId(): Int = R.layout.dialog_vt_album_dir_select

    override fun getCameraTextView(): TextView {
        return getView().findViewById<TextView>(R.id.viewItem1)
    }

    override fun getLocalTextView(): TextView {
        return getView().findViewById<TextView>(R.id.viewItem2)
    }

}
