/*
 * Message kind tagged goods. The nested Goods JSON stays unparsed in ex_params, left to whoever
 * reads it.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A goods card: ex_params is JSON whose "ex_params" key holds the Goods.
 */
@MessageTag(value = "goods", flag = 3)
public class GoodsMessage extends ExParamsMessage {
	/**
	 * Parcelable factory, found by the name CREATOR.
	 */
	public static final Creator<GoodsMessage> CREATOR = new GoodsMessageCreator();

	public GoodsMessage(String ex_params) {
		super(ex_params);
	}

	public GoodsMessage(byte[] data) {
		super(data);
	}

	public GoodsMessage(Parcel in) {
		super(in);
	}
}
