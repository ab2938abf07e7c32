/*
 * Callback set on the widget's view. Of its four methods only b() acts, calling a() on whatever
 * view the widget holds at that moment.
 */
package com.quadavio.base.library.danmaku;

import com.quadavio.base.library.danmaku.library.model.c;
import com.quadavio.base.library.danmaku.library.model.e;

class WidgetCallback implements com.quadavio.base.library.danmaku.library.a.d.a {

	final DanmaKuWidget widget;

	WidgetCallback(DanmaKuWidget widget) {
		this.widget = widget;
	}

	@Override
	public void a(e timer) {
	}

	@Override
	public void a(c danmaku) {
	}

	@Override
	public void b() {
		widget.danmakuView.a();
	}
	
	@Override
	public void a() {
	}
}
