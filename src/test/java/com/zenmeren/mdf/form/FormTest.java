/*
 * Builds a form over the user table, renders it and then binds a stored row, keeping render before
 * setFormObject. The tests check what the widgets show, how validation reports a required empty
 * field, how an edit with auto save reaches the database, and how a numeric column sets up its
 * edit text. Each test gets a fresh database file.
 */
package com.zenmeren.mdf.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;
import android.widget.LinearLayout;

import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.model.User;
import com.zenmeren.appturismo.model.UserTable;
import com.zenmeren.commons.TestCommonsApplication;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.form.validator.FormValidationError;
import com.zenmeren.mdf.form.widget.EditTextWidget;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A form edits a row of the app's user table: one widget on the form, one in a section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class FormTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private UserTable table;
	private User user;
	private Form form;
	private EditTextWidget username;
	private EditTextWidget email;

	@Before
	public void setUp() throws Exception {
		AppTurismoDatabase database = new AppTurismoDatabase();
		database.openOrCreateWithPath(new File(tmp.getRoot(), "AppTurismo.db"));
		table = UserTable.getCurrent();
		user = new User();
		user.setUsername("ana");
		user.setEmail("ana@example.com");
		assertTrue(user.save().isSuccess());

		Context context = RuntimeEnvironment.getApplication();
		form = new Form(context);
		form.setFormLayout(new LinearLayout(context));
		// With no label argument, the label comes from the column and shows as Username below,
		// while the email widget sets its own label.
		username = new EditTextWidget(table.columnUsername);
		form.getWidgets().add(username);
		FormSection section = new FormSection();
		section.setSectionLayout(new LinearLayout(context));
		email = new EditTextWidget(table.columnEmail, "Correo");
		section.addWidget(email);
		form.addSection(section);
		form.render();
		form.setFormObject(user);
	}

	@Test
	public void showsTheFieldsOfTheRow() {
		assertEquals("Username", username.getLabelTextView().getText().toString());
		assertEquals("ana", username.getEditText().getText().toString());
		assertEquals("Correo", email.getLabelTextView().getText().toString());
		assertEquals("ana@example.com", email.getEditText().getText().toString());
		// After render, the form layout holds one child view, even though the form has both a
		// direct widget and a section.
		assertEquals(1, form.getFormLayout().getChildCount());
		assertFalse(form.getIsDirty());
	}

	@Test
	public void aRequiredEmptyFieldFailsWithItsMessage() {
		username.setRequired(true);
		// While the stored username is still in place, validation returns no errors.
		assertEquals(0, form.validate().size());

		username.getEditText().setText("");
		ArrayList<FormValidationError> errors = form.validate();
		assertEquals(1, errors.size());
		// The message is built from the widget's label, and the error points back to the widget
		// that failed.
		assertEquals("El campo Username es obligatorio", errors.get(0).getMessage());
		assertEquals(username, errors.get(0).getWidget());
	}

	@Test
	public void aValidEditIsSavedToTheDatabase() {
		// With auto save on, changing the text is enough to write the row. The stored email
		// changes at once with no explicit save, and the untouched username stays as it was.
		form.setAutoSave(true);
		email.getEditText().setText("ana@correo.es");

		assertTrue(form.getIsDirty());
		User stored = (User) table.findOneByPk(user.getOid());
		assertEquals("ana@correo.es", stored.getEmail());
		assertEquals("ana", stored.getUsername());
	}

	@Test
	public void aNumberFieldKeepsItsKeyboardAndTakesAPartialNumber() {
		Context context = RuntimeEnvironment.getApplication();
		POI poi = new POI();
		Form poiForm = new Form(context);
		poiForm.setFormLayout(new LinearLayout(context));
		EditTextWidget latitude = new EditTextWidget(POITable.getCurrent().columnLocationLatitude);
		// Asking for two lines must not reset the number input class checked below.
		latitude.setLines(2);
		poiForm.getWidgets().add(latitude);
		poiForm.render();
		poiForm.setFormObject(poi);
		assertEquals(InputType.TYPE_CLASS_NUMBER, latitude.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);

		latitude.getEditText().setText("43.37");
		assertEquals(43.37, poi.getLocationLatitude(), 0);
		latitude.getEditText().setText(".");
		// A lone dot is taken as a partial number and sets the latitude to null instead of
		// failing.
		assertNull(poi.getLocationLatitude());

		DatabaseColumn real = new DatabaseColumn();
		real.setDbType(DatabaseColumnType.Real);
		// A bare column of type Real gets the same number class, with no form and no render.
		assertEquals(InputType.TYPE_CLASS_NUMBER, new EditTextWidget(real).getEditTextInputType() & InputType.TYPE_MASK_CLASS);
	}
}
