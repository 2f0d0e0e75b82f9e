package com.talbelia.apemancore.photoView;

/**
 * Callback for drag, fling and scale gestures.
 */
interface OnGestureListener {

    /**
     * @param dx         move distance on the horizontal axis
     * @param dy         move distance on the vertical axis
     */
    void onDrag(float dx, float dy);

    /**
     * @param velocityX  moving speed on the horizontal axis
     * @param velocityY  moving speed on the vertical axis
     * @param startX     drag initial point
     * @param startY     drag initial point
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * @param scaleFactor  current scaling factor
     * @param focusX       the center point (x coordinate) during scaling
     * @param focusY       The center point (y coordinate) during scaling
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
