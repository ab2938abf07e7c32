/*
 * Plain bean for the error part of a reply, plus one static hook that decides whether an error is
 * passed on.
 */
package com.quadavio.sop.item;

import android.content.Context;

/**
 * The err part of the server's envelope {issuccess, err{errcode, msg}, result}.
 */
public class ServerError {
	private int errcode;
	private String msg;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Whether an error envelope goes on to the user (toast and the caller's error path): every
	 * one does.
	 */
	public static boolean checkError(Context context, int errcode, String msg) {
		// All three arguments are ignored; even errcode 0 or a null msg gives true.
		return true;
	}
}
