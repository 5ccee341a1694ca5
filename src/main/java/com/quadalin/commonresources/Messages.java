package com.quadalin.commonresources;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class Messages extends MessagesBase {
	
	// ==========================================================================
	//
	// =                            Members                                   =
	//
	// ==========================================================================
	private static final String BUNDLE_NAME = "com.quadalin.commonresources.messages"; //$NON-NLS-1$

	/**
	 * Loaded once at class initialization for the default locale. mLocale is not set here, so it
	 * does not record which locale this bundle holds.
	 */
	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(), getBundleClassLoader());
    private static Locale mLocale;

	// ==========================================================================
	//
	// =                             Constructors                             =
	//
	// ==========================================================================
	private Messages() {
		super();
	}

	// ==========================================================================
	//
	// =                             Methods                                  =
	//
	// ==========================================================================
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks instead of throwing, e.g.
			// "title" gives "!title!".
			return '!' + key + '!';
		}
	}

    /**
     * Set a locale for the resource bundle
     *
     * @param locale a locale
     *
     * @param classLoader the class loader to load resources from
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
	@Deprecated
    public static void setLocale(final Locale locale, final ClassLoader classLoader) {
        try {
            // Reload the bundle only when the locale actually changes
            if ( Utilities.isEqual(locale,mLocale)==false ) {
                // The locale is recorded before loading. If getBundle throws, mLocale keeps the
                // new locale while the old bundle stays, so a repeat call with that locale skips
                // the reload.
                mLocale = locale;
                RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, locale, classLoader);
            }
        } catch (final MissingResourceException mre) {
            // wrap returns its argument, so the original exception is rethrown unchanged.
            throw Messages.wrap(mre);
        }
    }


    /**
	 * Method that finds the specific message and formats it with given
	 * arguments.
	 * 
	 * @param key
	 *            - the key of a message
	 * @param args
	 *            - an array of arguments to insert into the message's template
	 * @return String that contains the message
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static String getStringFor(String key, String... args) {
		// A missing key yields "!key!", which is still passed on with args.
		return format(args, getString(key));
	}

    private static MissingResourceException wrap(final MissingResourceException mre) {
        return mre;
    }

}
