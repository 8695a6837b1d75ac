package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntityContactInfoType</code>
 *
 * Representa a una ContactEntityContactInfoType
 *
 * @see           BaseContactEntityContactInfoType
 */
public class ContactEntityContactInfoType  extends BaseContactEntityContactInfoType {
	/**
	 * Constructor vacío
	 */
	public ContactEntityContactInfoType ( ){
		// Adds nothing; all fields come from BaseContactEntityContactInfoType.
		super ( );
	}
}
