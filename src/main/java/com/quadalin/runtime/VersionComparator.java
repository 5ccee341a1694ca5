package com.quadalin.runtime;

import com.quadalin.annotation.InternalApi;
import com.quadalin.license.VersionNumberMap;
import com.quadalin.utils.Utilities;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.CheckForNull;

/**
 * Utility class to translate a String with a version number into a double value and compares it with another one.
 * @api_public_deprecated
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class VersionComparator
implements Comparator<String> {

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public VersionComparator() {
    super();
  }

  private static final double GA_VERSION_SUFFIX = 0.0001;
  private static final char[] VERSION_SP = "sp".toCharArray();
  private static final char[] VERSION_BETA = "beta".toCharArray();

  /**
   ** Translates the version number from string to double
   *
   * @param versionString
   *          Version number given as string.
   * @return version number double value or 0
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static double translate(String versionString) {
    // versionString must not be null, and the keyword checks ignore case. "higher" sorts above
    // every version. "lower" returns 0, which is below any parsed version, since those get at
    // least 0.0001.
    if ("higher".equals(versionString.toLowerCase())) {
      return Double.MAX_VALUE;
    }
    if ("lower".equals(versionString.toLowerCase())) {
      return 0;
    }

    final VersionNumberMap map = VersionNumberMap.getInstance();
    int number = map.getInternalNumber(versionString);
    // Map numbers above 1000 skip string parsing. Numbers between 168000 and 170000 are divided by
    // ten thousand and the rest by one hundred thousand, e.g. 168500 gives 16.85 and 190100 gives
    // 1.901.
    if (number > 1000) {
      if (number > 168000 && number < 170000) {
        return number / 10000.0;
      }
      return number / 100000.0;
    }

    // Digits after the first dot are joined and later dots dropped, so "19.0.1" parses as 19.01.
    char[] chars = versionString.toCharArray();
    int i = 0;
    // i ends one past the first non-digit, so a dot there is kept as the decimal point
    while (i < chars.length && Character.isDigit(chars[i++])) {
    }
    // With no dot, step back onto the first non-digit so the copy loop below examines it again.
    if (i > 0 && chars[i - 1] != '.') {
      i--;
    }
    int newSize = i;
    if (i < chars.length) {
      for (; i < chars.length; i++) {
        if (chars[i] == '.') {
          continue;
        }
        if (Character.isDigit(chars[i])) {
          if (i > newSize) {
            chars[newSize] = chars[i];
          }
          newSize++;
        } else {
          break;
        }
      }
    }
    // A string with no leading digits gives 0.
    double result = newSize == 0 ? 0 : Double.parseDouble(String.valueOf(chars, 0, newSize));
    while (i < chars.length && !Character.isLetter(chars[i])) {
      i++;
    }
    // A trailing "sp" or "beta" in any case, optionally followed by separators and a number,
    // adjusts the result. Any other word counts as a plain release. "19.0 sp2" gives 19.0 + 0.0001
    // + 0.00002 = 19.00012.
    if (i < chars.length) {
      int j = chars.length - 1;
      while (i < j && !Character.isLetterOrDigit(chars[j])) {
        j--;
      }
      int k = j;
      while (i < k && Character.isDigit(chars[k])) {
        k--;
      }
      if (i < k) {
        // With no trailing digits the multiplier is 1.
        int multiplier = (j == k) ? 1 : Integer.parseInt(String.valueOf(chars, k + 1, j - k));
        while (i < k && !Character.isLetter(chars[k])) {
          k--;
        }
        if (i < k) {
          char[] expectedChars = new char[k - i + 1];
          for (int l = i; l <= k; l++) {
            expectedChars[l - i] = Character.toLowerCase(chars[l]);
          }
          if (Arrays.equals(expectedChars, VERSION_SP)) {
            return result + GA_VERSION_SUFFIX + .00001 * multiplier;
          }
          // Beta leaves out the release suffix, so "19.0beta3" (19.00003) sorts below plain "19.0"
          // (19.0001).
          if (Arrays.equals(expectedChars, VERSION_BETA)) {
            return result + .00001 * multiplier;
          }
        }
      }
    }
    return result + GA_VERSION_SUFFIX;
  }

  /**
   * Check if later version for given Strings
   *
   * @param currentVersion
   *          - compare this version
   * @param precedingVersion
   *          - against this version
   * @return true if currentVersion number is higher then precedingVersion
   * @deprecated use {@link VersionComparator#compareVersionNumber(String, String)}
   */
  @Deprecated
  public static boolean isLaterVersionNumber(String currentVersion, String precedingVersion) {
    return compareVersionNumber(currentVersion, precedingVersion) > 0;
  }

  /**
   * @return 1 if <code>v1</code> is higher then <code>v2</code><br>
   *         -1 if <code>v1</code> is lower then <code>v2</code><br>
   *         0 if the versions are equal
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static int compareVersionNumber(@CheckForNull String v1, String v2) {
    // Different strings can still compare as 0 when they translate alike, e.g. "19.0" and
    // "19.0.0". A null version sorts below any non-null one.
    if (Utilities.isEqual(v1, v2)) {
      return 0;
    }
    if (v1 == null) {
      return -1;
    }
    if (v2 == null) {
      return 1;
    }
    double dCurrent = translate(v1);
    double dPreceding = translate(v2);
    return dCurrent == dPreceding ? 0 : (dCurrent < dPreceding ? -1 : 1);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public int compare(@CheckForNull String o1, String o2) {
    return compareVersionNumber(o1, o2);
  }
}
