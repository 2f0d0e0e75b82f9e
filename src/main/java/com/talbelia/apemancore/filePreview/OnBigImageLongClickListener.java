/*
 * Long-click counterpart; the boolean return says whether the event was consumed.
 */
package com.talbelia.apemancore.filePreview;

import android.view.View;

public interface OnBigImageLongClickListener {
    boolean onLongClick(View view, int position);
}
