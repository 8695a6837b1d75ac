package com.zenmeren.mdf.form.validator;

import com.zenmeren.mdf.form.Form;

import java.util.ArrayList;

/**
 * Validador de formulario: el llamador lo extiende y lo añade con Form.addValidator, para reglas
 * que afectan a varios campos. Form.validate lo ejecuta antes que los widgets.
 */
public abstract class BaseFormValidator {

	/**
	 * Valida el formulario.
	 * 
	 * @param form
	 *            el formulario a validar
	 * @return los errores de validación; null o una colección vacía si no hay errores
	 */
	public abstract ArrayList<FormValidationError> validateForm(Form form);
}
