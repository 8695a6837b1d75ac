package com.zenmeren.appturismo;

import static org.junit.Assert.assertEquals;

import com.zenmeren.commons.i18n.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppTurismoApplicationTest {

	/** On a first start with the device in a language other than es, en or ca, the app is in Catalan. */
	@Test
	@Config(qualifiers = "fr")
	public void aDeviceInAnotherLanguageGetsCatalan() {
		AppTurismoApplication app = AppTurismoApplication.getInstance();
		assertEquals(Language.CATALAN, app.getCurrentLanguage());
		assertEquals(Language.CATALAN, AppTurismoApplicationCache.getInstance().getLanguage());
		assertEquals("Rutes", app.getTranslatedResource(R.string.TR_MENU_TITLE_RUTAS));
	}
}
