/*
 * Detail page fragment that shows a list through MultiFragmentDetailRecyclerAdapter. On view
 * creation it registers with the hosting MultiFragmentActivity, which hands it the subclass
 * DetailCallback, and then passes that callback to the adapter. The activity fills it through
 * setItems, which refills the list the adapter shares.
 */
package com.valteno.app.lichvannien.multifragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.multifragment.MultiFragmentActivity;
import com.valteno.app.lichvannien.multifragment.fragment.adapter.MultiFragmentDetailRecyclerAdapter;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;

public class DetailFragment extends BaseFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected MultiFragmentDetailRecyclerAdapter adapter;
    protected MultiFragmentActivity activity;

    /**
     * Created once and shared with the adapter; setItems changes it in place rather than replacing
     * it, so the adapter keeps seeing the current content.
     */
    protected ArrayList<Object> items = new ArrayList<>();
    private DetailCallback callback;

    private void attach(@NonNull MultiFragmentActivity context) {
        activity = context;
        this.activity.setDetailFragment(this);
    }

    public void scrollToTop() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPosition(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the adapter is built: registering with the activity is what sets
        // callback, which the adapter needs for rows that are not SimpleItem. The host must be a
        // MultiFragmentActivity for this cast to succeed.
        attach((MultiFragmentActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_list_detail, null);

        recyclerView = rootView.findViewById(R.id.multifragment_list_detail_recyclerview);
        adapter = new MultiFragmentDetailRecyclerAdapter(activity, items);
        adapter.setCallback(callback);
        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A copy is passed because setItems clears this.items before adding; passing the list
        // itself would leave it empty.
        setItems(new ArrayList<>(items));

        return rootView;
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void saveInstanceState(Bundle saveInstanceState) {

    }

    public void setItems(ArrayList<Object> items) {
        if(items == null) return;
        // Calls made before onCreateView has built the view are ignored, not queued.
        if(rootView == null) return;

        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Supplies the rows that are not SimpleItem, plus the action text for SimpleItem rows. Its
     * view types must not be -1, which the adapter keeps for SimpleItem.
     */
    public interface DetailCallback {
        RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType);

        int getItemViewType(int i);

        void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

        String getItemActionText(Object item, int position);
    }

}
