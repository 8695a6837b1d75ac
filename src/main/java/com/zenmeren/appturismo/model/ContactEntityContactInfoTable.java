package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntityContactInfoTable</code>
 *
 * Representa a la tabla ContactEntityContactInfo
 *
 * @see           BaseContactEntityContactInfoTable
 */
public class ContactEntityContactInfoTable extends BaseContactEntityContactInfoTable {

	/**
	 * Last constructed instance; getCurrent() returns null before any construction.
	 */
	private static ContactEntityContactInfoTable CURRENT ;

	public static ContactEntityContactInfoTable getCurrent(){
		return CURRENT;
	}

	public ContactEntityContactInfoTable ( ){
		super ( );
		// Each new instance replaces what getCurrent() returns.
		CURRENT = this ;
	}

}
