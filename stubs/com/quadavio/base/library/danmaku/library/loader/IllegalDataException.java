/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
