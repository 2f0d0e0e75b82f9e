package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * @ingroup pancam
 * @brief Pancam video playback interface.
 */
public interface ICatchIPancamVideoPlayback extends ICatchIPancamRender {
	
	/**
	 * @brief Start to play a video file.
	 *
	 * @param videoFile
	 *            the video file.
	 * @param isEnableScale
	 *            whether or not to change the picture size when there is a
	 *            little difference between the window and actual picture
	 *            display size.
	 * @param isAudioEnabled
	 *            whether or not to enable the audio.
	 *
	 * @return true if success.
	 *
	 * @throws IchStreamNotSupportException
	 *             stream not supported.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchFileNotFoundException
	 *             the file not exist.
	 * @throws IchInvalidArgumentException
	 *             input argument invalid.
	 * @throws IchStreamAlreadyStartedException
	 *             the preview stream already started.
	 */
	public boolean play(ICatchFile videoFile, boolean isEnableScale, boolean isAudioEnabled) throws IchStreamNotSupportException, IchInvalidSessionException, IchTransportException , IchFileNotFoundException, IchInvalidArgumentException, IchStreamAlreadyStartedException;

	/**
	 * @brief Start to play a video file.
	 *
	 * @param videoFile
	 *            the video file.
	 * @param isEnableScale
	 *            whether or not to change the picture size when there is a
	 *            little difference between the window and actual picture
	 *            display size.
	 * @param isAudioEnabled
	 *            whether or not to enable the audio.
	 * @param startPTS
	 *            the start position (pts) of this video.
	 *
	 * @return true if success.
	 *
	 * @throws IchStreamNotSupportException
	 *             stream not supported.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchFileNotFoundException
	 *             the file not exist.
	 * @throws IchInvalidArgumentException
	 *             input argument invalid.
	 * @throws IchStreamAlreadyStartedException
	 *             the preview stream already started.
	 */
	public boolean play(ICatchFile videoFile, boolean isEnableScale, boolean isAudioEnabled,
			double startPTS) throws IchStreamNotSupportException, IchInvalidSessionException, IchTransportException , IchFileNotFoundException, IchInvalidArgumentException, IchStreamAlreadyStartedException;

	/**
	 * @brief Stop playing the video file.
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
	 * @brief Pause to play the video file.
	 *
	 * @return true if success.
	 *
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchPauseFailedException
	 *             pause failed.
	 */
	public boolean pause() throws IchTransportException, IchInvalidSessionException, IchStreamNotRunningException, IchPauseFailedException;

	/**
	 * @brief Resume to play the video file.
	 *
	 * @return true if success.
	 *
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchResumeFailedException
	 *             resume failed.
	 */
	public boolean resume() throws IchStreamNotRunningException, IchTransportException, IchInvalidSessionException, IchResumeFailedException ;

	/**
	 * @brief Seek the current frame of media stream to the specified seconds of
	 *        time.
	 *
	 * @param time
	 *            target time to seek to, measured in second(s)
	 *
	 * @return true if seek success, false otherwise.
	 *
	 * @throws IchInvalidSessionException
	 *             current SDK session is invalid
	 * @throws IchTransportException
	 *             Transport layer error happened during Seek operation
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchSeekFailedException
	 *             seek failed.
	 */
	public boolean seek(double time) throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException,
		IchSeekFailedException;

	/**
	 * @brief Retrieves the length of the current video.
	 *
	 * @return Video length, measured in second(s).
	 *
	 * @throws IchStreamNotRunningException
	 *             stream not running.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 */
	public double getLength() throws IchStreamNotRunningException, IchTransportException, IchInvalidSessionException ;

	/**
	 * @brief Get the control interface of video playback stream.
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
	 * @brief Get the stabilization interface of video playback stream.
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
	 * @return true if stream is running now.
	 *
	 * @throws IchInvalidSessionException
	 *             session invalid.
	 * @throws IchTransportException
	 *             distribution transport exception.
	 */
	public boolean isStreamingOn() throws IchInvalidSessionException , IchTransportException;
}
