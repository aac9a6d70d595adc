/*
 * get and post both go through send. send starts a thread, runs execute up to retryCount + 1 times
 * and posts one outcome to the main looper. execute does one blocking request: it encodes the URL,
 * writes the entity for a POST, turns an error status into an exception and reads the body.
 * timeout and retryCount are instance fields read while a request runs, shared by every request of
 * this client.
 */
package com.cylalix.wicity.core.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

import android.os.Handler;
import android.os.Looper;

import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

/**
 * Asynchronous HTTP client: each request runs on its own thread over HttpURLConnection and its
 * result goes to the AjaxCallBack on the main thread. The body is read as UTF-8 text.
 */
public class FinalHttp {
	private int timeout = 30000;
	private int retryCount = 0;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Extra attempts after an I/O error (not after an HTTP error status). */
	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		send(url, null, null, callBack);
	}

	/** POSTs entity; contentType, when not null, replaces the entity's own content type. */
	public void post(String url, HttpEntity entity, String contentType,
			AjaxCallBack<? extends Object> callBack) {
		send(url, entity, contentType, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String url, final HttpEntity entity, final String contentType,
			AjaxCallBack<? extends Object> callBack) {
		// An unchecked cast, so onSuccess can take the String body whatever type argument the
		// caller used.
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		new Thread("FinalHttp") {
			@Override
			public void run() {
				IOException error = null;
				String body = null;
				// retryCount 2 allows three attempts, and the default 0 allows one.
				for (int attempt = 0; attempt <= retryCount; attempt++) {
					try {
						body = execute(url, entity, contentType);
						// Clears the error of an earlier attempt, so a retry that succeeds reports
						// success.
						error = null;
						break;
					} catch (HttpResponseException e) {
						// Caught before IOException, which it extends; an HTTP status is final and
						// ends the retries.
						error = e;
						break;
					} catch (IOException e) {
						error = e;
					}
				}
				final IOException failure = error;
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null callback still sends the request; only the report is dropped.
						if (cb == null) {
							return;
						}
						if (failure == null) {
							cb.onSuccess(result);
						} else {
							// errorNo is the HTTP status, or 0 for a network or I/O failure.
							int errorNo = failure instanceof HttpResponseException
									? ((HttpResponseException) failure).getStatusCode() : 0;
							cb.onFailure(failure, errorNo, failure.getMessage());
						}
					}
				});
			}
		}.start();
	}

	private String execute(String url, HttpEntity entity, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			if (entity != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				String type = contentType;
				if (type == null) {
					Header header = entity.getContentType();
					type = header != null ? header.getValue() : null;
				}
				if (type != null) {
					conn.setRequestProperty("Content-Type", type);
				}
				OutputStream out = conn.getOutputStream();
				try {
					entity.writeTo(out);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			// Any status of 300 or more counts as an error, including a redirect the connection
			// did not follow.
			if (status >= 300) {
				throw new HttpResponseException(status, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				return new String(buf.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// Runs after the streams are closed, both on success and on every exception.
			conn.disconnect();
		}
	}

	/** Percent-encodes (UTF-8) the characters that may not stand in a request line, such as Chinese text and spaces. */
	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			// Works on bytes, not chars. Every byte of a multi-byte UTF-8 character is 0x80 or
			// more and is escaped, so one Chinese character becomes three escapes. '%' itself is
			// kept, so text that is already encoded is not encoded twice.
			if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '|') {
				// Two uppercase hex digits, high nibble first: a space, 0x20, gives "%20".
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
