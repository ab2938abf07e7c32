/*
 * Frame callback for the home-screen slide. On each animator value it moves TabHome's slideView to
 * that left margin and fades it in in proportion to its progress. Near the end of the slide it
 * starts a spin with a fade-in on rotateView, after which RotateAnimationListener and
 * ResetAnimationListener run the rest of the cycle.
 */
package com.quadavio.sop.common;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.quadavio.sop.helper.NumberUtil;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        SlideUpdateListener(TabHomeAnimationRunnable owner,int endMargin) {
            this.endMargin= endMargin;
            this.owner = owner;
        }
        final TabHomeAnimationRunnable owner;
        /**
         * The animator's final value, used both for the alpha ratio and for the spin trigger
         * point.
         */
        final int endMargin;
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)owner.owner.slideView.getLayoutParams();
            int value = NumberUtil.toInt(animation.getAnimatedValue());
            params.leftMargin = value;
            owner.owner.slideView.requestLayout();
            // Alpha is value over endMargin; with endMargin 600, a value of 300 gives 0.5 and 600
            // gives full opacity.
            owner.owner.slideView.setAlpha((float) value*1.0f/endMargin);
            // The spin starts once the margin passes endMargin minus 20, which is above 580 when
            // endMargin is 600, and only while TabHome is not animating.
            if(value>(endMargin-20)&&!owner.owner.animating){
                owner.owner.rotateView.setVisibility(View.VISIBLE);
                // The set plays a 1.5-second full turn about the view's centre together with a
                // 0.2-second fade-in; the listener on the turn drives the next stage.
                AnimationSet set = new AnimationSet(true);
                RotateAnimation animation2 = new RotateAnimation(0.0f, 360.0f,   Animation.RELATIVE_TO_SELF,
                        0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(1500);
                animation2.setAnimationListener(new RotateAnimationListener(this));
                animation2.setInterpolator(new LinearInterpolator());
                AlphaAnimation animation3 = new AlphaAnimation(0.0f,1.0f);
                animation3.setDuration(200);
                animation3.setInterpolator(new LinearInterpolator());
                set.addAnimation(animation2);
                set.addAnimation(animation3);
                owner.owner.rotateView.startAnimation(set);
            }

        }
    }
