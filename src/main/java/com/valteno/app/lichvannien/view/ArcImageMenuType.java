/*
 * Arc menu shapes keyed by an integer id.
 */
package com.valteno.app.lichvannien.view;

public enum ArcImageMenuType {

    ARC_LEFT(0),
    ARC_RIGHT(1),
    ARC_TOP_LEFT(2),
    ARC_TOP_RIGHT(3);

    int id;

    ArcImageMenuType(int id) {
        this.id = id;
    }

    /**
     * Unknown ids, such as 9, fall back to ARC_LEFT, which also owns id 0.
     */
    public static ArcImageMenuType fromId(int id) {
        for (ArcImageMenuType value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return ARC_LEFT;
    }
}
