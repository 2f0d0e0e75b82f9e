/*
 * Keeps work-mode names in a list filled once when the class loads.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import java.util.ArrayList;
import java.util.List;

public class Hi3559OldConstant {
    // Start with 0
    public static final List<String> workModeList = new ArrayList<>();
    static{
        // Insertion order sets the indexes: NormalPhoto is 0, VideoLapse is 5.
        workModeList.add("NormalPhoto");
        workModeList.add("TimerPhoto");
        workModeList.add("Burst");
        workModeList.add("NormalVideo");
        workModeList.add("CarMode");
        workModeList.add("VideoLapse");
    }

}
