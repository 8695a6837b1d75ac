package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntityContactInfo</code>
 *
 * Representa a una ContactEntityContactInfo
 *
 * @see           BaseContactEntityContactInfo
 */
public class ContactEntityContactInfo  extends BaseContactEntityContactInfo {
	/**
	 * Constructor vacío
	 */
	public ContactEntityContactInfo ( ){
		// Adds nothing; all fields come from BaseContactEntityContactInfo.
		super ( );
	}
}
