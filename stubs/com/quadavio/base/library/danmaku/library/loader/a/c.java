/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.loader.a;

import com.quadavio.base.library.danmaku.library.loader.IllegalDataException;
import com.quadavio.base.library.danmaku.library.loader.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes loaders by data format; a_4 is the one format the app asks for.
 */
public class c {

    public static final String a_4 = "bili";

    public static a_2 a(String format) {
        return new StreamLoader();
    }

    static class StreamLoader implements a_2 {
        byte[] data;

        @Override
        public void a(InputStream stream) throws IllegalDataException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalDataException(e);
            }
        }

        @Override
        public Object a() {
            return data;
        }
    }
}
