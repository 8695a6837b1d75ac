package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventTimeTableTable</code>
 *
 * Representa a la tabla EventTimeTable
 *
 * @see           BaseEventTimeTableTable
 */
public class EventTimeTableTable extends BaseEventTimeTableTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static EventTimeTableTable CURRENT ;

	public static EventTimeTableTable getCurrent(){
		return CURRENT;
	}

	public EventTimeTableTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
