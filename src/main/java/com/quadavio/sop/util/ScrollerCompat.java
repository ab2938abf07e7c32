/*
 * Wraps either Scroller or OverScroller behind one abstract API, so scrolling code can run flings
 * without checking the platform level. create picks the implementation once from SDK_INT, and each
 * subclass forwards every call to its own scroller. A caller starts a fling, then calls
 * computeScrollOffset repeatedly and reads getCurrX and getCurrY while it returns true.
 * forceFinished stops the animation early.
 */
package com.quadavio.sop.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {

    public static ScrollerCompat create(Context context) {
        // OverScroller exists only from API 9, so below that level the plain Scroller is used and
        // overscroll is lost.
        if (Build.VERSION.SDK_INT < 9) {
            return new LegacyScrollerCompat(context);
        } else {
            return new OverScrollerCompat(context);
        }
    }

    /**
     * Advances the animation to the current time and returns false once it has finished, which
     * ends the caller's polling loop.
     */
    public abstract boolean computeScrollOffset();

    /**
     * Starts a fling. Before API 9 the overscroll distances overX and overY are ignored.
     */
    public abstract void fling(int startX, int startY, int velocityX,
                               int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    /**
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    public abstract void forceFinished(boolean finished);

    /**
     * Positions reflect the last computeScrollOffset call, not the live time.
     */
    public abstract int getCurrX();

    public abstract int getCurrY();

    /**
     * Fallback for platforms before API 9, built on Scroller.
     */
    private static class LegacyScrollerCompat extends ScrollerCompat {

        private Scroller scroller;

        public LegacyScrollerCompat(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // overX and overY are dropped because Scroller's fling takes no overscroll distances,
            // so the fling stops hard at the min and max bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * TargetApi(9) tells lint this class runs only on API 9 or later, which create ensures.
     */
    @TargetApi(9)
    private static class OverScrollerCompat extends ScrollerCompat {

        private OverScroller scroller;

        public OverScrollerCompat(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Passes the overscroll distances through, so the position can travel past the bounds
            // by up to overX and overY before springing back.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
                    minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}
