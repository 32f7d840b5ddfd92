package com.valteno.utils.widget.roll.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteno.utils.widget.roll.RollView;

/**
 * Roll adapter over an array: one centred one-line TextView per item. Subclasses colour items in
 * configureTextView, which runs on every view the adapter hands out, recycled ones included.
 */
public class ArrayRollAdapter<T> implements RollView.Adapter {
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;

    protected final Context context;
    private final T[] items;
    private int textSize = 18;

    public ArrayRollAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        T item = items[index];
        view.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        configureTextView(view);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText("");
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
    }

    /**
     * The items never change, so there is nothing to tell an observer.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
