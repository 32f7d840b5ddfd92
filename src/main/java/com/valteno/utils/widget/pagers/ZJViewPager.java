package com.valteno.utils.widget.pagers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * A pager that animates the swipe between pages with a chosen transition. Adapters register each
 * page they create (setViewForPosition) so that it can be found again by position.
 */
public class ZJViewPager extends ViewPager {

    /**
     * The order is stored in the settings (the swipe type), so it must stay.
     */
    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, Stack, ZoomIn, RotateUp, RotateDown, Accordion
    }

    private final HashMap<Integer, View> pages = new HashMap<>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public ZJViewPager(Context context) {
        this(context, null);
    }

    public ZJViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, this::transformPage);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect == null ? TransitionEffect.Standard : effect;
        // Pages keep the pose of the previous effect until they are drawn again.
        for (int i = 0; i < getChildCount(); i++) {
            reset(getChildAt(i));
        }
        requestLayout();
    }

    public void setViewForPosition(View view, int position) {
        pages.put(position, view);
    }

    public View findViewAtPosition(int position) {
        return pages.get(position);
    }

    private static void reset(View page) {
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setTranslationX(0);
        page.setAlpha(1);
    }

    /**
     * position is the page's offset from the centre: 0 in view, -1 one page to the left, 1 one
     * page to the right.
     */
    private void transformPage(@NonNull View page, float position) {
        reset(page);
        if (position <= -1 || position >= 1) {
            return;
        }
        float width = page.getWidth();
        float height = page.getHeight();
        float abs = Math.abs(position);
        switch (effect) {
            case Tablet:
                page.setPivotX(width / 2);
                page.setPivotY(height / 2);
                page.setRotationY(30 * position);
                break;
            case CubeIn:
                page.setPivotX(position > 0 ? 0 : width);
                page.setPivotY(height / 2);
                page.setRotationY(-90 * position);
                break;
            case CubeOut:
                page.setPivotX(position < 0 ? width : 0);
                page.setPivotY(height / 2);
                page.setRotationY(90 * position);
                break;
            case Stack:
                // The page coming in from the right stays put and grows behind the leaving one.
                if (position > 0) {
                    page.setTranslationX(-width * position);
                    float scale = 0.75f + 0.25f * (1 - abs);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(1 - position);
                }
                break;
            case ZoomIn:
                float zoom = 1 - 0.5f * abs;
                page.setPivotX(width / 2);
                page.setPivotY(height / 2);
                page.setScaleX(zoom);
                page.setScaleY(zoom);
                page.setAlpha(1 - abs);
                break;
            case RotateUp:
                page.setPivotX(width / 2);
                page.setPivotY(0);
                page.setRotation(-15 * position);
                break;
            case RotateDown:
                page.setPivotX(width / 2);
                page.setPivotY(height);
                page.setRotation(15 * position);
                break;
            case Accordion:
                page.setPivotX(position < 0 ? 0 : width);
                page.setScaleX(1 - abs);
                break;
            default:
                break;
        }
    }
}
