/*
 * Memberless marker interface, typed by the local album view it serves.
 */
package com.obtafen.actioncamera.ui.localAlbum.contract;

public interface BaseLocalAlbumIPresenter<V extends BaseLocalAlbumContractView> {
}
