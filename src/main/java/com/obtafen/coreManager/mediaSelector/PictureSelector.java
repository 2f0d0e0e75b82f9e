package com.obtafen.coreManager.mediaSelector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture selector (PictureSelectCoreActivity) for a result: the caller gets RESULT_OK
 * with the picture's path in the "image_Path" extra once the new avatar is uploaded.
 */
public class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** Starts the selector; with cropEnabled the picture is cropped to cropWidth x cropHeight at ratioWidth:ratioHeight. */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(activity, PictureSelectCoreActivity.class);
        intent.putExtra(PictureSelectCoreActivity.ENABLE_CROP, cropEnabled);
        intent.putExtra(PictureSelectCoreActivity.CROP_WIDTH, cropWidth);
        intent.putExtra(PictureSelectCoreActivity.CROP_HEIGHT, cropHeight);
        intent.putExtra(PictureSelectCoreActivity.RATIO_WIDTH, ratioWidth);
        intent.putExtra(PictureSelectCoreActivity.RATIO_HEIGHT, ratioHeight);
        activity.startActivityForResult(intent, requestCode);
    }
}
