package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.sun.jna.FunctionMapper;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.Collections;

/**
 * The Windows application-data folders, asked of shell32's SHGetFolderPath through the Shell32
 * binding.
 */
@InternalApi
@Deprecated
public class AppDataPaths
{
    private static final int CSIDL_LOCAL_APPDATA = 0x001c;
    private static final int CSIDL_COMMON_APPDATA = 0x0023;
    private static final int SHGFP_TYPE_CURRENT = 0;
    private static final int MAX_PATH = 260;

    private AppDataPaths()
    {
    }

    /**
     * @return the folder for application data of all users, e.g. C:\ProgramData
     */
    @InternalApi
    @Deprecated
    public static String commonAppDataPath()
    {
        return folderPath(CSIDL_COMMON_APPDATA);
    }

    /**
     * @return the folder for the current user's local application data
     */
    @InternalApi
    @Deprecated
    public static String localAppDataPath()
    {
        return folderPath(CSIDL_LOCAL_APPDATA);
    }

    // The char[] buffer takes wide characters, so the wide (W) entry point is bound.
    private static String folderPath(int folder)
    {
        Shell32 shell32 = Native.load("shell32", Shell32.class, Collections.singletonMap(
                Library.OPTION_FUNCTION_MAPPER, (FunctionMapper) (library, method) -> method.getName() + "W"));
        char[] path = new char[MAX_PATH];
        int status = shell32.SHGetFolderPath(null, folder, null, SHGFP_TYPE_CURRENT, path);
        return status == 0 ? Native.toString(path) : null;
    }
}
