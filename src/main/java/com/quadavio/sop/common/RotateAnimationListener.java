/*
 * Middle stage of the home-screen slide cycle. It marks TabHome as animating when the spin starts.
 * When the spin ends, it fades both rotateView and slideView out over 1.5 seconds, with
 * ResetAnimationListener on the rotate view's fade to finish the cycle.
 */
package com.quadavio.sop.common;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

class RotateAnimationListener implements Animation.AnimationListener{
        RotateAnimationListener(SlideUpdateListener owner) {
            this.owner = owner;
        }
        final SlideUpdateListener owner;
        @Override
        public void onAnimationStart(Animation animation) {
            // Setting animating here stops SlideUpdateListener from launching another spin while
            // slide frames keep arriving.
            owner.owner.owner.animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            AlphaAnimation animation3 = new AlphaAnimation(1.0f,0.0f);
            animation3.setDuration(1500);
            animation3.setInterpolator(new LinearInterpolator());
            // Only the rotate view's fade carries the reset listener, so the reset runs once per
            // cycle rather than twice.
            animation3.setAnimationListener(new ResetAnimationListener(this));
            owner.owner.owner.rotateView.startAnimation(animation3);

            AlphaAnimation animation4 = new AlphaAnimation(1.0f,0.0f);
            animation4.setDuration(1500);
            animation4.setInterpolator(new LinearInterpolator());
            owner.owner.owner.slideView.startAnimation(animation4);
        }
    }
