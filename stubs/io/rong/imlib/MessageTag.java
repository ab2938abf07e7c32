/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names a message type on the wire (value) and how it is kept (flag). */
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
	String value();

	int flag() default 0;
}
