/*
 * Handle subtype used for the owner-window argument of `Shell32.SHGetFolderPath`, so that
 * parameter only accepts this narrower type.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

// native Windows window handle type, used for SHGetFolderPath
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Shell32$HWND extends Shell32$HANDLE
{
        /**
         * Needed by JNA for native mapping, like its parent.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Shell32$HWND() { super(); }
}
