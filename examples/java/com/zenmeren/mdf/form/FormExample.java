package com.zenmeren.mdf.form;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.User;
import com.zenmeren.appturismo.model.UserTable;
import com.zenmeren.commons.TestCommonsApplication;
import com.zenmeren.mdf.form.validator.FormValidationError;
import com.zenmeren.mdf.form.widget.EditTextWidget;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Example: a form for a row of the app's user table. It shows the row, an edit empties a required
 * field and validation reports it, then a valid edit is validated and the row saved.
 * Run: mvn -B -ntp -Dbuild.dir=/tmp/build-x -Dtest=FormExample -Dsurefire.failIfNoSpecifiedTests=false verify
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class FormExample {

	@Test
	public void editAUser() throws Exception {
		// The app's database, in a file of its own
		AppTurismoDatabase database = new AppTurismoDatabase();
		database.openOrCreateWithPath(new File(Files.createTempDirectory("form-example").toFile(), "AppTurismo.db"));
		UserTable table = UserTable.getCurrent();
		User user = new User();
		user.setUsername("ana");
		user.setName("Ana");
		user.save();

		// A form with a section of three widgets bound to the user's columns
		Context context = RuntimeEnvironment.getApplication();
		Form form = new Form(context);
		form.setFormLayout(new LinearLayout(context));
		FormSection section = new FormSection();
		section.setSectionLayout(new LinearLayout(context));
		EditTextWidget username = new EditTextWidget(table.columnUsername);
		username.setRequired(true);
		section.addWidget(username);
		EditTextWidget name = new EditTextWidget(table.columnName, "Nombre");
		section.addWidget(name);
		EditTextWidget email = new EditTextWidget(table.columnEmail, "Correo");
		section.addWidget(email);
		form.addSection(section);
		form.render();
		form.setFormObject(user);
		for (EditTextWidget w : new EditTextWidget[] {username, name, email}) {
			System.out.println("Shown: " + w.getLabelTextView().getText() + " = '" + w.getEditText().getText() + "'");
		}

		// The user empties the required field
		username.getEditText().setText("");
		for (FormValidationError error : form.validate()) {
			System.out.println("Validation error: " + error.getMessage());
		}

		// Valid edits, then validation and save
		username.getEditText().setText("ana.garcia");
		email.getEditText().setText("ana@example.com");
		System.out.println("Validation errors now: " + form.validate().size());
		System.out.println("Saved: " + user.save().isSuccess());
		form.setIsDirty(false);

		User stored = (User) table.findOneByPk(user.getOid());
		System.out.println("In the database: username=" + stored.getUsername() + ", name=" + stored.getName()
				+ ", email=" + stored.getEmail());
	}
}
