// Stand-in for afinal's AjaxCallBack: the progress and outcome of a FinalHttp request, on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count: total bytes (-1 when unknown); current: bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
