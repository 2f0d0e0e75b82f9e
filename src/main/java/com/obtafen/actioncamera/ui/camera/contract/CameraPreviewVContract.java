/*
 * Groups the preview screen's model and view types, which add nothing to the base contracts.
 */
package com.obtafen.actioncamera.ui.camera.contract;

public interface CameraPreviewVContract {
    interface Model extends BaseCameraModel {

    }

    interface View extends BaseCameraContractView {

    }
}
