package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventImage</code>
 *
 * Representa a una EventImage
 *
 * @see           BaseEventImage
 */
public class EventImage  extends BaseEventImage {
	/**
	 * Constructor vacío
	 */
	public EventImage ( ){
		// Adds nothing; all fields come from BaseEventImage.
		super ( );
	}
}
