package com.talbelia.apemancore.animationFactory;

import android.view.View;

/**
 * Slide animations for setting panels and camera controls. Each method names the direction of
 * travel: show=true moves the view in that direction from one view-size away into its laid-out
 * place, show=false moves it from its place one view-size further that way, out of sight
 * (translateToBottom differs, see there). Paired
 * calls therefore slide two panels the same way (one leaving, one arriving). The distance is the
 * view's width (height for the vertical slide); visibility is left to the caller.
 */
public class AnimationUtils {

    /**
     * Matches the 200 ms delays callers wait before changing visibility.
     */
    public static final long DURATION = 200;

    /**
     * Example, width 300: showing starts at translationX 300 and slides to 0; hiding slides from 0
     * to -300.
     */
    public static void translateToLeft(View view, boolean show) {
        slideX(view, -view.getWidth(), show);
    }

    /**
     * Example, width 300: showing starts at -300 and slides to 0; hiding slides from 0 to 300.
     */
    public static void translateToRight(View view, boolean show) {
        slideX(view, view.getWidth(), show);
    }

    /**
     * Hides by moving down one view-height; shows by rising back from there, so a bar at the
     * bottom edge leaves and returns through the same edge.
     */
    public static void translateToBottom(View view, boolean show) {
        // Before layout the height is 0, so nothing moves.
        float distance = view.getHeight();
        // Stops a running slide so a quick show after hide starts from the value set here rather
        // than mid-way.
        view.animate().cancel();
        if (show) {
            view.setTranslationY(distance);
            view.animate().translationY(0).setDuration(DURATION).start();
        } else {
            view.setTranslationY(0);
            view.animate().translationY(distance).setDuration(DURATION).start();
        }
    }

    /**
     * delta is the signed travel: negative goes left, positive goes right.
     */
    private static void slideX(View view, float delta, boolean show) {
        view.animate().cancel();
        if (show) {
            // Starts one view-size away on the side it arrives from.
            view.setTranslationX(-delta);
            view.animate().translationX(0).setDuration(DURATION).start();
        } else {
            view.setTranslationX(0);
            view.animate().translationX(delta).setDuration(DURATION).start();
        }
    }
}
