package com.zenmeren.commons.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 (RFC 2045 alphabet) over java.util.Base64.
 */
public class MiGBase64 {

	private static final byte[] LINE_SEPARATOR = { '\r', '\n' };
	private static final int LINE_LENGTH = 76;

	/**
	 * @param lineSep true to break the output into lines of 76 characters with "\r\n"
	 */
	public static String encodeToString(byte[] bytes, boolean lineSep) {
		Base64.Encoder encoder = lineSep ? Base64.getMimeEncoder(LINE_LENGTH, LINE_SEPARATOR) : Base64.getEncoder();
		return encoder.encodeToString(bytes);
	}

	/**
	 * Characters outside the Base64 alphabet, such as line separators, are skipped.
	 */
	public static byte[] decode(String text) {
		return Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
	}

	public static byte[] decode(byte[] bytes) {
		return Base64.getMimeDecoder().decode(bytes);
	}

}
