package com.zenmeren.mdf.form.style;

import com.zenmeren.mdf.form.Form;

/**
 * Gestor de estilos de un formulario. Form crea uno para sí mismo; el llamador puede sustituirlo
 * con Form.setFormStyleManager.
 */
public class FormStyleManager {

	/**
	 * Formulario al que se aplican los estilos
	 */
	protected Form form;

	/**
	 * Crea el gestor de estilos de un formulario.
	 * 
	 * @param form
	 *            el formulario
	 */
	public FormStyleManager(Form form) {
		this.form = form;
	}
}
