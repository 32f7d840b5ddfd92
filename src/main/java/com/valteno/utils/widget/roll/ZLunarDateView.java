/*
 * A horizontal date picker of one to three scrolling columns: year, plus month, plus day,
 * depending on mode. It is configured from XML attributes or a LunarDateOptions object. The
 * constructor reads the attributes into options and hands them to applyOptions. applyOptions
 * resolves the year bounds, picks a DateStrategy for the mode, creates and orders the RollView
 * columns, shows the initial date and attaches change listeners. Reads and redraws of the date go
 * through that strategy, which receives both the shown value and the highlighted value of each
 * column. The update methods clamp the request to the min/max bounds, rebuild a text adapter per
 * column and notify the DateChangedListener.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.Styleables;
import com.valteno.utils.widget.roll.adapter.ArrayRollAdapter;

import java.util.Calendar;

public class ZLunarDateView extends LinearLayout {
	   /**
	    * Lowest year in the year column and index 0 of its adapter, so a year sits at position
	    * year - minYear.
	    */
	   int minYear;
	   /**
	    * The highlighted date; it is passed to the adapters as the second index and drawn in
	    * primaryColor.
	    */
	   private int selectedDay;
	   private int selectedMonth;
	   private int selectedYear;
	   private int maxYear;
	   /**
	    * Month and day bounds apply only when positive; otherwise only the year bound limits a
	    * date.
	    */
	   private int maxMonth;
	   private int maxDay;
	   private int minDay;
	   private int minMonth;
	   
	   /**
	    * Applied to the highlighted item; secondaryColor goes to the shown item when the two
	    * differ (see LunarTextAdapter).
	    */
	   private int primaryColor;
	   private int secondaryColor;
	   
	   private int textSize;
	   
	   private int paddingTop;
	   private int paddingBottom;
	   private int paddingLeft;
	   private int paddingRight;

	   RollView yearRoll;
	   RollView monthRoll;
	   RollView dayRoll;

	   private final Calendar calendar;
	   private final Context context;
	   public boolean enabled = true;
	   /**
	    * Upper cap that clampMinYear puts on minYear.
	    */
	   private int currentYear;
	   
	   private DateChangedListener changedListener;
	private DateStrategy dateStrategy;
	private String yearSuffix;
	private String monthSuffix;
	private String daySuffix;
	// 1: day, month and year; 2: month and year; 4: year only
	private int mode;
	   
	   public ZLunarDateView(Context ctx, AttributeSet attrs) {
	      super(ctx, attrs);
	      
	      // Also used as scratch space by updateAllRolls to find month lengths, so its fields
	      // change after construction.
	      this.calendar = Calendar.getInstance();
	      this.context = ctx;
	      
	      TypedArray a = ctx.obtainStyledAttributes(attrs, Styleables.ZDateView, 0, 0);
	      
	      int height = a.getDimensionPixelSize(R.styleable.ZDateView_roll_height, dpToPx(80));
	      int dayWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_dayWidth, dpToPx(60));
	      int monthWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_monthWidth, dpToPx(60));
	      int yearWidth = a.getDimensionPixelSize(R.styleable.ZDateView_roll_yearWidth, dpToPx(60));
	      
	      primaryColor = a.getColor(R.styleable.ZDateView_roll_selectedTextColor, Color.RED);
	      secondaryColor = a.getColor(R.styleable.ZDateView_roll_rangeTextColor, Color.BLUE);
	      
	      paddingBottom = a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingBottom, dpToPx(5));
	      paddingTop =  a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingTop, dpToPx(5));
	      paddingLeft =  a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingLeft, dpToPx(2));
	      paddingRight =  a.getDimensionPixelSize(R.styleable.ZDateView_roll_paddingRight, dpToPx(2));
	      
	      yearSuffix = a.getString(R.styleable.ZDateView_roll_yearSuffix);
	      // Suffixes are concatenated onto numbers, so a null would render as "2024null"; empty
	      // string keeps the bare number.
	      if (yearSuffix == null) yearSuffix  = ""; 
	      
	      monthSuffix = a.getString(R.styleable.ZDateView_roll_monthSuffix);
	      if (monthSuffix == null) monthSuffix  = ""; 
	      
	      daySuffix = a.getString(R.styleable.ZDateView_roll_daySuffix);
	      if (daySuffix == null) daySuffix  = ""; 
	      
	      textSize = a.getInteger(R.styleable.ZDateView_roll_textSize, 16);
	      
	      // Defaults to 1 (day, month and year) when the attribute is absent, unlike
	      // LunarDateOptions, whose own default is 4.
	      mode = a.getInteger(R.styleable.ZDateView_roll_calendarType, 1);
	      
	      // -1 marks "no limit given"; clampMaxYear later turns it into the current year.
	      maxYear = a.getInteger(R.styleable.ZDateView_roll_yearLimit,-1);
	      minYear = a.getInteger(R.styleable.ZDateView_roll_yearMin, 1901);
	      
	      boolean yearLast = a.getBoolean(R.styleable.ZDateView_roll_placeYearLast, false);
	      
	      // Every attribute must be read before recycle, because the TypedArray cannot be used
	      // afterwards.
	      a.recycle();
	      
		// The private padding and size setters are reachable here because LunarDateOptions is
		// nested in this class.
		LunarDateOptions options = new LunarDateOptions(ctx);
		options.setSecondaryColor(secondaryColor)
				.setPrimaryColor(primaryColor)
		        .setDaySuffix(daySuffix)
		         .setMonthSuffix(monthSuffix)
		         .setYearSuffix(yearSuffix)
		         .setDayWidth(dayWidth)
		         .setMonthWidth(monthWidth)
		         .setYearWidth(yearWidth)
		         .setHeight(height)
		         .setTextSize(textSize)
		         .setMode(mode)
		         .setYearLast(yearLast)
		         .setPaddingLeft(paddingLeft)
		         .setPaddingRight(paddingRight)
		         .setPaddingTop(paddingTop)
		         .setPaddingBottom(paddingBottom)
		         .setMaxDate(new int[]{maxYear, -1, -1})
		         .setMinDate(new int[]{minYear, -1, -1});
		
	      applyOptions(options);
	   }
	   
	/**
	 * Delegates to the strategy, so it needs mode 1, 2 or 4; any other mode leaves dateStrategy
	 * null.
	 */
	public int getDayOfMonth() {
		return dateStrategy.getDayOfMonth();
	}

	public int getMonth() {
		return dateStrategy.getMonth();
	}

	public int getYear() {
		return dateStrategy.getYear();
	}
	   /**
	    * Re-applies colours, suffixes, text size, bounds and current date without rebuilding
	    * columns, so mode, widths, paddings and yearLast from these options are ignored. Each
	    * bound takes the most specific form its array supports. A full triple goes to setMaxDate
	    * or setMinDate. Year and month with options.mode 2 gives a month-level bound, e.g.
	    * {2030,5,-1} becomes setMaxDate(2030,5,-1). Otherwise only the year is used. A min array
	    * with no positive year falls back to 1901, while a max array with no positive year leaves
	    * the maximum unchanged.
	    */
	   public void set(@NonNull LunarDateOptions options) {
		   textSize = options.textSize;
		   secondaryColor = options.secondaryColor;
		   primaryColor = options.primaryColor;
		   daySuffix = options.daySuffix;
		   monthSuffix = options.monthSuffix;
		   yearSuffix = options.yearSuffix;
		    
		    if (options.maxDate != null) {
				if ((options.maxDate[0] > 0) && (options.maxDate[1] > 0) && (options.maxDate[2] > 0)) {
					setMaxDate(options.maxDate[0], options.maxDate[1], options.maxDate[2]);
				}else if (((options.maxDate[0] > 0) && (options.maxDate[1] > 0) && (options.mode==2))) {
					setMaxDate(options.maxDate[0], options.maxDate[1],-1);
				}else if ((options.maxDate[0]>0)) {
					setMaxYear(options.maxDate[0]);
				}
		    }
		    if (options.minDate != null) {
				if ((options.minDate[0] > 0) && (options.minDate[1] > 0) && (options.minDate[2] > 0)) {
					setMinDate(options.minDate[0], options.minDate[1], options.minDate[2]);
				}else if (((options.minDate[0] > 0) && (options.minDate[1] > 0) && (options.mode==2))) {
					setMinDate(options.minDate[0], options.minDate[1], -1);
				}else if ((options.minDate[0]>0)) {
					setMinYear(options.minDate[0]);
				}else{
					setMinYear(1901);
				}
		    }
		    
		    // The form of currentDate accepted depends on options.mode, not on the view's own
		    // mode; a null array means today.
		    if (options.currentDate != null) {
				if ((options.currentDate[0] > 0) && (options.currentDate[1] > 0) && (options.currentDate[2] > 0)) {
					setCurrentDate(options.currentDate[0], options.currentDate[1], options.currentDate[2]);
				}else if ((options.currentDate[0] > 0) && (options.currentDate[1] > 0) && (options.mode==2)) {
					setCurrentDate(options.currentDate[0], options.currentDate[1], -1);
				}else if ((options.currentDate[0] > 0) && (options.mode==4)) {
					setCurrentDate(options.currentDate[0], -1, -1);
				}
		    }else{
				Calendar today = Calendar.getInstance();
				// Calendar.MONTH is zero-based, hence the + 1 to get months 1–12.
				setCurrentDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
		    }
		    // Redraws with the stored selection, so a currentDate that matched no branch above
		    // still refreshes the columns with the new colours and suffixes.
		    setCurrentDate(selectedYear, selectedMonth, selectedDay);
	   }
	   /**
	    * updateDate receives, per column, the value to show and the value to highlight; callers in
	    * this class pass -1 for the month when mode is 4.
	    */
	   interface DateStrategy {
		   int getDayOfMonth();
		   int getMonth();
		   int getYear();
		   
		   void updateDate(int year, int selectedYear,int month,int selectedMonth, int day,int selectedDay);
	   }

	
	   public interface DateChangedListener{
	      /**
	       * Callers here always pass 0 for hour, and 0 for month or day when that column does not
	       * exist.
	       */
	      void onDateChanged(int year, int month, int day, int hour);
	   }
	   
	   public void setChangedListener(DateChangedListener changedListener) {
		   this.changedListener = changedListener;
	   }
	   /**
	    * A year of -1, or one below minYear, falls back to the current year. The redraw keeps the
	    * columns' present positions and converts the month column's zero-based index to 1–12.
	    */
	   public void setMaxYear(int year){
		   maxYear = year;
		   clampMaxYear();
		   dateStrategy.updateDate(getYear(), selectedYear, mode==4 ? -1 : (monthRoll.getCurrentItem()+1), selectedMonth, getDayOfMonth(), selectedDay);
	   }
	   /**
	    * The year is clamped to 1901..currentYear first, e.g. 1850 becomes 1901, and maxYear is
	    * then re-checked against the new minimum.
	    */
	   public void setMinYear(int year){
		   clampMinYear(year);
		   dateStrategy.updateDate(getYear(), selectedYear, mode==4 ? -1 : (monthRoll.getCurrentItem()+1), selectedMonth, getDayOfMonth(), selectedDay);
	   }

	/**
	 * Only stores the bound; unlike setMaxDate it triggers no redraw, so the bound takes effect at
	 * the next update.
	 */
	public void setMinDate(int year,int month,int day){
		   this.minYear = year;
		   this.minMonth = month;
		   this.minDay = day;
	   }
	/**
	 * Makes the shown date and the highlighted date the same.
	 */
	public void setCurrentDate(int year,int month,int day){
		   this.selectedYear = year;
		   this.selectedMonth = month;
		   this.selectedDay = day;
		   dateStrategy.updateDate(year, this.selectedYear, month, this.selectedMonth, day, this.selectedDay);
	   }
	   
	   /**
	    * Lists minYear..maxYear inclusive, e.g. 1901..2030 gives 130 entries with 2000 at index
	    * 99. The year must lie in that range to map to a valid item. The listener gets 0 for month
	    * and day.
	    */
	   void updateYearRoll(int year, int selectedYear, boolean triggerListener) {
		      int yearCount = maxYear - minYear + 1;
		      String years[] = new String[yearCount];
		      for(int i = minYear; i <= maxYear; i++){
		         years[i-minYear] = i + yearSuffix;
		      }
		      LunarTextAdapter yearAdapter = new LunarTextAdapter(context, years, year - minYear, selectedYear - minYear);
		      
		      this.yearRoll.setViewAdapter(yearAdapter);
		      this.yearRoll.setCurrentItem(year - minYear);
		      
		      if(triggerListener && changedListener != null){
		    	  changedListener.onDateChanged(year, 0,
	    		    		0, 0);
		    	}
	}
	   
	   /**
	    * The order matters: bounds and currentYear are resolved before the columns exist, the
	    * columns are created before the first setCurrentDate, and listeners are attached last.
	    */
	   private void applyOptions(@NonNull LunarDateOptions options){
		 	mode = options.mode;
	   	    if((options.maxDate != null) && options.maxDate[0]>0){
		   		maxYear = options.maxDate[0];
		   	}else{
		   		// Only options.maxDate is replaced here; the maxYear field keeps its earlier value
		   		// until clampMaxYear resolves a -1.
		   		options.maxDate = new int[]{calendar.get(Calendar.YEAR),-1,-1};
		   	}
		   	    
		   	if((options.minDate != null) && options.minDate[0]>0){
		   		minYear = options.minDate[0];
		    }else{
		    	options.minDate = new int[]{1901,-1,-1};
		   	}
		   	    paddingBottom = options.paddingBottom;
		   	    secondaryColor = options.secondaryColor;
		   	    paddingTop = options.paddingTop;
		   	    paddingLeft = options.paddingLeft;
		   	    paddingRight = options.paddingRight;
		   	    primaryColor = options.primaryColor;
		   	    
		   	    yearSuffix = options.yearSuffix;
		   	    if (yearSuffix == null) yearSuffix  = ""; 
		   	    
		   	    monthSuffix = options.monthSuffix;
		   	    if (monthSuffix == null) monthSuffix  = ""; 
		   	    
		   	    daySuffix = options.daySuffix;
		   	    if (daySuffix == null) daySuffix  = ""; 
		   	    
		   	    textSize = options.textSize;
		   	    
		   	    mode = options.mode;
				if(1==mode){
					dateStrategy = new FullDateStrategy(this);
				}else if(2==mode){
					dateStrategy = new MonthDayStrategy(this);
				}else if(4==mode){
					dateStrategy = new DayStrategy(this);
				}
		   	    
		   	// Must be set before clampMinYear; with currentYear still 0, min(0, year) would force
		   	// minYear to 1901 whatever was requested.
		   	currentYear = calendar.get(Calendar.YEAR);
		   	clampMinYear(minYear);
		   	    	    
		      setOrientation(LinearLayout.HORIZONTAL);
		      setGravity(Gravity.CENTER_VERTICAL);

		      // With yearLast set, the columns are added as day, month, year, with year
		      // rightmost. Otherwise the order is year, month, day.
		      if (options.yearLast) {
				// In mode 4 neither branch adds a column, leaving only the year column.
				if(mode == 1){
					dayRoll = new RollView(context);
					
					LinearLayout.LayoutParams dayR = 
							new LinearLayout.LayoutParams(options.dayWidth, options.height);
					dayRoll.setLayoutParams(dayR);
					dayRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					
					addView(dayRoll);
					
					monthRoll = new RollView(context);
					
					LinearLayout.LayoutParams monthR = 
							new LinearLayout.LayoutParams(options.monthWidth, options.height);
					monthRoll.setLayoutParams(monthR);
					monthRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					
					addView(monthRoll);
				}else if(mode == 2){
					monthRoll = new RollView(context);
					
					LinearLayout.LayoutParams monthR = 
							new LinearLayout.LayoutParams(options.monthWidth, options.height);
					monthRoll.setLayoutParams(monthR);
					monthRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					
					addView(monthRoll);
				}
				    	    
			      yearRoll = new RollView(context);
			      
			      LinearLayout.LayoutParams yearR = 
							new LinearLayout.LayoutParams(options.yearWidth, options.height);
			      yearRoll.setLayoutParams(yearR);
			      yearRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			      
			      addView(yearRoll);
			      
		      }else{
		    	  
		    	  yearRoll = new RollView(context);
					
					LinearLayout.LayoutParams yearR = 
							new LinearLayout.LayoutParams(options.yearWidth, options.height);
					yearRoll.setLayoutParams(yearR);
					yearRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					
					addView(yearRoll);
					
					if(mode == 1){
						monthRoll = new RollView(context);
					      
					      LinearLayout.LayoutParams monthR = 
									new LinearLayout.LayoutParams(options.monthWidth, options.height);
					      monthRoll.setLayoutParams(monthR);
					      monthRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					      
					      addView(monthRoll);
					      
					      dayRoll = new RollView(context);
					      
					      LinearLayout.LayoutParams dayR = 
									new LinearLayout.LayoutParams(options.dayWidth, options.height);
					      dayRoll.setLayoutParams(dayR);
					      dayRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					      
					      addView(dayRoll);
					}else if(mode == 2){
						monthRoll = new RollView(context);
					      
					      LinearLayout.LayoutParams monthR = 
									new LinearLayout.LayoutParams(options.monthWidth, options.height);
					      monthRoll.setLayoutParams(monthR);
					      monthRoll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					      
					      addView(monthRoll);
					}
		      }
		      currentYear = calendar.get(Calendar.YEAR);
		      // The supplied date is used only when year, month and day are all positive;
		      // otherwise today is shown.
		      if((options.currentDate != null) && (options.currentDate[0]>0) && (options.currentDate[1]>0) && (options.currentDate[2]>0)){
		    	  setCurrentDate(options.currentDate[0], options.currentDate[1], options.currentDate[2]);
		      }else{
		    	  setCurrentDate(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH) + 1, this.calendar.get(Calendar.DATE));
		      }
		      // Each column present in the mode gets its own listener; the year column always
		      // exists, so it is attached in every mode.
		      if(mode == 1){
			      monthRoll.addChangingListener(new LunarDateViewChangeListener(this));
			      dayRoll.addChangingListener(new LunarDateViewChangeListener(this));
		      }else if(mode == 2){
		    	  monthRoll.addChangingListener(new LunarDateViewChangeListener(this));
		      }
		      
		      yearRoll.addChangingListener(new LunarDateViewChangeListener(this));
	   } 

	   /**
	    * Example: minYear 1950 with maxYear 1900 gives an inverted range, so maxYear becomes the
	    * current year.
	    */
	   private void clampMaxYear() {
		   if(-1 == maxYear || maxYear<minYear){
			   maxYear = Calendar.getInstance().get(Calendar.YEAR);
		   }
	}
	   /**
	    * Example with currentYear 2024: a request of 2050 becomes 2024, and 1800 becomes 1901.
	    */
	   private void clampMinYear(int year) {
		   this.minYear = Math.max(1901, Math.min(currentYear, year));
		   clampMaxYear();
	}
	    
	 /**
	  * Stores the bound without checking it against minYear, then redraws through the strategy at
	  * the columns' present positions.
	  */
	 public void setMaxDate(int maxYear,int maxMonth,int maxDay){
		   this.maxYear = maxYear;
		   this.maxMonth = maxMonth;
		   this.maxDay = maxDay;
		   dateStrategy.updateDate(getYear(), selectedYear, mode==4 ? -1 : (monthRoll.getCurrentItem()+1), selectedMonth, getDayOfMonth(), selectedDay);
	   }
	 
	 /**
	  * Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75
	  * + 0.5, which truncates to 14.
	  */
	 public final int dpToPx(int dp)
		{
			return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	 public static final int dpToPx(Context context, int dp)
		{
			return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	
	 /**
	  * Re-runs the strategy with the current positions and stored selection. In modes 1 and 2 it
	  * reads monthRoll, so it needs the columns built by applyOptions.
	  */
	 public void refresh() {
		dateStrategy.updateDate(getYear(), selectedYear, mode==4 ? -1 : (monthRoll.getCurrentItem()+1), selectedMonth, getDayOfMonth(), selectedDay);
	
	 }
	 
	/**
	 * A request past the maximum (or before the minimum) date is redrawn once at that bound, with
	 * the listener off, so clamping never notifies. Example: max 2030-05-15 and a request for
	 * 2030-06-01 compare as 20300515 < 20300601, so the rolls show 2030-05-15. Both day and month
	 * bounds must be positive for the check to apply.
	 */
	final void updateAllRolls(final int year,
						final int selectedYear, final int monthOfYear,
						final int selectedMonth,
						final int dayOfMonth, final int selectedDay,
						final boolean triggerListener) {
		synchronized (this) {
			if ((maxDay > 0)
					&& (maxMonth > 0)
					&& (toDateNumber(maxYear,maxMonth, maxDay) < toDateNumber(
							year, monthOfYear, dayOfMonth))) {
				updateAllRolls(maxYear, selectedYear, maxMonth,selectedMonth, maxDay, selectedDay,false);
				return;
			}
			if ((minDay > 0)
					&& (minMonth > 0)
					&& (toDateNumber(minYear,minMonth, minDay) > toDateNumber(year,
							monthOfYear, dayOfMonth))) {
				updateAllRolls(minYear, selectedYear, minMonth,selectedMonth, minDay, selectedDay,false);
				return;
			}

			String[] months;
			months = new String[12];
			for (int i = 1; i <= 12; i++) {
				months[i - 1] = i + monthSuffix;
			}	
			LunarTextAdapter monthAdapter = new LunarTextAdapter(context,
					months, monthOfYear - 1, selectedMonth - 1);

			String[] years = new String[maxYear - minYear + 1];
			for (int i = minYear; i <= maxYear; i++) {
				years[i - minYear] = i + yearSuffix;
			}

			LunarTextAdapter yearAdapter = new LunarTextAdapter(context,
					years, year - minYear, selectedYear - minYear);

			// The day is set to 1 before the month. Otherwise a stored 31st moved to a shorter
			// month, such as February, would roll over into the next month and give the wrong
			// length.
			this.calendar.set(Calendar.YEAR, year);
			this.calendar.set(Calendar.DATE, 1);
			this.calendar.set(Calendar.MONTH, monthOfYear - 1);
			// Length of the requested month, e.g. 29 for February 2024, so a requested 31st is
			// shown as the 29th.
			int months_days = this.calendar
					.getActualMaximum(Calendar.DAY_OF_MONTH);
			final int day = Math.min(months_days, dayOfMonth);
			// The highlighted day is clamped the same way, so its index stays inside the day list.
			final int selectedDayTemp = Math.min(selectedDay,
					months_days);
			String[] days = new String[months_days];
			for (int i = 1; i <= months_days; i++) {
				days[i - 1] = i + daySuffix;
			}
			LunarTextAdapter dayAdapter = new LunarTextAdapter(context, days,
					day - 1, selectedDayTemp - 1);

			synchronized (this) {
				yearRoll.setViewAdapter(yearAdapter);
				yearRoll.setCurrentItem(year - minYear);
				monthRoll.setViewAdapter(monthAdapter);
				monthRoll.setCurrentItem(monthOfYear - 1);
				dayRoll.setViewAdapter(dayAdapter);
				dayRoll.setCurrentItem(day - 1);
			}
			// The listener receives the clamped day, not the requested one.
			if(triggerListener && changedListener != null){
	    		changedListener.onDateChanged(year, monthOfYear,
			    		day, 0);
			}
		}
		
	}
	
	 /**
	  * Packs a date as yyyymmdd, e.g. (2024, 3, 9) becomes 20240309. Integer order then matches
	  * date order for months 1–12 and days 0–99.
	  */
	 private int toDateNumber(int year,int month, int dayOfMonth) {
		return year*10000+month*100+dayOfMonth;
	}

	/**
	 * Passing day 0 makes the comparison cover only year and month. Example: max 2030-05 against
	 * 2031-01 gives 20300500 < 20310100, so the rolls show 2030-05.
	 */
	final void updateYearMonthRolls(final int year,final int selectedYear,final int monthOfYear, final int selectedMonth,final boolean triggerListener) {
	      synchronized(this){
	         if((maxMonth > 0) && (toDateNumber(maxYear, maxMonth, 0) < toDateNumber(year, monthOfYear, 0))) {
	           updateYearMonthRolls(maxYear, selectedYear, maxMonth,selectedMonth,false); return;
	         }
	         if((minMonth > 0) && (toDateNumber(minYear, minMonth, 0) > toDateNumber(year, monthOfYear, 0))) {
	            updateYearMonthRolls(minYear,selectedYear, minMonth,selectedMonth,false); 
	            return;
	         }
	         
	         String[] months;
	         months = new String[12];
	         for (int i = 1; i <= 12; i++){
	            months[i-1] = i + monthSuffix;
	         }

	         LunarTextAdapter monthAdapter = new LunarTextAdapter(context, months, monthOfYear-1, selectedMonth-1);

	         String[] years = new String[maxYear - minYear+1];
	         for(int i = minYear; i<=maxYear; i++){
	            years[i-minYear] = i + yearSuffix;
	         }
	         LunarTextAdapter yearAdapter = new LunarTextAdapter(context, years, year-minYear, selectedYear-minYear);

	         synchronized(this) {
	            yearRoll.setViewAdapter(yearAdapter);
	            yearRoll.setCurrentItem(year - minYear);

	            monthRoll.setViewAdapter(monthAdapter);
	            monthRoll.setCurrentItem(monthOfYear-1);
	         }
	         if(triggerListener && changedListener != null){
     		changedListener.onDateChanged(year, monthOfYear,
		    		0, 0);
     		}
	      }
	   }
	   
	   /**
	    * position holds the index last passed to getItem, and configureTextView compares it with
	    * the two indices given at construction.
	    */
	   private class LunarTextAdapter extends ArrayRollAdapter<String> {
	      int position;
	      int primaryIndex;
	      int secondaryIndex;
	      
	      public LunarTextAdapter(Context context, String[] items, int primaryIndex, int secondaryIndex) {
	         super(context, items);
	         this.primaryIndex = primaryIndex;
	         this.secondaryIndex = secondaryIndex;
	         setTextSize(textSize);
	      }

	      @Override
	      protected void configureTextView(TextView textView) {
	         super.configureTextView(textView);
	         // When the shown and highlighted indices coincide, primaryColor wins because it is
	         // checked first; all other items keep the base styling.
	         if(position == secondaryIndex){
	            textView.setTextColor(primaryColor);
	         }else if(position == primaryIndex){
	            textView.setTextColor(secondaryColor);
	         }
	      }
	      
	      @Override
	      public View getItem(int position, View convertView, ViewGroup parent) {
	         this.position = position;
	         return super.getItem(position, convertView, parent);
	      }
	   }

	   /**
	    * Build-time settings. Date arrays are {year, month, day}, where -1 means unset. A null
	    * currentDate means today, and mode defaults to 4. The padding and size setters are
	    * private, so only the enclosing view can call them.
	    */
	   public static class LunarDateOptions{
		   protected int mode = 4;
		   protected int[] currentDate;
		   protected boolean yearLast = false;
		   protected int[] maxDate = new int[]{-1,-1,-1};
		   protected int[] minDate = new int[]{-1,-1,-1};
		   protected int textSize = 16;
		   protected int dayWidth = 60;
		   protected int monthWidth = 60;
		   protected int yearWidth = 60; 
		   protected int height = 80;
		   protected String yearSuffix = "";
		   protected String monthSuffix = "";
		   protected String daySuffix = "";
		   protected int paddingBottom; 
		   protected int paddingTop;
		   protected int secondaryColor = Color.BLUE; 
		   protected int primaryColor = Color.RED;
		   protected int paddingLeft;
		   protected int paddingRight;
		   protected Context context;
		   
		   /**
		    * Default paddings are converted from dp with this context's density, matching the
		    * view's own attribute defaults.
		    */
		   protected LunarDateOptions(Context ctx){
			   this.context = ctx; 
			   this.paddingBottom = ZLunarDateView.dpToPx(ctx, 5);
			   this.paddingTop =  ZLunarDateView.dpToPx(ctx, 5);
			   this.paddingLeft = ZLunarDateView.dpToPx(ctx, 2);
			   this.paddingRight =  ZLunarDateView.dpToPx(ctx, 2);
		   }
		   
		private LunarDateOptions setPaddingLeft(int paddingLeft) {
			this.paddingLeft = paddingLeft;
			return this;
		}
		private LunarDateOptions setPaddingRight(int paddingRight) {
			this.paddingRight = paddingRight;
		      return this;
		   }
		   
		   
		   private LunarDateOptions setPaddingTop(int paddingTop) {
			this.paddingTop = paddingTop;
			return this;
		}
		   
		   private LunarDateOptions setYearWidth(int yearWidth) {
				this.yearWidth = yearWidth;
				return this;
			}
			   
		   private LunarDateOptions setHeight(int height) {
				this.height = height;
				return this;
			}
			   private LunarDateOptions setMonthWidth(int monthWidth) {
					this.monthWidth = monthWidth;
					return this;
				}
			   private LunarDateOptions setDayWidth(int dayWidth) {
					this.dayWidth = dayWidth;
					return this;
				}
			private LunarDateOptions setPaddingBottom(int paddingBottom) {
				this.paddingBottom = paddingBottom;
				return this;
			}

		public LunarDateOptions setSecondaryColor(int secondaryColor) {
			   this.secondaryColor = secondaryColor;
			return this;
		}

		public LunarDateOptions setPrimaryColor(int primaryColor) {
			   this.primaryColor = primaryColor;
			return this;
		}
		   
		   public LunarDateOptions setTextSize(int textSize) {
			this.textSize = textSize;
			return this;
		}

		public LunarDateOptions setMode(int mode) {
			this.mode = mode;
			return this;
		}
		   
		
		/**
		 * Keeps the caller's array itself; applyOptions may later replace it with {current year,
		 * -1, -1}.
		 */
		public LunarDateOptions setMaxDate(int[] maxDate) {
			this.maxDate = maxDate;
			return this;
		}

		public LunarDateOptions setMinDate(int[] minDate) {
			this.minDate = minDate;
			return this;
		}
		
		public LunarDateOptions setYearSuffix(String yearSuffix) {
			this.yearSuffix = yearSuffix;
			return this;
		}
		
		public LunarDateOptions setYearLast(boolean yearLast) {
			this.yearLast = yearLast;
			return this;
		}

		public LunarDateOptions setMonthSuffix(String monthSuffix) {
			this.monthSuffix = monthSuffix;
			return this;
		}

		public LunarDateOptions setDaySuffix(String daySuffix) {
			this.daySuffix = daySuffix;
			return this;
		}
	   }
	}
