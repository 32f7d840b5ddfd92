/*
 * Static Vietnamese almanac lookup tables, and the arithmetic that turns a year or an age into
 * indexes into them. Star and taboo helpers reduce an age with digit sums or remainders modulo 6
 * and 9. Element helpers fold the last two digits of a year and adjust them by gender. Branch
 * helpers place a year in the twelve-branch cycle counted from 1924. getSafeAges merges three age
 * lists into one exclusion set and returns the ages from 18 to 89 that remain. All state is static
 * and filled once by static initializers.
 */
package com.valteno.app.lichvannien.data.calendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Almanac tables: star names, taboo tables, direction tables,
 * trigram tables and other static lookup tables.
 */
public final class AlmanacTables {

    // ========================
    //  STAR SYSTEM (Sao)
    // ========================

    public static final String[] starNames = { "Lục Hoang Ốc", "Nhất Cát", "Nhị Nghi", "Tam Địa Sát",
            "Tứ Tấn Tài", "Ngũ Thọ Tử" };

    /**
     * Keys are exactly the six starNames entries; each maps to a verse followed by its reading.
     */
    public static final Map<String, String> starDescriptions = new HashMap<>();

    static {
        starDescriptions.put("Nhất Cát",
                "Nhất kiết an cư, thông vạn sự -> Làm nhà tuổi này sẽ có chốn an cư tốt, mọi việc hanh thông, thuận lợi.");
        starDescriptions.put("Nhị Nghi",
                "Nhị nghi tấn thất địa sinh tài -> Làm nhà tuổi này sẽ có lợi, nhà cửa hưng vượng, giàu có.");
        starDescriptions.put("Tam Địa Sát",
                "Tam sát nhơn do giai đắc mệnh -> Tuổi này làm nhà là phạm, gia chủ sẽ mắc bệnh tật.");
        starDescriptions.put("Tứ Tấn Tài",
                "Tứ tấn tài chi phước lộc lai -> Làm nhà tuổi này thì phúc lộc sẽ tới.");
        starDescriptions.put("Ngũ Thọ Tử",
                "Ngũ tử ly thân phòng tử biệt -> Tuổi này làm nhà là phạm, trong nhà chia rẽ, lâm vào cảnh tử biệt sinh ly.");
        starDescriptions.put("Lục Hoang Ốc",
                "Lục ốc tạo gia bất khả thành -> Tuổi này làm nhà cũng bị phạm, khó mà thành đạt được.");
    }

    /**
     * Adds the tens part (year / 10) to the last digit and takes the remainder by 6, so a sum
     * divisible by 6 lands on index 0, "Lục Hoang Ốc". Example: 35 gives 3 + 5 = 8, and 8 % 6 = 2,
     * which is "Nhị Nghi". year must be non-negative for the index to stay in 0 to 5.
     */
    public static String getStarNameByYear(int year) {
        int starIndex = (year / 10 + year % 10) % 6;
        return starNames[starIndex];
    }

    /**
     * Uses the same reduction as getStarNameByYear, but returns a name only for indexes 0, 3 and 5
     * (Lục Hoang Ốc, Tam Địa Sát, Ngũ Thọ Tử), the three whose descriptions say "phạm"; any other
     * year gives null. Example: 12 gives 3, "Tam Địa Sát"; 13 gives 4 and so null.
     */
    public static String getStarNameIfSpecial(int year) {
        int starIndex = (year / 10 + year % 10) % 6;
        if (starIndex == 0 || starIndex == 3 || starIndex == 5) {
            return starNames[starIndex];
        }
        return null;
    }

    // ========================
    //  DIRECTION TABLES
    // ========================

    public static final HashMap<String, String> directionRanges;

    static {
        // Each direction covers a 45° sector written as "from - to"; "Bắc" wraps past 0°, so its
        // start is numerically larger than its end.
        directionRanges = new HashMap<>();
        directionRanges.put("Đông", "67.5° - 112.4°");
        directionRanges.put("Đông Bắc", "22.5° - 67.4°");
        directionRanges.put("Đông Nam", "112.5° - 157.4°");
        directionRanges.put("Tây", "247.5° - 292.4°");
        directionRanges.put("Tây Bắc", "292.5° - 337.4°");
        directionRanges.put("Tây Nam", "202.5° - 247.4°");
        directionRanges.put("Bắc", "337.5° - 22.4°");
        directionRanges.put("Nam", "157.5° - 202.4°");
    }

