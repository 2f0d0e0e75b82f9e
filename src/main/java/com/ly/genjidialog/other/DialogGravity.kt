package com.ly.genjidialog.other

import android.view.Gravity

/**
 * Where a GenjiDialog sits: on the window (screen edge or centre), or, with showOnView, relative
 * to the anchor view (below it for CENTER_BOTTOM, above for CENTER_TOP, beside it for LEFT_CENTER
 * and RIGHT_CENTER, over its centre for CENTER_CENTER).
 */
enum class DialogGravity(val windowGravity: Int) {
    /**
     * windowGravity applies only with showOnWindow. With an anchor, the constant alone picks the
     * side.
     */
    CENTER_TOP(Gravity.CENTER_HORIZONTAL or Gravity.TOP),
    CENTER_CENTER(Gravity.CENTER),
    CENTER_BOTTOM(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM),
    LEFT_CENTER(Gravity.LEFT or Gravity.CENTER_VERTICAL),
    RIGHT_CENTER(Gravity.RIGHT or Gravity.CENTER_VERTICAL)
}
