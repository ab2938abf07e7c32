/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imkit.model;

/** A row of the kit's conversation list (the app draws its own list, so none are made). */
public class UIConversation {
}
