/*
 * Full-screen transparent dialog that offers the categories from NoteDatabase as a three-column
 * grid. A tap on a cell passes that category to the optional listener and then closes the dialog,
 * while cancelling closes it without a callback. The listener field is read at click time, so it
 * can be set at any point before the user taps.
 */
package com.valteno.app.lichvannien.note;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.note.adapter.NoteTypeGridAdapter;
import com.valteno.app.lichvannien.note.model.NoteCategory;

public class NoteTypeDialog extends Dialog {

    private OnCategorySelectedListener listener;

    public NoteTypeDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Transparent);
        // Window features must be requested before any content view is set, so this call has to
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_note_type);
        setCancelable(true);
        // Cancelling only dismisses the dialog, and no category is reported.
        setOnCancelListener(null);

        RecyclerView recyclerView = findViewById(R.id.note_type_recyclerview);
        NoteTypeGridAdapter adapter = new NoteTypeGridAdapter(getContext(), NoteDatabase.getInstance().getCategories());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter.setClickListener((category) -> {
            if (listener != null) listener.onCategorySelected(category);
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate sets the layout and builds a new adapter and grid again, so the grid on screen
        // is this one, with categories read from the database when the dialog is first shown.
        setContentView(R.layout.activity_note_type);
        RecyclerView recyclerView = findViewById(R.id.note_type_recyclerview);
        NoteTypeGridAdapter adapter = new NoteTypeGridAdapter(getContext(), NoteDatabase.getInstance().getCategories());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter.setClickListener((category) -> {
            if (listener != null) listener.onCategorySelected(category);
            dismiss();
        });
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(NoteCategory category);
    }

}
