package com.zenmeren.mdf.form;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.QueryResult;
import com.zenmeren.mdf.R;
import com.zenmeren.mdf.form.style.FormStyleManager;
import com.zenmeren.mdf.form.validator.BaseFormValidator;
import com.zenmeren.mdf.form.validator.FormValidationError;
import com.zenmeren.mdf.form.widget.BaseWidget;

import java.util.ArrayList;

/**
 * Holds a form's widgets, sections and validators, all bound to one table object. Sections are
 * linked back to the form, so they can inherit its context and editable setting.
 */
public class Form {
	/**
	 * Objeto asociado al fomulario
	 */
	private BaseTableObject formObject;
	
	/**
	 * Widgets del formulario
	 */
	private ArrayList<BaseWidget> widgets = new ArrayList<BaseWidget>();
	
	/**
	 * Layout del formulario
	 */
	private LinearLayout formLayout;

	/**
	 * Secciones del formulario
	 */
	private ArrayList<FormSection> formSections = new ArrayList<FormSection>();
	private ArrayList<BaseFormValidator> validators = new ArrayList<BaseFormValidator>();
	private Context context;
	private boolean isDirty = false;
	private FormStyleManager formStyleManager;
	private boolean autoSave = false;
	private boolean editable = true;
	
	/**
	 * Crea un nuevo formulario.
	 * 
	 * @param context
	 *            el context para los componentes android
	 */
	public Form(Context context) {
		this.context = context;
		// The style manager receives this form, so it is created after context is assigned.
		this.formStyleManager = new FormStyleManager(this);
	}

	/**
	 * Obtiene el objdeto asociado al formulario.
	 * 
	 * @return el objeto asociado al formulario
	 */
	public BaseTableObject getFormObject() {
		return formObject;
	}

	/**
	 * Establece el objeto asociado al formulario.
	 * 
	 * @param formObject
	 *            el objeto asociado al formulario
	 */
	public void setFormObject(BaseTableObject formObject) {
		this.formObject = formObject;
		// Refreshes right away, so the widgets show the new object's values without a separate
		// call.
		this.refreshUI();
	}

	/**
	 * Obtener los widgets del formulario.
	 * 
	 * @return los widgets del formulario
	 */
	public ArrayList<BaseWidget> getWidgets() {
		return widgets;
	}

	/**
	 * Establece los widgets del formulario.
	 * 
	 * @param widgets
	 *            los widgets del formulario
	 */
	public void setWidgets(ArrayList<BaseWidget> widgets) {
		this.widgets = widgets;
	}

	/**
	 * Obtiene el layout del formulario.
	 * 
	 * @return el layout del formulario
	 */
	public LinearLayout getFormLayout() {
		return formLayout;
	}

	/**
	 * Establece el layout del formulario.
	 * 
	 * @param formLayout
	 *            el layout del formulario
	 */
	public void setFormLayout(LinearLayout formLayout) {
		this.formLayout = formLayout;
	}

	/**
	 * Obtiene las secciones del formulario.
	 * 
	 * @return las secciones del formulario
	 */
	public ArrayList<FormSection> getFormSections() {
		return formSections;
	}

	/**
	 * Establece las secciones del formulario.
	 * 
	 * @param formSections
	 *            las secciones del formulario
	 */
	public void setFormSections(ArrayList<FormSection> formSections) {
		this.formSections = formSections;
	}

	/**
	 * Añade una nueva sección al formulario.
	 * 
	 * @param section
	 *            la sección.
	 */
	public void addSection(FormSection section) {
		this.getFormSections().add(section);
		// Links the section back to the form, which getContext and isEditable in the section rely
		// on.
		section.setParentForm(this);
	}

	/**
	 * Obtiene un context para el formulario.
	 * 
	 * @return el context para el formulario
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Establece el context para el formulario.
	 * 
	 * @param context
	 *            el context para el formulario
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Renderiza el formulario.
	 */
	public void render() {
		// Renderizamos los widgets
		for (BaseWidget widget : widgets) {
			widget.setParentForm(this);
			formLayout.addView(widget.createLayout());
		}

		// Renderizamos las secciones
		for (FormSection section : formSections) {
			section.render();
		}
	}

	/**
	 * Refresca el formulario, al valor actual del objeto asociado.
	 */
	public void refreshUI() {
		// Refrescamos UI de los widgets
		for (BaseWidget widget : widgets) {
			widget.refreshUI();
		}

		// Refrescamos UI de las secciones
		for (FormSection section : formSections) {
			section.refreshUI();
		}
	}

