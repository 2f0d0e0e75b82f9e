package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.type.ICatchGLImage;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

/**
 * @ingroup pancam
 * @brief Pancam image interface.
 */
public interface ICatchIPancamImage extends ICatchIPancamRender {
	/**
	 * @brief Display an image in GL image format.
	 *
	 * @param glImage
	 *            the gl image.
	 *
	 * @return true if success.
	 *
	 * @throws IchInvalidArgumentException
	 *             input argument invalid.
	 */
	public boolean update(ICatchGLImage glImage) throws IchInvalidArgumentException ;

    /**
     * @brief Display an image in GL image format.
     *
     * @param glImage
     *            the gl image.
     * @param angle
     *          the horizontal angle.
     *
     * @return true if success.
     *
     * @throws IchInvalidArgumentException
     *             input argument invalid.
     */
    public boolean update(ICatchGLImage glImage, float angle) throws IchInvalidArgumentException;

	/**
	 * @brief Clear the image display.
	 *
	 * @return true if success.
	 */
	public boolean clear();
	
}
