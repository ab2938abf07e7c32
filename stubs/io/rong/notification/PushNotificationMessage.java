/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.notification;

/** A push for a user who is not connected; this machine has no push service, so none arrive. */
public class PushNotificationMessage {
}
