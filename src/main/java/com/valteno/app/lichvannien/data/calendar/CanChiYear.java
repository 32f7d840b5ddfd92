/*
 * Holds one sexagenary year's attributes and supplies static lookups that relate earthly branches,
 * heavenly stems, the five elements and trigram mansions. fromResponse copies fields from a
 * SexagenaryYear and then calls computeDerived, which splits stem and branch out of canChi and
 * fills the cycle names and the animal icon. The lookup methods find their input by linear search
 * in the fixed tables and derive partners by index arithmetic, returning null for an unknown name.
 * branchRelation, stemRelation, elementRelation and mansionCompatibility combine those lookups
 * into a Pair of a code (0 bad, 1 neutral, 2 good) and a Vietnamese description.
 */
package com.valteno.app.lichvannien.data.calendar;

import com.valteno.app.lichvannien.R;

public class CanChiYear {
    /**
     * Kept in the same order as elements, so elementRelation picks the entry for the shared
     * element when both elements are equal.
     */
    private static final String[] napAmDescriptions = {
            "Lưỡng Mộc thành Lâm - Tốt", "Lưỡng Hỏa thành Viêm - Tốt", "Lưỡng Thổ thành Sơn - Tốt",
            "Lưỡng Kim thành Khí - Tốt", "Lưỡng Thủy thành Giang - Tốt"
    };

    /**
     * elementCycle rotates this list. elementRelation gives meaning to positions in the rotated
     * list, so reordering it changes every element relation.
     */
    private final static String[] elements = {"Mộc", "Hỏa", "Thổ", "Kim", "Thủy"};

    /**
     * stemPlusFour and stemPlusFive step through this order modulo 10, so moving an entry changes
     * both relations.
     */
    private static final String heavenlyStems[] = {
            "Canh",
            "Tân",
            "Nhâm",
            "Quý",
            "Giáp",
            "Ất",
            "Bính",
            "Đinh",
            "Mậu",
            "Kỷ",
    };

    /**
     * Every branch method depends on these indices. For example, clashBranch adds 6 and
     * sixHarmonyPartner uses 13 minus the index.
     */
    private static final String earthlyBranches[] = {
            "Tý",
            "Sửu",
            "Dần",
            "Mão",
            "Thìn",
            "Tỵ",
            "Ngọ",
            "Mùi",
            "Thân",
            "Dậu",
            "Tuất",
            "Hợi"
    };

    public static String[] yangBranches = {
            "Tý", "Dần", "Thìn", "Ngọ", "Thân", "Tuất"
    };

    /**
     * yinYangLabel checks the year's branch against this list, and any branch not listed is
     * labelled Dương.
     */
    public static String[] yinBranches = {
            "Sửu","Mão","Tỵ","Mùi","Dậu","Hợi"
    };

    private static final String palaces[] = {
            "Ly Hỏa",
            "Khảm Thủy",
            "Khôn Thổ",
            "Chấn Mộc",
            "Tốn Mộc",
            "Khôn Thổ|Cấn Thổ",
            "Càn Kim",
            "Đoài Kim",
            "Cấn Thổ",
            "Ly Hỏa"
    };

    // 1.Zodiac details
    public String year; // 1 year e.g: 1903
    public String canChi; // Can Chi: Giap Ty
    public String hiddenStar;
    public String proverb;
    public String element; // Tho
    public String napAm;
    public String napAmMeaning;
    /**
     * These two are not copied from the source year; computeDerived fills them from
     * AlmanacTables.getElementName with second argument 0 and 1.
     */
    public String yearCycleName;
    public String yearCycleElement;
    public String stem; // Can: Giap
    public String branch; // Chi: Ty

    /**
     * Drawable id set by computeDerived; it stays 0 when year is not numeric.
     */
    public int animalIcon;

    /**
     * Ordered like earthlyBranches, so the zodiac index computed in computeDerived selects the
     * matching animal.
     */
    private final int[] animalIcons = new int[]{
            R.drawable.ty,
            R.drawable.suu,
            R.drawable.dan,
            R.drawable.mao,
            R.drawable.thin,
            R.drawable.tyj,
            R.drawable.ngo,
            R.drawable.mui,
            R.drawable.than,
            R.drawable.dau,
            R.drawable.tuat,
            R.drawable.hoi,
    };

    /**
     * Fetches the year at the given cycle position and converts it through fromResponse, so the
     * derived fields are filled too.
     */
    public static CanChiYear fromYear(int cycleIndex) {
        return CanChiYear.fromResponse(SexagenaryYear.fromIndex(cycleIndex));
    }

