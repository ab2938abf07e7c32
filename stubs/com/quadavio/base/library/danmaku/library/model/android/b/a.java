/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.model.android.b;

import com.quadavio.base.library.danmaku.library.model.c;

/**
 * Hears a danmaku being prepared for drawing and released.
 */
public abstract class a {

    public abstract void a(c danmaku, boolean fromWorkerThread);

    public abstract void a(c danmaku);
}
