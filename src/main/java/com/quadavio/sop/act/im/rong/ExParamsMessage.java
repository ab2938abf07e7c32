/*
 * Base of the app's custom message kinds, whose whole content is one String. encode and the byte
 * constructor convert it to and from UTF-8, while writeToParcel and the Parcel constructor carry
 * it through ParcelUtils, so each pair must stay symmetric.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * A message of the app's own kinds. Its wire form is its text (ex_params) in UTF-8; each kind
 * names itself with its @MessageTag.
 */
public abstract class ExParamsMessage extends MessageContent {
	String ex_params;

	ExParamsMessage(String ex_params) {
		this.ex_params = ex_params;
	}

	ExParamsMessage(byte[] data) {
		ex_params = new String(data, StandardCharsets.UTF_8);
	}

	ExParamsMessage(Parcel in) {
		ex_params = ParcelUtils.readFromParcel(in);
	}

	public String getEx_params() {
		return ex_params;
	}

	@Override
	public byte[] encode() {
		// Requires ex_params to be non-null. Text from the byte constructor always is.
		return ex_params.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, ex_params);
	}
}
