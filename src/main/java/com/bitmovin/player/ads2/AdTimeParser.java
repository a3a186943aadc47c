package com.bitmovin.player.ads2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class to parse the time in AdItems.
 */
class AdTimeParser {

  private static final Logger logger = LoggerFactory.getLogger(AdTimeParser.class);

  /**
   * The entries are indexed from the rightmost field: seconds, minutes, hours, days.
   */
  private static final int[] TIME_MULTIPLIERS = new int[] {1, 60, 3600, 86400};
  private AdTimeParser() {}

  /**
   * Convert the time given to a unit of time in seconds.  This works with a limited set of formats:
   *
   * <ul>
   *   <li>"pre" and "post"</li>
   *   <li>a percentage of the duration (e.g. 50%)</li>
   *   <li>seconds (e.g. 12 or 12.5)</li>
   *   <li>minutes and seconds (e.g. 12:20)</li>
   *   <li>hours, minutes and seconds (e.g. 21:40:00)</li>
   * </ul>
   *
   * @param time The time to parse
   * @param duration The time parsing is done relative to duration.
   * @return The equivalent time in seconds, or 0.0 if parsing fails.
   */
  public static double parseTime(String time, double duration) {
    if (time == null) {
      logger.debug("the text was null and was converted to 0");
      return 0.0;
    }

    // matches() needs the whole string to fit the pattern. Only whole-number percentages pass, and
    // at most three colon fields, so the days multiplier is never reached.
    final Pattern p = Pattern.compile("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", Pattern.CASE_INSENSITIVE);
    final Matcher m = p.matcher(time);
    if (!m.matches()) {
      logger.debug("the format of the text is not supported for convertion to a time. return 0");
      return 0.0;
    }

    // These checks ignore case, like the pattern, so "PRE" and "Post" are accepted.
    if (time.equalsIgnoreCase("post")) {
      return duration;
    } else if (time.equalsIgnoreCase("pre")) {
      return 0.0;
    }
    else {
      double result = 0;
      if (time.endsWith("%")) {
        // This is a relative time.
        double intValue = Double.parseDouble(time.substring(0, time.length() - 1));
        // A percentage scales the duration, so "25%" of 200 gives 50.
        return duration * (intValue / 100);

      } else {
        // Parse the time, which could be any of:
        //
        // s.xxx
        // mm:ss.xxx
        // hh:mm:ss.xxx
        String[] split = time.split(":");
        for (int i = 0; i < split.length; i++) {
          // Fields are read from the right. "1:02:03.5" gives 3.5 plus 2 times 60 plus 1 times
          // 3600, which is 3723.5.
          result = result + (TIME_MULTIPLIERS[i] * Double.parseDouble(split[split.length - 1 - i]));
        }
      }

      return result;
    }
  }
}
