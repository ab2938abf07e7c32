/*
 * Plain bean with no checks of its own; nothing ties issuccess, err and result together, so each
 * must be read on its own.
 */
package com.quadavio.sop.item;

/**
 * The server's envelope: issuccess is 1 on success, else err tells why; result holds the data.
 */
public class BaseItem {
	private int issuccess;
	private ServerError err;
	/**
	 * Typed as Object, so the data's real shape is left for the reader to convert.
	 */
	private Object result;

	public int getIssuccess() {
		return issuccess;
	}

	public void setIssuccess(int issuccess) {
		this.issuccess = issuccess;
	}

	public ServerError getErr() {
		return err;
	}

	public void setErr(ServerError err) {
		this.err = err;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
