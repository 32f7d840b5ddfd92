/*
 * Builds a grid of round swatches, one per MaterialColor, and tracks the ringed one in
 * selectedIndex. A tap moves the ring and reports a preview; OK sets chosen, reports the selection
 * and dismisses. The dismiss listener installed in the constructor runs on every close, so the
 * chosen flag is what tells OK apart from Cancel, back or a tap outside.
 */
package com.valteno.app.lichvannien.dialog.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;

import app.util.AppLauncher;

import com.valteno.app.lichvannien.R;
import com.valteno.utils.color.MaterialColor;

/**
 * The theme colour picker: one swatch per MaterialColor. A tap previews the colour, OK chooses
 * it, and closing the dialog any other way reports onDialogDismissed so the saved theme comes back.
 */
public class ColorPickerDialog extends Dialog {

    public interface ColorPickerListener {
        void onColorSelected(String hex);

        void onColorPreview(String hex);

        void onDialogDismissed();
    }

    private final MaterialColor[] colors = MaterialColor.values();
    /**
     * Position in colors of the ringed swatch; OK reports the colour at this index.
     */
    private int selectedIndex;
    private boolean chosen = false;
    private ColorPickerListener listener;
    private SwatchAdapter adapter;

    /**
     * @param selectedIndex the current theme's position (MaterialColor.indexOfHex)
     */
    public ColorPickerDialog(@NonNull Context context, int selectedIndex) {
        super(context);
        // An index outside 0..colors.length-1, for example -1, falls back to the first colour,
        // which keeps colors[selectedIndex] in bounds when OK is pressed without any tap.
        this.selectedIndex = selectedIndex >= 0 && selectedIndex < colors.length ? selectedIndex : 0;
        setOnDismissListener(dialog -> {
            if (!chosen && listener != null) {
                listener.onDialogDismissed();
            }
        });
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_picker);

        GridView grid = findViewById(R.id.dialog_color_picker_grid);
        adapter = new SwatchAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            // Rebinds every swatch so the ring leaves the old position and appears on the tapped
            // one.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onColorPreview(colors[position].getPrimaryHex());
            }
        });

        findViewById(R.id.dialog_color_picker_bt_ok).setOnClickListener(v -> {
            // Set before dismiss(), because dismiss() runs the dismiss listener; otherwise OK
            // would also report onDialogDismissed.
            chosen = true;
            if (listener != null) {
                listener.onColorSelected(colors[selectedIndex].getPrimaryHex());
            }
            dismiss();
        });
        // Cancel leaves chosen false, so the dismiss listener reports onDialogDismissed.
        findViewById(R.id.dialog_color_picker_bt_cancel).setOnClickListener(v -> dismiss());
    }

    private class SwatchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View swatch = convertView;
            // A recycled view already has its 48 dp square layout; only a newly created one gets
            // it.
            if (swatch == null) {
                swatch = new View(parent.getContext());
                int size = AppLauncher.toPx(parent.getContext(), 48);
                swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // A new drawable on each bind, so a reused view does not keep the ring of the swatch
            // it showed before.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[position].getPrimaryColor());
            // The chosen swatch gets a dark ring.
            if (position == selectedIndex) {
                circle.setStroke(AppLauncher.toPx(parent.getContext(), 4), Color.DKGRAY);
            }
            swatch.setBackground(circle);
            return swatch;
        }
    }
}
