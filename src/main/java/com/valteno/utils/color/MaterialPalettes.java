/*
 * Holds hue families as public arrays of ARGB hex strings and exposes them as Android color ints
 * in two ways. One int constant per family is parsed from entry 5 when the class initializes, and
 * helpers parse a whole array into a new int array on demand. Sixteen families have fourteen
 * entries; browns, greys and blueGreys have ten and no primary constant. reds and lightGreens hold
 * the same strings as MaterialColor.REDS and GREEN_LIGHTS.
 */
package com.valteno.utils.color;

import android.graphics.Color;

public final class MaterialPalettes {

    /**
     * Only the array references are final; their elements can still be reassigned. That would
     * change what redColors returns, but not redPrimary, which was already parsed at class load.
     */
    public static final String[] reds = new String[] {
        "#ffffebee",
        "#ffffcdd2",
        "#ffef9a9a",
        "#ffe57373",
        "#ffef5350",
        "#fff44336",
        "#ffe53935",
        "#ffd32f2f",
        "#ffc62828",
        "#ffb71c1c",

        "#ffff8a80",
        "#ffff5252",
        "#ffff1744",
        "#ffd50000"
    };

    /**
     * Trailing commas in these initializers are legal Java and add no element, so pinks still has
     * fourteen entries.
     */
    public static final String[] pinks = {
        "#fffce4ec",
        "#fff8bbd0",
        "#fff48fb1",
        "#fff06292",
        "#ffec407a",
        "#ffe91e63",
        "#ffd81b60",
        "#ffc2185b",
        "#ffad1457",
        "#ff880e4f",

        "#ffff80ab",
        "#ffff4081",
        "#fff50057",
        "#ffc51162",
    };

    public static final String[] purples = {
        "#fff3e5f5",
        "#ffe1bee7",
        "#ffce93d8",
        "#ffba68c8",
        "#ffab47bc",
        "#ff9c27b0",
        "#ff8e24aa",
        "#ff7b1fa2",
        "#ff6a1b9a",
        "#ff4a148c",

        "#ffea80fc",
        "#ffe040fb",
        "#ffd500f9",
        "#ffaa00ff",
    };

    public static final String[] deepPurples = {
        "#ffede7f6",
        "#ffd1c4e9",
        "#ffb39ddb",
        "#ff9575cd",
        "#ff7e57c2",
        "#ff673ab7",
        "#ff5e35b1",
        "#ff512da8",
        "#ff4527a0",
        "#ff311b92",

        "#ffb388ff",
        "#ff7c4dff",
        "#ff651fff",
        "#ff6200ea",
    };

    public static final String[] indigos = {
        "#ffe8eaf6",
        "#ffc5cae9",
        "#ff9fa8da",
        "#ff7986cb",
        "#ff5c6bc0",
        "#ff3f51b5",
        "#ff3949ab",
        "#ff303f9f",
        "#ff283593",
        "#ff1a237e",

        "#ff8c9eff",
        "#ff536dfe",
        "#ff3d5afe",
        "#ff304ffe",
    };

    public static final String[] blues = {
        "#ffe3f2fd",
        "#ffbbdefb",
        "#ff90caf9",
        "#ff64b5f6",
        "#ff42a5f5",
        "#ff2196f3",
        "#ff1e88e5",
        "#ff1976d2",
        "#ff1565c0",
        "#ff0d47a1",

        "#ff82b1ff",
        "#ff448aff",
        "#ff2979ff",
        "#ff2962ff",
    };

    public static final String[] lightBlues = {
        "#ffe1f5fe",
        "#ffb3e5fc",
        "#ff81d4fa",
        "#ff4fc3f7",
        "#ff29b6f6",
        "#ff03a9f4",
        "#ff039be5",
        "#ff0288d1",
        "#ff0277bd",
        "#ff01579b",

        "#ff80d8ff",
        "#ff40c4ff",
        "#ff00b0ff",
        "#ff0091ea",
    };

