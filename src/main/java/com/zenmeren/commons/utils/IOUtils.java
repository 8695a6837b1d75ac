package com.zenmeren.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Reads the stream to its end and closes it.
	 * @return its bytes, or null when it could not be read.
	 */
	public static byte[] getByteArray(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			return readStream(is);
		} catch (IOException e) {
			LogUtils.e(e);
			return null;
		}
	}

	public static byte[] readFile(File file) throws IOException {
		return readStream(new FileInputStream(file));
	}

	/**
	 * Copies the input to its end into the output, then closes the input (not the output).
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			os.flush();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do: everything was read
			}
		}
	}

	private static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copyStream(is, baos);
		return baos.toByteArray();
	}

}
