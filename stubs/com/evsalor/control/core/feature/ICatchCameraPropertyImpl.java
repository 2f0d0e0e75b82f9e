// Stand-in for the iCatch camera SDK (not served): the property client of one session, read from and
// written to the property table of the in-process camera (ICatchCameraDevice). The named calls are
// the generic ones on their property ids; what the camera lacks (seamless, time-lapse, zoom, slow
// motion, upside-down, byte-array properties) throws IchDevicePropException.
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.customer.ICatchCameraProperty;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.type.ICatchCamByteArray;
import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.Collections;
import java.util.List;

import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_BURST_NUMBER;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_CAPTURE_DELAY;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_DATE_STAMP;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_IMAGE_SIZE;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_LIGHT_FREQUENCY;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_VIDEO_SIZE;
import static com.evsalor.reliant.core.ICatchCameraDevice.PROP_WHITE_BALANCE;

/**
 * Every named getter and setter calls the generic int or string property call with a property id
 * from ICatchCameraDevice, or with one of the two ids declared here. Those generic calls read and
 * write the camera's table through device(). The indexed overloads accept only index 0 and then
 * use the plain call. Any other index throws IchDevicePropException before the camera is touched.
 * For a feature the camera does not have, the call still runs device() first, so an invalid
 * session is reported before the missing feature. setStreamingInfo accepts only a format whose
 * codec, width and height equal the camera's current one. setStringPropertyValue cuts the value to
 * at most valueLength characters.
 */
public class ICatchCameraPropertyImpl implements ICatchCameraProperty {
    private static final int PROP_UPSIDE_DOWN = 54804;
    private static final int PROP_SLOW_MOTION = 54805;

    private final int sessionID;

    public ICatchCameraPropertyImpl(int sessionID) {
        this.sessionID = sessionID;
    }

