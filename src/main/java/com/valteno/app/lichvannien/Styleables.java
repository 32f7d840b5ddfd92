package com.valteno.app.lichvannien;

/**
 * The attribute sets of the roll views (res/values/attrs_base.xml), read by index: the index of an
 * attribute is its place in its declare-styleable.
 */
public final class Styleables {
    public static final int[] ZDateView = R.styleable.ZDateView;
    public static final int[] ZVnDateRollView = R.styleable.ZVnDateRollView;
    public static final int[] ZClockRollView = R.styleable.ZClockRollView;
    public static final int[] ZSimpleRollView = R.styleable.ZSimpleRollView;
}
