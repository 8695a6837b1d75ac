package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntityTable</code>
 *
 * Representa a la tabla ContactEntity
 *
 * @see           BaseContactEntityTable
 */
public class ContactEntityTable extends BaseContactEntityTable {

	/**
	 * Last constructed instance; null until one is created.
	 */
	private static ContactEntityTable CURRENT ;

	public static ContactEntityTable getCurrent(){
		return CURRENT;
	}

	public ContactEntityTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
