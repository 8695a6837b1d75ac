package com.zenmeren.mdf.form;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.mdf.form.validator.FormValidationError;
import com.zenmeren.mdf.form.widget.BaseWidget;

import java.util.ArrayList;

/**
 * A group of widgets rendered into its own layout. If the section has no context or editable
 * setting of its own, it takes them from the parent form.
 */
public class FormSection {
	/**
	 * Formulario padre
	 */
	protected Form parentForm;
	
	/**
	 * Layout para la sección
	 */
	private LinearLayout sectionLayout;
	/**
	 * Colección de widgets de la sección
	 */
	private ArrayList<BaseWidget> widgets = new ArrayList<BaseWidget>();
	private Context context;
	
	/**
	 * Indica si la sección ha sido modificada
	 */
	private boolean isDirty;
	
	/**
	 * Indica si la sección es editable
	 */
	private Boolean editable;
	
	/**
	 * Obtiene el formulario padre de la sección.
	 * @return el formulario padre de la sección
	 */
	public Form getParentForm() {
		return parentForm;
	}
	
	/**
	 * Establece el formulario padre de la sección.
	 * @param parentForm el formulario padre
	 */
	public void setParentForm(Form parentForm) {
		this.parentForm = parentForm;
	}
	
	/**
	 * Obtiene el layout de la sección.
	 * @return el layout de la sección
	 */
	public LinearLayout getSectionLayout() {
		return sectionLayout;
	}
	
	/**
	 * Establece el layout de la sección.
	 * @param sectionLayout el layout de la sección
	 */
	public void setSectionLayout(LinearLayout sectionLayout) {
		this.sectionLayout = sectionLayout;
	}
	
	/**
	 * Obtiene la colección con los widgets de la sección.
	 * @return la colección con los widgets de la sección.
	 */
	public ArrayList<BaseWidget> getWidgets() {
		return widgets;
	}
	
	/**
	 * Establece la colección con los widgets de la sección.
	 * @param widgets la colección con los widgets de la sección.
	 */
	public void setWidgets(ArrayList<BaseWidget> widgets) {
		this.widgets = widgets;
	}
	
	/**
	 * Obtiene el context de la sección.
	 * @return el context de la sección
	 */
	public Context getContext() {
		// Falls back to the parent form's context. parentForm must already be set, normally
		// through Form.addSection, when no context was given here.
		return context != null ? context : parentForm.getContext();
	}
	
	/**
	 * Establece el context de la sección.
	 * @param context el context de la sección
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Añade un widget a la sección.
	 * @param widget el widget a añadir
	 */
	public void addWidget(BaseWidget widget) {
		this.widgets.add(widget);
		widget.setParentFormSection(this);
	}
	
	/**
	 * Renderiza la sección.
	 */
	public void render() {
		// Renderizamos los widgets
		for (BaseWidget widget : widgets) {
			// sectionLayout must be set before rendering. Each call appends the widget views
			// again.
			this.sectionLayout.addView(widget.createLayout());
		}
	}
	
	/**
	 * Refresca la UI de la sección.
	 */
	public void refreshUI() {
		for (BaseWidget widget : widgets) {
			widget.refreshUI();
		}
	}
	
	/**
	 * Indica si la sección ha sido modificada.
	 * @return true si la sección ha sido modificada, false, en caso contrario
	 */
	public boolean getIsDirty() {
		return isDirty;
	}
	
	/**
	 * Establece si la sección ha sido modificada o no.
	 * @param isDirty true si la sección ha sido modificada, false, en caso contrario
	 */
	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
		// As in Form, only clearing the flag is passed down to the widgets.
		if (!isDirty) {
			for (BaseWidget widget : widgets) {
				widget.setIsDirty(false);
			}
		}
	}
	
	/**
	 * Valida la sección, comprobando que los valores introducidos en sus campos son válidos.
	 * @return la colección de errores de validación o colección vacía, en caso contrario
	 */
	public ArrayList<FormValidationError> validate() {
		// Creamos una colección para almacenar los errores de validación
		ArrayList<FormValidationError> errors = new ArrayList<FormValidationError>();

		// Comprobamos los widgets del formulario
		for (BaseWidget widget : this.widgets) {
			// Only widget validation runs here. Form-level validators are applied by
			// Form.validate. Null results count as no errors.
			ArrayList<FormValidationError> validatorErrors = widget
					.validate();
			if (validatorErrors != null
					&& validatorErrors.size() > 0) {
				errors.addAll(validatorErrors);
			}
		}

		return errors;
	}
	
	/**
	 * Comprueba si la sección es editable o no.
	 * @return true si la sección es editable, false, si es sólo para visualización
	 */
	public boolean isEditable() {
		// Takes the parent form's setting only when editable is null.
		return editable != null ? editable : this.parentForm.getEditable();
	}
	
	/**
	 * Establece si la sección es editable o no.
	 * @param editable true si la sección es editable, false, si es sólo para visualización
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
