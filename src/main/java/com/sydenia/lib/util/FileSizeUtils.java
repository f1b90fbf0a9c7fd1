/*
 * Formats a byte count as KB, MB, GB or TB with two decimals rounded half-up. It picks the largest
 * unit whose value is at least 1, with KB as the smallest unit used.
 */
package com.sydenia.lib.util;

import java.math.BigDecimal;

public class FileSizeUtils {
    public static String formatSize(double size) {
        String fileSizeString = "";

        double size1 = size / 1024;
        double size2 = size1 / 1024;
        // Anything under 1 MB stays in KB, so 512 bytes gives 0.50KB. 1,572,864 bytes reaches
        // size2 = 1.5 and gives 1.50MB.
        if (size2 < 1) {
            // Double.toString supplies the shortest decimal form of the value before rounding.
            final BigDecimal decimal = new BigDecimal(Double.toString(size1));
            fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else {
            double size3 = size2 / 1024;
            if (size3 < 1) {
                final BigDecimal decimal = new BigDecimal(Double.toString(size2));
                fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            } else {
                double size4 = size3 / 1024;

                if (size4 < 1) {
                    final BigDecimal decimal = new BigDecimal(Double.toString(size3));
                    fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                } else {
                    final BigDecimal decimal = new BigDecimal(size4);
                    fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }

            }

        }
        return fileSizeString;
    }
}