    private ICatchCameraDevice device() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID);
    }

    private static void firstIndexOnly(int propertyId, int index) throws IchDevicePropException {
        if (index != 0) {
            throw new IchDevicePropException("property " + propertyId + " holds one value, not index " + index);
        }
    }

    private IchDevicePropException lacks(String what) {
        return new IchDevicePropException("this camera has no " + what);
    }

    // ---- generic ----

    @Override
    public int getProperty(int propertyId, byte[] bytes) throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("raw property " + propertyId);
    }

    @Override
    public boolean setProperty(int propertyId, byte[] bytes, int length) throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("raw property " + propertyId);
    }

    @Override
    public List<Integer> getSupportedProperties() throws IchInvalidSessionException {
        return device().getSupportedProperties();
    }

    @Override
    public int getCurrentPropertyValue(int propertyId) throws IchInvalidSessionException, IchDevicePropException {
        return device().getIntProperty(propertyId);
    }

    @Override
    public int getCurrentPropertyValue(int propertyId, int index) throws IchInvalidSessionException, IchDevicePropException {
        firstIndexOnly(propertyId, index);
        return getCurrentPropertyValue(propertyId);
    }

    @Override
    public boolean setPropertyValue(int propertyId, int value) throws IchInvalidSessionException, IchDevicePropException {
        device().setIntProperty(propertyId, value);
        return true;
    }

    @Override
    public boolean setPropertyValue(int propertyId, int value, int index) throws IchInvalidSessionException, IchDevicePropException {
        firstIndexOnly(propertyId, index);
        return setPropertyValue(propertyId, value);
    }

    @Override
    public String getCurrentStringPropertyValue(int propertyId) throws IchInvalidSessionException, IchDevicePropException {
        return device().getStringProperty(propertyId);
    }

    @Override
    public String getCurrentStringPropertyValue(int propertyId, int index) throws IchInvalidSessionException, IchDevicePropException {
        firstIndexOnly(propertyId, index);
        return getCurrentStringPropertyValue(propertyId);
    }

    @Override
    public boolean setStringPropertyValue(int propertyId, String value) throws IchInvalidSessionException, IchDevicePropException {
        device().setStringProperty(propertyId, value);
        return true;
    }

    @Override
    public boolean setStringPropertyValue(int propertyId, String value, int valueLength) throws IchInvalidSessionException, IchDevicePropException {
        return setStringPropertyValue(propertyId, value.substring(0, Math.min(valueLength, value.length())));
    }

    @Override
    public List<Integer> getSupportedPropertyValues(int propertyId) throws IchInvalidSessionException, IchDevicePropException {
        return device().getIntChoices(propertyId);
    }

    @Override
    public List<Integer> getSupportedPropertyValues(int propertyId, int index) throws IchInvalidSessionException, IchDevicePropException {
        firstIndexOnly(propertyId, index);
        return getSupportedPropertyValues(propertyId);
    }

    @Override
    public List<String> getSupportedStringPropertyValues(int propertyId) throws IchInvalidSessionException, IchDevicePropException {
        return device().getStringChoices(propertyId);
    }

    @Override
    public List<String> getSupportedStringPropertyValues(int propertyId, int index) throws IchInvalidSessionException, IchDevicePropException {
        firstIndexOnly(propertyId, index);
        return getSupportedStringPropertyValues(propertyId);
    }

    // ---- sizes and stream ----

    @Override
    public String getCurrentImageSize() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentStringPropertyValue(PROP_IMAGE_SIZE);
    }

    @Override
    public boolean setImageSize(String value) throws IchDevicePropException, IchInvalidSessionException {
        return setStringPropertyValue(PROP_IMAGE_SIZE, value);
    }

    @Override
    public List<String> getSupportedImageSizes() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedStringPropertyValues(PROP_IMAGE_SIZE);
    }

    @Override
    public String getCurrentVideoSize() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentStringPropertyValue(PROP_VIDEO_SIZE);
    }

    @Override
    public boolean setVideoSize(String value) throws IchDevicePropException, IchInvalidSessionException {
        return setStringPropertyValue(PROP_VIDEO_SIZE, value);
    }

    @Override
    public List<String> getSupportedVideoSizes() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedStringPropertyValues(PROP_VIDEO_SIZE);
    }

    @Override
    public ICatchVideoFormat getCurrentStreamingInfo() throws IchInvalidSessionException {
        return device().getStreamingInfo();
    }

    /** The camera streams in one format only. */
    @Override
    public boolean setStreamingInfo(ICatchVideoFormat streamingInfo) throws IchInvalidSessionException, IchDevicePropException {
        ICatchVideoFormat current = device().getStreamingInfo();
        if (streamingInfo.getCodec() != current.getCodec() || streamingInfo.getVideoW() != current.getVideoW()
                || streamingInfo.getVideoH() != current.getVideoH()) {
            throw new IchDevicePropException("the camera streams only its own format");
        }
        return true;
    }

    @Override
    public List<ICatchVideoFormat> getSupportedStreamingInfos() throws IchInvalidSessionException {
        return Collections.singletonList(device().getStreamingInfo());
    }

    // ---- named number properties ----

    @Override
    public int getCurrentSlowMotion() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_SLOW_MOTION);
    }

    @Override
    public boolean setSlowMotion(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_SLOW_MOTION, value);
    }

    @Override
    public int getCurrentSeamless() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("seamless recording");
    }

    @Override
    public boolean setSeamless(int value) throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("seamless recording");
    }

    @Override
    public List<Integer> getSupportedSeamlesses() throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("seamless recording");
    }

    @Override
    public int getCurrentBurstNumber() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_BURST_NUMBER);
    }

    @Override
    public boolean setBurstNumber(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_BURST_NUMBER, value);
    }

    @Override
    public List<Integer> getSupportedBurstNumbers() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedPropertyValues(PROP_BURST_NUMBER);
    }

    @Override
    public int getCurrentTimeLapseInterval() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public boolean setTimeLapseInterval(int value) throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public List<Integer> getSupportedTimeLapseIntervals() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public int getCurrentTimeLapseDuration() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public boolean setTimeLapseDuration(int value) throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public List<Integer> getSupportedTimeLapseDurations() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("time-lapse");
    }

    @Override
    public int getCurrentCaptureDelay() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_CAPTURE_DELAY);
    }

    @Override
    public boolean setCaptureDelay(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_CAPTURE_DELAY, value);
    }

    @Override
    public List<Integer> getSupportedCaptureDelays() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedPropertyValues(PROP_CAPTURE_DELAY);
    }

    @Override
    public int getCurrentUpsideDown() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_UPSIDE_DOWN);
    }

    @Override
    public boolean setUpsideDown(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_UPSIDE_DOWN, value);
    }

    @Override
    public int getCurrentDateStamp() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_DATE_STAMP);
    }

    @Override
    public boolean setDateStamp(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_DATE_STAMP, value);
    }

    @Override
    public List<Integer> getSupportedDateStamps() throws IchDevicePropException, IchInvalidSessionException {
        return getSupportedPropertyValues(PROP_DATE_STAMP);
    }

    @Override
    public int getCurrentLightFrequency() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_LIGHT_FREQUENCY);
    }

    @Override
    public boolean setLightFrequency(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_LIGHT_FREQUENCY, value);
    }

    @Override
    public List<Integer> getSupportedLightFrequencies() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedPropertyValues(PROP_LIGHT_FREQUENCY);
    }

    @Override
    public int getCurrentWhiteBalance() throws IchDevicePropException, IchInvalidSessionException {
        return getCurrentPropertyValue(PROP_WHITE_BALANCE);
    }

    @Override
    public boolean setWhiteBalance(int value) throws IchDevicePropException, IchInvalidSessionException {
        return setPropertyValue(PROP_WHITE_BALANCE, value);
    }

    @Override
    public List<Integer> getSupportedWhiteBalances() throws IchInvalidSessionException, IchDevicePropException {
        return getSupportedPropertyValues(PROP_WHITE_BALANCE);
    }

    @Override
    public int getCurrentZoomRatio() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("zoom");
    }

    @Override
    public int getMaxZoomRatio() throws IchDevicePropException, IchInvalidSessionException {
        device();
        throw lacks("zoom");
    }

    // ---- byte arrays, cache ----

    @Override
    public ICatchCamByteArray getCurrentByteArrayPropertyValue(int propertyId, int length, int index)
            throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("byte-array property " + propertyId);
    }

    @Override
    public boolean setByteArrayPropertyValue(int propertyId, ICatchCamByteArray value, int index)
            throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("byte-array property " + propertyId);
    }

    @Override
    public int getPreviewCacheTime() throws IchInvalidSessionException, IchDevicePropException {
        device();
        throw lacks("preview cache setting");
    }
}
