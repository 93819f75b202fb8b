/*
 * Parses, compares and formats date-time strings shaped like "yyyy-MM-dd HH:mm[:ss]", and produces
 * strings for the current time. Most methods read input through parseDateTime (device time zone)
 * or parseGmtDateTime (GMT) and return null when that fails. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls. The between-methods all derive from
 * millisBetween and truncate its value toward zero.
 */
package app.helpers;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class DateUtils {
   /**
    * Returns null when date cannot be parsed; days are added as exact 24-hour spans of elapsed
    * time, and the result drops seconds.
    */
   public static String addDaysToDate(String date, int days) {
      String newDate = null;
      Date existingDate = parseDateTime(date);
      if (existingDate != null) {
         existingDate.setTime(existingDate.getTime() + (days * 86400000L));
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
         newDate = formatter.format(existingDate);
      }
      return newDate;
   }

   public static int daysBetween(String start, String end) {
      long millis = millisBetween(start, end);
      // Division truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
      int days = (int) (millis / 86400000L);
      return days;
   }

   public static int hoursBetween(String start, String end) {
      long millis = millisBetween(start, end);
      int hours = (int) (millis / 3600000L);
      return hours;
   }

   /**
    * The result is start minus end, so it is positive when start is the later time. If only one
    * side parses, the sign-only value 1 or -1 tells which one did; division by any larger unit
    * turns those into 0, the same as when neither side parses.
    */
   public static long millisBetween(String start, String end) {
      Date startDate = parseDateTime(start);
      Date endDate = parseDateTime(end);

      long millis = 0;
      if (startDate != null && endDate != null) {
         millis = startDate.getTime() - endDate.getTime();
      } else if (startDate != null) {
         millis = 1;
      } else if (endDate != null) {
         millis = -1;
      }

      return millis;
   }

   public static int minutesBetween(String start, String end) {
      long millis = millisBetween(start, end);
      int minutes = (int) (millis / 60000L);
      return minutes;
   }

   public static int secondsBetween(String start, String end) {
      long millis = millisBetween(start, end);
      int seconds = (int) (millis / 1000L);
      return seconds;
   }

   public static String formatDate(String date) {
      Date caldate = parseDateTime(date);
      String txtDate = null;
      if (caldate != null) {
         // Date part only, in the default locale's default style.
         DateFormat df = SimpleDateFormat.getDateInstance();
         txtDate = df.format(caldate);
      }
      return txtDate;
   }

   public static String formatTime(String date) {
      Date caldate = parseDateTime(date);
      String txtTime = null;
      if (caldate != null) {
         // Default locale and short time style, the time part of formatDate's date.
         DateFormat df = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
         txtTime = df.format(caldate);
      }
      return txtTime;
   }

   public static String formatShortDate(String date, boolean isUtc) {
      String txtDate = null;
      // The flag only picks how the input is read; the output is always shown in the device time
      // zone.
      Date caldate = isUtc ? parseGmtDateTime(date) : parseDateTime(date);
      if (caldate != null) {
         DateFormat df = new SimpleDateFormat("yyyy-MMM-dd");
         txtDate = df.format(caldate);
      }
      return txtDate;
   }

   public static String formatShortDateTime(String date, boolean isUtc) {
      String txtDate = null;
      Date caldate = isUtc ? parseGmtDateTime(date) : parseDateTime(date);
      if (caldate != null) {
         DateFormat df = new SimpleDateFormat("yyyy-MMM-dd HH:mm");
         txtDate = df.format(caldate);
      }
      return txtDate;
   }

   /**
    * Uses the device time zone and the same pattern parseDateTime reads, so the output can be
    * parsed back to the same second.
    */
   public static String formatCalendar(Calendar calendar) {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return formatter.format(calendar.getTime());
   }

   public static String formatMillis(Long millis) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      return formatCalendar(calendar);
   }

   public static Date parseDateTime(String date) {
      Date out = null;
      if (!TextUtils.isEmpty(date)) {
         // make sure the date string contains seconds
         int firstColon = date.indexOf(":");
         if (firstColon < 0) {
            date = date + " 00:00:00";
         } else if (firstColon > 0 && firstColon == date.lastIndexOf(":")) {
            date = date + ":00";
         }

         DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         try {
            out = df.parse(date);
         } catch (ParseException e) {
            // A parse failure is only printed, so the method returns null and callers must check
            // for it.
            e.printStackTrace();
         }
      }
      return out;
   }

   public static Date parseGmtDateTime(String date) {
      Date out = null;
      if (!TextUtils.isEmpty(date)) {
         // make sure the date string contains seconds
         int firstColon = date.indexOf(":");
         // Unlike parseDateTime there is no midnight padding for a string without a colon, so
         // input here must already carry a time to fit the pattern.
         if (firstColon > 0 && firstColon == date.lastIndexOf(":")) {
            date = date + ":00";
         }

         DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         df.setTimeZone(TimeZone.getTimeZone("GMT"));
         try {
            out = df.parse(date);
         } catch (ParseException e) {
            e.printStackTrace();
         }
      }
      return out;
   }

   // "19 May / 14:40"
   public static String formatDayMonthTime(String date) {
      String txtDate = null;
      if (date != null) {
         // LLL is the stand-alone month name in the default locale; the formatter keeps the device
         // time zone, so the GMT input is shown as local time.
         DateFormat df = new SimpleDateFormat("dd LLL / HH:mm");
         Date caldate = parseGmtDateTime(date);
         if (caldate != null) {
            txtDate = df.format(caldate);
         }
      }
      return txtDate;
   }

   // "19 May"
   public static String formatDayMonth(String date) {
      String txtDate = null;
      if (date != null) {
         DateFormat df = new SimpleDateFormat("dd LLL");
         Date caldate = parseGmtDateTime(date);
         if (caldate != null) {
            txtDate = df.format(caldate);
         }
      }
      return txtDate;
   }

   public static boolean containsArabicDigits(String input) {
      // Matches only the ten Arabic-Indic digits U+0660 to U+0669; a null input throws.
      return input.matches(".*[٠١٢٣٤٥٦٧٨٩].*");
   }

   public static boolean isFuture(Date date) {
      long currentMillis = System.currentTimeMillis();
      long dateMillis = date.getTime();
      return (dateMillis - currentMillis) > 0;
   }

   public static boolean isSameDay(String date1, String date2) {
      // Compares the year, month and day text before the first space, so "05" and "5" differ; each
      // input needs at least two dashes or the indexing throws.
      date1 = date1.split(" ")[0];
      date2 = date2.split(" ")[0];
      String[] ymd1 = date1.split("-");
      String[] ymd2 = date2.split("-");
      return ymd1[0].equals(ymd2[0]) && ymd1[1].equals(ymd2[1]) && ymd1[2].equals(ymd2[2]);
   }

   /*
    * today's date in GMT time with format yyyy-MM-dd
    */
   public static String currentUtcDate() {
      Date date = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      String dateString = formatter.format(date);
      return dateString;
   }

   /*
    * current date time, local time zone
    */
   public static String currentDateTime() {
      Date date = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String dateString = formatter.format(date);
      return dateString;
   }

   /*
    * Does not contain seconds and does not contain Arabic digits ٠١٢٣٤٥٦٧٨٩
    */
   public static String localToUtcString(String localDateTime) {
      // Input must match "yyyy-MM-dd HH:mm" in the device time zone; unparseable text throws a
      // RuntimeException rather than returning null. The output is the same instant in GMT with
      // seconds, e.g. local 13:45 in a GMT+2 zone becomes 11:45:00 on the same day.
      DateFormat localDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      localDateTimeFormat.setTimeZone(TimeZone.getDefault());
      Date date;
      try {
         date = localDateTimeFormat.parse(localDateTime);
      } catch (ParseException e) {
         throw new RuntimeException(e);
      }
      SimpleDateFormat utcDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      String dateText = utcDateTimeFormat.format(date);

      // if user device is based on Arabic digits converts them to Latin
      // digits(0,1,2,3,4,5,6,7,8,9)
      if (containsArabicDigits(dateText)) {
         dateText = arabicToLatinDigits(dateText);
      }

      return dateText;
   }

   public static String arabicToLatinDigits(String dateText) {
      StringBuilder result = new StringBuilder();
      for (char ch : dateText.toCharArray()) {
         // 1632 and 1641 are the code points of Arabic-Indic zero and nine; subtracting 1584 maps
         // them onto '0' (48) to '9' (57), e.g. 1637 becomes 53, which is '5'.
         if (ch >= 1632 && ch <= 1641) {
            ch -= 1584;
            result.append(ch);
         } else {
            result.append(ch);
         }
      }
      return result.toString();
   }

   public static String currentUtcDateTime() {
      Date date = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
      String dateString = formatter.format(date);
      return dateString;
   }

   // hour is in 24-hour format
   public static int currentHour() {
      Date date = new Date();
      SimpleDateFormat formatter = new SimpleDateFormat("HH");
      String dateString = formatter.format(date);
      return Integer.parseInt(dateString);
   }

   public static int currentDaysSinceEpoch() {
      long time = System.currentTimeMillis();
      // Counts whole UTC days, because epoch millis are divided by a fixed day length with no time
      // zone offset.
      int epochDays = (int) (time / 86400000L);
      return epochDays;
   }
}
