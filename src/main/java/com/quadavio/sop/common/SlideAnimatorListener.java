/*
 * Listens to an animation on behalf of a TabHomeAnimationRunnable it keeps as owner; all four
 * callbacks are empty, so attaching it changes nothing.
 */
package com.quadavio.sop.common;

import android.animation.Animator;

/**
 * 主界面滑动动画的监听器; 动画的重置由 ResetAnimationListener 负责,这里无需处理
 */
class SlideAnimatorListener implements Animator.AnimatorListener {
    SlideAnimatorListener(TabHomeAnimationRunnable owner) {
        this.owner = owner;
    }
    final TabHomeAnimationRunnable owner;

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
