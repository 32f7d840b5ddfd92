/*
 * Shows travel-day guidance for one date: onCreate binds the text views, sets the shared lunarDate
 * to today and calls updateViews, which fills the solar and lunar header, lucky hours, directions,
 * a day rating looked up by findDayDetails and six hour slots from buildLucDieuTable. A
 * RollDateListener on the date roll calls syncDateFromRoll when scrolling ends, which loads the
 * rolled solar date into the same lunarDate object and redraws. The static tables are parallel
 * arrays: a day's row in an index table picks the name and description at that same position.
 */
package com.valteno.app.lichvannien.extend;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarDate;
import com.valteno.utils.widget.roll.ZVnDateRollView;

public class LichXuatHanhActivity extends BaseActivity
{
	// ----------------------------------------------------------------------
	// Calendar data
	// ----------------------------------------------------------------------
	public static final int[][] thienDaoDayIndexes = { { 1, 9, 17, 25 }, { 2, 10, 18, 26 }, { 3, 11, 19, 27 }, { 4, 12, 20, 28 }, { 5, 13, 21, 29 }, { 6, 14, 22, 30 }, { 7, 15, 23 }, { 8, 16, 24 } };

	/**
	 * Parallel to thienDaoDescriptions and to the rows of thienDaoDayIndexes, where row i holds
	 * the lunar days d from 1 to 30 with (d - 1) % 8 == i; day 19 falls in row 2, so it is Ngày
	 * Thiên Đường.
	 */
	public static final String[] thienDaoDayNames = { "Ngày Thiên Đạo", "Ngày Thiên Môn", "Ngày Thiên Đường", "Ngày Thiên Tài", "Ngày Thiên Tặc", "Ngày Thiên Dương", "Ngày Thiên Hầu",
			"Ngày Thiên Thương" };

	/**
	 * Six two-hour slots in order, each paired with the slot twelve hours later, so the six
	 * entries together cover the whole day; buildLucDieuEntries uses position i here as slot i.
	 */
	public static final String[] gioHoangDaoRanges = { "23h-1h, 11h-13h", "1h-3h, 13h-15h", "3h-5h, 15h-17h", "5h-7h, 17h-19h", "7h-9h, 19h-21h", "9h-11h, 21h-23h", };

	/**
	 * Parallel to lucDieuDescriptions and indexed by the six-step cycle computed in
	 * buildLucDieuEntries.
	 */
	public static final String[] lucDieuNames = { "Tuyệt Lộ", "Đại An", "Tốc Hỷ", "Lưu Miền", "Xích Khẩu", "Tiểu Các" };

	public static final String[] thienDaoDescriptions = {
			"Xuất hành cầu tài nên tránh,dù được rồi cũng mất, tốn kém thất lý mà thua.",
			"Xuất hành làm mọi việc đều vừa ý,cầu được ước thấy,mọi việc đều thông đạt.",
			"Xuất hành tốt có quý nhân phù trợ, buôn bán may mắn mọi việc đều tốt.",
			"Nên xuất hành, cầu tài thắng lợi, được mọi người giúp đỡ, mọi việc đều thuận.",
			"xuất hành xấu,cầu tài không được,hay bị mất cắp,mọi việc xấu.",
			"Xuất hành tốt cầu tài được tài, hỏi vợ được vợ, mọi việc như ý.",
			"Xuất hành dù ít nhiều cũng có cãi cọ, xảy ra tai nạn chảy máu.",
			"Xuất hành gặp cấp trên thì rất tốt, cầu tài được tài, mọi việc thuận lợi." };

	public static final String[] lucDieuDescriptions = {
			"Cầu tài không có lợi hay bị trái ý, ra đi gặp hạn, việc quan phải đòn, gặp ma quỷ cúng lễ mới an.",
			"Mọi việc đều tốt, cầu tài đi hướng Tây, Nam. Nhà cửa yên lành, người xuất hành đều bình yên.",
			"Vui sắp tới. Cầu tài đi hướng Nam, đi việc quan nhiều may mắn. Người xuất hành đều bình yên. Chăn nuôi đều thuận lợi, người đi có tin vui về.",
			"Nghiệp khó thành, cầu tài mờ mịt, kiện cáo nên hoãn lại. Người đi chưa có tin về. Đi hướng Nam tìm nhanh mới thấy, nên phòng ngừa cãi cọ, miệng tiếng rất tầm thường. Việc làm chậm, lâu la nhưng việc gì cũng chắc chắn.\u00a0" ,
			"Hay cãi cọ, gây chuyện đói kém, phải nên đề phòng, người đi nên hoãn lại, phòng người nguyền rủa, tránh lây bệnh.",
			"Rất tốt lành, đi thường gặp may mắn. Buôn bán có lời, phụ nữ báo tin vui mừng, người đi sắp về nhà, mọi việc đều hòa hợp, có bệnh cầu tài sẽ khỏi, người nhà đều mạnh khỏe.\u00a0" };

