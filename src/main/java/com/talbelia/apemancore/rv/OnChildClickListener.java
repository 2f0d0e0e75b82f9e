/*
 * Reports a click on a second-level item by its group and child positions.
 */
package com.talbelia.apemancore.rv;

import android.view.View;

/**
 * <pre>
 *     desc   : 点击二级item的回调接口
 * </pre>
 */
public interface OnChildClickListener {

    void onChildClick(View view, int groupPos, int childPos);
}
