package com.quadalin.license;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Maps version display strings to internal build numbers read from versions.properties beside this
 * class.
 */
public class VersionNumberMap {
	private static VersionNumberMap mInstance;

    public final static String FULL_4_0 = "4.0";//NOI18N
    public final static String FULL_4_1 = "4.1";//NOI18N
    public final static String FULL_4_5_beta = "4.5 beta";//NOI18N
    public final static String FULL_4_5 = "4.5";//NOI18N
    public final static String FULL_4_51 = "4.51";//NOI18N
    public final static String FULL_5_0_beta = "5.0 beta";//NOI18N
    public final static String FULL_5_0 = "5.0";//NOI18N
    public final static String FULL_5_1 = "5.1";//NOI18N
    public final static String FULL_5_5_beta = "5.5 beta";//NOI18N
    public final static String FULL_5_5 = "5.5";//NOI18N
    public final static String FULL_5_5_i = "5.5 i";//NOI18N
    public final static String FULL_6_0_beta = "6.0 beta";//NOI18N
    public final static String FULL_6_0 = "6.0";//NOI18N
    public final static String FULL_7_0_beta = "7.0 beta";//NOI18N
    public final static String FULL_7_0 = "7.0";//NOI18N
    public final static String FULL_7_1 = "7.1";//NOI18N
    public final static String FULL_7_2 = "7.2";//NOI18N
    public final static String FULL_7_5_beta = "7.5 beta";//NOI18N
    public final static String FULL_7_5 = "7.5";//NOI18N
    public final static String FULL_7_8 = "7.8";//NOI18N
    public final static String FULL_8_0_beta = "8.0 beta";//NOI18N
    public final static String FULL_8_0 = "8.0";//NOI18N
    public final static String FULL_9_0_EAP_beta = "9.0 EAP beta";//NOI18N
    public final static String FULL_9_0_EAP_beta2 = "9.0 EAP beta 2";//NOI18N
    public final static String FULL_9_0 = "9.0";//NOI18N
    public final static String FULL_9_5 = "9.5";//NOI18N
    public final static String FULL_10_0_EAP_beta = "10.0 EAP beta";//NOI18N
    public final static String FULL_10_0_EAP_beta2 = "10.0 EAP beta 2";//NOI18N
    public final static String FULL_10_0 = "10.0";//NOI18N
    public final static String FULL_10_5 = "10.5";//NOI18N
    public final static String FULL_11_0 = "11.0";//NOI18N
    public final static String FULL_11_5_EAP_beta = "11.5 EAP beta";//NOI18N
    public final static String FULL_11_5 = "11.5";//NOI18N
    public final static String FULL_11_6 = "11.6";//NOI18N
    public final static String FULL_12_0_EAP_beta = "12.0 EAP beta";//NOI18N
    public final static String FULL_12_0 = "12.0";//NOI18N
    public final static String FULL_12_1 = "12.1";//NOI18N
    public final static String FULL_12_5_EAP_beta_1 = "12.5 EAP beta 1";//NOI18N
    public final static String FULL_12_5_EAP_beta_2 = "12.5 EAP beta 2";//NOI18N
    public final static String FULL_12_5 = "12.5";//NOI18N
    public final static String FULL_14_0_EAP_beta_1 = "14.0 EAP beta 1";//NOI18N
    public final static String FULL_14_0_EAP_beta_2 = "14.0 EAP beta 2";//NOI18N
    public final static String FULL_14_0 = "14.0";//NOI18N
    public final static String FULL_15_0_EAP_beta_1 = "15.0 EAP beta 1";//NOI18N
    public final static String FULL_15_0_EAP_beta_2 = "15.0 EAP beta 2";//NOI18N
    public final static String FULL_15_0 = "15.0";//NOI18N
    public final static String FULL_15_1_EAP_beta = "15.1 EAP beta";//NOI18N
    public final static String FULL_15_1 = "15.1";//NOI18N
    public final static String FULL_15_5_EAP_beta_1 = "15.5 EAP beta 1";//NOI18N
    public final static String FULL_15_5_EAP_beta_2 = "15.5 EAP beta 2";//NOI18N
    public final static String FULL_15_5 = "15.5";//NOI18N
    public final static String FULL_16_0_beta_1 = "16.0 beta 1";//NOI18N
    public final static String FULL_16_0_beta_2 = "16.0 beta 2";//NOI18N
    public final static String FULL_16_0 = "16.0";//NOI18N
    public final static String FULL_16_5_beta_1 = "16.5 beta 1";//NOI18N
    public final static String FULL_16_5_beta_2 = "16.5 beta 2";//NOI18N
    public final static String FULL_16_5 = "16.5";//NOI18N

