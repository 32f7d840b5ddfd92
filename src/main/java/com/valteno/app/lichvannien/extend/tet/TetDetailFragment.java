/*
 * Shows one handbook entry's body in a text view, turning "[1]" markers into a numbered list and
 * "*" markers into line breaks. It relies on the host TetActivity for the shared header view, and
 * captures that host in onCreateView. So showContent works only after the view has been created.
 */
package com.valteno.app.lichvannien.extend.tet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.DebugLog;

import com.valteno.app.lichvannien.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TetDetailFragment extends Fragment {

	private TetActivity activity;
	public TextView contentView;
	
	public TetDetailFragment() {		
	}
	
	private boolean matches(String pattern, String msg) {
		Pattern p = Pattern.compile(pattern);			
		Matcher m = p.matcher(msg);
		return m.find();
	}
	
	/**
	 * Blank pieces of the split are dropped but still use up a number: "[1]a[1]b" splits into "",
	 * "a" and "b", giving "2. a" and "3. b". In both branches each "*" with any whitespace after
	 * it becomes a single newline.
	 */
	public void showContent(String title, String text) {
		String content = "";
		activity.titleView.setText(title);
		if (matches("(\\[" + 1 + "\\])",  text)) {
    		String lines[] = text.split("(\\[" + 1 + "\\])");
    		for (int i = 0; i < lines.length; ++i) {
    			DebugLog.logDebugTagged("line " + i, "value: " + lines[i]);
    			if (lines[i] != null && !lines[i].trim().equals("")) {
    				content += (new Integer(i + 1)).toString() + ". " + lines[i] + "\n\n";
    			} 			
    		}    		
    		content = content.replaceAll("(\\*(\\s)*)", "\n");
    		contentView.setText(content);
    	}
    	else {
    		text = text.replaceAll("(\\*(\\s)*)", "\n");
    		contentView.setText(text);
    	}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_handbook_detail, container, false);
		
		if (activity == null) activity = (TetActivity) getActivity();
		contentView = (TextView) root.findViewById(R.id.handbook_detail_tv_content);
		
		return root;
	}
}
