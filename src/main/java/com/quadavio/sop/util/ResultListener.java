/*
 * Callback that receives string data together with the tag it belongs to.
 */
package com.quadavio.sop.util;

public interface ResultListener {
    void onResponse(String tag, String data);
}
