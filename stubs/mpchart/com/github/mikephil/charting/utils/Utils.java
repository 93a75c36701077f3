// Stand-in for MPAndroidChart's Utils: number formatting for labels and markers.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class Utils {

    /** Formats with the given decimals, e.g. (1234.5f, 0, true) gives "1,235". */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format(Locale.US, "%" + (separateThousands ? "," : "") + "." + digitCount + "f", number);
    }
}
