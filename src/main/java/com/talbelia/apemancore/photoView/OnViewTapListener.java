package com.talbelia.apemancore.photoView;

import android.view.View;

/**
 * Unlike the photo tap listener, this fires for taps anywhere in the view, with coordinates in
 * view pixels rather than drawable fractions.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will receive a callback if
     * the user taps anywhere on the view, tapping on 'whitespace' will not be ignored.
     * 接收回调给用户何时点击在任意view上的接口
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);

}