	/**
	 * Same eight-row day grouping as the Thien Dao tables: chuTuocDayIndexes has identical rows,
	 * and names and descriptions share each row's index.
	 */
	public static final String[] chuTuocDayNames = { "Ngày Chu Tước", "Ngày Bạch Hổ Đầu", "Ngày Bạch Hổ Kiếp", "Ngày Bạch Hổ Túc", "Ngày Huyền Vũ", "Ngày Thanh Long Đầu",
			"Ngày Thanh Long Kiếp", "Ngày Thanh Long Túc" };

	public static final int[][] chuTuocDayIndexes = { { 1, 9, 17, 25 }, { 2, 10, 18, 26 }, { 3, 11, 19, 27 }, { 4, 12, 20, 28 }, { 5, 13, 21, 29 }, { 6, 14, 22, 30 }, { 7, 15, 23 },
			{ 8, 16, 24 } };

	public static final String[] chuTuocDescriptions = { "Xuất hành cầu tài đều xấu, hay mất của, kiện cáo thì thua vì đuối lý.", "Xuất hành cầu tài đều được, đi đâu làm gì đều thông đạt cả.",
			"Xuất hành cầu tài đều được như ý muốn.Đi hướng Nam và Bắc đều được như ý.", "Không nên đi xa, làm việc gì cũng không bằng lòng, rất hay hỏng việc.", "Xuất hành đều cãi cọ, gặp việc xấu không nên đi.",
			"Xuất hành nên đi vào sáng sớm , cầu tài thắng lợi, việc đều như ý.", "Xuất hành 4 phương 8 hướng đều tốt . Trăm sự như ý.",
			"Không nên đi xa, xuất hành tài lộc không có, kiện cáo đuối lý." };

	public static final String[] duongPhongDayNames = { "Ngày Đường Phong", "Ngày Kim Thổ", "Ngày Kim Dương", "Ngày Thuần Dương", "Ngày Đạo Tặc", "Ngày Bảo Thương" };

	public static final String[] duongPhongDescriptions = { "Rất tốt, xuất hành thuận cầu tài được như ý, được quý nhân phù trợ.", "Ra đi nhỡ tàu xe, cầu tài không được, trên đường đi mất của, bất lợi.",
			"Xuất hành tốt, có quý nhân phù trợ, tài lộc thông suốt, thưa kiện có nhiều lí phải.", " Xuất hành tốt lúc về cũng tốt, nhiều thuận lợi được người giúp đỡ, cầu tài như ý muốn, tranh luận thường thắng lợi.",
			"Rất xấu, xuất hành bị hại, mất của, mọi việc đều bất thành.", "Xuất hành thuận lợi, gặp người lớn vừa lòng, làm việc đều thuận theo ý muốn, áo phẩm vinh quy, nói chung làm mọi việc đều tốt." };
	/**
	 * Row i holds the days d from 1 to 30 with (d - 1) % 6 == i; day 19 is in row 0 and so is Ngày
	 * Đường Phong.
	 */
	public static final int[][] duongPhongDayIndexes = { { 1, 7, 13, 19, 25 }, { 2, 8, 14, 20, 26 }, { 3, 9, 15, 21, 27 }, { 4, 10, 16, 22, 28 }, { 5, 11, 17, 23, 29 }, { 6, 12, 18, 24, 30 } };

	/**
	 * Used by updateViews; passes true for withHour.
	 */
	public static String[][] buildLucDieuTable(int day, int month)
	{
		return buildLucDieuEntries(day, month, true);
	}

	// ----------------------------------------------------------------------

