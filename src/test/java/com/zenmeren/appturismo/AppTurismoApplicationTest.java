package com.zenmeren.appturismo;

import static org.junit.Assert.assertEquals;

import com.zenmeren.commons.i18n.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTurismoApplicationTest {

	/** With no language chosen yet, a device language other than es, en or ca gives Catalan. */
	@Test
	public void aDeviceInAnotherLanguageGetsCatalan() {
		AppTurismoApplication app = AppTurismoApplication.getInstance();
		Locale device = Locale.getDefault();
		Language chosen = AppTurismoApplicationCache.getInstance().getLanguage();
		try {
			AppTurismoApplicationCache.getInstance().removeKey("LANGUAGE");
			Locale.setDefault(Locale.FRENCH);
			app.initLanguage();
			assertEquals(Language.CATALAN, app.getCurrentLanguage());
			assertEquals(Language.CATALAN, AppTurismoApplicationCache.getInstance().getLanguage());
			assertEquals("Rutes", app.getTranslatedResource(R.string.TR_MENU_TITLE_RUTAS));
		} finally {
			if (chosen != null) {
				app.setNewCurrentLanguage(chosen);
			}
			Locale.setDefault(device);
		}
	}
}
