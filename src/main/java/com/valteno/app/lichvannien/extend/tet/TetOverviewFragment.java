/*
 * Builds the handbook's list page. It sets the shared header to the activity's title, binds the
 * activity's entries to a list without dividers, and forwards a tapped row's position to the
 * activity's showDetail. It casts its host to TetActivity and reads titleView and items from it,
 * so both must be assigned before the pager creates this page.
 */
package com.valteno.app.lichvannien.extend.tet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valteno.app.lichvannien.R;

public class TetOverviewFragment extends Fragment {
	
	private TetActivity activity;
	
	public TetOverviewFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_handbook_overview, container, false);
		
		if (activity == null) activity = (TetActivity) getActivity();
		activity.titleView.setText(activity.title);
		ListView listview = (ListView) root.findViewById(R.id.handbook_list_listview);
		listview.setDivider(null);
		listview.setAdapter(new TetOverviewAdapter(activity, activity.items));
		listview.setOnItemClickListener(new OnItemClickListener() {			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The row position doubles as the index into activity.items, the same list the
				// adapter displays.
				activity.showDetail(position);
			}
		});               
		
		return root;
	}

}