    private Map mVersionNumbers;

    private VersionNumberMap() {

        try {
            InputStream inputStream = getClass().getResourceAsStream("versions.properties");//NOI18N
            Properties properties = new Properties();
            properties.load(inputStream);
            inputStream.close();
            mVersionNumbers = new HashMap();
            Iterator iterator = properties.entrySet().iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key= (String)entry.getKey();
                    String value = (String)entry.getValue();
                    // The file is inverted: the property value (version text) becomes the key and
                    // the property key the number, so a line "1234=16.5" gives "16.5" -> 1234. If
                    // two build numbers share one version text, whichever is put last wins.
                    mVersionNumbers.put(value, Integer.valueOf(key));
                } catch (NumberFormatException e) {
                    // entries whose key is not a build number are skipped
                }
            }
        } catch (Exception e) {
            // Failures are printed and not rethrown, so construction never throws.
            e.printStackTrace();
        }
    }

    /**
     * Created on first call and reused, so the file is read once.
     */
    public static VersionNumberMap getInstance() {
        if (null == mInstance) {
            mInstance = new VersionNumberMap();
        }

        return mInstance;
    }

    /** Maps incorrect version numbers to the corrected version numbers.
     */
    private static Map mBugsMap = new HashMap();
    static {
        // Misspelled version strings are rewritten to the spelling used in the map before lookup.
        mBugsMap.put("5.5i", FULL_5_5_i);//5_5i
        mBugsMap.put("12.5 EAP beta", FULL_12_5_EAP_beta_1);//12_5_EAP_beta
    }

    /**
     * True when reference is later than compareTo. Known versions compare by build number. An
     * unknown reference counts as later than any known one, and a known reference is never later
     * than an unknown one.
     */
    public boolean isLaterVersionNumber(String reference, String compareTo) {
        int referenceVersion = getInternalNumber(reference);
        int compareToVersion = getInternalNumber(compareTo);

        if (referenceVersion < 0) {
            // reference is not known
            if (compareToVersion < 0) {
                // both are unknown so real comparison should be done
                double referenceNumber = getNumber(reference);
                // Two unknown versions fall back to their leading numeric text; equal numbers give
                // false.
                double compareToNumber = getNumber(compareTo);
                return (referenceNumber > compareToNumber);
            } else
                return true;
        }

        if (compareToVersion < 0) {
            // compareTo is not known, but reference is
            return false;
        }

        return (referenceVersion > compareToVersion);
    }

    /** Reads the numeric part of the version number (up to the first character that is neither a digit nor a dot;
     * only the first dot is kept).
     * @param version - the version number.
     * @return the numeric part of the version number as a decimal number, or -1 if it cannot be parsed.
     */
    private double getNumber(String version) {
        // Digits and only the first dot are collected, stopping at the first other character, so
        // "12 beta" yields 12.
        StringBuffer result = new StringBuffer();
        boolean isDotRead = false;

        for (int i = 0; i < version.length(); i++) {
            char ch = version.charAt(i);
            if (Character.isDigit(ch)) {
                result.append(ch);
            } else if (ch == '.') {
                if (!isDotRead) {
                   result.append(ch);
                }
                isDotRead = true;
            } else {
                break;
            }
        }

        try {
            // Empty text, such as a version starting with a letter, fails to parse and gives -1.
            return Double.parseDouble(result.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns the build number, or -1 for an unknown version; misspelled names are corrected
     * first.
     */
    public int getInternalNumber(String version) {
        if (mBugsMap.containsKey(version)) {
            version = (String)mBugsMap.get(version);
        }
        // Lookup is an exact string match, including spaces and case.
        Integer result = (Integer)mVersionNumbers.get(version);

        if (result == null) {
            return -1;
        }

        return result.intValue();
    }

    public Map getVersionNumbers() {
        // Callers get a read-only view of the map, not a copy.
        return Collections.unmodifiableMap(mVersionNumbers);
    }
}
