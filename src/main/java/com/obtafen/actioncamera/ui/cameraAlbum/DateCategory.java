package com.obtafen.actioncamera.ui.cameraAlbum;

/**
 * Date header of an album list; the files of that date follow it in the list.
 */
public class DateCategory {

    /**
     * Already formatted; the header shows it unchanged, so callers format the date first.
     */
    private final String createFormatTime;

    public DateCategory(String createFormatTime) {
        this.createFormatTime = createFormatTime;
    }

    /**
     * The creation day of the files under this header, as the header shows it.
     */
    public String getCreateFormatTime() {
        return createFormatTime;
    }
}
