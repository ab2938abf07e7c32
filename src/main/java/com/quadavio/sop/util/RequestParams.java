/*
 * Request parameters that also record each put in an insertion-ordered list of name-value pairs,
 * with int and long values stored as decimal strings.
 */
package com.quadavio.sop.util;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

/**
 * 重写FinalHttp的请求参数类，对保存的参数做兼容，添加整形和长整型参数的功能
 * 
 */
public class RequestParams extends AjaxParams {

	private List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();

	public void put(String key, int value) {
		super.put(key, String.valueOf(value));
		// The list keeps every pair, repeated keys included; for example, put("page", 2) adds
		// (page, "2").
		list.add(new BasicNameValuePair(key, String.valueOf(value)));
	}

	public void put(String key, long value) {
		super.put(key, String.valueOf(value));
		list.add(new BasicNameValuePair(key, String.valueOf(value)));
	}

	@Override
	public void put(String key, String value) {
		super.put(key, value);
		list.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<BasicNameValuePair> getPairs() {
		return list;
	}
}
