/*
 * Declares how camera properties are read and written for a session. A generic layer addresses any
 * property by integer id as an int, String or ICatchCamByteArray value, with optional index
 * overloads and lists of supported values; typed methods below cover image and video size,
 * streaming format, capture settings and zoom. Every method declares IchSocketException,
 * IchCameraModeException, IchDevicePropException and IchInvalidSessionException, listed in
 * differing orders. ICatchCameraSession creates the implementation during prepareSession and
 * returns it from getPropertyClient.
 */
package com.evsalor.control.customer;

import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.type.ICatchCamByteArray;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchOutOfMemoryException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.List;

public interface ICatchCameraProperty {
    /**
     * Raw read by property id into a byte array that the caller supplies rather than receives, so
     * the caller allocates it before the call.
     */
    public abstract int getProperty(int propertyId, byte[] bytes)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    /**
     * Raw write counterpart of getProperty; length travels separately from the array, so callers
     * must keep it consistent with the bytes they intend to send.
     */
    public abstract boolean setProperty(int propertyId, byte[] bytes, int length)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    /**
     * Returns property ids as Integer objects, the same kind of id the generic accessors below
     * take.
     */
    public abstract List<Integer> getSupportedProperties()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * The only method here declaring IchTryAgainException, which the index overload below does
     * not, so callers of this form need a retry path the other lacks.
     */
    public abstract int getCurrentPropertyValue(int propertyId)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException, IchTryAgainException;

    /**
     * Index overloads of the generic accessors add one int that selects an entry under the same
     * property id; the forms without an index carry no such selector.
     */
    public abstract int getCurrentPropertyValue(int propertyId, int index)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    /**
     * The boolean result is separate from the declared exceptions, so callers have to check both.
     */
    public abstract boolean setPropertyValue(int propertyId, int value)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract boolean setPropertyValue(int propertyId, int value, int index)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    /**
     * String variants of the integer accessors, following the same id and optional index pattern.
     */
    public abstract String getCurrentStringPropertyValue(int propertyId)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract String getCurrentStringPropertyValue(int propertyId, int index)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract boolean setStringPropertyValue(int propertyId, String value)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    /**
     * The caller supplies valueLength next to the String and should keep it consistent with the
     * value, since the two-argument overload has no such parameter.
     */
    public abstract boolean setStringPropertyValue(int propertyId, String value,
                                                   int valueLength) throws IchInvalidSessionException,
            IchSocketException, IchCameraModeException,
            IchDevicePropException;

    /**
     * Supported-value lists hold boxed Integer or String elements, matching the type used by the
     * corresponding current-value getter and setter.
     */
    public abstract List<Integer> getSupportedPropertyValues(int propertyId)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract List<Integer> getSupportedPropertyValues(int propertyId, int index)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract List<String> getSupportedStringPropertyValues(int propertyId)
            throws IchInvalidSessionException, IchSocketException,
            IchCameraModeException, IchDevicePropException;

    public abstract List<String> getSupportedStringPropertyValues(int propertyId,
                                                                  int index) throws IchInvalidSessionException,
            IchSocketException, IchCameraModeException,
            IchDevicePropException;

    /**
     * Image and video size are handled as Strings, each with current, set and supported-list
     * methods.
     */
    public abstract String getCurrentImageSize() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setImageSize(String value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract List<String> getSupportedImageSizes()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    public abstract String getCurrentVideoSize() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setVideoSize(String value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract List<String> getSupportedVideoSizes()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * Streaming settings travel as a whole ICatchVideoFormat object rather than as one property id
     * and value.
     */
    public abstract ICatchVideoFormat getCurrentStreamingInfo()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    public abstract boolean setStreamingInfo(ICatchVideoFormat streamingInfo)
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * Returns a list of the same ICatchVideoFormat type that setStreamingInfo accepts and
     * getCurrentStreamingInfo returns.
     */
    public abstract List<ICatchVideoFormat> getSupportedStreamingInfos()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * Slow motion and upside-down offer only current and set methods, with no supported-values
     * list, unlike seamless, burst number, time-lapse, capture delay, date stamp, light frequency
     * and white balance.
     */
    public abstract int getCurrentSlowMotion() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setSlowMotion(int value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract int getCurrentSeamless() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setSeamless(int value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract List<Integer> getSupportedSeamlesses()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    public abstract int getCurrentBurstNumber() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setBurstNumber(int value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract List<Integer> getSupportedBurstNumbers()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * Time-lapse interval and duration are separate int settings, each with its own current, set
     * and supported-list methods.
     */
    public abstract int getCurrentTimeLapseInterval() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setTimeLapseInterval(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract List<Integer> getSupportedTimeLapseIntervals()
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract int getCurrentTimeLapseDuration()
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract boolean setTimeLapseDuration(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract List<Integer> getSupportedTimeLapseDurations()
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    /**
     * Capture delay follows the same int pattern as burst number: a current value, a setter taking
     * one int, and an Integer list.
     */
    public abstract int getCurrentCaptureDelay() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setCaptureDelay(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract List<Integer> getSupportedCaptureDelays()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    public abstract int getCurrentUpsideDown()
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract boolean setUpsideDown(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract int getCurrentDateStamp() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setDateStamp(int value) throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract List<Integer> getSupportedDateStamps()
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract int getCurrentLightFrequency() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setLightFrequency(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    /**
     * Light frequency and white balance likewise pair int getters and setters with Integer lists
     * of supported values.
     */
    public abstract List<Integer> getSupportedLightFrequencies()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    public abstract int getCurrentWhiteBalance() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract boolean setWhiteBalance(int value)
            throws IchSocketException, IchCameraModeException,
            IchDevicePropException, IchInvalidSessionException;

    public abstract List<Integer> getSupportedWhiteBalances()
            throws IchSocketException, IchCameraModeException,
            IchInvalidSessionException, IchDevicePropException;

    /**
     * Zoom is read-only here: a current ratio and a maximum ratio, with no setter or supported
     * list.
     */
    public abstract int getCurrentZoomRatio() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    public abstract int getMaxZoomRatio() throws IchSocketException,
            IchCameraModeException, IchDevicePropException,
            IchInvalidSessionException;

    /**
     * The only method declaring IchOutOfMemoryException; the caller passes the byte length to
     * fetch together with the id and index, and receives an ICatchCamByteArray.
     */
    ICatchCamByteArray getCurrentByteArrayPropertyValue(int propertyId, int length, int index) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException, IchOutOfMemoryException;

    /**
     * Write counterpart taking an ICatchCamByteArray; unlike the getter, it takes no length
     * argument.
     */
    boolean setByteArrayPropertyValue(int propertyId, ICatchCamByteArray value, int index) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

    /**
     * A read-only int with no setter or supported-values list, declared alongside the property
     * accessors.
     */
    int getPreviewCacheTime() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;
}