	public static String[][] buildLucDieuEntries(int day, int month, boolean withHour)
	{
		// One row per slot of gioHoangDaoRanges: column 0 is the upper-cased state name joined to
		// that slot's hours, column 1 the state's description.
		String[][] svlucdieu = new String[6][2];
		// The first slot starts at (day + month - 1) % 6 and each later slot moves one step,
		// wrapping after six; for day 5 and month 3, slot 0 gets (5 + 3 - 1) % 6 = 1, Đại An, and
		// slot 5 wraps to 12 % 6 = 0, Tuyệt Lộ.
		for (int i = 0; i < svlucdieu.length; i++)
		{
			// Each two-hour slot advances one step through the six Luc Dieu states
			int lucIndex = (day + month + i - 1) % 6;

			svlucdieu[i][0] = lucDieuNames[lucIndex].toUpperCase() + ": " + gioHoangDaoRanges[i];
			svlucdieu[i][1] = lucDieuDescriptions[lucIndex];
		}

		return svlucdieu;
	}

	// ----------------------------------------------------------------------

	public static String[] findDayDetails(int day, int month)
	{
		// A fresh two-element result per call: index 0 receives the day name, index 1 its
		// description.
		String[] dayInfo = { "", "" };
		// The month's remainder by 3 picks the cycle: 1 gives Duong Phong, 0 gives Chu Tuoc, and
		// any other value, 2 or a negative remainder, falls to the default Thien Dao.
		int divide = month % 3;
		int[][] dayIndexes;
		String strTitles[];
		String strDetails[];

		// default sits between the cases but only catches values matching neither 1 nor 0; for day
		// 19, month 4 gives Ngày Đường Phong, month 5 Ngày Thiên Đường and month 6 Ngày Bạch Hổ
		// Kiếp.
		switch (divide)
		{
			case 1: // duong phong
				dayIndexes = duongPhongDayIndexes;
				strTitles = duongPhongDayNames;
				strDetails = duongPhongDescriptions;
				break;
			default: // thien dao
				dayIndexes = thienDaoDayIndexes;
				strTitles = thienDaoDayNames;
				strDetails = thienDaoDescriptions;
				break;
			case 0: // chu tuoc
				dayIndexes = chuTuocDayIndexes;
				strTitles = chuTuocDayNames;
				strDetails = chuTuocDescriptions;
		}

		// Each day from 1 to 30 sits in exactly one row of every index table, so scanning from the
		// last row backwards finds the same row a forward scan would.
		for (int i = dayIndexes.length - 1; i >= 0; i--)
		{
			for (int j = dayIndexes[i].length - 1; j >= 0; j--)
			{
				if (day == dayIndexes[i][j])
				{
					dayInfo[0] = strTitles[i];
					dayInfo[1] = strDetails[i];
					return dayInfo;
				}
			}
		}

		// Reached only when the day is in no row, such as 0 or 31.
		return null;
	}

	// ----------------------------------------------------------------------

	/**
	 * UI variables
	 */
	private ZVnDateRollView dateRollView;
	/**
	 * The date being shown; created in onCreate, then changed in place by syncDateFromRoll, and
	 * every value updateViews displays is read from it.
	 */
	private CalendarDate lunarDate = null;
	private TextView solarDayTitle = null;
	private TextView lunarDayNumber = null;
	private TextView lunarDayText = null;
	private TextView gioHoangDao1 = null;
	private TextView gioHoangDao2 = null;
	private TextView huong1 = null;
	private TextView huong2 = null;
	private TextView khongMinhTitle = null;
	private TextView khongMinhDetail = null;
	/**
	 * Six rows of title and detail views, matched row for row to the table from buildLucDieuTable.
	 */
	private TextView[][] lyThuanPhongViews = null;

	@Override
	public boolean handleBackKey(int key, KeyEvent event)
	{
		exitActivitySafely();
		return false;
	}

	@Override
	protected String getMissionKey()
	{
		return "com.valteno.app.lichvannien.mission.LichXuatHanh";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lichxuathanh);

		AnalyticsLogger.logScreen(Screen.LichXuatHanh);

		// Lunar detail bind
		solarDayTitle = (TextView) findViewById(R.id.lichxuathanh_solarday_title);
		lunarDayNumber = (TextView) findViewById(R.id.lichxuathanh_lunarday_number);
		lunarDayText = (TextView) findViewById(R.id.lichxuathanh_lunarday_text);

		// Gio hoang dao
		gioHoangDao1 = (TextView) findViewById(R.id.lichxuathanh_giohoangdao_1);
		gioHoangDao2 = (TextView) findViewById(R.id.lichxuathanh_giohoangdao_2);

		// Top line huong
		huong1 = (TextView) findViewById(R.id.lichxuathanh_huong_1);
		huong2 = (TextView) findViewById(R.id.lichxuathanh_huong_2);

