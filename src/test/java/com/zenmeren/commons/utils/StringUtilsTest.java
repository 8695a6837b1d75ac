package com.zenmeren.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checks that pick a mail, dial or browser intent for the text of a scanned QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

	@Test
	public void emailPhoneAndWebAreTold() {
		assertTrue(StringUtils.isEmailValid("oficina.turismo@ayto-ejemplo.es"));
		assertFalse(StringUtils.isEmailValid("www.ejemplo.es"));
		assertFalse(StringUtils.isEmailValid("turismo@ejemplo"));

		assertTrue(StringUtils.isValidPhoneNumber("+34 963 123 456"));
		assertTrue(StringUtils.isValidPhoneNumber("(96) 312-34-56"));
		assertFalse(StringUtils.isValidPhoneNumber("1234"));
		assertFalse(StringUtils.isValidPhoneNumber("Calle Mayor 12"));

		assertTrue(StringUtils.isValidWeb("http://www.ejemplo.es/agenda?dia=3"));
		assertTrue(StringUtils.isValidWeb("ejemplo.es"));
		assertFalse(StringUtils.isValidWeb("Plaza del Ayuntamiento"));
		assertFalse(StringUtils.isValidWeb("963123456"));
	}

}
