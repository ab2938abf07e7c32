/*
 * Puts a DanmaKuWidget into a plain activity and checks that the view found by
 * Res.Id.widget_danmaku_view has started. Then it checks that setDanmakuResume pauses and resumes
 * it and that setDanmakuVisibiliy changes its visibility.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quadavio.base.library.Res;
import com.quadavio.base.library.danmaku.DanmaKuWidget;
import com.quadavio.base.library.danmaku.library.a.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DanmakuWidgetTest {

    @Test
    public void widgetStartsOverAScreenThenPausesAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmaKuWidget widget = new DanmaKuWidget(activity, null);
        activity.setContentView(widget);
        // Idling the main looper runs the posted start work before the view is checked.
        ShadowLooper.idleMainLooper();
        l view = (l) widget.findViewById(Res.Id.widget_danmaku_view);
        assertTrue(view.isStarted());
        widget.setDanmakuResume(false);
        assertTrue(view.isPaused());
        widget.setDanmakuResume(true);
        assertEquals(false, view.isPaused());
        widget.setDanmakuVisibiliy(View.GONE);
        // A GONE request is expected to leave the view INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.getVisibility());
        widget.setDanmakuVisibiliy(View.VISIBLE);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
