/*
 * Builds the two tab pages as plain views rather than fragments: page 0 holds the ancestor altar
 * text, page 1 the wealth-god form. While inflating, it assigns each page's views to
 * ThoCungActivity's public fields and wires the radio buttons and the check button to activity
 * methods. It then has the activity fill the page. The page object it returns is the inflated view
 * itself, which is what isViewFromObject compares and destroyItem removes.
 */
package com.valteno.app.lichvannien.extend.thocung;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valteno.app.lichvannien.R;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;

public class ThoCungPagerAdapter extends PagerAdapter {
	
	private ThoCungActivity activity;
	
	public ThoCungPagerAdapter(ThoCungActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Every page root must be a RelativeLayout, or this cast throws when the pager discards a
		// page.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		ViewGroup view;			
        LayoutInflater inflater = (LayoutInflater) 
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only position 0 gets the altar page; any other position builds the wealth-god page.
        if (position == 0) {
        	view = (ViewGroup) inflater.inflate(R.layout.layout_thocung_phongtho, null);
        	activity.phongthoTitle = (TextView) view.findViewById(R.id.phongtho_title);
    		activity.phongthoContent = (TextView) view.findViewById(R.id.phongtho_content);
        	// Called only after both text views are assigned, since it writes into them.
        	activity.showAncestorAltar();
        }
        else {
        	view = (ViewGroup) inflater.inflate(R.layout.layout_thocung_thantai, null);
        	activity.thantaiTitle = (TextView) view.findViewById(R.id.thantai_title);
        	
        	activity.solarDateText = (TextView) view.findViewById(R.id.thantai_giachu_solar_date);
        	activity.lunarDateNumber = (TextView) view.findViewById(R.id.thantai_giachu_lunar_date_number);
        	activity.lunarDateText = (TextView) view.findViewById(R.id.thantai_giachu_lunar_date_text);
        	
        	activity.thantaiContent = (TextView) view.findViewById(R.id.thantai_content);
            activity.positiveText = (TextView) view.findViewById(R.id.thantai_positive);                        
            activity.negativeText = (TextView) view.findViewById(R.id.thantai_negative);
            
            activity.maleButton = (RadioButton) view.findViewById(R.id.thantai_male);
            activity.maleButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				activity.selectMale();
    			}
    		});
            activity.femaleButton = (RadioButton) view.findViewById(R.id.thantai_female);
            activity.femaleButton.setOnClickListener(new OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				activity.selectFemale();
    			}
    		});
            
            // resultLayout and the three date views must be assigned before the showHelp call
            // below, which hides and rewrites them.
            activity.resultLayout = view.findViewById(R.id.thantai_layout_result);
            Calendar calendar = Calendar.getInstance();
            activity.dateRoll = (ZVnDateRollView) view.findViewById(R.id.thantai_roll);
            // Passes the current calendar year as the roll's year limit.
            activity.dateRoll.setYearLimited(calendar.get(Calendar.YEAR));            
            // Leaves the page in help mode and sets helpShown, so the first check press also
            // reveals the result views.
            activity.showHelp();
            view.findViewById(R.id.thantai_check_bt).setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				activity.checkSelectedDate();
    			}
    		});
            
        }

        // PagerAdapter leaves adding the page to the container to instantiateItem; without this
        // the page would not appear.
        container.addView(view);
        
        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		if (position == 0) return "Phòng Thờ";
		else return "Thần Tài";
	}


}