    /**
     * Column 0 of every row is empty, so lookups use columns 1 to 8. Row 0 holds only "Đông" and
     * "Tây", while rows 1 to 8 each list all eight directions exactly once.
     */
    public static final String[][] directionTable = {
            {"", "Đông", "Tây", "Đông", "Đông", "Tây", "Tây", "Tây", "Đông"},
            {"", "Đông Nam", "Đông Bắc", "Nam", "Bắc", "Tây", "Tây Bắc", "Tây Nam", "Đông"},
            {"", "Đông", "Tây", "Bắc", "Nam", "Đông Bắc", "Tây Nam", "Tây Bắc", "Đông Nam"},
            {"", "Nam", "Tây Bắc", "Đông Nam", "Đông", "Tây Nam", "Đông Bắc", "Tây", "Bắc"},
            {"", "Bắc", "Tây Nam", "Đông", "Đông Nam", "Tây Bắc", "Tây", "Đông Bắc", "Nam"},
            {"", "Tây", "Đông", "Tây Nam", "Tây Bắc", "Đông Nam", "Bắc", "Nam", "Đông Bắc"},
            {"", "Tây Bắc", "Nam", "Đông Bắc", "Tây", "Bắc", "Đông Nam", "Đông", "Tây Nam"},
            {"", "Đông Bắc", "Đông Nam", "Tây Bắc", "Tây Nam", "Đông", "Nam", "Bắc", "Tây"},
            {"", "Tây Nam", "Bắc", "Tây", "Đông Bắc", "Nam", "Đông", "Đông Nam", "Tây Bắc"}
    };

    // ========================
    //  FORTUNE LEVELS
    // ========================

    public static final HashMap<String, String> fortuneLevels;

    static {
        // Grades eight named positions from "Cực tốt" down to "Cực xấu"; Diên Niên and Phục Vị
        // share "Tốt", and Họa Hại and Lục Sát share "Xấu".
        fortuneLevels = new HashMap<>();
        fortuneLevels.put("Sinh Khí", "Cực tốt");
        fortuneLevels.put("Thiên Y", "Rất tốt");
        fortuneLevels.put("Diên Niên", "Tốt");
        fortuneLevels.put("Phục Vị", "Tốt");
        fortuneLevels.put("Họa Hại", "Xấu");
        fortuneLevels.put("Lục Sát", "Xấu");
        fortuneLevels.put("Ngũ Quỷ", "Rất xấu");
        fortuneLevels.put("Tuyệt Mệnh", "Cực xấu");
    }

    // ========================
    //  TRIGRAM TABLES
    // ========================

    public static final HashMap<String, Integer> trigramNumbers;
    /**
     * Row 0 has a single empty entry and column 0 of the other rows is empty, so the table is read
     * with 1-based indexes 1 to 8 matching trigramNumbers; reading any column above 0 in row 0
     * throws. Rows 1 to 8 each list the eight trigrams once, and column 4 of row n is the trigram
     * numbered n (row 3, column 4 is "Chấn", number 3).
     */
    public static final String[][] trigramTable = {
            { "" },
            { "", "Tốn", "Chấn", "Ly", "Khảm", "Đoài", "Càn", "Cấn", "Khôn" },
            { "", "Cấn", "Đoài", "Càn", "Khôn", "Chấn", "Ly", "Tốn", "Khảm" },
            { "", "Ly", "Khảm", "Tốn", "Chấn", "Khôn", "Cấn", "Càn", "Đoài" },
            { "", "Khảm", "Ly", "Chấn", "Tốn", "Càn", "Đoài", "Khôn", "Cấn" },
            { "", "Đoài", "Cấn", "Khôn", "Càn", "Tốn", "Khảm", "Chấn", "Ly" },
            { "", "Càn", "Khôn", "Cấn", "Đoài", "Khảm", "Tốn", "Ly", "Chấn" },
            { "", "Khôn", "Càn", "Đoài", "Cấn", "Ly", "Chấn", "Khảm", "Tốn" },
            { "", "Chấn", "Tốn", "Khảm", "Ly", "Cấn", "Khôn", "Đoài", "Càn" }
    };

    static {
        // Numbers 1 to 8, one per trigram; these are the values getElementIndex returns and the
        // row and column positions used in trigramTable.
        trigramNumbers = new HashMap<>();
        trigramNumbers.put("Khảm", 1);
        trigramNumbers.put("Khôn", 2);
        trigramNumbers.put("Chấn", 3);
        trigramNumbers.put("Tốn", 4);
        trigramNumbers.put("Càn", 5);
        trigramNumbers.put("Đoài", 6);
        trigramNumbers.put("Cấn", 7);
        trigramNumbers.put("Ly", 8);
    }

    // ========================
    //  NGU HANH (Five Elements)
    // ========================

