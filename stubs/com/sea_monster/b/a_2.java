/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package com.sea_monster.b;

/** A request of the SDK's network layer (type only). */
public class a_2 {
}
