/*
 * Parser for the widget; its b() builds a fresh d on every call through createDanmaku, which
 * subclasses may override.
 */
package com.quadavio.base.library.danmaku;

import com.quadavio.base.library.danmaku.library.b.a_2;
import com.quadavio.base.library.danmaku.library.model.l;
import com.quadavio.base.library.danmaku.library.model.android.d;

class DefaultDanmakuParser extends a_2 {

	final DanmaKuWidget widget;

	DefaultDanmakuParser(DanmaKuWidget widget) {
		this.widget = widget;
	}

	@Override
	protected l b() {
		return createDanmaku();
	}

	protected d createDanmaku() {
		return new d();
	}
}
