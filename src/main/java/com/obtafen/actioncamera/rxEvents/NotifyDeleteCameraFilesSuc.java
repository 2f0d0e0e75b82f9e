/*
 * Event carrying the names of deleted camera files and whether the deletion came from a user
 * selection.
 */
package com.obtafen.actioncamera.rxEvents;

import java.util.ArrayList;

public class NotifyDeleteCameraFilesSuc {
    public boolean bySelect;
    public ArrayList<String> delectListFileName;


    public NotifyDeleteCameraFilesSuc(boolean isBySelect, ArrayList<String> listFileName){
        bySelect = isBySelect;
        delectListFileName = listFileName;
    }
}
