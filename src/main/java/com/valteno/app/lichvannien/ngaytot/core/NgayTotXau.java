/*
 * Static predicates for a calendar that take small integer indices (branch, month, day, hour, stem
 * or year) and report whether a combination appears in a fixed table. The tables are encoded as
 * switch statements, chains of comparisons, or arithmetic modulo 6, 4 or 5. Nothing is mutable:
 * the only state is two constant name arrays and an enum, so calls are independent and may run in
 * any order or concurrently. A few predicates delegate: isHuyenVuDay to isChuTuocDay, isNienSat to
 * isTamSat, and isSatChuDay to the two matches*Pair tables. Index ranges differ between methods,
 * some 0..11 and some 1..12, and any value a method does not list returns false.
 */
package com.valteno.app.lichvannien.ngaytot.core;

public class NgayTotXau {

	/**
	 * Ten stem names, indexed 0..9 by getCan and getElement's canIndex.
	 */
	private static final String[] CAN_NAMES = {
		"Gi\u00e1p", "\u1ea4t", "B\u00ednh", "\u0110inh", 
		"M\u1eadu", "K\u1ef7", "Canh", "T\u00e2n", 
		"Nh\u00e2m", "Qu\u00fd"
	};
	
	/**
	 * Twelve branch names, indexed 0..11 by getChi.
	 */
	private static final String [] CHI_NAMES = {
		"T\u00fd", "S\u1eedu", "D\u1ea7n", "M\u00e3o",
		"Th\u00ecn", "T\u1ef5", "Ng\u1ecd", "M\u00f9i", 
		"Th\u00e2n", "D\u1eadu", "Tu\u1ea5t", "H\u1ee3i"
	};

	
	
	
	/**
	 * An out-of-range index, negative or 12 and above, yields an empty string instead of throwing
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getChi(int chiIndex) {
	   return (chiIndex >= 0 && chiIndex < CHI_NAMES.length) ? CHI_NAMES[chiIndex] : "";
	}
	
	/**
	 * Same bounds rule as getChi, over 0..9.
	 */
	public static String getCan(int canIndex) {
		return (canIndex >= 0 && canIndex < CAN_NAMES.length) ? CAN_NAMES[canIndex] : "";
	}

	/*
	 * 5 mệnh ngũ hành
	 */
	public enum MENH_NGUHANH {
		KIM(1), //Kim
		THUY(2), //	Thủy
		HOA(3), // Hỏa
		THO(4), // Thổ
		MOC(5); // Mộc

		/**
		 * Numeric code 1..5 used by getElement's formula; fromValue is its inverse.
		 */
		private final int value;
		private MENH_NGUHANH(int v) { value = v; }
		public int getValue() { return value; }
		/**
		 * Any value outside 1..5 returns null, so callers that pass computed values must handle
		 * null.
		 */
		public static MENH_NGUHANH fromValue(int v) {
			switch (v) {
				case 1: 
					return KIM;
				case 2:
					return THUY;
				case 3: 
					return HOA;
				case 4: 
					return THO;
				case 5: 
					return MOC;
			}

			return null;
		}
	}
	
	


	/**
	 * Passes chi through as the month argument of isChuTuocDay, so chi is read on its 1..12
	 * scale.
	 */
	public static boolean isHuyenVuDay(int chi, int day) {
		return isChuTuocDay(chi, day);
	}

	/**
	 * Passes the branch as the month-group argument of isTamSat, so it is read on isTamSat's 0..11
	 * scale.
	 */
	public static boolean isNienSat(int chi, int day) {
		return isTamSat(chi, day);
	}

	// Khớp một trong hai bảng tra theo tháng
	public static boolean isSatChuDay(int chi, int day) {
		return matchesExtraPair(chi, day) || matchesFixedPair(chi, day);
	}

