/*
 * Immutable wrapper around a single int that is set once in the constructor.
 */
package com.valteno.app.lichvannien.support.data;

public final class ValueHolder {

    private final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
