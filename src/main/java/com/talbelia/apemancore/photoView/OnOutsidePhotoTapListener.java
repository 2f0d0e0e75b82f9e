package com.talbelia.apemancore.photoView;

import android.widget.ImageView;

/**
 * Called for taps on the ImageView that miss the drawable's bounds.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive when the user taps outside of the photo.
     * 当用户点击图片以外区域时的回调接口.
     *
     * @param imageView - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
