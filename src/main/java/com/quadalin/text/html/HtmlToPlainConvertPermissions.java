package com.quadalin.text.html;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class HtmlToPlainConvertPermissions
{
    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public HtmlToPlainConvertPermissions()
    {}

    /**
     * Shared by all callers for the whole run. Predicates are only ever added, never removed.
     */
    private static final Collection<Predicate<String>> permissions = new ArrayList<>(0);

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addPermission(final Predicate<String> permission)
    {
        permissions.add(permission);
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isAllowHtmlToPlainConversion(final String text)
    {
        // Every predicate must accept the text. They are tested in registration order and testing
        // stops at the first refusal. With none registered, conversion is always allowed.
        return permissions.stream().allMatch(p -> p.test(text));
    }
}
