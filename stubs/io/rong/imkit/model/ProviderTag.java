/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Ties a message template to its content type and says how its rows are laid out. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProviderTag {
	Class<? extends MessageContent> messageContent();

	boolean showPortrait() default true;

	boolean centerInHorizontal() default false;

	/**
	 * Declared but never read by this stub's conversation screen, so no progress is drawn for any
	 * template row.
	 */
	boolean showProgress() default true;
}
