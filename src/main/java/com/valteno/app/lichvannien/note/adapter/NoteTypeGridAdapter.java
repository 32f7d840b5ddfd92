/*
 * Shows an array of note categories as a grid of cells, each with a name and an icon, and reports
 * the tapped category to an optional listener. onCreateViewHolder inflates each cell.
 * onBindViewHolder fills it through the holder's bind and attaches a click handler that reads the
 * listener field only at click time, so a listener set after binding still receives clicks.
 */
package com.valteno.app.lichvannien.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.note.model.NoteCategory;

public class NoteTypeGridAdapter extends RecyclerView.Adapter<NoteTypeGridAdapter.NoteTypeViewHolder> {

    private final Context context;
    /**
     * May be null, in which case getItemCount reports zero and nothing is bound.
     */
    private final NoteCategory[] categories;
    private OnThumbClickListener clickListener;

    public NoteTypeGridAdapter(Context context, NoteCategory[] categories) {
        this.context = context;
        this.categories = categories;
    }

    public class NoteTypeViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView iconView;

        /**
         * Any exception from the image load is caught and only printed, so the name text set just
         * before it stays visible.
         */
        private void bind(NoteCategory category) {
            nameView.setText(category.name);
            try {
                GlideHelper.getRequests(context)
                        .load(category.iconRes)
                        .into(iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NoteTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_note_type_tv);
            iconView = itemView.findViewById(R.id.item_note_type_im);
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.length;
    }

    public void setClickListener(OnThumbClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public NoteTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_note_type, null);
        return new NoteTypeViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteTypeViewHolder holder, int position) {
        // The category is captured in the lambda, so a tap reports the item bound here and does
        // not re-read the array by position.
        NoteCategory category = categories[position];
        holder.bind(category);
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onClicked(category);
            }
        });
    }

    public interface OnThumbClickListener {
        void onClicked(@NonNull NoteCategory category);
    }
}
