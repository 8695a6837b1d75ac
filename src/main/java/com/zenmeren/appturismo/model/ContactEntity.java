package com.zenmeren.appturismo.model;

/**
 * La clase <code>ContactEntity</code>
 *
 * Representa a una ContactEntity
 *
 * @see           BaseContactEntity
 */
public class ContactEntity  extends BaseContactEntity {
	/**
	 * Constructor vacío
	 */
	public ContactEntity ( ){
		// Adds nothing; all fields come from BaseContactEntity.
		super ( );
	}
}
