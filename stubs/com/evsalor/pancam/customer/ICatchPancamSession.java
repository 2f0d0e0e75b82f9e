// Stand-in for the iCatch pancam SDK (not served): the preview/playback session to a camera. Prepared
// over a network transport it joins the in-process camera (com.evsalor.reliant.core.ICatchCameraDevice)
// and hands out its control, preview and video playback clients, which start and stop that camera's
// streams; nothing is decoded or drawn.
package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamPublish;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchIEventListener;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

public class ICatchPancamSession {
    private ICatchIPancamControl control;
    private ICatchIPancamPreview preview;
    private ICatchIPancamVideoPlayback videoPlayback;

    public static ICatchPancamSession createSession() {
        return new ICatchPancamSession();
    }

    /** false over a USB transport (no USB camera is attached here). */
    public boolean prepareSession(ICatchITransport transport, ICatchGLColor background, ICatchGLDisplayPPI ppi) {
        if (!(transport instanceof ICatchINETTransport)) {
            return false;
        }
        ICatchCameraDevice device = ICatchCameraDevice.getInstance();
        control = new Control(device);
        preview = new Preview(device);
        videoPlayback = new VideoPlayback(device);
        return true;
    }

    /** Drops the clients; the session can be prepared again. */
    public boolean destroySession() {
        control = null;
        preview = null;
        videoPlayback = null;
        return true;
    }

    /** null until prepareSession succeeds. */
    public ICatchIPancamControl getControl() {
        return control;
    }

    public ICatchIPancamPreview getPreview() {
        return preview;
    }

    public ICatchIPancamVideoPlayback getVideoPlayback() {
        return videoPlayback;
    }

    private static final class Control implements ICatchIPancamControl {
        private final ICatchCameraDevice device;

        Control(ICatchCameraDevice device) {
            this.device = device;
        }

        @Override
        public boolean addEventListener(int eventId, ICatchIEventListener listener) {
            return device.addEventListener(eventId, listener);
        }

        @Override
        public boolean removeEventListener(int eventId, ICatchIEventListener listener) {
            return device.removeEventListener(eventId, listener);
        }
    }

    /** The camera's live stream; the requested format is not checked (the camera has one). */
    private static final class Preview implements ICatchIPancamPreview {
        private final ICatchCameraDevice device;

        Preview(ICatchCameraDevice device) {
            this.device = device;
        }

        @Override
        public boolean start(ICatchStreamParam streamParam) throws IchStreamAlreadyStartedException {
            device.startPreview();
            return true;
        }

        @Override
        public boolean start(ICatchStreamParam streamParam, boolean databaseSave) throws IchStreamAlreadyStartedException {
            return start(streamParam);
        }

        @Override
        public boolean start(ICatchStreamParam streamParam, boolean databaseSave, int streamNumber)
                throws IchStreamAlreadyStartedException {
            return start(streamParam);
        }

        @Override
        public boolean start(ICatchStreamParam streamParam, boolean databaseSave, int streamNumber, boolean demux,
                             boolean stablization) throws IchStreamAlreadyStartedException {
            return start(streamParam);
        }

        @Override
        public boolean stop() throws IchStreamNotRunningException {
            device.stopPreview();
            return true;
        }

        @Override
        public boolean stop(int streamNumber) throws IchStreamNotRunningException {
            return stop();
        }

        @Override
        public ICatchIStreamControl getStreamControl() throws IchNotSupportedException {
            throw new IchNotSupportedException("no stream control on this camera");
        }

        @Override
        public ICatchIStreamPublish getStreamPublish() throws IchNotSupportedException {
            throw new IchNotSupportedException("no stream publishing on this camera");
        }

        @Override
        public ICatchIStreamStablization getStreamStablization() throws IchNotSupportedException {
            throw new IchNotSupportedException("no stream stabilization on this camera");
        }

        @Override
        public boolean isStreamingOn() {
            return device.isPreviewStreaming();
        }
    }

    /** Streams a video from the camera's SD card, by file handle. */
    private static final class VideoPlayback implements ICatchIPancamVideoPlayback {
        private final ICatchCameraDevice device;

        VideoPlayback(ICatchCameraDevice device) {
            this.device = device;
        }

        @Override
        public boolean play(ICatchFile videoFile, boolean isEnableScale, boolean isAudioEnabled)
                throws IchFileNotFoundException, IchStreamAlreadyStartedException {
            device.playbackPlay(videoFile.getFileHandle());
            return true;
        }

        @Override
        public boolean play(ICatchFile videoFile, boolean isEnableScale, boolean isAudioEnabled, double startPTS)
                throws IchFileNotFoundException, IchStreamAlreadyStartedException {
            play(videoFile, isEnableScale, isAudioEnabled);
            if (startPTS > 0) {
                try {
                    device.playbackSeek(startPTS);
                } catch (IchStreamNotRunningException | IchSeekFailedException e) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean stop() throws IchStreamNotRunningException {
            device.playbackStop();
            return true;
        }

        @Override
        public boolean pause() throws IchStreamNotRunningException, IchPauseFailedException {
            device.playbackPause();
            return true;
        }

        @Override
        public boolean resume() throws IchStreamNotRunningException, IchResumeFailedException {
            device.playbackResume();
            return true;
        }

        @Override
        public boolean seek(double time) throws IchStreamNotRunningException, IchSeekFailedException {
            device.playbackSeek(time);
            return true;
        }

        @Override
        public double getLength() throws IchStreamNotRunningException {
            return device.getPlaybackLength();
        }

        @Override
        public ICatchIStreamControl getStreamControl() throws IchNotSupportedException {
            throw new IchNotSupportedException("no stream control on this camera");
        }

        @Override
        public ICatchIStreamStablization getStreamStablization() throws IchNotSupportedException {
            throw new IchNotSupportedException("no stream stabilization on this camera");
        }

        @Override
        public boolean isStreamingOn() {
            return device.isPlaying();
        }
    }
}
