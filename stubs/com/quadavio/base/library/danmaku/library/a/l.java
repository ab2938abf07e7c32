/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadavio.base.library.danmaku.library.b.a_2;
import com.quadavio.base.library.danmaku.library.model.android.DanmakuContext;
import com.quadavio.base.library.danmaku.library.model.c;

/**
 * The danmaku view.
 */
public class l extends View {

    /** Click listener: one danmaku, or the danmakus under the finger. */
    public interface a {
        void a(c danmaku);

        void a(com.quadavio.base.library.danmaku.library.model.l danmakus);
    }

    private d.a callback;
    private boolean prepared, started, paused;

    public l(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(d.a callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(a listener) {
    }

    /** Prepares the parser's danmakus; the callback hears b() (prepared) once the view runs it. */
    public void a(a_2 parser, DanmakuContext context) {
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** Shows the frame rate (ignored). */
    public void b(boolean show) {
    }

    /** Drawing cache on or off (ignored). */
    public void a(boolean enable) {
    }

    /** Starts. */
    public void a() {
        started = prepared;
        paused = false;
    }

    /** Pauses. */
    public void b() {
        paused = true;
    }

    /** Resumes. */
    public void c() {
        paused = false;
    }

    /** Shows the danmakus. */
    public void d() {
        setVisibility(VISIBLE);
    }

    /** Hides the danmakus. */
    public void e() {
        setVisibility(INVISIBLE);
    }

    /** Redraws one danmaku. */
    public void a(c danmaku, boolean remeasure) {
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPaused() {
        return paused;
    }
}
