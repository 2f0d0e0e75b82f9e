package com.obtafen.coreManager.dataModel;

/**
 * A page of the camera's file list as 1-based first and last file index.
 */
public class StartEndModel {

    /**
     * Both 0 until set, which is not a valid 1-based index. Example: a 20-file page from 21 ends
     * at 40.
     */
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
