/*
 * Menu gravity values keyed by an integer id, which fromId decodes.
 */
package com.valteno.app.lichvannien.view;

public enum ArcImageMenuGravity {

    GRAVITY_LEFT(1),
    GRAVITY_RIGHT(2),
    GRAVITY_TOP(3),
    GRAVITY_BOTTOM(4),
    GRAVITY_CENTER(0);

    int id;

    ArcImageMenuGravity(int id) {
        this.id = id;
    }

    /**
     * Unknown ids fall back to GRAVITY_LEFT; id 0 yields GRAVITY_CENTER, not the fallback.
     */
    public static ArcImageMenuGravity fromId(int id) {
        for (ArcImageMenuGravity value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return GRAVITY_LEFT;
    }
}
