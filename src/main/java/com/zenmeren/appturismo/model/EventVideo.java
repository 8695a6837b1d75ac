package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventVideo</code>
 *
 * Representa a una EventVideo
 *
 * @see           BaseEventVideo
 */
public class EventVideo  extends BaseEventVideo {
	/**
	 * Constructor vacío
	 */
	public EventVideo ( ){
		// Adds nothing; all fields come from BaseEventVideo.
		super ( );
	}
}
