// Stand-in for the iCatch camera SDK (not served): the playback (file) client of one session, run
// against the SD card of the in-process camera (ICatchCameraDevice). Transfers copy the file's bytes
// at once, so there is never a download left to cancel.
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.customer.ICatchCameraPlayback;
import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNoSuchFileException;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Each call looks up the session's camera through device() and then works on files by their
 * handle. If the card has no bytes or no thumbnail for a handle, or a delete fails, the call
 * throws IchNoSuchFileException. Quickview, the quick download and the quick upload reuse the
 * plain calls. A download by path searches the full list (type mask 15) for an exact path match.
 * The channel, cancel and list-attribute calls only check that the session exists and then return
 * a fixed result.
 */
public class ICatchCameraPlaybackImpl implements ICatchCameraPlayback {
    private static final int ALL_TYPES = 15;

    private final int sessionID;

    public ICatchCameraPlaybackImpl(int sessionID) {
        this.sessionID = sessionID;
    }

    private ICatchCameraDevice device() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID);
    }

    private byte[] data(ICatchFile file) throws IchInvalidSessionException, IchNoSuchFileException {
        byte[] data = device().getFileData(file.getFileHandle());
        if (data == null) {
            throw new IchNoSuchFileException("no file " + file.getFileHandle() + " on the SD card");
        }
        return data;
    }

    @Override
    public int getFileCount() throws IchInvalidSessionException {
        return device().listFiles(ALL_TYPES).size();
    }

    /** Newest first, whatever the order argument. */
    @Override
    public List<ICatchFile> listFiles(int fileType, int order) throws IchInvalidSessionException {
        return device().listFiles(fileType);
    }

    @Override
    public List<ICatchFile> listFiles(int fileType, int order, int smallThumbWidth, int smallThumbHeight)
            throws IchInvalidSessionException {
        return device().listFiles(fileType);
    }

    @Override
    public List<ICatchFile> listFiles(int fileType) throws IchInvalidSessionException {
        return device().listFiles(fileType);
    }

    /** The camera has no list attributes to set. */
    @Override
    public boolean setFileListAttribute(int attribute, int value) throws IchInvalidSessionException {
        device();
        return false;
    }

    @Override
    public ICatchFrameBuffer getThumbnail(ICatchFile file) throws IchNoSuchFileException, IchInvalidSessionException {
        byte[] thumb = device().getThumbnail(file.getFileHandle());
        if (thumb == null) {
            throw new IchNoSuchFileException("no file " + file.getFileHandle() + " on the SD card");
        }
        return new ICatchFrameBuffer(thumb);
    }

    @Override
    public ICatchFrameBuffer getQuickview(ICatchFile file) throws IchNoSuchFileException, IchInvalidSessionException {
        return getThumbnail(file);
    }

    @Override
    public ICatchFrameBuffer downloadFile(ICatchFile file) throws IchNoSuchFileException, IchInvalidSessionException {
        return new ICatchFrameBuffer(data(file));
    }

    /** false when the local file cannot be written. */
    @Override
    public boolean downloadFile(ICatchFile file, String saveFilePath)
            throws IchNoSuchFileException, IchInvalidSessionException {
        byte[] data = data(file);
        try (FileOutputStream out = new FileOutputStream(saveFilePath)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean downloadFileQuick(ICatchFile file, String saveFilePath)
            throws IchNoSuchFileException, IchInvalidSessionException {
        return downloadFile(file, saveFilePath);
    }

    /** fileFullName is the file's path on the card. */
    @Override
    public boolean downloadFile(String fileFullName, String saveFilePath)
            throws IchNoSuchFileException, IchInvalidSessionException {
        for (ICatchFile file : device().listFiles(ALL_TYPES)) {
            if (file.getFilePath().equals(fileFullName)) {
                return downloadFile(file, saveFilePath);
            }
        }
        throw new IchNoSuchFileException("no file " + fileFullName + " on the SD card");
    }

    @Override
    public boolean cancelFileDownload() throws IchInvalidSessionException {
        device();
        return true;
    }

    @Override
    public boolean deleteFile(ICatchFile file) throws IchNoSuchFileException, IchInvalidSessionException {
        if (!device().deleteFile(file.getFileHandle())) {
            throw new IchNoSuchFileException("no file " + file.getFileHandle() + " on the SD card");
        }
        return true;
    }

    /** This camera takes no uploads. */
    @Override
    public boolean uploadFile(String srcFileName, String dstFolder) throws IchInvalidSessionException, IchDeviceException {
        device();
        throw new IchDeviceException("this camera takes no uploads");
    }

    @Override
    public boolean uploadFileQuick(String srcFileName, String dstFilename)
            throws IchInvalidSessionException, IchDeviceException {
        return uploadFile(srcFileName, dstFilename);
    }

    @Override
    public boolean openFileTransChannel() throws IchInvalidSessionException {
        device();
        return true;
    }

    @Override
    public boolean closeFileTransChannel() throws IchInvalidSessionException {
        device();
        return true;
    }
}
