package com.zenmeren.mdf.form.validator;

import com.zenmeren.mdf.form.widget.BaseWidget;

/**
 * Un error de validación: el mensaje para el usuario y el widget al que se refiere (null si el
 * error es del formulario entero).
 */
public class FormValidationError {

	private BaseWidget widget;
	private String message;

	public FormValidationError(BaseWidget widget, String message) {
		this.widget = widget;
		this.message = message;
	}

	public BaseWidget getWidget() {
		return widget;
	}

	public String getMessage() {
		return message;
	}
}
