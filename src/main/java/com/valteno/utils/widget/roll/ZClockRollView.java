/*
 * Builds a horizontal hour-and-minute picker from two RollView wheels, sized, padded and colored
 * from styled attributes. The constructor starts both wheels at the device's current time through
 * setTime, which clamps its inputs and hands them to updateRolls. updateRolls installs fresh
 * ClockWheelAdapter instances over cached two-digit label arrays, moves each wheel to its value
 * and reports the time to the ClockChangeListener if one is set. The adapters color the entries
 * that match their selected and highlighted values.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.Styleables;
import com.valteno.utils.widget.roll.adapter.ArrayRollAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ZClockRollView extends LinearLayout {
	private final Context context;
	private RollView hourRoll, minuteRoll;

	private int textSize, paddingTop, paddingBottom, paddingLeft, paddingRight,
	selectedColor, highlightColor;
	/**
	 * These hold the last clamped values given to setTime; getHour and getMinute read the wheels
	 * instead.
	 */
	int hour, minute;
	private String[] hourLabels, minuteLabels;
	public ZClockRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,Styleables.ZClockRollView,0,0);
		
		// Sizes are read as whole dp counts and converted, so with density 2.0 the default 80 dp
		// height becomes 160 px.
		int rollHeight = dpToPx(a.getInteger(R.styleable.ZClockRollView_clock_height,80));
		int rollWidth = dpToPx(a.getInteger(R.styleable.ZClockRollView_clock_width,60));
		
		selectedColor = a.getColor(R.styleable.ZClockRollView_clock_markedColor, 0xffff0000);
		highlightColor = a.getColor(R.styleable.ZClockRollView_clock_accentColor, 0xff0000ff);
		
		paddingBottom = dpToPx(a.getInteger(R.styleable.ZClockRollView_clock_paddingBottom, 5));
		paddingTop = dpToPx(a.getInteger(R.styleable.ZClockRollView_clock_paddingTop,5));
		paddingLeft =dpToPx( a.getInteger(R.styleable.ZClockRollView_clock_paddingLeft,2));
		paddingRight = dpToPx(a.getInteger(R.styleable.ZClockRollView_clock_paddingRight,2));
		
		// Kept unconverted and passed to each adapter's setTextSize.
		textSize = a.getInteger(R.styleable.ZClockRollView_clock_textSize,16);
		
		a.recycle();
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		hourRoll = new RollView(this.context);
		hourRoll.setLayoutParams(new LinearLayout.LayoutParams(rollWidth, rollHeight));
		hourRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		addView(hourRoll);

		minuteRoll = new RollView(this.context);
		minuteRoll.setLayoutParams(new LinearLayout.LayoutParams(rollWidth, rollHeight));
		minuteRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		addView(minuteRoll);

		GregorianCalendar cal = (GregorianCalendar) Calendar.getInstance();
		// These locals shadow the hour and minute fields; setTime clamps them and stores the
		// results in the fields.
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		setTime(hour, minute);
		
		// Attached after setTime, so the initial fill reaches none of these listeners;
		// changeListener is also still null here, so no time is reported.
		hourRoll.addChangingListener(new ClockHourChangeListener(this));
		
		minuteRoll.addChangingListener(new ClockMinuteChangeListener(this));
	}

	//=========================================================================================
	// Hour of day
	//=========================================================================================
	private String[] getHourArray() {
		// Built once on first use and reused by every later updateRolls call.
		if (hourLabels == null) {
			hourLabels = new String[24];
			for (int i=0; i<24; i++) {
				// Pads to two digits, so index 7 becomes 07 and each label's position equals its
				// value.
				hourLabels[i] = String.format("%1$02d", i);
			}
		}
		return hourLabels;
	}

	//=========================================================================================
	// Minutes of hour
	//=========================================================================================
	private String[] getMinuteArray() {
		if (minuteLabels == null) {
			minuteLabels = new String[60];
			for (int i=0; i<60; i++) {
				minuteLabels[i] = String.format("%1$02d", i);
			}
		}
		return minuteLabels;
	}

	//=========================================================================================
	// Methods
	//=========================================================================================
	public int getHour() {
		return hourRoll.getCurrentItem();
	}

	public int getMinute() {
		return minuteRoll.getCurrentItem();
	}

	private ClockChangeListener changeListener;
	public void setChangeListener(ClockChangeListener listener) {
		changeListener = listener;
	}

	//=========================================================================================
	// Init
	//=========================================================================================
	public void setTime(int hour, int minute) {
		// Out-of-range values are clamped rather than rejected: setTime(25, -3) stores 23 and 0.
		this.hour = Math.max(0, Math.min(23, hour));
		this.minute = Math.max(0, Math.min(59, minute));

		// Passing the same value as highlight and selection gives the current entry selectedColor,
		// which wins over highlightColor.
		updateRolls(this.hour, this.hour, this.minute, this.minute);
	}
	
	private final int dpToPx(int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
	// Adding 0.5 before the int cast rounds to nearest: 5 dp at density 1.5 is 7.5, giving 8 px.
	return (int) (dp * scale + 0.5f);
	}
	
	private class ClockWheelAdapter extends ArrayRollAdapter<String> {
		int itemPosition, highlightValue, selectedValue;
		
		public ClockWheelAdapter(Context context, String[] items, int highlightVal, int selectedVal) {
			super(context, items);
			
			highlightValue = highlightVal;
			selectedValue = selectedVal;
			
			setTextSize(textSize);
		}
		
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Selected is checked first, so an entry that is both selected and highlighted takes
			// selectedColor; other entries keep the base configuration's color.
			if (itemPosition == selectedValue) {
				view.setTextColor(selectedColor);
			} else if (itemPosition == highlightValue) {
				view.setTextColor(highlightColor);
			}
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// configureTextView reads this field, so it must be set before the base getView runs.
			itemPosition = index;
			return super.getItem(index, convertView, parent);
		}
	}

	//=========================================================================================
	// Callback interface
	//=========================================================================================
	public interface ClockChangeListener {
		public void onTimeChanged(int hour, int minute);
	}

	/**
	 * Replaces both adapters on every call, so the color marks follow the latest arguments; the
	 * highlight values, not the selected ones, become the current items and are reported.
	 */
	final void updateRolls(int highlightHour, int selectHour, int highlightMinute, int selectMinute) {
		String[] hourArray = getHourArray();
		String[] minuteArray = getMinuteArray();
		
		ClockWheelAdapter hourAdapter = new ClockWheelAdapter(context, hourArray, highlightHour, selectHour);
		hourRoll.setViewAdapter(hourAdapter);
		ClockWheelAdapter minuteAdapter = new ClockWheelAdapter(context, minuteArray, highlightMinute, selectMinute);
		minuteRoll.setViewAdapter(minuteAdapter);

		hourRoll.setCurrentItem(highlightHour);
		minuteRoll.setCurrentItem(highlightMinute);

		// Skipped when no listener is set, as during construction.
		if (changeListener != null) {
			changeListener.onTimeChanged(highlightHour, highlightMinute);
		}
	}
}
