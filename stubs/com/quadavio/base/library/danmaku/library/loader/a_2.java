/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.loader;

import java.io.InputStream;

/**
 * Loads danmaku data from a stream; a() gives what was loaded.
 */
public interface a_2 {
    void a(InputStream stream) throws IllegalDataException;

    Object a();
}