	/**
	 * Java's % keeps the sign of the dividend, so day 0 gives -1 and never matches a non-negative
	 * chi. Example: day 4, chi 6 gives 3 % 6 = 3 and 6 / 2 = 3, so true.
	 */
	public static boolean isThanhLongDay(int day, int chi) {
		return (day - 1) % 6 == chi / 2;
	}

	/**
	 * Without the -1 of isThanhLongDay, a day d matches here exactly when d + 1 matches there.
	 * Example: chi 4 targets 2, so day 2 matches here and day 3 matches isThanhLongDay.
	 */
	public static boolean isThienHinhDay(int day, int chi) {
		return day % 6 == chi / 2;
	}

	public static boolean isThienLaoDay(int day, int chi) {
		// Folds chi / 2 + 3 back into 1..6 by subtracting 6 once. Example: chi 10 gives 5 + 3 = 8,
		// then target 2, so days with day % 6 == 2 match. A target of 6 can never equal day % 6.
		int value = (chi / 2) + 3;
		int target = (value > 6) ? (value - 6) : value;
	
		return day % 6 == target;
	}

	public static boolean isThienTaiDiaHoa(int day, int chi) {
		// Maps day onto 1..4 with 4 in place of 0, so it can be compared with chi / 3 + 1, which
		// is 1..4 for chi 0..11. Example: day 8 gives 4 and chi 9 gives 4, so true.
		int result = (day % 4 == 0) ? 4 : (day % 4);

		return result == ((chi / 3) + 1);
	}

	/**
	 * Tính Mệnh Ngũ Hành từ can và chi
	 */
	public static MENH_NGUHANH getElement(int canIndex, int chiIndex) {
		// The +1 and -1 cancel, so this is (canIndex / 2 + (chiIndex % 6) / 2) % 5 + 1, always
		// 1..5 for non-negative input, so fromValue does not return null there. A negative input
		// can produce a value below 1 and a null. Example: can 2, chi 7 gives (1 + 0) % 5 + 1 = 2,
		// THUY.
		return MENH_NGUHANH.fromValue((1 + (canIndex / 2) + (chiIndex % 6) / 2 - 1) % 5 + 1);
	}

	public static boolean isTieuLoiMonth(int monthChi, int hourChi) {
		// Months are paired six apart on a 0..11 scale, with 0 paired with 6. A monthChi of 12
		// reaches no case and returns false.
		switch (monthChi) {
			case 1: case 7: 
				return hourChi == 4 || hourChi == 10;
			case 4: case 10:
				return hourChi == 5 || hourChi == 11;
			case 2: case 8:
				return hourChi == 3 || hourChi == 9;
			case 5: case 11:
				return hourChi == 7 || hourChi == 8;
			case 3: case 9:
				return hourChi == 6 || hourChi == 12;
			case 0: case 6:
				return hourChi == 1 || hourChi == 7;
		}

		return false;
	}

