package com.zenmeren.commons;

import static org.junit.Assert.assertEquals;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.i18n.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Texts come from res/xml/translations.xml in the chosen language, which the cache keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonsApplication.class)
public class TranslationsTest {

	@Test
	public void translatesEachLanguageAndKeepsTheChoice() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

		app.setCurrentLanguage(Language.ENGLISH);
		assertEquals("OK", I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
		app.setCurrentLanguage(Language.CATALAN);
		assertEquals("Acceptar", I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
		assertEquals("Aceptar", app.getTranslatedResource("TR_ACEPTAR", Language.SPANISH));
		// A key without a translation is shown as it is.
		assertEquals("TR_NO_SUCH_KEY", app.getTranslatedResource("TR_NO_SUCH_KEY"));

		// The next start reads the language kept in the cache, not the device's.
		app.setCurrentLanguage(Language.ENGLISH);
		app.initTranslations();
		assertEquals(Language.ENGLISH, app.getLanguage());
	}
}
