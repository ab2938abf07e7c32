/*
 * Starts one pass of the home-screen slide. It animates an int from 3 to the screen width minus
 * twice slideView's width over two seconds, and gives that end value to SlideUpdateListener and
 * also attaches SlideAnimatorListener.
 */
package com.quadavio.sop.common;

import android.animation.ValueAnimator;

class TabHomeAnimationRunnable implements Runnable {
    TabHomeAnimationRunnable(TabHome owner) {
        this.owner = owner;
    }
    final TabHome owner;

    @Override
    public void run() {

        // For example, a 1080-pixel screen and a 100-pixel slide view give an end margin of 880.
        int width = owner.screenWidth - owner.slideView.getWidth() * 2;
        ValueAnimator animator = ValueAnimator.ofInt(3, width);
        animator.setDuration(2000);
        animator.addUpdateListener(new SlideUpdateListener(this,width));
        animator.addListener(new SlideAnimatorListener(this ));
        animator.start();



    }
}
