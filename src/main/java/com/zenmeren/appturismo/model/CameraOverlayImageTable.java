package com.zenmeren.appturismo.model;

/**
 * La clase <code>CameraOverlayImageTable</code>
 *
 * Representa a la tabla CameraOverlayImage
 *
 * @see           BaseCameraOverlayImageTable
 */
public class CameraOverlayImageTable extends BaseCameraOverlayImageTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static CameraOverlayImageTable CURRENT ;

	public static CameraOverlayImageTable getCurrent(){
		return CURRENT;
	}

	public CameraOverlayImageTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
