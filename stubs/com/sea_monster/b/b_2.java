/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package com.sea_monster.b;

import com.sea_monster.exception.BaseException;

/** Result listener of the SDK's network layer. */
public interface b_2 {
	void onComplete(a_2 request, Object result);

	void onFailure(a_2 request, BaseException e);
}