	/**
	 * Table keyed by pairIndex 0..11 whose entries list accepted branches. Indices 2, 3, 10 and 11
	 * accept nothing, and any other index falls to default false.
	 */
	public static boolean matchesBranchPairA(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 0 || branch == 8 || branch == 4 || branch == 2;
			case 1:
				return branch == 9 || branch == 7 || branch == 5;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return branch == 4 || branch == 2 || branch == 0 || branch == 8;
			case 5:
				return branch == 3 || branch == 1 || branch == 11 || branch == 9;
			case 6:
				return branch == 2;
			case 7:
				return branch == 1 || branch == 11;
			case 8:
				return branch == 0;
			case 9:
				return branch == 9 || branch == 7 || branch == 5 || branch == 3;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA but sparser: only indices 0, 2, 3, 5 and 8 accept any
	 * branch.
	 */
	public static boolean matchesBranchPairB(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 2;
			case 1:
				return false;
			case 2:
				return branch == 10;
			case 3:
				return branch == 7;
			case 4:
				return false;
			case 5:
				return branch == 3 || branch == 9;
			case 6:
				return false;
			case 7:
				return false;
			case 8:
				return branch == 2;
			case 9:
				return false;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA; indices 5, 10 and 11 accept nothing.
	 */
	public static boolean matchesBranchPairC(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 0 || branch == 4;
			case 1:
				return branch == 1 || branch == 9 || branch == 7;
			case 2:
				return branch == 2 || branch == 6 || branch == 4;
			case 3:
				return branch == 1 || branch == 5;
			case 4:
				return branch == 4 || branch == 2;
			case 5:
				return false;
			case 6:
				return branch == 6 || branch == 2;
			case 7:
				return branch == 11;
			case 8:
				return branch == 4 || branch == 2 || branch == 10;
			case 9:
				return branch == 5 || branch == 3 || branch == 1;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA; indices 1, 3, 8, 10 and 11 accept nothing.
	 */
	public static boolean matchesBranchPairD(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 0 || branch == 8 || branch == 6 || branch == 4;
			case 1:
				return false;
			case 2:
				return branch == 10 || branch == 8;
			case 3:
				return false;
			case 4:
				return branch == 2 || branch == 10;
			case 5:
				return branch == 3 || branch == 11;
			case 6:
				return branch == 4 || branch == 0;
			case 7:
				return branch == 5;
			case 8:
				return false;
			case 9:
				return branch == 9 || branch == 1;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA; indices 4, 10 and 11 accept nothing.
	 */
	public static boolean matchesBranchPairE(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 0 || branch == 10 || branch == 8 || branch == 2;
			case 1:
				return branch == 1 || branch == 11 || branch == 7 || branch == 3;
			case 2:
				return branch == 2 || branch == 5 || branch == 6;
			case 3:
				return branch == 1;
			case 4:
				return false;
			case 5:
				return branch == 5 || branch == 11 || branch == 7;
			case 6:
				return branch == 6 || branch == 2 || branch == 0 || branch == 8;
			case 7:
				return branch == 7 || branch == 3 || branch == 9;
			case 8:
				return branch == 6 || branch == 0;
			case 9:
				return branch == 7 || branch == 3;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA; only indices 0, 1, 5, 7 and 8 accept any branch.
	 */
	public static boolean matchesBranchPairF(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 10;
			case 1:
				return branch == 11 || branch == 9 || branch == 3;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			case 5:
				return branch == 5 || branch == 9 || branch == 7;
			case 6:
				return false;
			case 7:
				return branch == 7;
			case 8:
				return branch == 0 || branch == 8;
			case 9:
				return false;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Same shape as matchesBranchPairA; indices 4, 10 and 11 accept nothing.
	 */
	public static boolean matchesBranchPairG(int pairIndex, int branch) {
		switch (pairIndex) {
			case 0:
				return branch == 0 || branch == 10 || branch == 8 || branch == 6 || branch == 2;
			case 1:
				return branch == 1 || branch == 11 || branch == 3;
			case 2:
				return branch == 2 || branch == 10 || branch == 6;
			case 3:
				return branch == 3 || branch == 1 || branch == 7;
			case 4:
				return false;
			case 5:
				return branch == 3 || branch == 9;
			case 6:
				return branch == 6 || branch == 2 || branch == 0 || branch == 8;
			case 7:
				return branch == 7 || branch == 3 || branch == 1;
			case 8:
				return branch == 2;
			case 9:
				return branch == 3 || branch == 1;
			case 10:
				return false;
			case 11:
				return false;
			default:
				return false;
		}
	}

	public static boolean isBatTuong(int chi, int monthChi, int day) {
		// Keyed by chi 1..12, so chi 0 falls to default false. Each case ORs (monthChi, day)
		// conditions. Where a month group is not parenthesized, && binding tighter than || still
		// groups it with its own day test.
		switch (chi) {
			case 1:
				return (monthChi == 2 && (day == 2 || day == 0)) || 
					((monthChi == 3 || monthChi == 5 || monthChi == 7) && day == 3) || 
					(monthChi == 4 && day == 0) || 
					(monthChi == 6 && day == 2);
			case 2:
				return (monthChi == 2 && (day == 10 || day == 2)) || 
					(monthChi == 1 || monthChi == 5 || monthChi == 3) && day == 1 || 
					(monthChi == 4 && (day == 5 || day == 2)) || 
					(monthChi == 6 && day == 10);
			case 3:
				return (monthChi == 3 && day == 2) || 
					(monthChi == 5 && day == 5) || 
					(monthChi == 1 || monthChi == 3) && day == 1;
			case 4:
				return (monthChi == 2 && (day == 8 || day == 0)) || 
					(monthChi == 0 && (day == 0 || day == 10)) ||
					(monthChi == 1 || monthChi == 3) && day == 9 || 
					(monthChi == 4 && (day == 0 || day == 10));
			case 5:
				return (monthChi == 2 && (day == 8 || day == 10)) || 
					(monthChi == 0 && (day == 8 || day == 10)) ||
					(monthChi == 1 || monthChi == 9) && day == 9 || 
					(monthChi == 5 || monthChi == 1) && day == 7 || 
					(monthChi == 4 && day == 8);
			case 6:
				return (monthChi == 2 && (day == 8 || day == 10)) || 
					(monthChi == 0 && (day == 6 || day == 8 || day == 10)) ||
					(monthChi == 8 && (day == 6 || day == 8 || day == 10)) || 
					((monthChi == 1 || monthChi == 9) && day == 9) || 
					((monthChi == 1 || monthChi == 9) && day == 7);
			// Cases 7 and 8 test identical conditions, so those two chi values give the same
			// answer for every input.
			case 7:
				return (monthChi == 9 && (day == 7 || day == 9 || day == 5)) || 
					((monthChi == 0) && (day == 8 || day == 10)) || 
					((monthChi == 8) && (day == 8)) || 
					(monthChi == 1) && (day == 9 || day == 7 || day == 5) || (monthChi == 5 && day == 7);
			case 8:
				return (monthChi == 9 && (day == 7 || day == 9 || day == 5)) || 
					((monthChi == 0) && (day == 8 || day == 10)) || 
					((monthChi == 8) && (day == 8)) || 
					(monthChi == 1) && (day == 9 || day == 7 || day == 5) || (monthChi == 5 && day == 7);
			case 9:
				return (monthChi == 9 && (day == 7 || day == 3 || day == 5)) || 
					((monthChi == 7 && (day == 5 || day == 7))) || (monthChi == 8 || monthChi == 4 || monthChi == 6) && day == 6 || 
					(monthChi == 1 && day == 3) || (monthChi == 5 && (day == 7 || day == 5));
			case 10:
				return (monthChi == 8 && (day == 4 || day == 2)) || 
					((monthChi == 6 && (day == 8 || day == 9))) || 
					(monthChi == 8 || monthChi == 4 || monthChi == 6) && day == 6 || 
					(monthChi == 9 || monthChi == 7) && day == 3 || 
					(monthChi == 4 && day == 4);
			case 11:
				return (monthChi == 3 && (day == 5 || day == 3 || day == 1)) || 
					((monthChi == 8 || monthChi == 4 || monthChi == 6) && day == 4) || 
					(monthChi == 5 && (day == 5 || day == 3)) || 
					(monthChi == 7 && (day == 5 || day == 1));
			case 12:
				return (monthChi == 3 && (day == 3 || day == 1)) || 
					((monthChi == 2 || monthChi == 4 || monthChi == 6) && day == 4) || 
					((monthChi == 2 || monthChi == 4 || monthChi == 6) && day == 2) || 
					(monthChi == 7 && (day == 3 || day == 1)) || (monthChi == 5 && day == 3) || (monthChi == 1 && day == 1);
			default:
				return false;
		}
	}

	/**
	 * chi values are grouped in pairs five apart (0/5, 1/6, 2/7, 4/9). Day, month and year must
	 * all match one listed triple. Chi 3, chi 8 and anything above 9 always return false.
	 */
	public static boolean isThapAcDaiBai(int chi, int day, int month, int year) {
		if (chi == 0 || chi == 5) {
			if ((day == 3 || day == 10) && month == 2 && year == 8) 
				return true;
			if (day == 7 && month == 4 && year == 10) 
				return true;
			if (day == 11 && month == 3 && year == 11) 
				return true;
		}

		if (chi == 1 || chi == 6) {
			if (day == 4 && month == 8 && year == 8) 
				return true;
			if (day == 9 && month == 1 && year == 5) 
				return true;
		}

		if (chi == 2 || chi == 7) {
			if (day == 3 && month == 7 && year == 5) 
				return true;
			if (day == 9 && month == 6 && year == 4) 
				return true;
		}

		if (chi == 4 || chi == 9) {
			if ((day == 6 && month == 5 && year == 1)) 
				return true;
		}

		return false;
	}

	public static boolean isDaiMinhNhat(int chiIndex, int day) {
		// Keyed by chiIndex 0..9; indices 4, 10, 11, 12 and any other value accept no day.
		switch (chiIndex) {
			case 0:
				return day == 8 || day == 4;
			case 1:
				return day == 7 || day == 5;
			case 2:
				return day == 4 || day == 6;
			case 3:
				return day == 1 || day == 11;
			case 4:
				return false;
			case 5:
				return day == 3 || day == 2 || day == 7;
			case 6:
				return day == 10 || day == 8;
			case 7:
				return day == 7 || day == 11 || day == 9;
			case 8:
				return day == 8 || day == 6 || day == 4 || day == 2;
			case 9:
				return day == 9;
			case 10:
				return false;
			case 11:
				return false;
			case 12:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Each chi 1..12 has exactly one (day, month) pair; chi 0 and out-of-range values return
	 * false.
	 */
	public static boolean isThoTu(int chi, int day, int month) {
		if (chi == 1 && day == 2 && month == 10) 
			return true;
		if (chi == 2 && day == 8 && month == 4) 
			return true;
		if (chi == 3 && day == 7 && month == 11) 
			return true;
		if (chi == 4 && day == 3 && month == 5) 
			return true;
		if (chi == 5 && day == 4 && month == 0) 
			return true;
		if (chi == 6 && day == 2 && month == 6) 
			return true;
		if (chi == 7 && day == 1 && month == 1) 
			return true;
		if (chi == 8 && day == 9 && month == 7) 
			return true;
		if (chi == 9 && day == 0 && month == 2) 
			return true;
		if (chi == 10 && day == 4 && month == 8) 
			return true;
		if (chi == 11 && day == 7 && month == 3) 
			return true;
		if (chi == 12 && day == 7 && month == 9) 
			return true;

		return false;
	}

	/**
	 * The accepted values 5, 14 and 23 are nine apart and exceed 11, so this parameter is not a
	 * 0..11 branch index.
	 */
	public static boolean isNguyetKy(int chi) {
		return chi == 5 || chi == 14 || chi == 23;
	}

	/**
	 * This method, isBaoQuangDay, isCauTranDay and isChuTuocDay take monthChi 1..12 and pair each
	 * month with the one six later. Their targets are shifted copies of each other. Relative to
	 * isBaoQuangDay (5, 7, 9, 11, 1, 3), this one is + 1, isCauTranDay + 6 and isChuTuocDay - 2.
	 * Any other monthChi, 0 included, returns false.
	 */
	public static boolean isBachHoDay(int monthChi, int day) {
		switch (monthChi) {
			case 1: case 7:
				return day == 6;
			case 2: case 8:
				return day == 8;
			case 3: case 9:
				return day == 10;
			case 4: case 10:
				return day == 0;
			case 5: case 11:
				return day == 2;
			case 6: case 12:
				return day == 4;
		}

		return false;
	}

	/**
	 * Accepts exactly six values, several above 12, so as in isNguyetKy the argument is not a
	 * branch index.
	 */
	public static boolean isTamNuongSat(int chi) {
		return chi == 3 || chi == 7 || chi == 13 || chi == 18 || chi == 22 || chi == 27;
	}

	public static boolean isBaoQuangDay(int monthChi, int day) {
		switch (monthChi) {
			case 1: case 7:
				return day == 5;
			case 2: case 8:
				return day == 7;
			case 3: case 9:
				return day == 9;
			case 4: case 10:
				return day == 11;
			case 5: case 11:
				return day == 1;
			case 6: case 12:
				return day == 3;
		}

		return false;
	}

	/**
	 * Example of the +6 shift: month 1 pairs 5 in isBaoQuangDay with 11 here, and month 5 pairs 1
	 * with 7.
	 */
	public static boolean isCauTranDay(int monthChi, int day) {
		switch (monthChi) {
			case 1: case 7:
				return day == 11;
			case 2: case 8:
				return day == 1;
			case 3: case 9:
				return day == 3;
			case 4: case 10:
				return day == 5;
			case 5: case 11:
				return day == 7;
			case 6: case 12:
				return day == 9;
		}

		return false;
	}

	/**
	 * Example of the -2 shift: month 1 pairs 5 with 3, and month 6 pairs 3 with 1.
	 */
	public static boolean isChuTuocDay(int monthChi, int day) {
		switch (monthChi) {
			case 1: case 7:
				return day == 3;
			case 2: case 8:
				return day == 5;
			case 3: case 9:
				return day == 7;
			case 4: case 10:
				return day == 9;
			case 5: case 11:
				return day == 11;
			case 6: case 12:
				return day == 1;
		}

		return false;
	}

	/**
	 * Each monthChi 1..12 accepts one stem value, except 7, which accepts two. The accepted values
	 * run above 9, so stem here is not limited to the 0..9 range of CAN_NAMES.
	 */
	public static boolean isDuongCongKyNhat(int stem, int monthChi) {
		if (monthChi == 1) 
			return stem == 13;
		if (monthChi == 2) 
			return stem == 12;
		if (monthChi == 3) 
			return stem == 9;
		if (monthChi == 4) 
			return stem == 7;
		if (monthChi == 5) 
			return stem == 5;
		if (monthChi == 6) 
			return stem == 3;
		if (monthChi == 7) 
			return stem == 8 || stem == 29;
		if (monthChi == 8) 
			return stem == 27;
		if (monthChi == 9) 
			return stem == 25;
		if (monthChi == 10) 
			return stem == 23;
		if (monthChi == 11) 
			return stem == 21;
		if (monthChi == 12) 
			return stem == 19;

		return false;
	}

	public static boolean isHoangVuTuQuy(int monthChi, int hourChi) {
		// Three-month blocks 1-3, 4-6, 7-9 and 10-12 each accept one hourChi. The explicit case 0
		// returns the same false as the fall-through.
		switch (monthChi) {
			case 1: case 2: case 3:
				return hourChi == 8;
			case 6: case 4: case 5:
				return hourChi == 2;
			case 9: case 7: case 8:
				return hourChi == 4;
			case 10: case 11: case 12:
				return hourChi == 5;
			case 0:
				return false;
		}

		return false;
	}

	/**
	 * Uses the same three-month blocks as isHoangVuTuQuy. MonthChi 0 never matches.
	 */
	public static boolean isKhongPhong(int monthChi, int otherChi) {
		return ((monthChi == 1 || monthChi == 2 || monthChi == 3) && (otherChi == 4 || otherChi == 5 || otherChi == 0)) || 
			((monthChi == 4 || monthChi == 5 || monthChi == 6) && (otherChi == 10 || otherChi == 11 || otherChi == 7)) || 
			((monthChi == 7 || monthChi == 8 || monthChi == 9) && (otherChi == 6 || otherChi == 3 || otherChi == 2)) || 
			((monthChi == 10 || monthChi == 11 || monthChi == 12) && (otherChi == 9 || otherChi == 8 || otherChi == 1));
	}

	public static boolean isKimThanThatSat(int monthChi, int year) {
		// monthChi is grouped in pairs five apart over 0..9, and each pair accepts two or four
		// year values. A monthChi of 10 or more returns false.
		return ((monthChi == 0 || monthChi == 5) && (year == 6 || year == 7 || year == 8 || year == 9)) ||
			((monthChi == 1 || monthChi == 6) && (year == 4 || year == 5)) ||
			((monthChi == 2 || monthChi == 7) && (year == 2 || year == 3 || year == 6 || year == 7)) ||
			((monthChi == 3 || monthChi == 8) && (year == 2 || year == 3 || year == 10 || year == 11)) ||
			((monthChi == 4 || monthChi == 9) && (year == 8 || year == 9 || year == 0 || year == 1));
	}

	public static boolean isKimQuyDay(int chi, int timeFlag) {
		// Branches are paired six apart on a 1..12 scale, so chi 0 never matches. Targets step by
		// 2 (4, 6, 8, 10, 0, 2) and wrap at 12.
		return ((chi == 1 || chi == 7) && timeFlag == 4) ||
			((chi == 2 || chi == 8) && timeFlag == 6) ||
			((chi == 3 || chi == 9) && timeFlag == 8) ||
			((chi == 4 || chi == 10) && timeFlag == 10) ||
			((chi == 5 || chi == 11) && timeFlag == 0) ||
			((chi == 6 || chi == 12) && timeFlag == 2);
	}

	public static boolean isMinhDuongDay(int chi, int timeFlag) {
		// Same pairing as isKimQuyDay, but with odd targets 1, 3, 5, 7, 9 and 11, each one above
		// the matching isKimQuyDay target.
		return ((chi == 1 || chi == 7) && timeFlag == 1) ||
			((chi == 2 || chi == 8) && timeFlag == 3) ||
			((chi == 3 || chi == 9) && timeFlag == 5) ||
			((chi == 4 || chi == 10) && timeFlag == 7) ||
			((chi == 5 || chi == 11) && timeFlag == 9) ||
			((chi == 6 || chi == 12) && timeFlag == 11);
	}

	/**
	 * Each target is the matching target in isMinhDuongDay plus 6, mod 12. Example: chi 4
	 * expects 7 there and 1 here.
	 */
	public static boolean isNgocDuongDay(int chi, int timeFlag) {
		return ((chi == 1 || chi == 7) && timeFlag == 7) ||
			((chi == 2 || chi == 8) && timeFlag == 9) ||
			((chi == 3 || chi == 9) && timeFlag == 11) ||
			((chi == 4 || chi == 10) && timeFlag == 1) ||
			((chi == 5 || chi == 11) && timeFlag == 3) ||
			((chi == 6 || chi == 12) && timeFlag == 5);
	}
	


	/**
	 * Exactly one day per month 1..12; month 0 or 13 matches nothing.
	 */
	public static boolean matchesFixedPair(int month, int day) {
		return (month == 1 && day == 5) ||
			(month == 2 && day == 0) ||
			(month == 3 && day == 7) ||
			(month == 4 && day == 3) ||
			(month == 5 && day == 8) ||
			(month == 6 && day == 10) ||
			(month == 7 && day == 11) ||
			(month == 8 && day == 1) ||
			(month == 9 && day == 6) ||
			(month == 10 && day == 9) ||
			(month == 11 && day == 2) ||
			(month == 12 && day == 4);
	}

	/**
	 * Month 1 accepts two days here (0 and 7) and month 11 accepts none, so under isSatChuDay
	 * month 1 accepts days 0, 5 and 7 and month 11 only day 2.
	 */
	public static boolean matchesExtraPair(int month, int day) {
		if (month == 1 && day == 0) 
			return true;
		if ((month == 2 || month == 3 || month == 7 || month == 9) && day == 1) 
			return true;
		if (month == 4 && day == 10) 
			return true;
		if (month == 1 && day == 7) 
			return true;
		return (month == 5 || month == 6 || month == 8 || month == 10 || month == 12) && day == 4;
	}

	public static boolean isTamSat(int monthChi, int otherChi) {
		// Months are grouped by remainder mod 4, and each group accepts three consecutive
		// branches. Example: monthChi 6 is in the 2, 6, 10 group, so otherChi 11, 0 or 1 matches.
		// Negative values and values above 11 return false.
		switch (monthChi) {
			case 0: case 4: case 8: // 0, 4, 8
				return otherChi == 5 || otherChi == 6 || otherChi == 7; // 5, 6, 7
			case 1: case 5: case 9: // 1, 5, 9
				return otherChi == 2 || otherChi == 3 || otherChi == 4; // 2, 3, 4
			case 2: case 6: case 10: // 2, 6, 10
				return otherChi == 11 || otherChi == 0 || otherChi == 1; // 11, 0, 1
			case 3: case 7: case 11: // 3, 7, 11
				return otherChi == 8 || otherChi == 9 || otherChi == 10; // 8, 9, 10
			default:
				return false;
		}
	}
	
	public static boolean isTuMenhDay(int monthChi, int otherChi) {
		// Pairs six apart on a 1..12 scale; targets are the even branches 10, 0, 2, 4, 6 and 8,
		// stepping by 2 and wrapping at 12.
		switch (monthChi) {
			case 1: case 7:
				return otherChi==10;
			case 2: case 8:
				return otherChi==0;
			case 3: case 9:
				return otherChi==2;
			case 4: case 10:
				return otherChi==4;
			case 5: case 11:
				return otherChi==6;
			case 6: case 12:
				return otherChi==8;
		}

		return false;
	}
	/**
	 * timeFlag 1..12 each accepts one day. Consecutive targets differ by 3 modulo 12 (2, 5, 8, 11)
	 * until the sequence restarts at 3, 0 and 1.
	 */
	public static boolean isVangVong(int timeFlag, int day) {
		if (timeFlag == 1 && day == 2) 
			return true;
		if (timeFlag == 2 && day == 5) 
			return true;
		if (timeFlag == 3 && day == 8) 
			return true;
		if (timeFlag == 4 && day == 11) 
			return true;
		if (timeFlag == 5 && day == 3) 
			return true;
		if (timeFlag == 6 && day == 6) 
			return true;
		if (timeFlag == 7 && day == 9) 
			return true;
		if (timeFlag == 8 && day == 0) 
			return true;
		if (timeFlag == 9 && day == 4) 
			return true;
		if (timeFlag == 10 && day == 7) 
			return true;
		if (timeFlag == 11 && day == 10) 
			return true;
		if (timeFlag == 12 && day == 1) 
			return true;

		return false;
	}
	/**
	 * chi is paired six apart on a 0..11 scale, with 0 paired with 6, so chi 12 returns false. The
	 * day 12 accepted for chi 0 or 6 is outside 0..11.
	 */
	public static boolean isDaiLoiMonth(int chi, int day) {
		switch (chi) {
			case 1: case 7:
				return day == 5 || day == 11;
			case 4: case 10:
				return day == 4 || day == 10;
			case 2: case 8:
				return day == 7 || day == 8;
			case 5: case 11:
				return day == 3 || day == 9;
			case 3: case 9:
				return day == 1 || day == 7;
			case 6: case 0:
				return day == 6 || day == 12;
		}

		return false;
	}
}
