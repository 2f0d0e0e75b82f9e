/*
 * Click handlers for the delete, download and share actions of a gallery edit menu.
 */
package com.obtafen.coreManager.callback;

public interface GalleryEditMenuListener {

    void onDeleteClick();
    void onDownloadClick();
    void onShareClick();

}
