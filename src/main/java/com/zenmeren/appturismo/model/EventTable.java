package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventTable</code>
 *
 * Representa a la tabla Event
 *
 * @see           BaseEventTable
 */
public class EventTable extends BaseEventTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static EventTable CURRENT ;

	public static EventTable getCurrent(){
		return CURRENT;
	}

	public EventTable ( ){
		super ( );
		// Each new instance replaces getCurrent()'s result.
		CURRENT = this ;
	}

}
