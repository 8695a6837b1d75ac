/*
 * Binds one database column to an Android text field shown under a label. The input type is picked
 * once from the column's type when the widget is built. createLayout then makes the views and
 * applies the optional line and length limits. After that, each edit is parsed back into the
 * column's type and stored through setValue, while refreshUI writes the stored value into the
 * field only when the two differ. minLines, maxLines, maxChars and lines are read only inside
 * createLayout, so they have to be set before the layout is built.
 */
package com.zenmeren.mdf.form.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;

public class EditTextWidget extends BaseWidget implements TextWatcher {

	/**
	 * Stays plain text when the widget has no column or the column type is not in the switch;
	 * createLayout reads it, so it is fixed before the view exists.
	 */
	private int editTextInputType = InputType.TYPE_CLASS_TEXT;
	private EditText editText;
	private TextView labelTextView;
	/**
	 * A null limit leaves the EditText's own default untouched; each of these four is read only in
	 * createLayout.
	 */
	private Integer minLines;
	private Integer maxLines;
	private Integer maxChars;
	private Integer lines;
	
	public EditTextWidget(DatabaseColumn column) {
		super(column);
		commonInit();
	}
	
	public EditTextWidget(DatabaseColumn column, String label) {
		super(column, label);
		commonInit();
	}	
	
	private void commonInit() {
		this.refreshOnUpdate = false;
		if(this.getColumn() != null) {
			this.editTextInputType = this.getInputTypeForColumn(this.getColumn());
		}
	}
	
	public Integer getMinLines() {
		return minLines;
	}

	public void setMinLines(Integer minLines) {
		this.minLines = minLines;
	}

	public Integer getMaxLines() {
		return maxLines;
	}

	public void setMaxLines(Integer maxLines) {
		this.maxLines = maxLines;
	}
	
	

	public Integer getMaxChars() {
		return maxChars;
	}

	public void setMaxChars(Integer maxChars) {
		this.maxChars = maxChars;
	}
	
	

	public Integer getLines() {
		return lines;
	}

	public void setLines(Integer lines) {
		this.lines = lines;
	}

	/**
	 * Maps the column's type to keyboard flags; types the switch does not list keep
	 * TYPE_CLASS_TEXT. For example, a Float or Double column gets TYPE_CLASS_NUMBER |
	 * TYPE_NUMBER_FLAG_DECIMAL, and an Email column gets text with the email-address variation.
	 */
	private int getInputTypeForColumn(DatabaseColumn column) {
		int inputType = InputType.TYPE_CLASS_TEXT;
		DatabaseColumnType columnType = column.getDbType();
		switch(columnType) {
			case Integer:
			case Long:
				inputType = InputType.TYPE_CLASS_NUMBER;
				break;
			case Float:
				inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
				break;
			case Double:
			case Real:
				inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
				break;
			case Varchar:
				inputType = InputType.TYPE_CLASS_TEXT;
				break;
			case Text:
				inputType = InputType.TYPE_CLASS_TEXT;
				break;
			case Html:
				inputType = InputType.TYPE_CLASS_TEXT;
				break;
			case Phone:
				inputType = InputType.TYPE_CLASS_PHONE;
				break;
			case Url:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
				break;
			case Email:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				break;
			case Password:
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				break;
		}
		return inputType;
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Registers this widget as a TextWatcher, so every edit in the given field runs
	 * afterTextChanged and updates the value; the argument must not be null.
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
		this.editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text stores null, not "". So does text that is not a number in a numeric column,
		// such as a lone "." or "-" while a number is being typed.
		String stringValue = s.toString();
		if(stringValue == null || stringValue.length() == 0) {
			this.setValue(null);
		} else {
			try {
				DatabaseColumnType columnType = this.column.getDbType();
				// Parses the text according to the column type. For example, in an Integer column
				// "12" stores 12, while "12.5" or an out-of-range "9999999999" throws
				// NumberFormatException and stores null.
				switch(columnType) {
					case Integer:
						this.setValue(Integer.parseInt(stringValue));
						break;
					case Long:
						this.setValue(Long.parseLong(stringValue));
						break;
					case Float:
						this.setValue(Float.parseFloat(stringValue));
						break;
					case Double:
					case Real:
						this.setValue(Double.parseDouble(stringValue));
						break;
					default:
						this.setValue(stringValue);
						break;
				}
			} catch (NumberFormatException e) {
				this.setValue(null);
			}
		}
	}

	@Override
	public View createLayout() {
		// Vertical layout: the label sits above the full-width field.
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		labelTextView = new TextView(this.getContext());
		labelTextView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		labelTextView.setText(this.getLabel());
		layout.addView(labelTextView);
		
		editText = new EditText(this.getContext());
		editText.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		editText.setInputType(this.editTextInputType);
		if(this.minLines != null)
			editText.setMinLines(this.minLines);
		if(this.maxLines != null)
			editText.setMaxLines(this.maxLines);
		if(this.maxChars != null) {
			InputFilter[] filterArray = new InputFilter[1];
			// setFilters replaces the field's whole filter array, so this length cap is the only
			// filter; for example, maxChars 10 rejects the eleventh character.
			filterArray[0] = new InputFilter.LengthFilter(this.maxChars);
			editText.setFilters(filterArray);
		}
		if(this.lines != null)
			editText.setLines(this.lines);
		if(this.lines != null && this.lines > 1) {
			// This replaces the column-derived input type, so a multi-line field takes plain text,
			// unless its column takes a number.
			if((this.editTextInputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_NUMBER)
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			editText.setGravity(android.view.Gravity.TOP);
		} else {
			// Single-line fields get the Next action, so the keyboard moves on to the following
			// field.
			editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}
		layout.addView(editText);
		// Attached after the input type and limits are set, so every later edit updates the
		// widget's value.
		editText.addTextChangedListener(this);
		return layout;
	}
	
	public void refreshUI() {
		super.refreshUI();
		final String stringValue = this.getStringValue();
		String editTextValue = editText.getText().toString();
		// A null value counts as an empty string. An empty field with a null value is therefore
		// left alone, and setText is called only on a real difference, which avoids re-running
		// afterTextChanged and resetting the cursor.
		String compareValue = stringValue == null? "" : stringValue;
		if(!editTextValue.equals(compareValue)) {
			editText.setText(this.getStringValue());
		}
		// One editable flag drives enabled, focusable and touch-focusable together, so a read-only
		// field can be neither typed into nor focused.
		editText.setEnabled(isEditable());
		editText.setFocusable(isEditable());
		editText.setFocusableInTouchMode(isEditable());
	}
	
	public TextView getLabelTextView() {
		return labelTextView;
	}
	
	public int getEditTextInputType() {
		return editTextInputType;
	}

}
