package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventImageTable</code>
 *
 * Representa a la tabla EventImage
 *
 * @see           BaseEventImageTable
 */
public class EventImageTable extends BaseEventImageTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static EventImageTable CURRENT ;

	public static EventImageTable getCurrent(){
		return CURRENT;
	}

	public EventImageTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
