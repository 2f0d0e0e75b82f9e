/*
 * Empty presenter type whose type parameter must be a camera contract view.
 */
package com.obtafen.actioncamera.ui.camera.contract;

public interface BaseIPresenter<V extends BaseCameraContractView> {
}