    public static String harmfulBranch (String branch) {
        int index = -1;

        for(int i = 0; i < earthlyBranches.length; i++) {
            if(earthlyBranches[i].equals(branch)) {
                index = i;
                break;
            }
        }

        // The mapping is symmetric: index i pairs with 7 - i for the first eight branches and with
        // 19 - i for the last four, so Thân (8) gives Hợi (11) and Hợi gives Thân. An unmatched
        // name falls to the default and gives null.
        switch (index) {
            case 0: return earthlyBranches[7]; // Mùi
            case 1: return earthlyBranches[6]; // Ngọ
            case 2: return earthlyBranches[5]; // Tỵ
            case 3: return earthlyBranches[4]; // Thìn
            case 4: return earthlyBranches[3]; // Mao
            case 5: return earthlyBranches[2]; // Dần
            case 6: return earthlyBranches[1]; // Sửu
            case 7: return earthlyBranches[0]; // Tý
            case 8: return earthlyBranches[11]; // Hợi
            case 9: return earthlyBranches[10]; // Tuất
            case 10: return earthlyBranches[9]; // Dậu
            case 11: return earthlyBranches[8]; // Thân
            default: return null;
        }
    }

    public static String clashBranch(String branch) {
        int index = -1;

        for(int i = 0; i < 12; i++) {
            if(earthlyBranches[i].equals(branch)) {
                index = i;
                break;
            }
        }

        if(index == -1) return null;

        // The opposite branch is six steps away and the modulo wraps past the end, e.g. Thân (8) +
        // 6 = 14, and 14 % 12 = 2 gives Dần.
        index+=6;

        return earthlyBranches[index % 12];
    }

    // tri the chi hinh >> ungrateful-punishment
    public static String ungratefulPunishment(String branch) {
        // Dần - Tỵ - Thân
        // tri the chi hinh

        if(branch.equals(earthlyBranches[5])) {
            // The three branches form a cycle (Tỵ to Dần, Thân to Tỵ, Dần to Thân); any other
            // branch gives null.
            return earthlyBranches[2]; // Chi Dan
        }

        if(branch.equals(earthlyBranches[8])) {
            return earthlyBranches[5]; // Chi Ty
        }

        if(branch.equals(earthlyBranches[2])) {
            return earthlyBranches[8];
        }

        return null;
    }

    // tu hinh >> self-punishment
    public static String selfPunishment(String branch) {
        // Thìn, Ngọ, Dậu and Hợi map to themselves, and every other branch gives null.
        if(branch.equals(earthlyBranches[4])) { // thin - self chi
            return branch;
        }

        if(branch.equals(earthlyBranches[6])) { // ngo - self chi
            return branch;
        }

        if(branch.equals(earthlyBranches[9])) { // dau - self chi
            return branch;
        }

        if(branch.equals(earthlyBranches[11])) { // hoi - self chi
            return branch;
        }

        return null;
    }

    // Vô Ân
    public static String bullyPunishment(String branch) {
        // The three branches point round a cycle, each to a different one of the other two.
        if(branch.equals(earthlyBranches[10])) { // tuat - suu
            return earthlyBranches[1];
        }

        if(branch.equals(earthlyBranches[7])) { // mui - tuat
            return earthlyBranches[10];
        }

        if(branch.equals(earthlyBranches[1])) { // suu - mui
            return earthlyBranches[7];
        }

        return null;
    }

    // Vô Lễ - rude
    public static String rudePunishment(String branch) {
        // Only Tỵ and Mão relate, each mapping to the other.
        if(branch.equals(earthlyBranches[5])) { // ty - mao
            return earthlyBranches[3];
        }
        else if(branch.equals(earthlyBranches[3])) {
            return earthlyBranches[5];
        }

        return null;
    }

    /**
     * Returns a new five-entry copy of elements rotated to start at the given element, or null if
     * the element is unknown. For example, Kim (index 3) yields Kim, Thủy, Mộc, Hỏa, Thổ.
     */
    public static final String[] elementCycle(String element) {
        String[] elementList = null;
        int indx = -1;

        for(int i = 0; i < elements.length; i++) {
            if(elements[i].equals(element)) {
                indx = i;
                break;
            }
        }

        if(indx == -1) return null;

        elementList = new String[elements.length];

        int e = 0;
        while (indx+e < elements.length) {
            elementList[e] = elements[indx+e];
            e++;
        }

        // wrap around to the start of the list
        while(e < elements.length) {
            // Once indx + e reaches the end, indx + e - 5 restarts the reads at index 0.
            elementList[e] = elements[indx + e - elements.length];
            e++;
        }

        return elementList;
    }

