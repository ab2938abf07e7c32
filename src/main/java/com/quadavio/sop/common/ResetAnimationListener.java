/*
 * Last stage of the home-screen slide cycle. When the rotate view's fade-out ends, it clears
 * TabHome's animating flag and puts slideView back at a 20-pixel left margin, fully transparent.
 * It also hides rotateView and schedules animationRunnable again three seconds later.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class ResetAnimationListener implements Animation.AnimationListener{
    ResetAnimationListener(RotateAnimationListener owner) {
        this.owner = owner;
    }
    final RotateAnimationListener owner;

    @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing animating lets SlideUpdateListener start the spin again on the next pass.
            owner.owner.owner.owner.animating = false;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)owner.owner.owner.owner.slideView.getLayoutParams();
            params.leftMargin = 20;
            // requestLayout is needed for the changed leftMargin to take effect.
            owner.owner.owner.owner.slideView.requestLayout();
            owner.owner.owner.owner.rotateView.setVisibility(View.GONE);
            owner.owner.owner.owner.slideView.setAlpha(0.0f);
            owner.owner.owner.owner.handler.postDelayed(owner.owner.owner.owner.animationRunnable, 3000);
        }
    }