    public static final String[] cyans = {
        "#ffe0f7fa",
        "#ffb2ebf2",
        "#ff80deea",
        "#ff4dd0e1",
        "#ff26c6da",
        "#ff00bcd4",
        "#ff00acc1",
        "#ff0097a7",
        "#ff00838f",
        "#ff006064",

        "#ff84ffff",
        "#ff18ffff",
        "#ff00e5ff",
        "#ff00b8d4",
    };

    public static final String[] teals = {
        "#ffe0f2f1",
        "#ffb2dfdb",
        "#ff80cbc4",
        "#ff4db6ac",
        "#ff26a69a",
        "#ff009688",
        "#ff00897b",
        "#ff00796b",
        "#ff00695c",
        "#ff004d40",

        "#ffa7ffeb",
        "#ff64ffda",
        "#ff1de9b6",
        "#ff00bfa5",
    };

    public static final String[] greens = {
        "#ffe8f5e9",
        "#ffc8e6c9",
        "#ffa5d6a7",
        "#ff81c784",
        "#ff66bb6a",
        "#ff4caf50",
        "#ff43a047",
        "#ff388e3c",
        "#ff2e7d32",
        "#ff1b5e20",

        "#ffb9f6ca",
        "#ff69f0ae",
        "#ff00e676",
        "#ff00c853",
    };

    public static final String[] lightGreens = {
        "#fff1f8e9",
        "#ffdcedc8",
        "#ffc5e1a5",
        "#ffaed581",
        "#ff9ccc65",
        "#ff8bc34a",
        "#ff7cb342",
        "#ff689f38",
        "#ff558b2f",
        "#ff33691e",

        "#ffccff90",
        "#ffb2ff59",
        "#ff76ff03",
        "#ff64dd17",
    };

    public static final String[] limes = {
        "#fff9fbe7",
        "#fff0f4c3",
        "#ffe6ee9c",
        "#ffdce775",
        "#ffd4e157",
        "#ffcddc39",
        "#ffc0ca33",
        "#ffafb42b",
        "#ff9e9d24",
        "#ff827717",

        "#fff4ff81",
        "#ffeeff41",
        "#ffc6ff00",
        "#ffaeea00",
    };

    public static final String[] yellows = {
        "#fffffde7",
        "#fffff9c4",
        "#fffff59d",
        "#fffff176",
        "#ffffee58",
        "#ffffeb3b",
        "#fffdd835",
        "#fffbc02d",
        "#fff9a825",
        "#fff57f17",

        "#ffffff8d",
        "#ffffff00",
        "#ffffea00",
        "#ffffd600",
    };

    public static final String[] ambers = {
        "#fffff8e1",
        "#ffffecb3",
        "#ffffe082",
        "#ffffd54f",
        "#ffffca28",
        "#ffffc107",
        "#ffffb300",
        "#ffffa000",
        "#ffff8f00",
        "#ffff6f00",

        "#ffffe57f",
        "#ffffd740",
        "#ffffc400",
        "#ffffab00",
    };

    public static final String[] oranges = {
        "#fffff3e0",
        "#ffffe0b2",
        "#ffffcc80",
        "#ffffb74d",
        "#ffffa726",
        "#ffff9800",
        "#fffb8c00",
        "#fff57c00",
        "#ffef6c00",
        "#ffe65100",

        "#ffffd180",
        "#ffffab40",
        "#ffff9100",
        "#ffff6d00",
    };

    public static final String[] deepOranges = {
        "#fffbe9e7",
        "#ffffccbc",
        "#ffffab91",
        "#ffff8a65",
        "#ffff7043",
        "#ffff5722",
        "#fff4511e",
        "#ffe64a19",
        "#ffd84315",
        "#ffbf360c",

        "#ffff9e80",
        "#ffff6e40",
        "#ffff3d00",
        "#ffdd2c00",
    };