    // can cuc
    public static final String stemPlusFour(String stem) {
        int indx = -1;

        for(int i = 0; i < heavenlyStems.length; i++) {
            if(heavenlyStems[i].equals(stem)) {
                indx = i;
                break;
            }
        }

        if(indx == -1) return null;

        // The modulo wraps past the end, e.g. Kỷ (9) + 4 = 13, and 13 % 10 = 3 gives Quý.
        return heavenlyStems[(indx+4) % 10];
    }

    // can hop
    public static final String stemPlusFive(String stem) {
        int indx = -1;

        for(int i = 0; i < heavenlyStems.length; i++) {
            if(heavenlyStems[i].equals(stem)) {
                indx = i;
                break;
            }
        }

        if(indx == -1) return null;

        // For example, Giáp (4) + 5 = 9 gives Kỷ. Adding 5 twice returns to the start, so this
        // pairing is symmetric.
        return heavenlyStems[(indx+5) % 10];
    }

    /**
     * Relies on computeDerived having set branch and on element being copied in.
     */
    public String yinYangLabel() {
        for(String yin: yinBranches) {
            if (yin.equals(branch)) {
                return "Âm " + element;
            }
        }

        return "Dương " + element;
    }

    /**
     * computeDerived must run after year and canChi are assigned because it parses both of them.
     */
    public static CanChiYear fromResponse(SexagenaryYear year) {
        CanChiYear ret = new CanChiYear();
        ret.year = year.year;
        ret.canChi = year.canChi;
        ret.hiddenStar = year.hiddenStar;
        ret.proverb = year.proverb;
        ret.element = year.element;
        ret.napAm = year.napAm;
        ret.napAmMeaning = year.napAmMeaning;
        ret.computeDerived();
        return ret;
    }

    // tam hop
    public static final String[] allyBranches(String branch) {
        // Returns the branches four and eight steps ahead, wrapped modulo 12, which completes the
        // triple. For example, Thân (8) gives Tý (0) and Thìn (4).
        int indx = -1;
        String[] listOfAlly;
        for(int i = 0; i < earthlyBranches.length; i++) {
            if(earthlyBranches[i].equals(branch)) {
                indx = i;
                break;
            }
        }

        if(indx == -1) return null;

        listOfAlly = new String[2];

        // Each range subtracts 12 only from the offsets that would pass index 11.
        if(indx < 4) {
            listOfAlly[0] = earthlyBranches[indx+4];
            listOfAlly[1] = earthlyBranches[indx + 8];
        } else if(indx < 8) {
            listOfAlly[0] = earthlyBranches[indx+4];
            listOfAlly[1] = earthlyBranches[indx + 8 - 12];
        } else { // >= 8
            listOfAlly[0] = earthlyBranches[indx + 4 - 12];
            listOfAlly[1] = earthlyBranches[indx + 8 - 12];
        }

        return listOfAlly;
    }

    public void computeDerived() {
        int yearInt = -1;
        try {
            // A null or non-numeric year throws here, and the catch returns before any derived
            // field is set, leaving them null and animalIcon 0.
            yearInt = Integer.valueOf(year);
        } catch (Exception ignored) {
            return;
        }

        // canChi must hold the stem and branch separated by a single space; only the first two
        // tokens are used.
        stem = canChi.split(" ")[0];
        branch = canChi.split(" ")[1];
        yearCycleElement = AlmanacTables.getElementName(yearInt, 1);
        yearCycleName = AlmanacTables.getElementName(yearInt, 0);

        final int cycle = 1924;
        // Adding 60 before the second modulo keeps the index non-negative for years before 1924.
        // For example, for 1900, -24 % 60 = -24, then (-24 + 60) % 60 = 36, and 36 % 12 = 0 picks
        // the first icon.
        int sum = ((yearInt - cycle) % 60 + 60) % 60; // Zero base index
        int zindx = sum % 12;
        animalIcon = animalIcons[zindx];
    }

