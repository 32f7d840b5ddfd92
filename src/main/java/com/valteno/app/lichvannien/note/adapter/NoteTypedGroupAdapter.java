/*
 * Presents notes in exactly two fixed sections, each holding its own nested two-column staggered
 * grid: notes stored on the device at position 0 and notes from the server at position 1. setNotes
 * splits the incoming notes into two lists by syncSource and refreshes. onBindViewHolder then
 * builds a fresh NoteTypedRecyclerAdapter over the matching list and passes on the shared
 * OnTypeClickListener. That listener receives both the note taps from the nested grids and the
 * taps on each section's add button.
 */
package com.valteno.app.lichvannien.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.AppLauncher;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.viewhelper.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoteTypedGroupAdapter extends RecyclerView.Adapter {

    private OnTypeClickListener typeClickListener;
    private final Context context;

    public NoteTypedGroupAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Backing lists for the two sections, refilled in place by setNotes; position 0 reads
     * localNotes and every other position reads cloudNotes.
     */
    private final ArrayList<NoteItem> localNotes = new ArrayList<>(),
            cloudNotes = new ArrayList<>();


    public class GroupViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView, emptyView;
        final View addButton;
        final RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.layout_note_typed_tv_title);
            addButton = itemView.findViewById(R.id.layout_note_typed_im_add);
            recyclerView = itemView.findViewById(R.id.layout_note_typed_recyclerview);
            emptyView = itemView.findViewById(R.id.layout_note_typed_tv_empty);
            // The spacing decoration is added once per holder here rather than in
            // onBindViewHolder, so rebinding the same holder does not stack extra spacing.
            recyclerView.addItemDecoration(new SpacingItemDecoration(2,
                    AppLauncher.dpToPx(context.getResources().getDisplayMetrics().density, 6),
                    true));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawViewHolder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) rawViewHolder;
        ArrayList<NoteItem> data = (position == 0) ? localNotes : cloudNotes;
        // A new adapter and layout manager are created on every bind, so the nested grid reflects
        // the list contents at the time of binding.
        NoteTypedRecyclerAdapter adapter = new NoteTypedRecyclerAdapter(context, data);
        adapter.setClickListener(typeClickListener);
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.titleView.setText(position == 0 ? "Lưu trên thiết bị" : "Lưu trên máy chủ");
        viewHolder.addButton.setOnClickListener(view -> {
            if (typeClickListener != null) {
                // The add button reports the section as local or cloud; cloud is the same value
                // setNotes tests in syncSource.
                typeClickListener.onTypeSelected((position == 0) ? "local" : "cloud");
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(manager);
        viewHolder.emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.layout_note_typed, null);
        return new GroupViewHolder(inflateView);
    }

    public void setTypeClickListener(OnTypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public void setNotes(List<NoteItem> notes) {
        cloudNotes.clear();
        localNotes.clear();

        if (notes != null) {
            // Walks backward and removes each element, so the caller's list ends up empty and must
            // be mutable. Null entries are dropped, and any syncSource other than cloud, including
            // null, goes to the local section.
            for (int i = notes.size() - 1; i >= 0; i--) {
                NoteItem item = notes.remove(i);

                if (item == null) {
                    continue;
                }

                if ("cloud".equals(item.syncSource)) {
                    cloudNotes.add(item);
                } else {
                    localNotes.add(item);
                }
            }
        }

        // The backward walk filled both lists in reverse, and reversing them restores the caller's
        // order. For input A, B, C, all local, localNotes holds C, B, A before this step and A, B,
        // C after it.
        Collections.reverse(cloudNotes);
        Collections.reverse(localNotes);
        notifyDataSetChanged();
    }

    public interface OnTypeClickListener extends NoteTypedRecyclerAdapter.OnThumbClickListener {
        void onTypeSelected(@NonNull String typeId);
    }
}