    /**
     * browns, greys and blueGreys stop at ten entries. Index 5 exists, but indexes 10 to 13, valid
     * for the fourteen-entry arrays, would throw ArrayIndexOutOfBoundsException here.
     */
    public static final String[] browns = {
        "#ffefebe9",
        "#ffd7ccc8",
        "#ffbcaaa4",
        "#ffa1887f",
        "#ff8d6e63",
        "#ff795548",
        "#ff6d4c41",
        "#ff5d4037",
        "#ff4e342e",
        "#ff3e2723",
    };

    /**
     * The blank line after the fifth entry is layout only. The array is contiguous, and index 5 is
     * the entry right after the gap.
     */
    public static final String[] greys = {
        "#fffafafa",
        "#fff5f5f5",
        "#ffeeeeee",
        "#ffe0e0e0",
        "#ffbdbdbd",

        "#ff9e9e9e",
        "#ff757575",
        "#ff616161",
        "#ff424242",
        "#ff212121",
    };

    public static final String[] blueGreys = {
        "#ffeceff1",
        "#ffcfd8dc",
        "#ffb0bec5",
        "#ff90a4ae",
        "#ff78909c",

        "#ff607d8b",
        "#ff546e7a",
        "#ff455a64",
        "#ff37474f",
        "#ff263238",
    };

    //------------- Primary colors --------------------------
    public static final int redPrimary = Color.parseColor(reds[5]);
    /**
     * Each primary constant reads index 5 of an array declared above it. Static initializers run
     * top to bottom, so moving these above their arrays would dereference null and fail class
     * initialization with ExceptionInInitializerError.
     */
    public static final int pinkPrimary = Color.parseColor(pinks[5]);
    public static final int purplePrimary = Color.parseColor(purples[5]);
    public static final int deepPurplePrimary = Color.parseColor(deepPurples[5]);
    public static final int indigoPrimary = Color.parseColor(indigos[5]);
    public static final int bluePrimary = Color.parseColor(blues[5]);
    public static final int lightBluePrimary = Color.parseColor(lightBlues[5]);
    public static final int cyanPrimary = Color.parseColor(cyans[5]);
    public static final int tealPrimary = Color.parseColor(teals[5]);
    public static final int greenPrimary = Color.parseColor(greens[5]);
    /**
     * Parsed from the same "#ff8bc34a" string that MaterialColor.DEFAULT.getPrimaryHex() returns,
     * so it equals DEFAULT.getPrimaryColor().
     */
    public static final int lightGreenPrimary = Color.parseColor(lightGreens[5]);
    public static final int limePrimary = Color.parseColor(limes[5]);

    public static final int yellowPrimary = Color.parseColor(yellows[5]);
    public static final int amberPrimary = Color.parseColor(ambers[5]);
    public static final int orangePrimary = Color.parseColor(oranges[5]);
    /**
     * The list ends here; browns, greys and blueGreys have no primary constant.
     */
    public static final int deepOrangePrimary = Color.parseColor(deepOranges[5]);
    
    
    /**
     * Parses the array afresh on each call and returns a new fourteen-element int array whose
     * element 5 equals lightGreenPrimary.
     */
    public static final int[] lightGreenColors() {
        return parseColors(lightGreens);
    }
    
    /**
     * Same as lightGreenColors: a new array on each call, so callers may modify it without
     * affecting reds.
     */
    public static final int[] redColors() {
        return parseColors(reds);
    }
    
    //convert hex Color strings to int
    private static final int[] parseColors(String[] hexColors) {
        
        // Null or empty input yields null rather than an empty array. Neither public helper
        // reaches this branch, since reds and lightGreens are final references to fourteen-element
        // arrays.
        if (hexColors == null || hexColors.length == 0) {
            return null;
        }

        // The output keeps the input's order and length, so result[i] is the int form of
        // hexColors[i].
        final int[] colors = new int[hexColors.length];

        for (int i = 0; i < colors.length; i++) {
            // There is no catch here, so an unparseable entry propagates parseColor's
            // IllegalArgumentException to the caller and no partial array is returned. For
            // example, "#ffff5252" becomes 0xffff5252.
            colors[i] = Color.parseColor(hexColors[i]);
        }
        
        return colors;
    }
}