    /**
     *
     * @param branch chi of year
     * @param other chi to compare with
     * @return Code 0 == not friendly, 1 == neutral, 2 == friendly
     */
    public static Pair<Integer, String> branchRelation(String branch, String other) {
        // All partner branches are computed first. The checks below run in priority order, so if
        // other matches several relations, the first one wins, and the good relations are checked
        // before the bad ones.
        final String[] allyPartner = allyBranches(branch); // tam hop
        final String sixHarmonyPartner = sixHarmonyPartner(branch);
        final String clashingBranch = clashBranch(branch); // xung
        final String harmfulBranch = harmfulBranch(branch);
        final String bullyBranch = bullyPunishment(branch);
        final String rudeBranch = rudePunishment(branch);
        final String ungraBranch = ungratefulPunishment(branch);
        final String selfBranch = selfPunishment(branch);
        String desc;
        int code;

        if(allyPartner[0].equals(other) || allyPartner[1].equals(other)) {
            code = 2;
            desc = String.format("%s Hợp %s => %s", other, branch, "Tam hợp - Rất tốt");
        } else if(sixHarmonyPartner.equals(other)) {
            code = 2;
            desc = String.format("%s Hợp %s => %s", other, branch, "Nhị Hợp - Tốt");
        }else if(other.equals(clashingBranch)) {
            code = 0;
            desc =  String.format("%s - %s => %s", other, branch, "Lục Xung - Xấu");
        } else if(other.equals(harmfulBranch)) {
            code = 0;
            desc =  String.format("%s - %s => %s", other, branch, "Lục Hại - Xấu");
        } else if(other.equals(bullyBranch)) {
            code = 0;
            desc =  String.format("%s - %s => %s", other, branch, "Vô Ân Chi Hình - Xấu");
        } else if(other.equals(rudeBranch)) {
            code = 0;
            desc =  String.format("%s - %s => %s", other, branch, "Vô Lễ Chi Hình - Xấu");
        } else if(other.equals(ungraBranch)) {
            code = 0;
            desc =  String.format("%s - %s => %s", other, branch, "Trì Thế Chi Hình - Xấu");
        } else if(other.equals(selfBranch)) {
            code = 0;
            // selfBranch equals branch itself, so this matches only when both arguments are the
            // same self-punishing branch.
            desc =  String.format("%s - %s => %s", other, branch, "Tự Hình Chi Hình - Xấu");
        } else {
            // Anything that matches no relation is neutral, with code 1.
            code = 1;
            desc=  String.format("%s - %s => %s", other, branch, "Bình");
        }

        return new Pair<>(code, desc);
    }

    public static Pair<Integer, String> stemRelation(String stem, String other) {
        int code;
        String desc;
        final String stemPlusFour = stemPlusFour(stem); // xung
        final String stemPlusFive = stemPlusFive(stem); // hop

        // The clash check comes before the union check and looks only forward from stem, e.g. stem
        // Giáp (4) against Mậu (8) is a clash.
        if(stemPlusFour.equals(other)) {
            code = 0;
            desc = String.format("%s Hình %s => %s", other, stem, "Hình nhau - Xấu");
        }  else if(stemPlusFive.equals(other)) {
            code = 2;
            desc = String.format("%s Hợp %s => %s", other, stem, "Hợp nhau - Tốt");
        } else {
            code = 1;
            desc = String.format("%s - %s => %s", other, stem, "Bình");
        }

        return new Pair<>(code, desc);
    }

    // Lục Hợp
    public static final String sixHarmonyPartner(String branch) {
        // Ty - Suu
        // Dan - Hoi
        // mao - Tuat
        // thin - dau
        // Ty - than
        // Ngo - mui

        int indx = -1;

        for(int i = 0; i < earthlyBranches.length; i++) {
            if(earthlyBranches[i].equals(branch)) {
                indx = i;
                break;
            }
        }

        if(indx == -1) return null;

        // Tý and Sửu pair directly. From Dần onward, partner indices sum to 13, e.g. Dần (2) gives
        // Hợi (11) and Ngọ (6) gives Mùi (7).
        if(indx < 2) {
            return indx == 0 ? earthlyBranches[1] : earthlyBranches[0];
        }

        return earthlyBranches[13 - indx];
    }

