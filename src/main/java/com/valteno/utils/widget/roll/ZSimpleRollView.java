/*
 * A single scrolling column of strings taken from an XML text array or from setItems. Every refill
 * goes through updateRoll, which copies the items into a fresh adapter, sets the shown index and
 * notifies the ItemChangedListener. The adapter colours the shown and highlighted indices
 * differently. getCurrent and getItem map the column's position back to the stored items.
 */
package com.valteno.utils.widget.roll;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.Styleables;
import com.valteno.utils.widget.roll.adapter.ArrayRollAdapter;

public class ZSimpleRollView extends LinearLayout {
	   /**
	    * May stay null when the attribute is missing; getItem then returns null.
	    */
	   private String[] items;
	   
	   private int primaryColor;
	   private int secondaryColor;
	   
	   private int textSize;
	   
	   private int paddingTop;
	   private int paddingBottom;
	   private int paddingLeft;
	   private int paddingRight;
	   int highlightIndex;
	   
	   private RollView roll;

	   private final Context context;
	   private ItemChangedListener changedListener;
	   
	   public ZSimpleRollView(Context ctx, AttributeSet attrs) {
	      super(ctx, attrs);
	      
	      this.context = ctx;
	      
	      Resources res = ctx.getResources();
	      
	      // Resource defaults, used only when the matching attribute is absent.
	      int defRollHeight = res.getDimensionPixelSize(R.dimen.roll_height); 
	      int defRollWidth = res.getDimensionPixelSize(R.dimen.roll_year_width); 
	      int defRollSize = ctx.getResources().getInteger(R.integer.roll_text_size);
	      
	      TypedArray a = ctx.obtainStyledAttributes(attrs, Styleables.ZSimpleRollView, 0, 0);
	      
	      int height = a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_height, defRollHeight);
	      int rollWidth = a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_width, defRollWidth);
	      
	      primaryColor = a.getColor(R.styleable.ZSimpleRollView_roll_selectedTextColor, Color.RED);
	      secondaryColor = a.getColor(R.styleable.ZSimpleRollView_roll_rangeTextColor, Color.BLUE);
	      
	      paddingBottom = a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_paddingBottom, dpToPx(5));
	      paddingTop =  a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_paddingTop, dpToPx(5));
	      paddingLeft =  a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_paddingLeft, dpToPx(2));
	      paddingRight =  a.getDimensionPixelSize(R.styleable.ZSimpleRollView_roll_paddingRight, dpToPx(2));
	      
	      textSize = a.getInteger(R.styleable.ZSimpleRollView_roll_textSize, defRollSize);
	      
	      CharSequence[] textItems = a.getTextArray(R.styleable.ZSimpleRollView_roll_items);
	      // Each entry goes through toString, so styled text becomes a plain String.
	      if (textItems != null) {
	    	  items = new String[textItems.length];
	    	  for (int i=0; i<textItems.length;i++) {
	    		  items[i] = textItems[i].toString();
	    	  }
	      }

	      
	      a.recycle();
	      
	      setOrientation(LinearLayout.HORIZONTAL);
	      setGravity(Gravity.CENTER_VERTICAL);
	      
	      roll = new RollView(context);
		  
		      LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(rollWidth, height);
		      roll.setLayoutParams(params);
		      roll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		      
		      addView(roll);
		      
		      // Fills the column at index 0; no listener can be set yet, so no callback fires.
		      updateRoll(0, 0);
		      
		      roll.addChangingListener(new SimpleRollChangeListener(this));
	   }
	
	   	/**
	   	 * Returns null when there are no items or the position is out of range.
	   	 */
	   	public String getCurrent() {
			return getItem(roll.getCurrentItem());
		}

	   	public int getCurrentInt() {
			return roll.getCurrentItem();
		}
	   	public void setChangedListener(ItemChangedListener changedListener) {
			this.changedListener = changedListener;
		}

		public void setCyclic(boolean isCyclic) {
	    	roll.setCyclic(isCyclic);
	     }
	    
	 /**
	  * Always resets to index 0 and notifies the listener with 0.
	  */
	 public void setItems(String[] items) {
		 this.items = items;
		 updateRoll(0, 0);
	}
	/**
	 * Cloning means later edits to the caller's array do not reach the adapter, and a null list
	 * becomes an empty one. The listener fires on every call, even when the index is unchanged.
	 */
	final void updateRoll(int currentIndex,int selectedIndex) {
		
		 String[] dataArray = items;
		 if(dataArray == null){
			 dataArray = new String[]{};
		 }else{
			 dataArray = dataArray.clone();
		 }
		
		 SimpleTextAdapter adapter = new SimpleTextAdapter(context, dataArray,
				 currentIndex, selectedIndex);
	            this.roll.setViewAdapter(adapter);
	            this.roll.setCurrentItem(currentIndex);
	            if(changedListener != null){
	            	changedListener.onItemChanged(currentIndex);
	            }
	}
	  
	  /**
	   * Sizes are in pixels and replace the layout params set in the constructor.
	   */
	  public void setRollSize(int width,int height){
		  LinearLayout.LayoutParams params = 
					new LinearLayout.LayoutParams(width, height);
	      roll.setLayoutParams(params);
	  }
	  
	  /**
	   * Same colouring scheme as the date picker's adapter: the highlighted index gets
	   * primaryColor, the shown index gets secondaryColor.
	   */
	  private class SimpleTextAdapter extends ArrayRollAdapter<String> {
	      int position;
	      int primaryIndex;
	      int secondaryIndex;
	      
	      public SimpleTextAdapter(Context context, String[] items, int primaryIndex, int secondaryIndex) {
	         super(context, items);
	         this.primaryIndex = primaryIndex;
	         this.secondaryIndex = secondaryIndex;
	         setTextSize(textSize);
	      }

	      @Override
	      protected void configureTextView(TextView textView) {
	         super.configureTextView(textView);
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
	 * Shows currentIndex and highlights highLightIndex; the highlight is also kept in
	 * highlightIndex.
	 */
	public void setSelection(int currentIndex, int highLightIndex) {
		this.highlightIndex = highLightIndex;
		updateRoll(currentIndex,highLightIndex);
	}
	private final int dpToPx(int dp)
	{
		return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Negative or too-large indices return null instead of throwing.
	 */
	public String getItem(int idx) {
		if(items == null || items.length <= idx || idx < 0){
			return null;
		}
		return items[idx];
	}
	public interface  ItemChangedListener{
		public void onItemChanged(int currentIndex);
	}
}
