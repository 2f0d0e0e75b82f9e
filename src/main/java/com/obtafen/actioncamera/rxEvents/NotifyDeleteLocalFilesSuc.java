/*
 * Event carrying the names of deleted local files and whether the deletion came from a user
 * selection.
 */
package com.obtafen.actioncamera.rxEvents;

import java.util.ArrayList;

public class NotifyDeleteLocalFilesSuc {
    public boolean bySelect;
    public ArrayList<String> deletedFileNames;

    public NotifyDeleteLocalFilesSuc(boolean isBySelect, ArrayList<String> deleteFileNames){
            bySelect = isBySelect;
            deletedFileNames = deleteFileNames;
    }
}