		// Khong minh
		khongMinhTitle = (TextView) findViewById(R.id.lichxuathanh_khongminh_title);
		khongMinhDetail = (TextView) findViewById(R.id.lichxuathanh_khongminh_detail);

		// Ly thuan phong
		lyThuanPhongViews = new TextView[6][2];
		// Rows are filled in slot order from the numbered title and detail ids, so row i shows
		// slot i of the Luc Dieu table.
		lyThuanPhongViews[0][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_1);
		lyThuanPhongViews[0][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_1);

		lyThuanPhongViews[1][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_2);
		lyThuanPhongViews[1][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_2);

		lyThuanPhongViews[2][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_3);
		lyThuanPhongViews[2][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_3);

		lyThuanPhongViews[3][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_4);
		lyThuanPhongViews[3][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_4);

		lyThuanPhongViews[4][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_5);
		lyThuanPhongViews[4][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_5);

		lyThuanPhongViews[5][0] = (TextView) findViewById(R.id.lichxuathanh_lythuanphong_title_6);
		lyThuanPhongViews[5][1] = (TextView) findViewById(R.id.lichxuathanh_lythuaphong_detail_6);

		dateRollView = (ZVnDateRollView) findViewById(R.id.go_out_roll);
		// The listener holds this activity and calls syncDateFromRoll once a scroll ends.
		dateRollView.setChangedListener(new RollDateListener(this));

		// lunarDate must exist and all views above must be bound before updateViews runs, since it
		// reads the one and writes the others.
		this.lunarDate = new CalendarDate();
		int[] today = CalendarCenter.getToday();
		// The four values from CalendarCenter.getToday are passed positionally, so their order
		// must match setDateWithWeekday's parameters.
		this.lunarDate.setDateWithWeekday(today[0], today[1], today[2], today[3]);
		updateViews();
	}

	// ----------------------------------------------------------------------

	public void syncDateFromRoll()
	{
		// Day, month and year are read from the roll in that order.
		int[] data = new int[3];
		data[0] = dateRollView.getDayOfMonth();
		data[1] = dateRollView.getMonth();
		data[2] = dateRollView.getYear();

		// The rolled solar date replaces the shown date in place, then updateViews redraws every
		// section from it.
		lunarDate.setSolarDate(data[0], data[1], data[2]);
		updateViews();

		// After redrawing, the same date is written back to the roll with year first, the order
		// setDate takes.
		dateRollView.setDate(data[2], data[1], data[0], 0);
	}

	// ----------------------------------------------------------------------

	private void updateViews()
	{
		// lunarDate.weekday indexes BaseDate.weekdayNames directly, so it must be a valid position
		// in that array.
		String weekdayName = BaseDate.weekdayNames[lunarDate.weekday];
		String dayMonth = "" + weekdayName + " - " + lunarDate.solarDay + "/" + lunarDate.solarMonth + "/" + lunarDate.solarYear;
		solarDayTitle.setText(dayMonth);

		dayMonth = "Âm lịch: " + lunarDate.lunarDay + "-" + lunarDate.lunarMonth + "-" + lunarDate.lunarYear;
		lunarDayNumber.setText(dayMonth);

		dayMonth = lunarDate.dayStemName + "-" + lunarDate.dayBranchName + "-" + lunarDate.dayQualityName;
		lunarDayText.setText(dayMonth);

		// Only the first two lucky-hour names are shown, one per view.
		gioHoangDao1.setText(lunarDate.luckyHourNames[0]);
		gioHoangDao2.setText(lunarDate.luckyHourNames[1]);

		huong1.setText(lunarDate.wealthGodDirection);
		huong2.setText(lunarDate.joyGodDirection);

		// khong minh
		String[] result = findDayDetails(lunarDate.lunarDay, lunarDate.lunarMonth);
		// The day rating uses the lunar day and month, not the solar date shown in the header.
		khongMinhTitle.setText("" + result[0]);
		khongMinhDetail.setText("" + result[1]);

		// ly thuan
		String[][] listLuc = buildLucDieuTable(lunarDate.lunarDay, lunarDate.lunarMonth);
		// The fixed 6 by 2 bounds match both the table from buildLucDieuTable and
		// lyThuanPhongViews.
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 2; j++)
				lyThuanPhongViews[i][j].setText(listLuc[i][j]);
		}
	}

	// ----------------------------------------------------------------------
}
