/*
 * Backs a list of titled HTML pages with two static arrays, titles and htmlFiles, which are zipped
 * by index into VanKhanItem rows when the adapter is constructed. getView draws each row with a
 * header layout when its file name is empty and with an entry layout otherwise.
 * openDetail(position) records a tracking event and, for rows that have a file, starts
 * LocalWebViewActivity on that page inside the vankhan folder. The Activity given to the
 * constructor supplies both the layout inflater and the context used to launch the detail screen.
 */
package com.valteno.app.lichvannien.extend.vankhan;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.extend.LocalWebViewActivity;

import java.util.ArrayList;

public class VanKhanAdapter extends BaseAdapter {

	/**
	 * Pairs titles[i] with htmlFiles[i] in order, so list position i refers to index i in both
	 * arrays. The loop is bounded by titles.length, so htmlFiles must be at least as long. Both
	 * arrays hold 69 entries, which gives 69 rows, including six empty-file headers at positions
	 * 0, 2, 13, 25, 48 and 62.
	 */
	public VanKhanAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.items = new ArrayList<VanKhanItem>();

		for (int i = 0; i < titles.length; i++) {
			items.add( new VanKhanItem(titles[i], htmlFiles[i]) );
		}
	}
	
	public void openDetail(int position) {
		
		// Tracking
		AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_VAN_KHAN_DETAIL);
		
		// The event is recorded before the header check, so opening a header row is still counted.
		// A position outside 0 to getCount() - 1 makes items.get throw IndexOutOfBoundsException.
		VanKhanItem item = items.get(position);
		String htmlFile = item.htmlFile;

		// Category headers have no detail page
		if (htmlFile.equals("")) {
			return;
		}
		
		// The web page path is the folder prefix plus the stored name, so position 4 gives
		// vankhan/vankhan_cungsao_kedo.html. The title extra is the same fixed text for every
		// entry, and item.title is not passed along.
		Intent intent = new Intent(this.activity, LocalWebViewActivity.class);
    	intent.putExtra("html_url", "vankhan/" + htmlFile);
    	intent.putExtra("title", "V\u0103n kh\u1ea5n");
    	
    	activity.startActivity(intent);
	}

	/**
	 * Row labels in display order. Each label must sit at the same index as its file name in
	 * htmlFiles. Adding, removing or moving a row therefore means editing both arrays at the same
	 * position, or the label will open the wrong page.
	 */
	private static final String[] titles = {
		"Nguyên tắc thờ cúng", //0
		
		"Nguyên tắc cúng, vái và lạy",
		
		"Văn khấn cúng sao giải hạn",
		
		"Nguyên tắc chung cúng sao giải hạn",
		
		"Văn khấn cúng sao giải hạn: sao Kế Đô",
		"Văn khấn cúng sao giải hạn: sao La Hầu",
		"Văn khấn cúng sao giải hạn: sao Mộc Đức",
		"Văn khấn cúng sao giải hạn: sao Thái Âm",
		"Văn khấn cúng sao giải hạn: sao Thái Bạch",
		"Văn khấn cúng sao giải hạn: sao Thái Dương",
		"Văn khấn cúng sao giải hạn: sao Thổ Tú",
		"Văn khấn cúng sao giải hạn: sao Thủy Diệu",
		"Văn khấn cúng sao giải hạn: sao Vân Hán",
		
		"Văn khấn Thần linh", //13
		
		"Văn khấn Thần Tài",
		"Văn khấn Lễ Phật",
		"Văn khấn Thần Thổ Công",
		"Văn khấn Thành Hoàng",
		"Văn khấn Lễ Đức Thánh Trần",
		"Văn khấn Quán Thế Âm Bồ Tát",
		"Văn khấn Địa Tạng Vương Bồ Tát",
		"Văn khấn Tam Tòa Thánh Mẫu",
		"Văn khấn Lễ Mụ (Đầy cữ, Đầy Tháng, Đầy Năm)",
		"Văn khấn Cầu Tự",
		"Văn khấn Công Đồng",
		
		//CATEGORY: Hiếu hỉ
		"Văn khấn dùng trong việc hiếu - hỉ", //25
		
		"Văn khấn trong cưới gả",
		"Văn khấn khi Mừng Thượng Thọ",
		"Văn khấn trong lễ tang",
		
		"Văn khấn lễ Thiết Linh",
		"Văn khấn lễ Thành Phục",
		"Văn khấn lễ Chúc Phục",
		"Văn khấn Lễ cáo Long Thần, Thổ Địa",
		"Văn khấn lễ Thành Phần",
		"Văn khấn lễ Hồi Linh",
		"Văn khấn lễ Chầu Tổ (Triều Tổ lễ cáo)",
		"Văn khấn lễ Tế Ngu",
		"Văn khấn lễ Chung Thất và Tốt Khốc",
		"Văn khấn lễ Triều tịch Điện Văn",
		"Văn khấn lễ Tiểu Tường, Đại Tường(Giỗ đầu, giỗ hai)",
		"Văn khấn lễ Đàm Tế (Tức là hết lễ tang Trừ phục)",
		"Văn khấn lễ rước linh vị vào chính điện và yết cáo Tiên Tổ",
		"Văn khấn lễ Cải Cát",
		
		//CATEGORY: Giỗ
		"Văn khấn ngày giỗ đầu",
		
		"Văn khấn ngày giỗ hết",
		"Văn khấn ngày giỗ thường: mô tả chung",
		"Văn khấn ngày giỗ thường: Cúng gia tiên",
		"Văn khấn ngày giỗ thường: Cúng Long Thần, Thổ địa",
		
		//CATEGORY: Tết
		"Văn khấn ngày lễ, Tết",
		
		"Văn khấn cúng giao thừa ngoài trời",
		"Văn khấn cúng Lễ Tất niên (30 tháng Chạp)",
		"Văn khấn cúng Thần linh mồng Một Tết",
		"Văn khấn cúng Tết Nguyên Tiêu (Rằm tháng Giêng)",
		"Văn khấn cúng Tết Hàn Thực (Ngày 3 tháng 3)",
		"Văn khấn cúng Tết Hạ Nguyên (Tết Cơm Mới)",
		"Văn khấn cúng dâng sao giải hạn Tết Nguyên Tiêu",
		"Văn khấn cúng Ông Táo lên Chầu Trời (23 tháng Chạp)",
		"Văn khấn cúng Tết Thanh Minh (Từ mùng 5 đến 10 tháng Ba)",
		"Văn khấn cúng Tết Đoan Ngọ",
		"Văn khấn cúng Tết Trung Thu (Rằm tháng Tám)",
		"Văn khấn cúng Tết Trung Nguyên (Rằm tháng Bảy)",
		"Văn khấn cúng Mồng Một và Rằm hàng tháng",
		
		//CATEGORY: Xây dựng
		"Văn khấn trong xây dựng",
		
		"Văn khấn lễ động thổ",
		"Văn khấn lễ nhập trạch",
		"Văn khấn lễ Tân gia (ăn mừng nhà mới)",
		"Văn khấn lễ khai trương cửa hàng",
		"Văn khấn sửa nhà",
		"Văn khấn Lễ bồi hoàn địa mạch",
	};
	
	// Empty entries mark category headers
	private static final String[] htmlFiles = {
		//Cúng nguyên tắc
		"",
		
		"vankhan_intro.html",
		
		"",
		
		"vankhan_cungsao_intro.html",
		
		"vankhan_cungsao_kedo.html",
		"vankhan_cungsao_lahau.html",
		"vankhan_cungsao_mocduc.html",
		"vankhan_cungsao_thaiam.html",
		"vankhan_cungsao_thaibach.html",
		"vankhan_cungsao_thaiduong.html",
		"vankhan_cungsao_thotu.html",
		"vankhan_cungsao_thuydieu.html",
		"vankhan_cungsao_vanhan.html",
		
		
		"",
		
		"vankhan_thanlinh_thantai.html",
		"vankhan_thanlinh_lephat.html",
		
		"vankhan_thanlinh_thanthocong.html",
		"vankhan_thanlinh_thanhhoang.html",
		"vankhan_thanlinh_ducthanhtran.html",
		
		"vankhan_thanlinh_quanambotat.html",
		"vankhan_thanlinh_diatangvuongbotat.html",
		"vankhan_thanlinh_tamtoathanhmau.html",
		"vankhan_thanlinh_lemu.html",
		"vankhan_thanlinh_cautu.html",
		"vankhan_thanlinh_congdong.html",
		
		//CATEGORY: Hiếu hỉ
		"",
		
		"vankhan_hieuhi_cuoiga.html",
		"vankhan_hieuhi_mungthuongtho.html",
		"vankhan_hieuhi_letangtonghop.html",
		"vankhan_hieuhi_letang_lethietlinh.html",
		"vankhan_hieuhi_letang_lethanhphuc.html",
		"vankhan_hieuhi_letang_lechucphuc.html",
		"vankhan_hieuhi_letang_lecaolongthanthodia.html", 
		"vankhan_hieuhi_letang_lethanhphan.html",
		"vankhan_hieuhi_letang_lehoilinh.html",
		"vankhan_hieuhi_letang_lechauto.html",
		"vankhan_hieuhi_letang_letengu.html",
		"vankhan_hieuhi_letang_lechungthatvatotkhoc.html",
		"vankhan_hieuhi_letang_trieutichdienvan.html",
		"vankhan_hieuhi_letang_tieutuongdaituong.html",
		"vankhan_hieuhi_letang_ledamte.html",
		"vankhan_hieuhi_letang_leruoclinhvi.html",
		"vankhan_hieuhi_letang_lecaicat.html",
		
		//CATEGORY: Giỗ
		"vankhan_hieuhi_ngaygiodau.html",
		
		"vankhan_hieuhi_ngaygiohet.html",
		"vankhan_hieuhi_ngaygiothuong_intro.html",
		"vankhan_hieuhi_ngaygiothuong_cunggiatien.html",
		"vankhan_hieuhi_ngaygiothuong_longthanthodia.html",
		
		//CATEGORY: Tết
		"",
		
		"vankhan_letet_giaothuangoaitroi.html",
		"vankhan_letet_tatnien.html",
		"vankhan_letet_thanlinhmung1tet.html",
		"vankhan_letet_nguyentieu.html",
		"vankhan_letet_hanthuc.html",
		"vankhan_letet_hanguyen.html",
		"vankhan_letet_cungsaonguyentieu.html",
		"vankhan_letet_ongtao.html",
		"vankhan_letet_thanhminh.html",
		"vankhan_letet_doanngo.html",
		"vankhan_letet_trungthu.html",
		"vankhan_letet_trungnguyen.html",
		"vankhan_letet_mongmotvsram.html",
		
		//CATEGORY: Xây dựng
		"",
		
		"vankhan_xaydung_ledongtho.html",
		"vankhan_xaydung_lenhaptrach.html",
		"vankhan_xaydung_nhamoi.html", 
		"vankhan_xaydung_khaitruongcuahang.html", 
		"vankhan_xaydung_suanha.html", 
		"vankhan_xaydung_boihoandiamach.html"
	};
	
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Filled once in the constructor and not changed anywhere else in this class, so getCount
	 * always equals the number of titles.
	 */
	private ArrayList<VanKhanItem> items;
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, and they stay stable because the row list is fixed after
		// construction.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VanKhanItem item = items.get(position);
		
		View view = null;
		VanKhanViewHolder holder = new VanKhanViewHolder();
		
		// An empty file name picks the header layout and its text view id, and any other value
		// picks the entry layout. A new view and holder are made on every call and convertView is
		// never read, so a recycled header view is never reused for an entry or the reverse.
		if (item.htmlFile.equals("")) {
			view = inflater.inflate(R.layout.item_vankhan_title, parent, false);	
			holder.text = (TextView) view.findViewById(R.id.vankhan_title_tv);
		}
		else {
			view = inflater.inflate(R.layout.item_vankhan, parent, false);		
			holder.text = (TextView) view.findViewById(R.id.vankhan_item_tv);
		}
		
		view.setTag(holder);

		holder.text.setText(item.title);
		
		return view;
	}
	
	/**
	 * Holds the one TextView found in whichever layout was inflated. getView stores the holder as
	 * the view's tag and fills the TextView with the row's title.
	 */
	public class VanKhanViewHolder {
		public TextView text;
	}

}
