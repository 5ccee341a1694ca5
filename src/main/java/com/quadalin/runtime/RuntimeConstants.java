package com.quadalin.runtime;

/**
 * Holds the version and service pack constants used to build the full version string.
 */
public class RuntimeConstants {

    /**
     * Current version.
     */
    public static final String VERSION = "16.5";

    /**
     * Service pack number. If not empty, it is appended to the full version as " SP " + number.
     */
    public static final String PATCH_NUMBER = "4";

    /**
     * Product home page.
     */
    public static final String MAGIC_DRAW_PAGE = "http://www.product.example";
    public static final String MAGIC_DRAW_REGISTER_EMAIL = "register@product.example";
    public static final String MAGIC_DRAW_SUPPORT_EMAIL = "support@product.example";
    public static final String MAGIC_DRAW_COMPATIBILITY = "http://www.product.example/compatibility";
    public static final String MD_SERVER_ADDRESS = "https://secure.vendor.example";

    /**
     * Returns full version.
     *
     * @return FULL version
     */
    public static String getFullVersion() {
        return constructFullVersion(VERSION);
    }

    /**
     * Works for any version, not only VERSION: with PATCH_NUMBER "4", "16.5" becomes "16.5 SP 4".
     * An empty PATCH_NUMBER leaves the version unchanged.
     */
    public static String constructFullVersion(String version) {
        if (PATCH_NUMBER.length() > 0) {
            version += " SP " + PATCH_NUMBER;
        }
        return version;
    }
	
	/**
	 * Path to icons directory.
	 */
	public static final String ICONS_DIRECTORY = "/com/quadalin/ui/icons/";
}
