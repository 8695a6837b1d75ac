/*
 * Table class that keeps the most recently constructed instance for getCurrent(), and holds the
 * phone and web type values.
 */
package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntityContactInfoTypeTable</code>
 *
 * Representa a la tabla ContactEntityContactInfoType
 *
 * @see           BaseContactEntityContactInfoTypeTable
 */
public class ContactEntityContactInfoTypeTable extends BaseContactEntityContactInfoTypeTable {

	private static ContactEntityContactInfoTypeTable CURRENT ;

	public static ContactEntityContactInfoTypeTable getCurrent(){
		return CURRENT;
	}

	/**
	 * getCurrent() returns null until the first construction, and each later construction replaces
	 * the stored instance.
	 */
	public ContactEntityContactInfoTypeTable ( ){
		super ( );
		CURRENT = this ;
	}

	public static Long CECIT_TYPE_PHONE = 1L ;
	public static Long CECIT_TYPE_WEB = 2L ;

}
