/*
 * Detects the operating system, its version group and the JVM data model once, in the constructor,
 * and answers the platform questions from those fields. It resolves filesystem locations from JVM
 * system properties: the install root (taken from install.root or from where the loaded class
 * lives, then written back to install.root), a per-user or all-users configuration directory that
 * is cached after first use, and fixed folders under the root. parse turns startup properties and
 * command-line arguments into mode flags, a file or URL to load and a license key, and it also
 * canonicalizes install.root. redirectOutputStreams swaps System.out and System.err for a log
 * stream, and restoreOriginalStreams swaps them back. The first getConfigDir call fixes the
 * configuration directory, so LOCALCONFIG, localconfig.location and WINCONFIG must be set before
 * that call.
 */
package com.quadalin.runtime;

import com.quadalin.a.ArgumentFilter;
import com.quadalin.a.ServerState;
import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.AppDataPaths;
import com.quadalin.utils.FileHelper;
import com.quadalin.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import org.apache.log4j.Logger;

@SuppressWarnings({"WeakerAccess", "javadoc"})
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RuntimeEnvironment implements RuntimeEnvironmentConstants
{
    // Suffix appended to the config directory name. It is read once at class load from
    // local.config.dir.ext and passed through FileHelper.removeIllegalCharacters with '_' as the
    // replacement, so changing the property later has no effect.
    private static final String LOCALCONFIGEXTNAME = FileHelper.removeIllegalCharacters(System.getProperty("local.config.dir.ext", ""), '_');

    // Name of a file looked for inside the per-user config directory; when the file is present,
    // its first line replaces that directory (see getUserConfigDirPath).
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REDIRECT="magicdrawredirect";

    // System property whose non-blank value is used as the per-user config directory outright,
    // skipping both the app-data lookup and the REDIRECT file.
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String LOCALCONFIG_LOCATION="localconfig.location";

    // System property that, when set to false in any letter case, turns off the Windows app-data
    // locations even on Windows.
    private static final String WINCONFIG = "WINCONFIG";
    // Console streams that restoreOriginalStreams puts back. They are captured at construction and
    // captured again by redirectOutputStreams just before it replaces System.out and System.err.
    private PrintStream mErrStream = System.err;
    private PrintStream mOutStream = System.out;


    // System property holding the install root. getInstallRoot both reads it and writes its
    // computed value back, so once the root has been computed, later calls return the stored
    // value.
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String INSTALL_ROOT= "install.root";
    // Property returned by the server-address getter, and only while in server mode.
    private static final String MD_SERVER = "md.server";
    // Codes stored in WIN_GROUP_TYPE by the constructor and compared by the isWindows* group
    // checks.
    private static final int WIN_GROUP_9x = 1, WIN_GROUP_NT = 0, WIN_GROUP_XP = 2;
    private static final int WIN_GROUP_VISTA = 4, WIN_GROUP_7 = 5, WIN_GROUP_8 = 6;

    // Architecture codes set from sun.arch.data.model; ARCH_UNKNOWN covers a missing property and
    // any value other than 32 or 64.
    private static final int ARCH_UNKNOWN = 0;
    private static final int ARCH_32 = 32;
    private static final int ARCH_64 = 64;

    // Shared instance created lazily by getRuntime. Because the field is protected and not final,
    // a value stored here before the first getRuntime call is returned instead of a new
    // RuntimeEnvironment.
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected static RuntimeEnvironment mInstance;

    // Platform flags fixed in the constructor. At most one is true, and all three are false when
    // os.name contains none of mac, win or linux.
    private boolean IS_LINUX;
    private boolean IS_MAC;
    private boolean IS_WINDOWS;

    private int ARCHITECTURE;

    // Created together with the instance; getJavaVersion and every isJVM* check read this object.
    private JavaVersion JAVA_VERSION = new JavaVersion();

    private boolean mDebug;
    private boolean mDeveloper;

    // Last positional command-line argument kept by parse; it is null when no such argument was
    // given or when it was a single space or an asterisk.
    @CheckForNull
    private String mFileNameToLoad;
    // Argument from parse that starts with the URL prefix tested there; if several such arguments
    // appear, the last one wins.
    @CheckForNull private String mURLToLoad;
    // Text after -key: from parse, trimmed; each parse resets it to null before reading arguments.
    @CheckForNull private String mLicenseKey;
    // Set only by parse on a SERVICE argument and never cleared, since parse does not reset it.
    private boolean mService;
    private boolean mTester;
    private boolean mVerbose;
    // determined at startup from os.name and os.version properties;
    // Windows NT - group 0, Windows 9x - group 1, Windows XP - group 2,
    // Windows Vista - group 4, Windows 7 - group 5, Windows 8 - group 6
    private int WIN_GROUP_TYPE = -1;
    // Mac version group from getMacOsXGroupType. It stays -1 off Mac, which equals
    // MAC_GROUP_PRE_LION, so the Mac group checks also test IS_MAC.
    private int MAC_GROUP_TYPE = -1;

    private static final int MAC_GROUP_PRE_LION = -1;
    private static final int MAC_GROUP_LION = 0;
    private static final int MAC_GROUP_MOUNTAIN_LION = 1;
    private static final int MAC_GROUP_MAVERICKS = 2;
    private static final int MAC_GROUP_YOSEMITE = 3;
    private static final int MAC_GROUP_EL_CAPITAN = 4;
    private static final int MAC_GROUP_SIERRA = 5;
    private static final int MAC_GROUP_HIGH_SIERRA = 6;
    private static final int MAC_GROUP_MOJAVE = 7;
    private static final int MAC_GROUP_CATALINA = 8;

    // Cache for getConfigDir, filled on the first call and never reset, so later property changes
    // do not move the config directory.
    @CheckForNull private String mUserConfigDirPath;
    // Static, so the after-update flag is shared by all instances and can be read without one.
    private static boolean mAfterUpdate;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RuntimeEnvironment()
    {
        // os.name is lowercased with the English locale so the contains tests do not depend on the
        // default locale, such as the Turkish dotless i. A missing os.version becomes an empty
        // string.
        String osName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
        String osVersion = System.getProperty("os.version") != null ? System.getProperty("os.version").toLowerCase(Locale.ENGLISH) : "";
        // mac is tested before win and linux, and the first test that matches decides the
        // platform.
        if (osName.contains("mac"))
        {
            IS_MAC = true;
            IS_WINDOWS = false;
            IS_LINUX = false;

            // Only the version string decides the Mac group.
            MAC_GROUP_TYPE = getMacOsXGroupType(osVersion);

        }
        else if (osName.contains("win"))
        {
            IS_MAC = false;
            IS_WINDOWS = true;
            IS_LINUX = false;

            // The first matching test wins. A name starting with windows 9 or containing me lands
            // in the 9x group before 7 and 8 are tested, and names such as windows 10 or windows 11
            // match none of the tests and fall to the NT group.
            if (osName.contains("xp"))
            {
                WIN_GROUP_TYPE = WIN_GROUP_XP;
            }
            else if (osName.startsWith("windows 9") || osName.contains("me"))
            {
                WIN_GROUP_TYPE = WIN_GROUP_9x;
            }
            else if (osName.contains("7"))
            {
                WIN_GROUP_TYPE = WIN_GROUP_7;
            }
            else if (osName.contains("8"))
            {
                WIN_GROUP_TYPE = WIN_GROUP_8;
            }
            else if (osName.contains("vista") || osName.contains("unknown"))
            {
                // Reached only when xp, windows 9, me, 7 and 8 all failed to match; for example,
                // windows vista gives group 4.
                WIN_GROUP_TYPE = WIN_GROUP_VISTA;
            }
            else
            {
                // Any other Windows name, for example windows 2000, becomes the NT group 0.
                WIN_GROUP_TYPE = WIN_GROUP_NT;
            }
        }
        else if (osName.contains("linux"))
        {
            IS_MAC = false;
            IS_WINDOWS = false;
            IS_LINUX = true;
        }
        else
        {
            // In this branch and in the Linux branch, WIN_GROUP_TYPE and MAC_GROUP_TYPE keep their
            // initial -1.
            IS_MAC = false;
            IS_WINDOWS = false;
            IS_LINUX = false;
        }

        // The fallback value unset matches neither case, so a JVM without this property reports
        // ARCH_UNKNOWN.
        String arch = System.getProperty("sun.arch.data.model", "unset");
        switch(arch)
        {
            case "64" : ARCHITECTURE = ARCH_64; break;
            case "32" : ARCHITECTURE = ARCH_32; break;
            default : ARCHITECTURE = ARCH_UNKNOWN; break;
        }
    }

    // Maps os.version to a MAC_GROUP_* code by string prefix, from 10.7 (code 0) up to 10.15 (code
    // 8); for example, 10.14.6 gives 7.
    private static int getMacOsXGroupType(String osVersion)
    {
        if (osVersion.startsWith("10.7"))
        {
            return MAC_GROUP_LION;
        }
        else if (osVersion.startsWith("10.8"))
        {
            return MAC_GROUP_MOUNTAIN_LION;
        }
        else if (osVersion.startsWith("10.9"))
        {
            return MAC_GROUP_MAVERICKS;
        }
        else if (osVersion.startsWith("10.10"))
        {
            return MAC_GROUP_YOSEMITE;
        }
        else if (osVersion.startsWith("10.11"))
        {
            return MAC_GROUP_EL_CAPITAN;
        }
        else if (osVersion.startsWith("10.12"))
        {
            return MAC_GROUP_SIERRA;
        }
        else if (osVersion.startsWith("10.13"))
        {
            return MAC_GROUP_HIGH_SIERRA;
        }
        else if (osVersion.startsWith("10.14"))
        {
            return MAC_GROUP_MOJAVE;
        }
        else if (osVersion.startsWith("10.15"))
        {
            return MAC_GROUP_CATALINA;
        }
        else
        {
            try
            {
                // A version outside the listed prefixes is parsed from its first four characters
                // as a number and scaled by ten. For example, 10.5.8 gives 10.5, then 105, which
                // is below 107 and returns -1.
                double majorVersionDouble = Double.parseDouble(osVersion.substring(0, 4));
                int majorVersion = (int)(majorVersionDouble * 10);

                if (majorVersion < 107)
                {
                    return -1;
                }

                switch (majorVersion)
                {
                    case 107:
                        return 0;
                    case 108:
                        return 1;
                    case 109:
                        return 2;
                    case 1010:
                        return 3;
                    case 1011:
                        return 4;
                    case 1012:
                        return 5;
                    case 1013:
                        return 6;
                    case 1014:
                        return 7;
                    case 1015:
                        return 8;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                // A version shorter than four characters, or one that is not numeric, lands here;
                // the trace is printed and the method falls through to return 4.
                e.printStackTrace();
            }

            // Also reached when the scaled number is 107 or more but matches no case.
            return 4;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void checkLocalConfig()
    {
        // LOCALCONFIG is filled only when unset, so a value given at startup, such as
        // -DLOCALCONFIG=false, is kept. Otherwise the default from isLocalConfigByDefault is
        // stored as true or false.
        if (System.getProperty("LOCALCONFIG") == null)
        {
            System.setProperty("LOCALCONFIG", Boolean.toString(isLocalConfigByDefault()));
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isLocalConfigByDefault()
    {
        // Default used by checkLocalConfig; being protected, it can be overridden in a subclass to
        // default to the all-users directory.
        return true;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void dumpProperties()
    {
        // Setting -Dskippropertiesdump=true suppresses the whole dump, including the memory and
        // thread lines.
        if (Boolean.getBoolean("skippropertiesdump"))
        {
            return;
        }
        // The heap limit from Runtime.maxMemory is integer-divided twice by 1024, so 536870912
        // bytes prints as 512 MiB.
        System.out.println("Max Memory: " + Runtime.getRuntime().maxMemory() / 1024 / 1024 + " MiB.");
        // Property names are copied and sorted so keys print alphabetically; stringPropertyNames
        // skips entries whose key or value is not a String.
        List<String> list = new ArrayList<>(System.getProperties().stringPropertyNames());
        Collections.sort(list);
        for (String key : list)
        {
            String value = System.getProperty(key);
            System.out.println(key + "=" + value);
        }
        System.out.printf("Using threads number %d \n", THREAD_NUMBER);
  }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void exit(Exception e) {
        // Logs through logError, then ends the JVM with status 1, so a caller such as parse does
        // not continue past it.
        logError("install root error, exiting", e);
        System.exit(1);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getBuildInfo()
    {
        InputStream is;
        try
        {
            is = RuntimeEnvironment.class.getClassLoader().getResourceAsStream("brand.build.info");
            // brand.build.info takes precedence. build.info is read only when the branded resource
            // is absent, and an empty string is returned when neither exists.
            if (is != null)
            {
                return getBuildID(is);
            }

            is = RuntimeEnvironment.class.getClassLoader().getResourceAsStream("build.info");
            if (is == null)
            {
                return "";
            }

            return getBuildID(is);
        }
        catch (IOException e)
        {
            // An IOException while reading either resource is printed to System.out and gives an
            // empty string.
            System.out.println("build info not available:" + e.getMessage());
            return "";
        }
    }

    // Reads the whole stream one byte at a time, casting each byte to a char. Bytes above 127
    // therefore become the Latin-1 characters with the same code, and multibyte UTF-8 text is not
    // decoded. The try-with-resources closes the stream the caller passed in.
    private static String getBuildID(InputStream is) throws IOException
    {
        int ch;
        StringBuilder sb = new StringBuilder();
        try (InputStream in = is)
        {
            while ((ch = in.read()) >= 0)
            {
                sb.append((char) ch);
            }
        }

        return sb.toString();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDataDirectory()
    {
        // getInstallRoot returns a path ending in a separator on every path through it, so plain
        // concatenation yields root/data/.
        return getInstallRoot().concat("data").concat(File.separator);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getFileNameToLoad()
    {
        return mFileNameToLoad;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getURLToLoad() {
        return mURLToLoad;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setURLToLoad(String mURLToLoad) {
        this.mURLToLoad = mURLToLoad;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isInstallRootWritable()
    {
        // The root itself must pass FileUtils.canWrite. After that, profiles, samples, templates
        // and data are checked only if they exist as directories, and the launcher properties file
        // only if it exists, so missing items never make the result false.
        File root = new File(getInstallRoot());
        if (!FileUtils.canWrite(root))
        {
            return false;
        }
        if (!canWriteDir(root, "profiles"))
        {
            return false;
        }
        if (!canWriteDir(root, "samples"))
        {
            return false;
        }
        if (!canWriteDir(root, "templates"))
        {
            return false;
        }
        if (!canWriteDir(root, "data"))
        {
            return false;
        }


        String propFilePath = getLauncherPropertiesFile();
        if (propFilePath != null)
        {
            File propFile = new File(propFilePath);
            if (propFile.exists() && !propFile.canWrite())
            {
                return false;
            }
        }

        return true;
    }

    private static boolean canWriteDir(File parentDir, String subDirName)
    {
        File dir = new File(parentDir, subDirName);
        // A missing path, or a plain file with that name, counts as writable; only an existing
        // directory is tested.
        if (dir.isDirectory() && !FileUtils.canWrite(dir))
        {
            return false;
        }

        return true;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getInstallRoot()
    {
        // An install.root property, for example one stored by an earlier call of this method, wins
        // and is only given a trailing separator.
        String root = getPropertySystemRoot();
        if (root != null)
        {
            if (!root.endsWith(File.separator))
            {
                root += File.separator;
            }
            return root;
        }

        // Otherwise the code-source location of this object's runtime class is used, so a subclass
        // loaded from another jar changes the result. URL escapes such as %20 are decoded so that
        // paths with spaces resolve.
        root = getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
        try
        {
            root = URLDecoder.decode(root, "UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        root = new File(root).getAbsolutePath();

        // For a jar, the last two path elements are removed: /opt/app/lib/core.jar becomes
        // /opt/app/lib, then /opt/app. For a class directory only its parent is taken:
        // /opt/app/classes gives /opt/app.
        if (root.toLowerCase(Locale.ENGLISH).endsWith(".jar"))
        {
            root = root.substring(0, root.lastIndexOf(File.separator));
            root = root.substring(0, root.lastIndexOf(File.separator));
        }
        else
        {
            root = new File(root).getParentFile().getAbsolutePath();
        }

        if (!root.endsWith(File.separator))
        {
            root += File.separator;
        }

        // If the computed root has no data entry but the working directory does, the working
        // directory becomes the root, and it gets its separator added just below.
        if (!new File(root, "data").exists() && new File("data").exists())
        {
            root = new File("").getAbsolutePath();
        }

        if (!root.endsWith(File.separator))
        {
            root += File.separator;
        }

        // Storing the result sends every later call through the property branch above; parse
        // canonicalizes this property only when it was already set before parsing.
        System.setProperty(INSTALL_ROOT, root);
        return root;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getPropertySystemRoot() {
        // Overridable source of the root property, read by both getInstallRoot and parse.
        return System.getProperty(INSTALL_ROOT);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getUserHomeDirectory()
    {
        String userHome = "";
        FileSystemView fsv = FileSystemView.getFileSystemView();
        try
        {
            // FileSystemView supplies the platform default directory. A NullPointerException from
            // it is printed, and the method then returns an empty string instead of a path.
            userHome = fsv.getDefaultDirectory() + File.separator;
        }
        catch (NullPointerException e1)
        {
            e1.printStackTrace();
        }
        return userHome;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getUserDocumentsDirectory()
    {
        // On Windows the candidate is the user home with a separator added, and on Mac it is the
        // Documents folder under it. Other systems get an empty candidate, and a candidate that
        // does not exist falls back to the user home.
        String userHome = getUserHomeDirectory();

        String myDocuments = "";
        if (isWindows())
        {
            myDocuments = userHome + File.separator;
        }
        else if (isMacOS())
        {
            myDocuments = userHome + "Documents" + File.separator;
        }

        if (new File(myDocuments).exists())
        {
            return myDocuments;
        }
        else
        {
            return userHome;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JavaVersion getJavaVersion()
    {
        return JAVA_VERSION;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public File[] getLibsDirectory()
    {
        // The lib directory under the install root always comes first; developer mode appends four
        // more directories under src.
        List<File> dirs = new ArrayList<>();

        dirs.add(new File(getInstallRoot().concat("lib").concat(File.separator)));

        if (isDeveloper())
        {
            dirs.add(new File(getInstallRoot().concat("src")
                    .concat(File.separator)
                    .concat("api")
                    .concat(File.separator)
                    .concat("lib")
                    .concat(File.separator)));

            dirs.add(new File(getInstallRoot().concat("src")
                    .concat(File.separator)
                    .concat("api")
                    .concat(File.separator)
                    .concat("libci")
                    .concat(File.separator)));

            dirs.add(new File(getInstallRoot().concat("src")
                    .concat(File.separator)
                    .concat("api")
                    .concat(File.separator)
                    .concat("libci_obfuscated")
                    .concat(File.separator)));

            dirs.add(new File(getInstallRoot().concat("src")
                    .concat(File.separator)
                    .concat("main")
                    .concat(File.separator)
                    .concat("lib")
                    .concat(File.separator)));
        }

        return dirs.toArray(new File[0]);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLicenseKey()
    {
        return mLicenseKey;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getConfigDir()
    {
        // Creates the directory when it is missing; use getConfigDir(false) to resolve the path
        // without creating it.
        return getConfigDir(true);
    }


    @Deprecated
    public String getLocalConfigDir()
    {
        return getConfigDir();
    }

    @Deprecated
    public String getLocalConfigDir(boolean create)
    {
        return getConfigDir(create);
    }

    @Nonnull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized String getConfigDir(boolean create)
    {
        // The first call chooses between the per-user and the all-users path and caches the
        // choice. The method is synchronized, so concurrent first calls store a single value.
        if (mUserConfigDirPath == null)
        {
            mUserConfigDirPath = (isUseLocalConfig()) ? getUserConfigDirPath() : getCommonConfigDirPath();
        }
        if (create)
        {
            // Missing parent directories are created too, and the path is returned either way.
            new File(mUserConfigDirPath).mkdirs();
        }
        return mUserConfigDirPath;
    }

    /**
     * Return Configuration Directory for all users.
     *
     * @return Configuration Directory for all users.
     */
    @Nonnull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getCommonConfigDirPath()
    {
        return getCommonConfigDirPath(null);
    }

    /**
     * Return Configuration Directory for all users with {@code subDirectory}.
     *
     * <pre>{@code
     * subDirectory = "cfg"
     * will result <commonConfigDirPath>/cfg
     * <commonConfigDirPath>/cfg
     * }</pre>
     *
     * @param subDirectory is an subdirectory name, not a full path.
     * @return Configuration Directory for all users with {@code subDirectory}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final String getCommonConfigDirPath(@CheckForNull String subDirectory)
    {
        // On Windows, unless WINCONFIG is false, the path is built from the all-users app-data
        // folder from AppDataPaths, the config dir name and the optional subdirectory. Any
        // Throwable from that lookup is logged and treated as no result.
        String commonConfigDirPath = null;
        if (isUseWindowsConfig())
        {
            try
            {
                commonConfigDirPath = AppDataPaths.commonAppDataPath();
            }
            catch (Throwable e)
            {
                logError("Can not retrieve Common App Data", e);
            }
            if (commonConfigDirPath != null && !isEmptyString(commonConfigDirPath))
            {
                commonConfigDirPath = getVersionConfigDir(commonConfigDirPath, subDirectory);
            }
        }

        // With no usable app-data path, which includes every non-Windows system, the bare install
        // root is returned without the config dir name or subdirectory.
        if (commonConfigDirPath == null || isEmptyString(commonConfigDirPath))
        {
            commonConfigDirPath = getInstallRoot();
        }

        return commonConfigDirPath;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getUserConfigDirPath()
    {
        return getUserConfigDirPath(null);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final String getUserConfigDirPath(@CheckForNull String subDirectory)
    {
        // Resolution order: a non-blank localconfig.location wins. Otherwise the base is the local
        // app-data folder on Windows, or user.home elsewhere or when app data is unavailable, plus
        // the config dir name. A REDIRECT file in that folder may then replace the result.
        String localConfigDir = System.getProperty(LOCALCONFIG_LOCATION);
        if (!isEmptyString(localConfigDir))
        {
            // The location is returned as given, with only a trailing separator added;
            // subDirectory is not appended in this branch.
            return localConfigDir.endsWith(File.separator) ? localConfigDir : localConfigDir + File.separator;
        }
        else
        {
            String userDir = null;
            if (isUseWindowsConfig())
            {
                try
            {
                userDir = AppDataPaths.localAppDataPath();
            }
            catch (Throwable e)
            {
                logError("Can not retrieve Local App Data", e);
            }
            }
            if (userDir == null || isEmptyString(userDir))
            {
                userDir = System.getProperty("user.home");
            }

            String userConfigDir = getVersionConfigDir(userDir, subDirectory);
            File redirect = new File(userConfigDir, REDIRECT);
            if (redirect.exists())
            {
                // Only the first line of the redirect file is used. An empty file makes readLine
                // return null, and the exception that follows is logged like any read error, after
                // which the unredirected directory is returned.
                try (BufferedReader reader = new BufferedReader(new FileReader(redirect)))
                {
                    String redirected = reader.readLine();
                    return redirected.endsWith(File.separator) ? redirected : redirected + File.separator;
                }
                catch (Exception e)
                {
                    logError("Can not use " + redirect.getAbsolutePath() + " file.", e);
                }
            }

            return userConfigDir;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected static void logError(String message, @Nonnull Throwable e)
    {
        // Uses the logger from Bridge when both a bridge and its logger are present; otherwise the
        // stack trace goes to standard error.
        IBridge bridge = Bridge.getBridge();
        Logger log = bridge != null ? bridge.getLog() : null;
        if (log != null)
        {
            log.error(message, e);
        }
        else
        {
            e.printStackTrace();
        }
    }

    @Nonnull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getVersionConfigDir(@Nonnull String dir, @CheckForNull String subDirectory)
    {
        // For example, dir /home/u with config dir name .app and subDirectory cfg gives
        // /home/u/.app/cfg/; a null or blank subDirectory leaves /home/u/.app/.
        String versionConfigDir = dir + File.separator + getConfigDirName() + File.separator;

        if (subDirectory != null && !isEmptyString(subDirectory))
        {
            versionConfigDir += subDirectory + File.separator;
        }

        return versionConfigDir;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isUseWindowsConfig()
    {
        // True on Windows unless WINCONFIG is false in any letter case; any other value, or no
        // value, keeps the Windows app-data folders in use.
        return isWindows() && !"false".equalsIgnoreCase(System.getProperty(WINCONFIG));
    }

    private static boolean isEmptyString(@CheckForNull String str)
    {
        // Whitespace-only strings count as empty, so a localconfig.location made only of spaces is
        // ignored.
        return str == null || str.trim().length() == 0;
    }


    @Deprecated
    public String getLocalConfigDirName()
    {
        return getConfigDirName();
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final String getConfigDirName()
    {
        // The overridable base name plus the LOCALCONFIGEXTNAME suffix. The method is final, so
        // subclasses can change only the base part.
        return getOriginalConfigDirName() + LOCALCONFIGEXTNAME;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getOriginalConfigDirName()
    {
        // Base directory name; a subclass can override it, and getConfigDirName appends the
        // suffix.
        return ".magicdrawserver";
    }


    @Deprecated
    public String getLocalConfigPathForReading(String relative)
    {
        return getConfigPathForReading(relative);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getConfigPathForReading(@CheckForNull String relative)
    {
        String fileName = relative != null ? relative : "";
        // Looks in the config directory without creating it. If the file is absent there, the same
        // relative path under the install root is returned, whether or not that file exists. A
        // null relative checks the config directory itself.
        String absolute = getConfigDir(false) + fileName;

        File file = new File(absolute);
        if (file.exists())
        {
            return file.getAbsolutePath();
        }

        return getInstallRoot() + fileName;
    }


    @Deprecated
    public String getLocalConfigPathForWriting(String relative)
    {
        return getConfigPathForWriting(relative);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getConfigPathForWriting(String relative)
    {
        String fileName = relative != null ? relative : "";
        // Unlike the reading variant, this creates the config directory and never falls back to
        // the install root.
        return getConfigDir() + fileName;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLogFileName()
    {
        // Name of the file that redirectOutputStreams writes inside its output directory.
        return "magicdraw.log";
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPreferredLookAndFeelForOS()
    {
        // Only Windows and Mac get the native look and feel; Linux and all other systems get the
        // cross-platform one.
        if (isWindows() || isMacOS())
        {
            return UIManager.getSystemLookAndFeelClassName();
        }
        else
        {
            return UIManager.getCrossPlatformLookAndFeelClassName();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isDebugEnabled()
    {
        return mDebug;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isDeveloper()
    {
        return mDeveloper;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM1_5_0_11OrGreater()
    {
        // Each isJVM* check passes four version components to the shared JavaVersion object; for
        // example, 1.8.0_60 is written as 1, 8, 0, 60.
        return getJavaVersion().isEqualOrGreater(1, 5, 0, 11);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM1_6_0_01OrGreater()
    {
        return getJavaVersion().isEqualOrGreater(1, 6, 0, 1);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM1_8_0_60OrGreater()
    {
        return getJavaVersion().isEqualOrGreater(1, 8, 0, 60);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM1_7OrGreater()
    {
        return getJavaVersion().isEqualOrGreater(1, 7, 0, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM1_8OrGreater()
    {
        return getJavaVersion().isEqualOrGreater(1, 8, 0, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isJVM9OrGreater() {return getJavaVersion().isEqualOrGreater(9, 0, 0, 0);}

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Double getOSVersion()
    {
        try
        {
            // Parses the whole os.version as a double. A value like 6.1 gives 6.1, but a
            // three-part value such as 10.15.7 is not a number and yields null, as does a missing
            // property.
            return Double.parseDouble(System.getProperty("os.version", ""));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isLinux()
    {
        return IS_LINUX;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isLocalConfig()
    {
        // Uses Boolean.getBoolean, which is true only for the text true in any letter case.
        // isUseLocalConfig treats every value except false as local, so a value such as yes makes
        // the two methods disagree.
        return Boolean.getBoolean("LOCALCONFIG");
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacOS()
    {
        return IS_MAC;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isService()
    {
        return mService;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isTester()
    {
        return mTester;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isUseLocalConfig()
    {
        // Fills in the default first, so an unset LOCALCONFIG counts as local whenever
        // isLocalConfigByDefault returns true.
        checkLocalConfig();
        return !"false".equalsIgnoreCase(System.getProperty("LOCALCONFIG"));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isVerbose()
    {
        return mVerbose;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindows()
    {
        return IS_WINDOWS;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindows9xGroup()
    {
        return IS_WINDOWS && (WIN_GROUP_TYPE == WIN_GROUP_9x);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindowsXPGroup()
    {
        return IS_WINDOWS && (WIN_GROUP_TYPE == WIN_GROUP_XP);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindowsVistaGroup()
    {
        return IS_WINDOWS && (WIN_GROUP_TYPE == WIN_GROUP_VISTA);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindows7()
    {
        return IS_WINDOWS && (WIN_GROUP_TYPE == WIN_GROUP_7);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWindows8()
    {
        return IS_WINDOWS && (WIN_GROUP_TYPE == WIN_GROUP_8);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacPreLionGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_PRE_LION);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacLionGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_LION);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacMountainLionGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_MOUNTAIN_LION);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacMavericksGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_MAVERICKS);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacYosemiteGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_YOSEMITE);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacElCapitanGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_EL_CAPITAN);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacOSSierraGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_SIERRA);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacOSHighSierraGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_HIGH_SIERRA);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacOSMojaveGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_MOJAVE);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isMacOSCatalinaGroup()
    {
        return IS_MAC && (MAC_GROUP_TYPE == MAC_GROUP_CATALINA);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isArch32()
    {
        return ARCHITECTURE == ARCH_32;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isArch64()
    {
        return ARCHITECTURE == ARCH_64;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isArchUnknown()
    {
        return ARCHITECTURE == ARCH_UNKNOWN;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void output(String line)
    {
        // After redirectOutputStreams, System.out is the log stream and mOutStream is the saved
        // console, so the line goes to both. Without redirection they are the same stream and the
        // line prints once.
        if (System.out != mOutStream)
        {
            mOutStream.println(line);
        }
        System.out.println(line);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void parse(String[] otherArgs)
    {
        // DEVELOPER or TESTER set as system properties, with any value, turn on those modes before
        // the arguments are read.
        if (System.getProperty("DEVELOPER") != null)
        {
            setDeveloper(true);
        }
        if (System.getProperty("TESTER") != null)
        {
            setTester(true);
        }

        // Makes sure LOCALCONFIG holds a value before anything resolves the config directory.
        checkLocalConfig();

        // install.root as it stood before parsing; only this starting value is canonicalized
        // below.
        String originalSystemRoot = getPropertySystemRoot();

        // Results of an earlier parse are cleared here. mService and the developer, tester and
        // verbose flags are not cleared and stay on if already set.
        mFileNameToLoad = null;
        mURLToLoad = null;
        setLicenseKey(null);

        // Each argument takes the first branch that matches. DEVELOPER, TESTER and -verbose need
        // exact case, while -key: and SERVICE ignore case. Unmatched arguments overwrite each
        // other, so the last file name wins.
        for (String arg : otherArgs)
        {
            if (arg.equals("DEVELOPER"))
            {
                setDeveloper(true);
            }
            else if (arg.equals("TESTER"))
            {
                setTester(true);
            }
            else if (arg.toLowerCase(Locale.ENGLISH).startsWith("-key:"))
            {
                // For example, -KEY: abc123 gives the key abc123 once the prefix is cut and the
                // spaces are trimmed.
                setLicenseKey(arg.substring("-key:".length()).trim());
            }
            else if (arg.equalsIgnoreCase("SERVICE"))
            {
                mService = true;
            }
            else if (arg.equals("-verbose"))
            {
                setVerbose(true);
            }
            else if (ArgumentFilter.isIgnored(arg))
            {
                // skipped, not a file to load
            }
            else if (arg.startsWith("mdel://"))
            {
                // Tested after ArgumentFilter, so an argument the filter ignores is never taken as
                // a URL or a file.
                mURLToLoad = arg;
            }
            else
            {
                mFileNameToLoad = arg;
            }
        }

        if (originalSystemRoot != null)
        {
            try
            {
                // The separator is appended before canonicalizing and again after, because
                // getCanonicalPath drops a trailing separator; for example, /opt/app/../app
                // becomes /opt/app/.
                if (!originalSystemRoot.endsWith(File.separator))
                {
                    originalSystemRoot += File.separator;
                }
                String newRoot = new File(originalSystemRoot).getCanonicalPath();
                if (!newRoot.endsWith(File.separator))
                {
                    newRoot += File.separator;
                }
                System.setProperty(INSTALL_ROOT, newRoot);
            }
            catch (Exception e)
            {
                // A root that cannot be canonicalized ends the JVM through exit with status 1.
                exit(e);
            }
        }

        // A file argument of a single space or an asterisk means no file.
        if (mFileNameToLoad != null && (mFileNameToLoad.equals(" ") || mFileNameToLoad.equals("*")))
        {
            mFileNameToLoad = null;
        }

        String ver = System.getProperty("java.version");
        // Only the exact values 1.6.0 and 1.5.0 get _00 appended, so 1.6.0 becomes 1.6.0_00; all
        // other versions are left untouched.
        if (ver.equals("1.6.0") || ver.equals("1.5.0"))
        {
            System.setProperty("java.version", ver + "_00");
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void restoreOriginalStreams()
    {
        // Puts back the streams saved by redirectOutputStreams, or the streams captured at
        // construction if no redirection happened.
        System.setErr(mErrStream);
        System.setOut(mOutStream);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDebug(boolean debug)
    {
        mDebug = debug;
    }

    private void setDeveloper(boolean developer)
    {
        // Turning developer mode on also sets DEVELOPER=true as a system property and enables
        // verbose output; passing false clears neither.
        mDeveloper = developer;
        if (mDeveloper)
        {
            System.setProperty("DEVELOPER", "true");
            setVerbose(true);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFileNameToLoad(@CheckForNull String fileNameToLoad)
    {
        mFileNameToLoad = fileNameToLoad;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLicenseKey(@CheckForNull String key)
    {
        mLicenseKey = key;
    }

    private void setTester(boolean tester)
    {
        // Tester mode also enables verbose output, which in turn stops redirectOutputStreams from
        // redirecting.
        mTester = tester;
        if (mTester)
        {
            setVerbose(true);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setVerbose(boolean verbose)
    {
        mVerbose = verbose;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void redirectOutputStreams(String output)
    {
        // In verbose mode output stays on the console; otherwise it goes to the file named by
        // getLogFileName inside the given directory.
        if (!isVerbose())
        {
            File outputFile = new File(output);
            outputFile.mkdirs();
            File logFile = new File(outputFile, getLogFileName());
            boolean canWrite;
            // An existing log file must be writable, and a missing one must be creatable; an
            // IOException during creation counts as not writable.
            if (logFile.exists())
            {
                canWrite = logFile.canWrite();
            }
            else
            {
                try
                {
                    canWrite = logFile.createNewFile();
                }
                catch (IOException e1)
                {
                    canWrite = false;
                }
            }
            if (!canWrite)
            {
                System.out.println(" You do not have write rights in the directory " +
                                   outputFile.getAbsolutePath() + " .");
                // Without a writable log file, the JVM exits with status 1 after printing the
                // message.
                System.exit(1);
            }

            // The current streams are saved right before they are replaced, so a second call would
            // save the log stream in place of the console.
            mErrStream = System.err;
            mOutStream = System.out;
            try
            {
                File outFile = new File(output, getLogFileName());
                // System.err and System.out share one PrintStream over the stream from
                // createLogOutputStream. If creating it throws, the trace is printed and the
                // console streams stay in place.
                PrintStream ps = new PrintStream(
                        createLogOutputStream(outFile));
                System.setErr(ps);
                System.setOut(ps);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected LogOutputStream createLogOutputStream(File logFile) throws IOException
    {
        // Overridable factory for the stream behind the redirected System.out and System.err.
        return new LogOutputStream(logFile);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTemplatesDirectory()
    {
        return getInstallRoot().concat("templates").concat(File.separator);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getProfilesDirectory()
    {
        return getInstallRoot().concat("profiles").concat(File.separator);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getProfilesBackupDirectory()
    {
        return getInstallRoot().concat("profiles_backup").concat(File.separator);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static RuntimeEnvironment getRuntime()
    {
        // Created on the first call and returned unchanged afterwards; the constructor reads
        // os.name, os.version and sun.arch.data.model at that moment.
        if (mInstance == null)
        {
            mInstance = new RuntimeEnvironment();
        }
        return mInstance;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getMagicDrawServer()
    {
        // Returns the md.server property only while ServerState reports server mode; otherwise the
        // result is null even when the property is set.
        if (ServerState.isServer())
        {
            return System.getProperty(MD_SERVER);
        }
        else
        {
            return null;
        }
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLauncherPropertiesFile()
    {
        // Path from launcher.properties.file, or null when it is unset; isInstallRootWritable
        // checks this file when it exists.
        return System.getProperty("launcher.properties.file");
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLauncherPropertiesFileName()
    {
        String propFilePath = getLauncherPropertiesFile();
        if (propFilePath == null)
        {
            return null;
        }
        // Only the last path element is returned; for example, /opt/app/bin/app.properties gives
        // app.properties.
        return new File(propFilePath).getName();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isAfterUpdate()
    {
        // Static flag, false until setAfterUpdate(true) is called, and read and written in this
        // class only through these two accessors.
        return mAfterUpdate;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setAfterUpdate(boolean afterUpdate)
    {
        mAfterUpdate = afterUpdate;
    }
}
