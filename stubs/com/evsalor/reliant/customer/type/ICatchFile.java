// Stand-in for the iCatch camera SDK (not served): one file on the camera's SD card, as the playback
// client lists it and as the app rebuilds it from a saved path string.
package com.evsalor.reliant.customer.type;

public class ICatchFile {
    private final int fileHandle;
    private final int fileType;
    private final String filePath;
    private final String fileName;
    private final long fileSize;
    private final String fileDate;
    private final int fileDuration;
    private final int fileWidth;
    private final int fileHeight;

    /** A file known only by its handle (thumbnail requests, the player's "no file yet" value -1). */
    public ICatchFile(int fileHandle) {
        this(fileHandle, 0, "", "", 0, "", 0, 0, 0);
    }

    public ICatchFile(int fileHandle, int fileType, String filePath, String fileName, long fileSize, String fileDate) {
        this(fileHandle, fileType, filePath, fileName, fileSize, fileDate, 0, 0, 0);
    }

    /** The camera's own listing form: also the duration in seconds and the picture size. */
    public ICatchFile(int fileHandle, int fileType, String filePath, String fileName, long fileSize, String fileDate,
                      int fileDuration, int fileWidth, int fileHeight) {
        this.fileHandle = fileHandle;
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
        this.fileDuration = fileDuration;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
    }

    public int getFileHandle() {
        return fileHandle;
    }

    /** 1 = image, 2 = video. */
    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    /** "yyyyMMdd'T'HHmmss". */
    public String getFileDate() {
        return fileDate;
    }

    /** Seconds; 0 for images. */
    public int getFileDuration() {
        return fileDuration;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    @Override
    public String toString() {
        return "ICatchFile[" + fileHandle + ", type=" + fileType + ", " + filePath + ", " + fileSize + "]";
    }
}
