package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamPublish;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchStreamAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

/**
 * @ingroup pancam
 * @brief Pancam preview interface.
 */
public interface ICatchIPancamPreview extends ICatchIPancamRender {
	/**
	 * @brief Start the preview stream.
	 *
	 * @param streamParam
	 *            the stream param.
	 *
	 * @return true if success.
	 *
	 * @throws IchStreamNotSupportException
	 *             stream not supported.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchInvalidArgumentException
	 *             input argument invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchStreamAlreadyStartedException
	 *             the preview stream already started.
	 */
	public boolean start(ICatchStreamParam streamParam) throws IchStreamNotSupportException, IchInvalidSessionException, IchInvalidArgumentException, IchTransportException, IchStreamAlreadyStartedException ;

    /**
     * @brief Start the preview stream.
     *
     * @param streamParam
     *            the stream param.
     * @param databaseSave
     *          whether or not storage the stream's data.
     *
     * @return true if success.
     *
     * @throws IchStreamNotSupportException
     *             stream not supported.
     * @throws IchInvalidSessionException
     *             session invalid.
     * @throws IchInvalidArgumentException
     *             input argument invalid.
     * @throws IchTransportException
     *             distribution transport exception.
     * @throws IchStreamAlreadyStartedException
     *             the preview stream already started.
     */
    public boolean start(ICatchStreamParam streamParam, boolean databaseSave) throws IchStreamNotSupportException, IchInvalidSessionException, IchInvalidArgumentException, IchTransportException, IchStreamAlreadyStartedException ;

    /**
     * @brief Start the preview stream.
     *
     * @param streamParam
     *            the stream param.
     * @param databaseSave
     *          whether or not storage the stream's data.
     * @param streamNumber
     *          the stream index to storage data.
     *
     * @return true if success.
     *
     * @throws IchStreamNotSupportException
     *             stream not supported.
     * @throws IchInvalidSessionException
     *             session invalid.
     * @throws IchInvalidArgumentException
     *             input argument invalid.
     * @throws IchTransportException
     *             distribution transport exception.
     * @throws IchStreamAlreadyStartedException
     *             the preview stream already started.
     */
    public boolean start(ICatchStreamParam streamParam, boolean databaseSave, int streamNumber) throws IchStreamNotSupportException, IchInvalidSessionException, IchInvalidArgumentException, IchTransportException, IchStreamAlreadyStartedException;

    /**
     * @brief Start the preview stream.
     *
     * @param streamParam
     *            the stream param.
     * @param databaseSave
     *          whether or not storage the stream's data.
     * @param streamNumber
     *          the stream index to storage data.
     * @param demux
     *          demux video or not.
     * @param stablization
     *          enable stablization or not.
     *
     * @return true if success.
     *
     * @throws IchStreamNotSupportException
     *             stream not supported.
     * @throws IchInvalidSessionException
     *             session invalid.
     * @throws IchInvalidArgumentException
     *             input argument invalid.
     * @throws IchTransportException
     *             distribution transport exception.
     * @throws IchStreamAlreadyStartedException
     *             the preview stream already started.
     */
	public boolean start(ICatchStreamParam streamParam,
			boolean databaseSave,
			int    streamNumber,
			boolean demux,
			boolean stablization)  throws IchStreamNotSupportException, IchInvalidSessionException, IchInvalidArgumentException, IchTransportException, IchStreamAlreadyStartedException;

	/**
	 * @brief Stop the preview stream.
	 *
	 * @return true if success.
	 *
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 */
	public boolean stop() throws IchStreamNotRunningException, IchInvalidSessionException, IchTransportException;

    /**
     * @brief Stop the preview stream.
     *
     * @param streamNumber
     *          the stream index to storage data.
     *
     * @return true if success.
     *
     * @throws IchStreamNotRunningException
     *             stream not running.
     * @throws IchInvalidSessionException
     *             session invalid.
     * @throws IchTransportException
     *             distribution transport exception.
     */
    public boolean stop(int streamNumber) throws IchStreamNotRunningException, IchInvalidSessionException, IchTransportException;

	/**
	 * @brief Get the control interface of preview stream.
	 *
	 * @return  the ICatchIStreamControl object.
	 *
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchNotSupportedException
	 *             not supported.
	 */
	public ICatchIStreamControl getStreamControl() throws IchStreamNotRunningException, IchNotSupportedException;

	/**
	 * @brief Get the publish interface of preview stream.
	 *
	 * @return the ICatchIStreamPublish object.
	 *
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchNotSupportedException
	 *             not supported.
	 */
	public ICatchIStreamPublish getStreamPublish() throws IchStreamNotRunningException,IchNotSupportedException;

    /**
     * @brief Get the stabilization interface of preview stream.
     *
     * @return  the ICatchIStreamStablization object.
     *
     * @throws IchStreamNotRunningException
     *             stream not running.
     * @throws IchNotSupportedException
     *             not supported.
     */
	public ICatchIStreamStablization getStreamStablization() throws IchStreamNotRunningException, IchNotSupportedException;

	/**
	 * @brief Is stream running.
	 *
	 * @return true if the stream is running now.
	 *
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 */
	public boolean isStreamingOn() throws IchInvalidSessionException , IchTransportException;

}
