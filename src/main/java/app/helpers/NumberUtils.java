/*
 * Turns counts into short labels such as "1.23K" or "12.3M", using the system locale's decimal
 * separator, or into full numbers with the default locale's grouping.
 */
package app.helpers;

import java.text.NumberFormat;

public abstract class NumberUtils {
   public static String formatCompactNumber(int count) {
      String text;

      // Tiers use the absolute value and keep the sign: 1234 gives "1.23K", 12345 "12.3K", 123456
      // "123K" by integer division, and 9999 rounds to "10.00K".
      if (Math.abs(count) < 1000) {
         text = Integer.toString(count);
      } else if (Math.abs(count) < 10000) {
         text = String.format(DeviceInfo.getLocale(), "%.2fK", (count / 1000.0f));
      } else if (Math.abs(count) < 100000) {
         text = String.format(DeviceInfo.getLocale(), "%.1fK", (count / 1000.0f));
      } else if (Math.abs(count) < 1000000) {
         text = (count / 1000) + "K";
      } else if (Math.abs(count) < 10000000) {
         text = String.format(DeviceInfo.getLocale(), "%.2fM", (count / 1000000.0f));
      } else if (Math.abs(count) < 100000000) {
         text = String.format(DeviceInfo.getLocale(), "%.1fM", (count / 1000000.0f));
      } else {
         text = (count / 1000000) + "M";
      }

      return text;
   }

   public static String formatNumber(int count) {
      return NumberFormat.getInstance().format(count);
   }
}
