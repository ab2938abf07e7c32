/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.a;

public class d {

    /** The view's callback: timer update, danmaku shown, prepared, drawing finished. */
    public interface a {
        void a(com.quadavio.base.library.danmaku.library.model.e timer);

        void a(com.quadavio.base.library.danmaku.library.model.c danmaku);

        void b();

        void a();
    }
}
