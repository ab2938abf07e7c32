/*
 * The fields are public and non-final, so error and result can be reassigned after construction.
 */
package com.quadavio.sop.model;

import com.quadavio.base.library.item.Item;

/**
 * Answer of SyncApiClient.requestApi: error is null on success, and result holds the envelope's result.
 */
public class HttpResponse {
	public Item error;
	public String result;

	public HttpResponse(Item error, String result) {
		this.error = error;
		this.result = result;
	}
}
