/*
 * Task hook that loads a named menu together with its parameter strings.
 */
package com.obtafen.coreManager.callback;

import java.util.List;

public interface TaskLoadWorkmodeMenuSupportParams {

    void doLoad(String menuName, List<String> params);

}
