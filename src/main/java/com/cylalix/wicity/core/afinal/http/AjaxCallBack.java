package com.cylalix.wicity.core.afinal.http;

/**
 * Result callback of FinalHttp, called on the main thread. Both methods do nothing by default.
 */
public class AjaxCallBack<T> {

	/** The response body (the text of the answer). */
	public void onSuccess(T t) {
	}

	/**
	 * The request failed: an HTTP error status comes as HttpResponseException (errorNo is the
	 * status), a refused connection as ConnectException, other I/O errors as they are (errorNo 0).
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
