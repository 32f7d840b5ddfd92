/*
 * Gson-mapped settings for one custom photo: eight day flags, yyyymmdd special-date keys, the
 * cache file name, an effect value and the last edit time. Static helpers convert between keys and
 * [day, month, year] arrays and copy fields between instances.
 */
package com.valteno.app.lichvannien.photo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoSettings {
	/**
	 * Eight 1/0 flags, Monday to Sunday and then the every-day flag, in the activity's checkbox
	 * order.
	 */
	@SerializedName("day_of_week") public ArrayList<Integer> dayOfWeek;
	@SerializedName("last_edit") public long lastEdit;
	@SerializedName("file_name") public String fileName;

	// Ngày dạng yyyymmdd
	@SerializedName("special_dates") public ArrayList<Integer> specialDates;
	@SerializedName("effect") public int effect;

	// Tách yyyymmdd ra thành dạng ngày tháng năm
	public static int[] toDateValues(int dateKey) {
		if (dateKey <= 0) return null;
		int[] out = new int[3];
		out[2] = dateKey / 10000;
		out[1] = (dateKey - out[2] * 10000) / 100;
		out[0] = dateKey % 100;
		return out;
	}

	public static int toDateKey(int[] dateValues) {
		if (dateValues == null || dateValues.length < 3)
			return -1;
		return dateValues[2] * 10000 + dateValues[1] * 100 + dateValues[0];
	}

	/**
	 * Shallow: the lists are shared by reference, so later edits reach both objects.
	 */
	public static void copyInto(PhotoSettings src, PhotoSettings dst) {
		dst.effect = src.effect;
		dst.dayOfWeek = src.dayOfWeek;
		dst.fileName = src.fileName;
		dst.lastEdit = src.lastEdit;
		dst.specialDates = src.specialDates;
	}

	public static PhotoSettings copyOf(PhotoSettings src) {
		PhotoSettings dst = new PhotoSettings();
		dst.effect = src.effect;
		dst.dayOfWeek = src.dayOfWeek;
		dst.fileName = src.fileName;
		dst.lastEdit = src.lastEdit;
		dst.specialDates = src.specialDates;
		return dst;
	}

	public void reset() {
		// Mặc định chọn được tất cả các ngày trong tuần
		dayOfWeek = new ArrayList<>();
		for (int i = 0; i < 8; i++)
			dayOfWeek.add(1);

		effect = 1;
		specialDates = new ArrayList<>();
		lastEdit = System.currentTimeMillis();
	}
}
