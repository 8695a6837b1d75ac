/*
 * Sends one file to the upload service as a multipart POST and reports the outcome to an item
 * listener. The request carries the file, the owning record's table name and its key column names
 * and values, the column that holds the path, and the record-existence flag. A 200 response whose
 * body is neither empty nor ERROR is taken as the remote path and saved into the record. Every
 * other outcome, including any exception, calls uploadItemFinishedWithError and returns null.
 * While the body is written, the inner entity wraps the output stream so it can report the bytes
 * written so far.
 */
package com.zenmeren.mdf.sync.files;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.mdf.DatabaseColumn;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class UploadFileCallable implements Callable<String> {

	private String uploadServiceUrl;
	private FileUploadItem uploadItem;
	private IFileUploadItemListener uploadListener;
	private boolean checkRecordExistence;
	
	private Long totalSize = 0l;
	
	public UploadFileCallable(String uploadServiceUrl, FileUploadItem uploadItem, IFileUploadItemListener listener,  boolean checkRecordExistence) {
		this.uploadServiceUrl = uploadServiceUrl;
		this.uploadListener = listener;
		this.uploadItem = uploadItem;
		this.checkRecordExistence = checkRecordExistence;
	}

	/**
	 * Returns the remote path on success and null otherwise. Exceptions are caught inside, so the
	 * submitted task never ends with one.
	 */
	@Override
	public String call() throws Exception {
		try {
			if (uploadListener != null) {
				uploadListener.uploadItemStarted(uploadItem);
			}

			HttpPost postRequest = new HttpPost(this.uploadServiceUrl);
			// Adds the header that accepts a gzip response, which is why the Content-Encoding
			// check below may need to unzip.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(postRequest);

			File file = new File(uploadItem.getLocalFilePath());
			// Must be set before the request executes, because the progress callbacks that fire
			// while the body is written read this field.
			totalSize = file.length();

			MultipartEntity reqEntity = new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			FileBody bodyPart = new FileBody(file);

			reqEntity.addPart("file", bodyPart);

			// Adds one idfields part and one idvalues part per primary-key column, in the same
			// order. A two-column key yields idfields, idvalues, idfields, idvalues.
			for (DatabaseColumn column : uploadItem.getRecord().getTable().getPrimaryKeysColumns()) {
				reqEntity.addPart("idfields", new StringBody(column.getPropertyName()));
				reqEntity.addPart("idvalues", new StringBody(uploadItem.getRecord().getStringValue(column)));
			}

			reqEntity.addPart("tablename", new StringBody(uploadItem.getRecord().getTable().getName()));
			reqEntity.addPart("pathfield", new StringBody(uploadItem.getColumn().getPropertyName()));
			reqEntity.addPart("checkrecordexistence", new StringBody(this.checkRecordExistence ? "true" : "false"));

			for (DatabaseColumn column : uploadItem.getRecord().getTable().getPrimaryKeysColumns()) {
				LogUtils.d("idfields " + column.getPropertyName());
				LogUtils.d("idvalues " + uploadItem.getRecord().getStringValue(column));
			}
			LogUtils.d("tablename " + uploadItem.getRecord().getTable().getName());
			LogUtils.d("pathfield " + uploadItem.getColumn().getPropertyName());
			LogUtils.d("checkrecordexistence " + (this.checkRecordExistence ? "true" : "false"));

			postRequest.setEntity(reqEntity);

			HttpClient client = HttpClientBuilderManager.buildHttpClient();

			HttpResponse response = client.execute(postRequest);

			if (response.getStatusLine().getStatusCode() == 200) {

				byte[] responseBytes = null;
				
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				InputStream is;
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					is = AndroidHttpClient.getUngzippedContent(response.getEntity());
				} else {
					is = response.getEntity().getContent();
				}
				
				responseBytes = IOUtils.getByteArray(is);
				
				if (responseBytes == null) {
					if (uploadListener != null) {
						uploadListener.uploadItemFinishedWithError(uploadItem, "Error inesperado al obtener la ruta remota");
					}
					return null;
				}
				
				// Decoded with the platform default charset.
				String responseText = new String(responseBytes);
				
				// An empty body or the literal ERROR counts as a failure, and the body text itself
				// is passed on as the error.
				if (responseText.length() == 0 || responseText.equals("ERROR")) {
					if (uploadListener != null) {
						uploadListener.uploadItemFinishedWithError(uploadItem, responseText);
					}
					return null;
				}
				
				// The item counts as uploaded only once the record stores the remote path. A
				// failed save is reported as an error even though the server already accepted the
				// file.
				if (uploadItem.setRemoteUrlValueAndSave(responseText).isSuccess()) {
					if (uploadListener != null) {
						uploadListener.uploadItemFinished(uploadItem);
					}
					return responseText;
				} else {
					if (uploadListener != null) {
						uploadListener.uploadItemFinishedWithError(uploadItem, "Error al modificar el registro");
					}
					return null;
				}
			} else {
				if (uploadListener != null) {
					uploadListener.uploadItemFinishedWithError(uploadItem, response.getStatusLine().toString());
				}
				return null;
			}

		} catch (Exception e) {
			// Any failure up to this point, such as a network error or an unreadable file, ends as
			// a generic error, so the manager still counts this item as finished.
			LogUtils.e(e);
			if (uploadListener != null) {
				uploadListener.uploadItemFinishedWithError(uploadItem, "Error inesperado en la subida");
			}
			return null;
		}
	}

	class CustomMultipartEntity extends MultipartEntity {

		public CustomMultipartEntity() {
			super();
		}

		public CustomMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset) {
			super(mode, boundary, charset);
		}

		public CustomMultipartEntity(HttpMultipartMode mode) {
			super(mode);
		}

		/**
		 * Wraps the stream on each call, so every write of the entity starts a fresh count from
		 * zero.
		 */
		@Override
		public void writeTo(final OutputStream outstream) throws IOException {
			super.writeTo(new CountingOutputStream(outstream));
		}

		/**
		 * transferred counts every body byte, including boundaries and text parts. For a 1000-byte
		 * file it ends above the 1000 reported as totalSize.
		 */
		public class CountingOutputStream extends FilterOutputStream {

			private long transferred = 0;

			public CountingOutputStream(final OutputStream out) {
				super(out);
			}

			/**
			 * Forwards the bytes first and reports afterwards, so a failed write throws before any
			 * progress is counted for it.
			 */
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				this.transferred += len;
				if (uploadListener != null) {
					uploadListener.uploadItemProcessChanged(uploadItem, this.transferred, totalSize);
				}
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				this.transferred += 1;
				if (uploadListener != null) {
					uploadListener.uploadItemProcessChanged(uploadItem, this.transferred, totalSize);
				}
			}
		}

	}

}
