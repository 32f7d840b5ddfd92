/*
 * Runs a two-tab screen. The first tab shows ancestor altar text from the shared database; the
 * second looks up wealth-god altar advice from a birth date and gender. The pager adapter inflates
 * both pages and writes their views into this activity's public fields, and these methods then
 * fill them. The second tab starts in help mode via showHelp. Pressing check reads the date roll
 * into calendarDate and, once help has been shown, reveals the result views holding the formatted
 * solar and lunar dates and four database strings.
 */
package com.valteno.app.lichvannien.extend.thocung;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CommonDatabase;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.utils.widget.pagers.TabStrip;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import app.typeface.FontLoader;

public class ThoCungActivity extends BaseActivity {
	
	/**
	 * Assigned by ThoCungPagerAdapter as it inflates each page, so each stays null until its page
	 * is instantiated.
	 */
	public TextView phongthoTitle, phongthoContent;    
	public TextView thantaiTitle, 
					solarDateText, 
					lunarDateNumber, 
					lunarDateText, 
					thantaiContent,
					positiveText, negativeText;	
	
	public RadioButton maleButton, femaleButton;
	public View resultLayout;
	public ZVnDateRollView dateRoll;	
	private ViewPager pager = null;
	
	/**
	 * 1 means male, 0 female, and -1 until a button press or a lookup sets it.
	 */
	private int genderIndex = -1;
	private CalendarDate calendarDate = null;	
	private boolean helpShown = false;	
	
	@Override
	protected String getMissionKey() {        
        return "com.valteno.app.lichvannien.mission.ThoCung";
    }
	
	
	/**
	 * Reverses showHelp's layout changes by centering the lunar line and making the result views
	 * visible again.
	 */
	private void showResult() {
		lunarDateNumber.setGravity(Gravity.CENTER);
		lunarDateText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);        
	}
	
    /**
     * Reads day, month and year from the roll into calendarDate, shows the result for that date,
     * then writes the same date back to the roll.
     */
    private void syncDateFromRoll() {     
        int selectedDate[] = new int[3];
        selectedDate[0] = dateRoll.getDayOfMonth();
        selectedDate[1] = dateRoll.getMonth();
        selectedDate[2] = dateRoll.getYear();
        calendarDate.setSolarDate(selectedDate[0],  
                                  selectedDate[1], selectedDate[2]);
         
        showWealthGodResult();
        dateRoll.setDate(selectedDate[2], selectedDate[1], 
                         selectedDate[0], 0);
    }
	
	private void selectPage(int index) {
		pager.setCurrentItem(index);
		if (index == 0) AnalyticsLogger.logScreen(Screen.Thocung);
		else AnalyticsLogger.logScreen(Screen.ThanTai);
	}
	
	/**
	 * Fills the first tab. A null array leaves it unchanged, and a null element shows the word
	 * "null".
	 */
	public void showAncestorAltar() {
		String data[] = CommonDatabase.getInstance().getAncestorAltar();
		if (data == null) return;
		
		phongthoTitle.setText(data[0] == null ? "null" : data[0]);
        phongthoContent.setText(data[1] != null ? data[1] : "null");
		
	}
	
	public void selectFemale() {
		maleButton.setChecked(false);
		femaleButton.setChecked(true);
		genderIndex = 0;
	}
	
	public void selectMale() {
		femaleButton.setChecked(false);
		maleButton.setChecked(true);
		genderIndex = 1;
	}
	
	public void checkSelectedDate() {
		syncDateFromRoll();
	}
	
	public void showWealthGodResult() {
		if (helpShown) showResult();
		// Gender is read from the male button alone, so with neither button checked the lookup
		// uses 0, the female index.
		genderIndex = maleButton.isChecked() ? 1 : 0;
		CommonDatabase db = CommonDatabase.getInstance();
		// The lookup key is the lunar year label plus gender; a null result closes the activity
		// before any text changes.
		String values[] = db.getAltarByNameAndSex(calendarDate.yearLabel, genderIndex);			
		
		if (values == null) {
			finish();
			return;
		}
		
		// For a birth on 5 March 1990 this reads "Gia chủ sinh ngày: 5/3/1990"; the lunar line
		// uses dashes as separators instead.
		String str = "Gia chủ sinh ngày: " + 
				 calendarDate.solarDay + "/" + 
				 calendarDate.solarMonth + "/" + 
				 calendarDate.solarYear;
		solarDateText.setText(str);
		str = "Âm lịch: " + calendarDate.lunarDay + "-" + 
				 calendarDate.lunarMonth + "-" + 
				 calendarDate.lunarYear;
		lunarDateNumber.setText(str);
		
		str = calendarDate.yearStemName + "-" + calendarDate.yearBranchName + "-" + calendarDate.yearLabel;
		lunarDateText.setText(str);
		
		if (values == null) return;
		thantaiTitle.setText(values[0]);
		thantaiContent.setText(values[1]);		
        positiveText.setText(values[2]);
        negativeText.setText(values[3]);
	}
	
	/**
	 * Puts the help text into the date views and hides the result views. showResult undoes the
	 * gravity and the visibility changes. Nothing shown here resets helpShown.
	 */
	public void showHelp() {		
		String values[] = CommonDatabase.getInstance().getWealthGodAltar();
		if (values == null) return;
		
		solarDateText.setText(values[0] + "");
		lunarDateNumber.setGravity(Gravity.START);
		lunarDateNumber.setText(values[1] + "");
		// Once set, every later showWealthGodResult call runs showResult first.
		helpShown = true;
		resultLayout.setVisibility(View.GONE);
        lunarDateText.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thocung);
		
		calendarDate = new CalendarDate();
		pager = (ViewPager) findViewById(R.id.thocung_pager);
		ThoCungPagerAdapter adapter = new ThoCungPagerAdapter(this);
		// With only two pages, a limit of one keeps both instantiated, so the view fields the
		// adapter assigns for either page stay in place.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ThoCungPageChangeListener(this));
		
		TabStrip tabStrip = (TabStrip) findViewById(R.id.thocung_tabstrip);
		tabStrip.setViewPager(pager);
		tabStrip.setAllCaps(true);
		tabStrip.setTypeface(FontLoader.loadTypeface(getString(R.string.font_times_bold), this), 1);
		tabStrip.setCurrentColor(getResources().getColor(R.color.yellow));
		tabStrip.setIndicatorColor(getResources().getColor(R.color.green));
		
		selectPage(0);
			
	}
	
	public void onHelpClicked(View view) {		
		showHelp();
	}
	
	public void onPhongthoSelected(View view) {
		selectPage(0);
	}
	
	public void onThantaiSelected(View view) {		
		selectPage(1);
	}


}
