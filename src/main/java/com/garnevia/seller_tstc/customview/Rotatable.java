/*
 * Flips a card-like view. The Builder collects the root view and the ids of its front and back
 * children, and rotate turns the root's rotationY by the given degrees from wherever it stands. An
 * update listener swaps the faces halfway, and an end listener makes sure the swap has happened,
 * so after each call the front is gone and the back is visible.
 */
package com.garnevia.seller_tstc.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 卡片翻转：绕Y轴旋转根布局，转到一半时把正面换成反面
 */
public class Rotatable {
    private View root;
    private int frontId;
    private int backId;
    private int direction;
    private float rotationCount;
    private boolean touchEnable = true;

    private Rotatable(Builder builder) {
        root = builder.root;
        frontId = builder.frontId;
        backId = builder.backId;
        direction = builder.direction;
        rotationCount = builder.rotationCount;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * @param direction 旋转方向(此处只做Y轴旋转)
     * @param degrees   旋转角度
     * @param duration  时长(毫秒)
     */
    public void rotate(int direction, float degrees, int duration) {
        final View front = root.findViewById(frontId);
        final View back = root.findViewById(backId);
        // Starting from the current angle lets repeated calls keep turning, e.g. 0 to 180, then
        // 180 to 360.
        float start = root.getRotationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, "rotationY", start, start + degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // A new listener is made for each call, so each rotation swaps at most once from here.
            private boolean swapped;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // At fraction 0.5 of a 180 degree turn the root stands at 90 degrees, edge-on, so
                // the change of face is not seen.
                if (!swapped && animation.getAnimatedFraction() >= 0.5f) {
                    swapped = true;
                    swap(front, back);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel or end(), when the halfway update may
                // never have come.
                if (front.getVisibility() == View.VISIBLE) {
                    swap(front, back);
                }
            }
        });
        animator.start();
    }

    private void swap(View front, View back) {
        front.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * build copies these fields into the new Rotatable, so changing the Builder afterwards does
     * not change it.
     */
    public static class Builder {
        private View root;
        private int frontId;
        private int backId;
        private int direction;
        private float rotationCount = 1.0f;

        public Builder(View root) {
            this.root = root;
        }

        /**
         * @param frontId 当前显示的一面
         * @param backId  翻转后显示的一面
         */
        public Builder sides(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
            return this;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder rotationCount(float rotationCount) {
            this.rotationCount = rotationCount;
            return this;
        }

        public Rotatable build() {
            return new Rotatable(this);
        }
    }
}
