/*
 * Click callback for an image in the large-image preview, giving the clicked page position.
 */
package com.talbelia.apemancore.filePreview;

import android.view.View;

public interface OnBigImageClickListener {
    void onClick(View view, int position);
}