    public static final String[] elementNames = { "Ly Hỏa", "Khảm Thủy", "Khôn Thổ", "Chấn Mộc", "Tốn Mộc",
            "Khôn Thổ|Cấn Thổ", "Càn Kim", "Đoài Kim", "Cấn Thổ", "Ly Hỏa" };

    /**
     * Tra bảng Ngũ Hành của năm
     */
    public static String getElementName(int year, int gender) {
        // digitSum gives 1 to 9 for a non-negative year. Entry 5 packs two names around "|"; split
        // takes a regex, so the bar sits in a character class to be matched literally. Gender 0
        // takes the first name and any other gender the second. Example: 1995 with gender 0 folds
        // 95 to 14 to 5, then 10 - 5 = 5, giving "Khôn Thổ"; 1987 with gender 0 gives 4, "Tốn
        // Mộc".
        int elementIndex = digitSum(year, gender);
        if (gender == 0) {
            return elementIndex == 5 ? elementNames[elementIndex].split("[|]")[0] : elementNames[elementIndex];
        } else {
            return elementIndex == 5 ? elementNames[elementIndex].split("[|]")[1] : elementNames[elementIndex];
        }
    }

    /**
     * Lấy vị trí cung dựa trên cung chính
     */
    public static int getElementIndex(int year, int gender) {
        // Turns the same digit sum into the trigramNumbers value of the name getElementName
        // returns, from 1 to 8. The shared slot 5 becomes 2 (Khôn) for gender 0 or 8 otherwise,
        // and every value above 5 drops by one. So 6 ("Càn Kim") becomes 5, and the other gender's
        // 5 becomes 8 and then 7 (Cấn).
        int elementIndex = digitSum(year, gender);

        if (gender == 0) {
            if (elementIndex == 5) {
                elementIndex = 2;
            }
        } else {
            if (elementIndex == 5) {
                elementIndex = 8;
            }
        }

        if (elementIndex > 5) {
            return elementIndex - 1;
        }
        return elementIndex;
    }

    /**
     * Folds the last two digits into one digit (1987: 87, then 8 + 7 = 15, then 1 + 5 = 6). For
     * gender 0: before 2000, 0 becomes 1 and any other digit d becomes 10 - d; from 2000 on, d
     * below 9 becomes 9 - d and 9 stays 9. For other genders it adds 5 before 2000 or 6 from 2000
     * on, then folds again (6 + 5 = 11 gives 2). For a non-negative year every path ends in 1 to
     * 9.
     */
    private static int digitSum(int year, int gender) {
        int elementIndex = year % 100;
        while (elementIndex >= 10) {
            elementIndex = (elementIndex / 10) + (elementIndex % 10);
        }
        if (gender == 0) {
            if (year < 2000) {
                elementIndex = elementIndex == 0 ? 1 : 10 - elementIndex;
            } else {
                if (elementIndex < 9) {
                    elementIndex = 9 - elementIndex;
                } else {
                    elementIndex = 9;
                }
            }
        } else {
            if (year < 2000) {
                elementIndex += 5;
            } else {
                elementIndex += 6;
            }
            while (elementIndex >= 10) {
                elementIndex = (elementIndex / 10) + (elementIndex % 10);
            }
        }
        return elementIndex;
    }

    // ========================
    //  GENDER & ZODIAC
    // ========================

    public static final String[] genders = { "Nam", "Nữ" };

    public static final String[] heavenlyStems = { "Canh", "Tân", "Nhâm", "Quý", "Giáp", "Ất", "Bính", "Đinh", "Mậu",
            "Kỷ" };

    /**
     * Starts at Tý, the position that floorMod(year - 1924, 12) gives to 1924 in getBranchTriad
     * and getYearsWithSameBranch.
     */
    public static final String[] earthlyBranches = { "Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân",
            "Dậu", "Tuất", "Hợi" };

    /**
     * The four runs of three consecutive branches that getBranchTriad can return, in the same text
     * order.
     */
    public static final String[] branchTriads = { "Dần - Mão - Thìn", "Hợi - Tí - Sửu", "Thân - Dậu - Tuất",
            "Tỵ - Ngọ - Mùi" };

    // ========================
    //  STAR CHARTS (Cửu Tinh)
    // ========================

    // Index: [gender][getDayIndex(year)]
    public static final String[][] celestialStars = {
            // Nam
            { "La Hầu", "Thổ Tú", "Thủy Diệu", "Thái Bạch", "Thái Dương", "Vân Hán", "Kế Đô", "Thái Âm", "Mộc Đức" },
            // Nữ
            { "Kế Đô", "Vân Hán", "Mộc Đức", "Thái Âm", "Thổ Tú", "La Hầu", "Thái Dương", "Thái Bạch", "Thủy Diệu" }
    };

