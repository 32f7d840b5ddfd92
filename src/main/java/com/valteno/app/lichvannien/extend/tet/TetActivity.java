/*
 * Hosts a two-page handbook pager. Page 0 lists entries loaded from the shared database, and page
 * 1 shows one entry's text. The pager adapter creates both fragments and stores them on this
 * activity. The fragments read titleView, title and items back from it, so onCreate must fill
 * those before the adapter is set. showDetail keeps the chosen entry's plain-text body in content,
 * which the share button sends from page 1; on page 0 the button shares a capture of the root view
 * instead.
 */
package com.valteno.app.lichvannien.extend.tet;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.util.AppLauncher;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CommonDatabase;
import com.valteno.utils.widget.pagers.ZViewPager;

import java.util.List;

public class TetActivity extends BaseActivity {
	
	private ZViewPager mPager;
	private View rootView;
	
	public TextView titleView;
	public TetOverviewFragment overviewFragment;
	public TetDetailFragment detailFragment;
	public List<HandbookItem> items;
	
	public String title = "";
    public String content = "";    
    public String overviewScreen = "HandbookOverView";
    public String detailScreen = "HandbookDetail";
	
	@Override
	protected String getMissionKey() {        
        return "com.valteno.app.lichvannien.mission.Handbook";
    }
    
	@Override
    protected boolean canShowAds() {
        return false;
    }

	private void shareRootTitle(String subTitle) {
		sharePhoto(subTitle, MyApplication.captureView(rootView), null);		
	}
	
    /**
     * Switches to page 1 first. It then passes the entry's content as the header and its body,
     * converted to trimmed plain text, to the detail fragment, and keeps that text in content for
     * sharing. If the pager has not yet created the detail fragment, or anything else throws, the
     * activity closes.
     */
    public void showDetail(int position) {
    	mPager.setCurrentItem(1);
    	HandbookItem item = items.get(position);
    	try {
    		detailFragment.showContent(item.content, content = AppLauncher.toPlainText(item.body).trim());
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    		finish();    		
    	}
    	
    }
    
    public void showPage(int position) {
    	// For page 1 the page number is also used as the entry index, so this shows items.get(1).
    	if (position == 1) {
    		showDetail(position);
    		AnalyticsLogger.logEvent(detailScreen);
    	}
    	else {
    		mPager.setCurrentItem(position);
    		AnalyticsLogger.logEvent(overviewScreen);
    	}    	
    	
    	// Runs after either branch, so the header always ends on the handbook title, even when
    	// showDetail has just put an entry's text there.
    	titleView.setText(title);
    	
    }
    
    public void shareContent(String subTitle) {    	
		shareTextOnFacebook(subTitle);		
	}
    
    public void shareTitle(String subTitle) {
    	shareRootTitle(subTitle);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook);
		
		String actionAttributes[] = {"title", "content", "subid"};        
        title = "Cẩm Nang Ngày Tết";       
    	detailScreen = Screen.HandbookCamnangDetail.getScreenName();    
    	overviewScreen = Screen.HandbookCamnangOverView.getScreenName();        
        
    	rootView = findViewById(R.id.handbook_root);
		titleView = (TextView) findViewById(R.id.handbook_tv_title);
		// Loaded before the adapter is attached, because the overview fragment hands this list to
		// its list adapter when its view is created.
		items = CommonDatabase.getInstance().getTetHandbook();
		mPager = (ZViewPager) findViewById(R.id.activity_handbook_pager);		
		mPager.setAni(true);
		
		TetPagerAdapter tetAdapter = new TetPagerAdapter(this, getSupportFragmentManager());
		mPager.setAdapter(tetAdapter);		
		findViewById(R.id.handbook_im_fb).setOnClickListener(new OnClickListener() {
			
			@Override			
			public void onClick(View v) {
				// On the list page this shares a screenshot; on the detail page it shares the
				// title plus the body last stored by showDetail.
				if (mPager.getCurrentItem() == 0)
					shareTitle(title); 
				else shareContent(title + "\n" + content);
			}
		});
		showPage(0);
		reportDailyMission();
		
		
		
	}

	
	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {	
		if (mPager.getCurrentItem() == 1)
			showPage(0);
		else exitActivitySafely();
		return false;
	}
	

}
