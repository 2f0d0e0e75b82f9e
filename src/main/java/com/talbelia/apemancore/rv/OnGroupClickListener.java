package com.talbelia.apemancore.rv;

import android.view.View;

/**
 * <pre>
 *     desc   : 点击一级item的回调接口
 * </pre>
 */
public interface OnGroupClickListener {

    /**
     * Position indexes the first-level groups.
     */
    void onGroupItemClick(View view, int position);
}