    /**
     * Eight columns per gender, read through getPalaceIndex, which returns 0 to 7.
     */
    public static final String[][] dayStars = {
            { "Huỳnh Tuyền", "Tam Kheo", "Ngũ Mộ", "Thiên Tinh", "Tán Tận", "Thiên La", "Địa Võng", "Diêm Vương" },
            { "Tán Tận", "Thiên Tinh", "Ngũ Mộ", "Tam Kheo", "Huỳnh Tuyền", "Diêm Vương", "Địa Võng", "Thiên La" } };

    /**
     * Tra sao trong bảng celestialStars theo tuổi và giới tính, "---" nếu không hợp lệ
     */
    public static String getCelestialStar(int year, int gender) {
        int index = getDayIndex(year);
        if (index == -1 || gender > 1 || gender < 0) {
            return "---";
        }
        // Example: age 10 gives index 0, so gender 0 reads "La Hầu" and gender 1 reads "Kế Đô".
        return celestialStars[gender][index];
    }

    /**
     * Tra sao trong bảng dayStars theo tuổi và giới tính, "---" nếu không hợp lệ
     */
    public static String getDayStar(int year, int gender) {
        // Uses getPalaceIndex rather than getDayIndex because this table has only eight columns.
        // Example: age 25 gives index 6, "Địa Võng" for either gender.
        int index = getPalaceIndex(year);
        if (index == -1 || gender > 1 || gender < 0) {
            return "---";
        }
        return dayStars[gender][index];
    }

    /**
     * Vị trí 0-8 cho tuổi từ 1 đến 99, -1 nếu ngoài khoảng
     */
    public static int getDayIndex(int year) {
        if (year > 99 || year < 1) {
            return -1;
        }
        // Shifts the remainder down by one so ages 1 to 8 map to 0 to 7. Multiples of 9 give -1
        // here and wrap to 8 (age 18: 0 - 1 + 9 = 8).
        int index = year % 9 - 1;
        if (index < 0) {
            return index + 9;
        }
        return index;
    }

    /**
     * Vị trí 0-7 cho tuổi từ 1 đến 99, -1 nếu ngoài khoảng
     */
    public static int getPalaceIndex(int year) {
        if (year > 99 || year < 1) {
            return -1;
        }
        // Steps the remainder back by one when it is at least the quotient year / 9, then caps the
        // result at 7. Examples: 25 has remainder 7 and quotient 2, giving 6; 18 has remainder 0,
        // below its quotient 2, so it stays 0; 89 has remainder 8, below its quotient 9, and is
        // capped to 7. For ages 1 to 99 the result never falls below 0.
        int index = year % 9;
        if (index >= year / 9) {
            index -= 1;
        }
        if (index > 7) {
            index = 7;
        }
        return index;
    }

    // ========================
    //  BRANCH & COMPATIBILITY
    // ========================

    public static String[] getBranchTriad(int year) {
        // Position in earthlyBranches, with 1924 as Tý; floorMod keeps years before 1924 in 0 to
        // 11 (1923 gives 11, Hợi).
        int absoluteIndex = Math.floorMod(year - 1924, 12);
        // The remainder by 3 picks one of three offset rules. Every branch ends up in one of the
        // four consecutive runs starting at index 2, 5, 8 or 11.
        int triadIndex = absoluteIndex % 3;

        switch (triadIndex) {
        case 0:
            // Example: Tý (0) moves to 3, giving indexes 2, 3, 4: Dần, Mão, Thìn.
            absoluteIndex = wrap_branchIndex(absoluteIndex + 3);
            int first = wrap_branchIndex(absoluteIndex - 1),
                    second = absoluteIndex,
                    third = wrap_branchIndex(absoluteIndex + 1);

            return new String[] { earthlyBranches[first], earthlyBranches[second], earthlyBranches[third] };
        case 1:
            // The run ends at the branch itself: Sửu (1) gives 11, 0, 1, which is Hợi, Tý, Sửu.
            return new String[] { earthlyBranches[wrap_branchIndex(absoluteIndex - 2)],
                    earthlyBranches[wrap_branchIndex(absoluteIndex - 1)],
                    earthlyBranches[absoluteIndex]
            };
        case 2:
            // first, second and third were declared in case 0; the switch body is one scope, and
            // each is assigned here before it is read. Example: Dần (2) moves to 8, giving Thân,
            // Dậu, Tuất.
            absoluteIndex += 6;
            first = wrap_branchIndex(absoluteIndex);
            second = wrap_branchIndex(absoluteIndex + 1);
            third = wrap_branchIndex(absoluteIndex + 2);

            return new String[] {
                    earthlyBranches[first],
                    earthlyBranches[second],
                    earthlyBranches[third]
            };
        default:
            return null;
        }
    }

