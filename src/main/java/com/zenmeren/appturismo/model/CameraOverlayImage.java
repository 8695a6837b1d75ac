package com.zenmeren.appturismo.model;

/**
 * La clase <code>CameraOverlayImage</code>
 *
 * Representa a una CameraOverlayImage
 *
 * @see           BaseCameraOverlayImage
 */
public class CameraOverlayImage  extends BaseCameraOverlayImage {
	/**
	 * Constructor vacío
	 */
	public CameraOverlayImage ( ){
		// Adds nothing; all fields and mapping come from BaseCameraOverlayImage.
		super ( );
	}

}
