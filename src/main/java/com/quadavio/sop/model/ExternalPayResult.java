/*
 * Immutable pay result: both fields are final and set once by the constructor.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/** What WeChat pay or Alipay answered: errCode 0 is paid, anything else is not. */
public class ExternalPayResult implements Serializable {
	private final int errCode;
	private final String errStr;

	public ExternalPayResult(int errCode, String errStr) {
		this.errCode = errCode;
		this.errStr = errStr;
	}

	public int getErrCode() {
		return errCode;
	}

	@Override
	public String toString() {
		// new ExternalPayResult(-2, "cancel") prints "errCode=-2 cancel", and a null errStr prints
		// as "null".
		return "errCode=" + errCode + " " + errStr;
	}
}
