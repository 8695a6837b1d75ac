package com.zenmeren.mdf.form.widget;

import android.content.Context;
import android.view.View;

import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.R;
import com.zenmeren.mdf.form.Form;
import com.zenmeren.mdf.form.FormSection;
import com.zenmeren.mdf.form.validator.FormValidationError;

import java.util.ArrayList;

/**
 * Base de los widgets de formulario: enlaza una columna con el objeto del formulario. Lee el valor
 * con getStringValue, y setValue lo escribe en el objeto, marca el widget como modificado y avisa
 * al formulario (que lo guarda si tiene el autoguardado activo). Context y editable se toman de la
 * sección padre o, si no la hay, del formulario.
 */
public abstract class BaseWidget {

	/**
	 * Columna asociada al widget
	 */
	protected DatabaseColumn column;

	/**
	 * Etiqueta del widget
	 */
	protected String label;

	/**
	 * Indica si, tras cambiar el valor, se refresca la UI del widget
	 */
	protected boolean refreshOnUpdate = true;

	/**
	 * Indica si el campo es obligatorio. Por defecto, lo es si la columna no admite nulos.
	 */
	protected boolean required;

	/**
	 * Indica si el widget ha sido modificado
	 */
	protected boolean isDirty = false;

	protected FormSection parentFormSection;
	protected Form parentForm;

	public BaseWidget(DatabaseColumn column) {
		this(column, column != null ? column.getLabel() : null);
	}

	public BaseWidget(DatabaseColumn column, String label) {
		this.column = column;
		this.label = label;
		this.required = column != null && !column.isNullable();
	}

	public DatabaseColumn getColumn() {
		return column;
	}

	public String getLabel() {
		return label;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setParentFormSection(FormSection parentFormSection) {
		this.parentFormSection = parentFormSection;
	}

	public void setParentForm(Form parentForm) {
		this.parentForm = parentForm;
	}

	/**
	 * Obtiene el formulario del widget: el de su sección o, si no tiene sección, el suyo.
	 */
	public Form getForm() {
		return parentFormSection != null ? parentFormSection.getParentForm() : parentForm;
	}

	public Context getContext() {
		return parentFormSection != null ? parentFormSection.getContext() : parentForm.getContext();
	}

	public boolean isEditable() {
		return parentFormSection != null ? parentFormSection.isEditable() : parentForm.getEditable();
	}

	/**
	 * Crea la vista del widget.
	 */
	public abstract View createLayout();

	/**
	 * Refresca la UI al valor actual del objeto. Las subclases muestran el valor tras llamar a
	 * este método.
	 */
	public void refreshUI() {
	}

	/**
	 * Obtiene el valor de la columna en el objeto del formulario, como texto; null si no hay
	 * objeto o valor.
	 */
	public String getStringValue() {
		BaseTableObject formObject = getForm().getFormObject();
		return formObject != null ? formObject.getStringValue(column) : null;
	}

	/**
	 * Escribe el valor en el objeto del formulario y avisa al formulario del cambio. Un valor igual
	 * al actual (el que vuelve al refrescar la UI) no es un cambio.
	 */
	public void setValue(Object value) {
		Form form = getForm();
		Object current = form.getFormObject().getValue(column);
		if (value == null ? current == null : value.equals(current)) {
			return;
		}
		form.getFormObject().setValue(column, value);
		this.setIsDirty(true);
		if (parentFormSection != null) {
			parentFormSection.setIsDirty(true);
		}
		form.setIsDirty(true);
		form.widgetValueChanged(this, value);
		if (refreshOnUpdate) {
			this.refreshUI();
		}
	}

	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Valida el widget: un campo obligatorio sin valor da un error con el formato
	 * required_error_format y la etiqueta del widget.
	 * 
	 * @return los errores de validación, colección vacía si no los hay
	 */
	public ArrayList<FormValidationError> validate() {
		ArrayList<FormValidationError> errors = new ArrayList<FormValidationError>();
		String value = this.getStringValue();
		if (required && (value == null || value.length() == 0)) {
			errors.add(new FormValidationError(this, String.format(
					I18nUtils.getTranslatedResource(R.string.required_error_format), getLabel())));
		}
		return errors;
	}
}
