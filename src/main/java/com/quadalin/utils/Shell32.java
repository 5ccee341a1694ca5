package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.sun.jna.Library;

/**
 * JNA binds SHGetFolderPath by its name. The int return value is the native status code. pszPath
 * must be allocated by the caller and is filled in place.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
interface Shell32 extends Library
{
           /*
            * SHGetFolderPath: Retrieves the path of a folder as a
            * string. nFolder: value that identifies the folder whose path is to be
            * retrieved. hToken: Access token that can be used to represent a
            * particular user. dwFlags: Flags to specify which path is to be
            * returned. pszPath: Buffer that receives the null-terminated
            * drive letter, colon, and the path of the folder.
            */
           @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
           @Deprecated
           public int SHGetFolderPath(Shell32$HWND hwndOwner, int nFolder,
               Shell32$HANDLE hToken, int dwFlags, char[] pszPath);

} /* End Shell32 */
