package com.zenmeren.appturismo.model;

/**
 * La clase <code>EventVideoTable</code>
 *
 * Representa a la tabla EventVideo
 *
 * @see           BaseEventVideoTable
 */
public class EventVideoTable extends BaseEventVideoTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static EventVideoTable CURRENT ;

	public static EventVideoTable getCurrent(){
		return CURRENT;
	}

	public EventVideoTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
