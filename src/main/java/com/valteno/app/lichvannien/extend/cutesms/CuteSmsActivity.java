/*
 * Two-page screen of greeting SMS templates: page 0 lists categories loaded from CommonDatabase,
 * and page 1 lists the messages of the chosen category. showDetail loads a category's messages
 * into the pager adapter's detail adapter, switches to page 1 and sets the title. Back on page 1
 * returns to page 0 and clears that list; otherwise the screen exits. Copy and send pass the text
 * through formatSms first. categories must be loaded before the pager adapter is set, since page 0
 * reads it.
 */
package com.valteno.app.lichvannien.extend.cutesms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CommonDatabase;

import java.util.ArrayList;
import java.util.List;

public class CuteSmsActivity extends BaseActivity {

	public ViewPager pager = null;

	private CuteSmsPagerAdapter pagerAdapter = null;

	/**
	 * Its indices are the positions passed to showDetail, and the overview adapter reads this same
	 * list.
	 */
	public List<String> categories;

	// Toolbar
	private TextView titleView;

	/**
	 * format các tin nhắn
	 */
	public static String formatSms(String sms) {
		// Centres multi-line text whose lines are all at most 50 characters, with no extra prefix.
		return CuteSmsActivity.wrapText(sms, 50, "", false);
	}

	public ArrayList<String> loadCategories() {

		return CommonDatabase.getInstance().getGreetingCategories();
	}

	@Override
	protected String getMissionKey() {
		return "com.valteno.app.lichvannien.mission.Sms";
	}

	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {

		if ((this.pager.getCurrentItem() == 1)) {
			this.pager.setCurrentItem(0);

			titleView.setText("Tin nhắn - Lời Chúc mừng");

			AnalyticsLogger.logScreen(Screen.SmsOverView);

			this.pagerAdapter.detailAdapter.clearItems();

		} else {
			this.exitActivitySafely();
		}

		return false;
	}

	public void showDetail(int categoryID) {

		// Positions start at 0 but the database is asked for categoryID + 1, so position 0 reads
		// category 1.
		ArrayList<String> greetings = CommonDatabase.getInstance().getGreetingSms(categoryID + 1);

		this.pagerAdapter.detailAdapter.setItems(greetings);

		this.pager.setCurrentItem(1);

		titleView.setText(this.categories.get(categoryID));

		// Log it here
		AnalyticsLogger.logScreen(Screen.SmsDetail);
	}

	public void copySms(String sms) {

		sms = CuteSmsActivity.formatSms(sms);

		MyApplication.copyToClipboard("Lịch Vạn Niên-Sms", sms);
		MyApplication.showNotice("Mẫu tin nhắn đã được sao chép! Bạn có thể dán vào khung tin nhắn để gửi ngay cho bạn bè ngay!");
	}

	public void sendSms(String text) {

		final String originalText = text;
		// The unformatted text is kept because copySms formats its argument itself.
		text = CuteSmsActivity.formatSms(text);

		try {
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", text);
			// If starting the intent throws, for example when no app handles smsto, the text is
			// shared as plain text and also copied to the clipboard.
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();

			AppUtils.sendText(this, text, "Lịch Vạn Niên - Examplesoft");

			// Also copy to clipboard
			copySms(originalText);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cute_sms);

		this.categories = this.loadCategories();

		// Toolbar
		titleView = findViewById(R.id.cute_sms_tv_title);

		// Viewpager
		this.pager = findViewById(R.id.cute_sms_pager);
		this.pagerAdapter = new CuteSmsPagerAdapter(this);

		pager.setAdapter(this.pagerAdapter);
		pager.setCurrentItem(0);

		// Log it here
		AnalyticsLogger.logScreen(Screen.SmsOverView);
	}

	public void shareSms(String text, View headerView) {

		this.shareTextWithCallback(text, null);

	}

	public static String wrapText(String input, int rightEdge, String addition, boolean forceAddition) {
		// Splits on newline only; String.split drops trailing empty strings, so trailing newlines
		// are lost when the text is rebuilt.
		String[]       lines  = input.split("[\n]");

		if(lines.length <= 1) return input; //if the text has one line then return the text itself;

		int len = 0;
		for (String line : lines) {
			if(line.length() > len) {
				len = line.length();
			}
		}

		// Any line longer than rightEdge leaves the whole text unchanged.
		if(len > rightEdge) return input;

		String []addString = new String[] {"     ","  "," "};

		for (int i=0; i<lines.length; i++) {
			if(lines[i].length() < len - 1) {
				String add = addition;
				int round = (len - lines[i].length())/2;
				for(String as:addString) {
					// Padding grows by five, then two, then one space while its length stays below
					// round, so with an empty addition it ends at round - 1 spaces. For example,
					// lines "Happy new year" and "Hi" give len 14 and round (14 - 2) / 2 = 6, so
					// "Hi" gets five leading spaces.
					while((add.length() + as.length()) < round){
						add += as;
					}
				}
				lines[i] = add + lines[i];
			}
		}

		String result = lines[0];
		for (int i=1;i < lines.length;i++)
		{
			result += ("\n" + lines[i]);
		}

		return result;
	}
}
