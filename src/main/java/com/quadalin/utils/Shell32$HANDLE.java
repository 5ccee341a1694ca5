/*
 * JNA pointer type for an opaque native Windows handle, passed as the token argument of
 * `Shell32.SHGetFolderPath`.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.sun.jna.NativeMapped;
import com.sun.jna.PointerType;

// native Windows handle type, used for SHGetFolderPath
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Shell32$HANDLE extends PointerType implements NativeMapped
{
          /**
           * The public no-argument constructor lets JNA create instances when mapping native
           * values.
           */
          @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
          @Deprecated
          public Shell32$HANDLE() { super(); }
} /* End HANDLE */