    /**
     * Brings any int into 0 to 11; the callers above pass values from -2 up to 19.
     */
    private static int wrap_branchIndex(int index) {
        if (index >= 12) {
            return index % 12;
        } else if (index >= 0) {
            return index;
        }
        while (index < 0) {
            index += 12;
        }
        return index;
    }

    /**
     * Các tuổi từ 10 đến 99 có Địa Chi thuộc bộ ba của năm
     */
    private static int[] getYearsWithSameBranch(int year) {
        // Each kept i is an offset added to year, so the result lists, in ascending order, how
        // many years after year a year whose branch is in year's triad falls.
        String[] triad = getBranchTriad(year);
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 10; i < 100; i++) {
            // The same 1924-based position as in getBranchTriad, taken for year + i.
            String branch = earthlyBranches[Math.floorMod(year + i - 1924, 12)];
            if (branch.equals(triad[0]) || branch.equals(triad[1]) || branch.equals(triad[2])) {
                list.add(i);
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * Các tuổi từ 10 đến 99 phạm Kim Lâu
     */
    public static int[] getCompatibleNumbers() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 10; i < 100; i++) {
            // Keeps exactly the ages for which getMetalTaboo returns a text (remainders 1, 3, 6
            // and 8): 10, 12, 15, 17, 19 and so on.
            int index = i % 9;
            if (index == 1 || index == 3 || index == 6 || index == 8) {
                list.add(i);
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * Các tuổi từ 10 đến 99 rơi vào Tam Địa Sát, Ngũ Thọ Tử hoặc Lục Hoang Ốc
     */
    public static int[] getLuckyNumbers() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 10; i < 100; i++) {
            // The same reduction as getStarNameIfSpecial, with 0 renamed 6, so this keeps exactly
            // the ages that getStarNameIfSpecial reports a star for. Examples: 12 (sum 3), 14 (sum
            // 5), and 15 (sum 6, whose remainder 0 becomes 6).
            int index = (i / 10 + i % 10) % 6;
            if (index == 0) {
                index = 6;
            }
            if (index == 3 || index == 5 || index == 6) {
                list.add(i);
            }
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static int[] getSafeAges(int year) {
        // year is a calendar year and feeds only the branch list. Each listed age is stored as age
        // - 1, so an age a from 18 to 89 is dropped when a + 1 appears in any of the three lists.
        // Example: 20 is dropped because 21 has digit sum 3; 18 is dropped because 19 % 9 is 1.
        int[] luckyNumbers = getLuckyNumbers();
        int[] compatibleNumbers = getCompatibleNumbers();
        int[] sameBranchYears = getYearsWithSameBranch(year);

        Set<Integer> blackNumberSet = new HashSet<>();
        for (int i = 0; i < luckyNumbers.length; i++) {
            blackNumberSet.add(luckyNumbers[i] - 1);
        }
        for (int i = 0; i < compatibleNumbers.length; i++) {
            blackNumberSet.add(compatibleNumbers[i] - 1);
        }
        for (int i = 0; i < sameBranchYears.length; i++) {
            blackNumberSet.add(sameBranchYears[i] - 1);
        }

        List<Integer> result = new ArrayList<>();
        // Covers ages 18 to 89 inclusive; the set already absorbs ages that appear in more than
        // one list.
        for (int i = 18; i < 90; i++) {
            if (!blackNumberSet.contains(i)) {
                result.add(i);
            }
        }
        int[] ret = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            ret[i] = result.get(i);
        }
        return ret;
    }

    // ========================
    //  TABOO (Kỵ Phạm)
    // ========================

    public static String getMetalTaboo(int age) {
        // Java gives a negative remainder for a negative age, so such ages fall to the default and
        // return null.
        switch (age % 9) {
        case 3:
            return "Phạm Kim lâu thê -> Gây tai hoạ cho vợ của người chủ.";
        case 1:
            return "Phạm Kim lâu thân -> Gây tai hoạ cho bản thân người chủ.";
        case 6:
            return "Phạm Kim lâu tử -> Gây tai hoạ cho con của người chủ.";
        case 8:
            return "Phạm Kim lâu lục súc -> Gây tai hoạ cho con vật nuôi trong nhà. Riêng cái này có phạm cũng không sao nếu bạn không phải người kinh doanh chăn nuôi hoặc quá yêu quý động vật.";
        default:
            return null;
        }
    }
}
