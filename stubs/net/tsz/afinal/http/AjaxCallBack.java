/*
 * Stand-in for afinal's AjaxCallBack (the library is served by no registry): onSuccess(result) or
 * onFailure(error, message), both on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> extends net.tsz.afinal.b.a_2<T> {

	@Override
	public void a(T t) {
		onSuccess(t);
	}

	@Override
	public void a(Throwable t, String strMsg) {
		onFailure(t, strMsg);
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
