package com.valteno.utils.widget.roll.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * Roll adapter over the numbers min, min + step, ... up to max, each shown with the given format.
 * The roll asks for items through getView, so a subclass can see the index of every item it binds.
 */
public class NumericRollAdapter extends ArrayRollAdapter<String> {
    private final int minValue;
    private final int step;

    public NumericRollAdapter(Context context, int minValue, int maxValue, int step) {
        this(context, minValue, maxValue, step, "%d");
    }

    public NumericRollAdapter(Context context, int minValue, int maxValue, int step, String format) {
        super(context, values(minValue, maxValue, step, format));
        this.minValue = minValue;
        this.step = step;
    }

    private static String[] values(int minValue, int maxValue, int step, String format) {
        String[] values = new String[(maxValue - minValue) / step + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(Locale.US, format, minValue + i * step);
        }
        return values;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getStep() {
        return step;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return getView(index, convertView, parent);
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }
}