	/**
	 * Comprueba si los campos del formulario han cambiado.
	 * 
	 * @return true si los campos del formulario han cambiado, false, en caso contrario
	 */
	public boolean getIsDirty() {
		return isDirty;
	}

	/**
	 * Establece si el formulario ha sido modificado o no.
	 * 
	 * @param isDirty
	 *            true si el formulario ha sido modificado, false, en caso
	 *            contrario
	 */
	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
		// Only clearing the flag is passed down, so a saved form resets every widget and section.
		// Setting it to true marks only the form itself.
		if (!isDirty) {
			// Si no está dirty, lo establecemos también en los widgets
			for (BaseWidget widget : widgets) {
				widget.setIsDirty(false);
			}

			for (FormSection section : formSections) {
				section.setIsDirty(false);
			}

		}
	}

	/**
	 * Obtiene el gestor de estilos del formulario.
	 * 
	 * @return el gestor de estilos del formulario
	 */
	public FormStyleManager getFormStyleManager() {
		return formStyleManager;
	}

	/**
	 * Establece el gestor de estilos del formulario.
	 * 
	 * @param formStyleManager
	 *            el gestor de estilos del formulario
	 */
	public void setFormStyleManager(FormStyleManager formStyleManager) {
		this.formStyleManager = formStyleManager;
	}

	/**
	 * Comprueba si, el formulario, tiene activo el autoguardado. Si es así, se
	 * guarda su valor en cada cambio.
	 * 
	 * @return true si activado el autoguardado, false, en caso contrario
	 */
	public boolean isAutoSave() {
		return autoSave;
	}

	/**
	 * Establece si el formulario, está activo el autoguardado. Si es así, se guarda su valor en cada cambio.
	 * 
	 * @param autoSave
	 *            true si activado el autoguardado, false, en caso contrario
	 */
	public void setAutoSave(boolean autoSave) {
		this.autoSave = autoSave;
	}

	/**
	 * Called on every widget change. With autoSave on, formObject must be set, because the whole
	 * object is saved each time. A failed save is logged and shown as a toast; it does not throw
	 * or undo the change.
	 */
	public void widgetValueChanged(BaseWidget baseWidget, Object value) {
		// Siempre que haya algún cambio en algún widget, lo guardamos si el
		// autoguardado está activado
		if (this.autoSave) {
			QueryResult result = this.formObject.save();
			if (!result.isSuccess()) {
				LogUtils.e(result.getMessage());
				Toast.makeText(
						getContext(),
						I18nUtils
								.getTranslatedResource(R.string.error_autoguardado_formulario),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Añade un validador de campo al formulario.
	 * 
	 * @param validator
	 *            el validador
	 */
	public void addValidator(BaseFormValidator validator) {
		this.validators.add(validator);
	}

	/**
	 * Elimina un validador de campo del formulario.
	 * 
	 * @param validator
	 *            el validador
	 */
	public void removeValidator(BaseFormValidator validator) {
		this.validators.remove(validator);
	}

	/**
	 * Comprueba si el formulario es correcto, atendiendo a los validadores de
	 * campo del formulario, widgets y secciones.
	 * 
	 * @return la colección de errores si los hubiese, colección vacía en caso
	 *         contrario
	 */
	public ArrayList<FormValidationError> validate() {
		// Creamos una colección para almacenar los errores de validación
		ArrayList<FormValidationError> errors = new ArrayList<FormValidationError>();

		// Comprobamos los validadores del formulario
		for (BaseFormValidator validator : this.validators) {
			ArrayList<FormValidationError> validatorErrors = validator
					.validateForm(this);
			if (validatorErrors != null
					&& validatorErrors.size() > 0) {
				errors.addAll(validatorErrors);
			}

		}

		// Comproamos los widgets del formulario
		for (BaseWidget widget : this.widgets) {
			ArrayList<FormValidationError> validatorErrors = widget.validate();
			if (validatorErrors != null
					&& validatorErrors.size() > 0) {
				errors.addAll(validatorErrors);
			}

		}

		// Comprobamos las secciones
		for (FormSection section : this.formSections) {
			ArrayList<FormValidationError> validatorErrors = section.validate();
			if (validatorErrors != null
					&& validatorErrors.size() > 0) {
				errors.addAll(validatorErrors);
			}

		}
		

		return errors;
	}

	/**
	 * Comprueba si el fomulario es editable o no.
	 * 
	 * @return true si el formulario es editable, false, si es sólo para
	 *         visualización
	 */
	public boolean getEditable() {
		return editable;
	}

	/**
	 * Establece si el formulario es editabe o no.
	 * 
	 * @param editable
	 *            true si el formulario es editable, false, en caso contrario
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