    // qua-sinh
    public static Pair<Integer, String> elementRelation(String element, String other, int swap) {
        // Both lists start at their own element. The code treats cycles[4] as the element that
        // generates element, cycles[3] as the one that overcomes it, and cycles[2] as the one
        // element overcomes.
        String[] cycles = elementCycle(element);
        String[] otherCycles = elementCycle(other);
        String desc;
        int code = 1;
        int index = -1;

        if(cycles[0].equals(other)) {
            // Tỷ hòa
            code = 2;
            for(int i = 0; i < elements.length; i++) {
                if(other.equals(elements[i])) {
                    index = i;
                    break;
                }
            }

            // Equal elements return the matching napAmDescriptions entry directly, without
            // building a formatted description.
            return new Pair<>(code, napAmDescriptions[index]);
        } else if(cycles[4].equals(other)) {
            // other Sinh element
            code = 2;
            desc = String.format("%s Sinh %s => %s", other, element, "Tương sinh - Rất tốt");
        } else if(otherCycles[4].equals(element)) {
            // element Sinh other
            code = 2;
            // Checked from other's side: element sits just before other, so element generates
            // other.
            desc = String.format("%s Sinh %s => %s", element, other, "Tương sinh - Rất tốt");
        } else if (cycles[3].equals(other)) {
            // other khắc element
            code = 0;
            desc = String.format("%s Khắc %s => %s", other, element, "Tương khắc - Rất xấu");
        } else {
            // Neutral code 1 covers both unrelated elements and element overcoming other. swap
            // only chooses which explanation is appended, and values outside 0 to 3 append
            // nothing.
            code = 1;
            desc = String.format("%s - %s => %s", other, element, "Bình");

            // element Khắc other
            if(cycles[2].equals(other)) {
                // swap 0 uses the husband-and-wife wording, 1 you and a partner, 2 the new year
                // and a guest, 3 you and a guest.
                if(swap == 0)
                    desc += String.format("\n   Theo thuyết ngũ hành thì %s Khắc %s nhưng ở đây ngũ hành của chồng khắc vợ nên không vấn đề gì. Trường hợp này chồng khắc vợ đôi khi còn mang lại sự yên ấm trong gia đình.", element, other);
                else
                if(swap == 1) {
                    desc += String.format("\n   Theo thuyết ngũ hành thì %s Khắc %s nhưng ở đây ngũ hành của bạn khắc đối tác nên không vấn đề gì. Trường hợp này bạn sẽ không bị ảnh hưởng trong công việc.", element, other);
                } else if(swap == 2) {
                    desc += String.format("\n   Theo thuyết ngũ hành thì %s Khắc %s nhưng ở đây ngũ hành của năm mới khắc khách nên không vấn đề gì.", element, other);
                } else if(swap == 3) {
                    desc += String.format("\n   Theo thuyết ngũ hành thì %s Khắc %s nhưng ở đây ngũ hành của bạn khắc khách nên không vấn đề gì. Trường hợp này bạn sẽ không bị ảnh hưởng.", element, other);

                }

            }
        }

        return new Pair<>(code, desc);
    }

    public static Pair<Integer, String> mansionCompatibility(String myMansion, String otherMansion) {
        // Takes the trigramTable row for myMansion's number and searches columns 1 to 8 for
        // otherMansion; the column found is the luck rank passed to describeLuck.
        int from = AlmanacTables.trigramNumbers.get(myMansion);
        String[] mati = AlmanacTables.trigramTable[from];
        int index = -1;

        for(int i = 1; i <= 8; i++) {
            if(mati[i].equals(otherMansion)) {
                index = i;
                break;
            }
        }

        int code = 0;
        // Ranks 1 to 4 score 2. Ranks 5 to 8, or no match at all, score 0, and no match also gives
        // a null description.
        if(index != -1 && (index == 1 || index <= 4)) {
            code = 2;
        }

        return new Pair<>(code, describeLuck(index));
    }

    /**
     * Column names run from best (1) to worst (8); any other index gives null.
     */
    private static String describeLuck(int index) {
        switch (index) {
            case 1: return "Sinh Khí - Rất Tốt";
            case 2: return "Thiên Y - Tốt";
            case 3: return "Diên Niên - Tốt";
            case 4: return "Phục Vị - Tốt";
            case 5: return "Họa Hại - Xấu";
            case 6: return "Lục Sát - Xấu";
            case 7: return "Ngũ Quỷ - Xấu";
            case 8: return "Tuyệt Mệnh - Rất Xấu";
        }

        return null;
    }

    /**
     * Immutable two-value holder returned by the four scoring methods, with the code first and the
     * description second.
     */
    public static class Pair<First, Second> {
        private final First first;
        private final Second second;

        public Pair(First first, Second second) {
            this.first = first;
            this.second = second;
        }

        public First getFirst() {
            return first;
        }

        public Second getSecond() {
            return second;
        }

        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof Pair)) {
                return false;
            }

            Pair pair = (Pair) obj;
            return first.equals(pair.getFirst()) && second.equals(pair.getSecond());
        }

        @Override
        public int hashCode() {
            // XOR of both hashes stays consistent with equals, which compares both fields.
            return first.hashCode() ^ second.hashCode();
        }
    }
}
