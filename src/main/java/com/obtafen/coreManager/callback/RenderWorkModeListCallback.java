/*
 * Hands over a list of work-mode items of generic type T for rendering.
 */
package com.obtafen.coreManager.callback;

import java.util.List;

public interface RenderWorkModeListCallback<T> {

    void renderWorkModeList(List<T> workModeList);

}
