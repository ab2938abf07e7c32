/*
 * Stand-in for the afinal HTTP helper's result callback (the library is served by no registry):
 * a(result) on success, a(error, message) on failure; both run on the main thread.
 */
package net.tsz.afinal.b;

public abstract class a_2<T> {

	public void a(T t) {
	}

	public void a(Throwable t, String strMsg) {
	}
}
