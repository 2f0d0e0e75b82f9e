/*
 * Declares the file operations a camera session offers on stored media: counting and listing
 * files, fetching thumbnails and quick views, downloading, deleting, uploading and cancelling
 * transfers. Every method declares IchSocketException and IchInvalidSessionException, and all but
 * the two trans-channel methods also declare IchCameraModeException. ICatchCameraSession builds
 * the implementation in prepareSession and hands it out through getPlaybackClient, which returns
 * null until prepareSession has returned true.
 */
package com.evsalor.control.customer;

import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchNoSuchPathException;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNoSuchFileException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

import java.util.List;

public interface ICatchCameraPlayback {
    public abstract int getFileCount() throws IchSocketException,
            IchCameraModeException, IchNoSuchPathException,
            IchInvalidSessionException;

    public abstract List<ICatchFile> listFiles(int fileType, int order)
            throws IchSocketException, IchCameraModeException,
            IchNoSuchPathException, IchInvalidSessionException;

    /**
     * The only listing overload that also takes a small-thumbnail width and height, and the only
     * one declaring IchInvalidArgumentException.
     */
    public abstract List<ICatchFile> listFiles(int fileType, int order, int smallThumbWidth, int smallThumbHeight) throws IchSocketException,
            IchCameraModeException, IchInvalidArgumentException, IchNoSuchPathException, IchInvalidSessionException;

    public abstract List<ICatchFile> listFiles(int fileType)
            throws IchSocketException, IchCameraModeException,
            IchNoSuchPathException, IchInvalidSessionException;

    boolean setFileListAttribute(int attribute, int value) throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

    /**
     * getThumbnail, getQuickview and the single-argument downloadFile return data in an
     * ICatchFrameBuffer and are the only methods here declaring IchBufferTooSmallException; the
     * downloadFile forms that take a save path return a boolean instead.
     */
    public abstract ICatchFrameBuffer getThumbnail(ICatchFile file)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchBufferTooSmallException,
            IchInvalidSessionException, IchDeviceException;

    ICatchFrameBuffer getQuickview(ICatchFile file) throws IchNoSuchFileException,
            IchSocketException, IchCameraModeException, IchBufferTooSmallException,
            IchInvalidSessionException, IchDeviceException;

    public abstract ICatchFrameBuffer downloadFile(ICatchFile file)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchBufferTooSmallException,
            IchInvalidSessionException, IchDeviceException;

    public abstract boolean downloadFile(ICatchFile file, String saveFilePath)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    /**
     * Takes the same arguments and declares the same exceptions as downloadFile with an ICatchFile
     * and a save path, so callers choose between the two by name alone.
     */
    public abstract boolean downloadFileQuick(ICatchFile file, String saveFilePath)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    /**
     * Identifies the camera file by a String name instead of an ICatchFile returned from
     * listFiles.
     */
    public abstract boolean downloadFile(String fileFullName, String saveFilePath)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    public abstract boolean cancelFileDownload() throws IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    public abstract boolean deleteFile(ICatchFile file)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    public abstract boolean uploadFile(String srcFileName, String dstFolder)
            throws IchNoSuchFileException, IchSocketException,
            IchCameraModeException, IchInvalidSessionException,
            IchDeviceException;

    /**
     * Unlike uploadFile, this takes a destination file name rather than a folder and does not
     * declare IchNoSuchFileException.
     */
    boolean uploadFileQuick(String srcFileName, String dstFilename) throws IchSocketException,
            IchCameraModeException, IchInvalidSessionException, IchDeviceException;

    /**
     * Together with closeFileTransChannel, these are the only methods here that do not declare
     * IchCameraModeException.
     */
    public abstract boolean openFileTransChannel()
            throws IchSocketException, IchInvalidSessionException;

    public abstract boolean closeFileTransChannel()
            throws IchSocketException, IchInvalidSessionException;
}
