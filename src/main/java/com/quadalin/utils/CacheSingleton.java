package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.IBridge;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.ui.BaseMessageDialog;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.swing.JFrame;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

/**
 * Singleton class for Ehcache objects.
 * <p>
 * The ehcache.xml resource is used to configure the {@link CacheManager}.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public final class CacheSingleton {

    /**
     * Instance of this singleton.
     */
    private static CacheSingleton mInstance = null;

    /**
     * Cache manager.
     */
    private CacheManager mManager;

    /**
     * The product name to be displayed in error dialogs.
     */
    private static String mProductName;

    /**
     * The runtime environment used to read settings.
     */
    private static RuntimeEnvironment mEnvironment = null;

    /**
     * {@code true} if the base cache directory was locked by another instance, so the cache directory of this
     * instance is cleaned up on shutdown.
     */
    private boolean mUniqueInstance;

    /**
     * The base cache directory to use
     */
    private static final String CACHE = "cache";

    /**
     * The directory name for the {@link CacheManager}. Used by {@link System#getProperty} and {@link
     * System#setProperty(String, String)}.
     */
    private static final String EHCACHE_DIR = "ehcache.disk.store.dir";

    /**
     * The ping timer task.
     */
    private Timer mPingTimer;

    /**
     * The name for the ping file.
     */
    private static final String PING_FILE_NAME = "ping";

    /**
     * Forces cleanup of the cache directory even without a unique instance, e.g. during re-initialization.
     */
    private boolean mForceCleanup;

    /**
     * Private constructor to prevent creation of instances of this class; registers a shutdown hook.
     */
    private CacheSingleton() {
        // The hook shuts the manager down and cleans the directory when the process exits
        // normally.
        Runtime.getRuntime().addShutdownHook(new Thread(this::shutdown));
    }

    /**
     * Returns singleton instance of this class.
     * @return Singleton instance of this class.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static synchronized CacheSingleton getInstance() {
        // Synchronized, so only one instance is created. Call init(productName, environment)
        // first, or a cache folder in the temporary directory is used.
        if (mInstance == null) {
            mInstance = new CacheSingleton();
            mInstance.init();
            // Clean the disk based cache directory on JVM shutdown.
            // This is not guaranteed, shutdown hooks are not run if the process is killed.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> mInstance.cleanCacheDirectory()));
        }
        return mInstance;
    }

    /**
     * Prints the given exception and re-initializes the cache manager.
     * @param exception Exception that caused the re-initialization.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public synchronized void reInit(Exception exception) {
        exception.printStackTrace();
        reInit();
    }

    /**
     * Shuts the cache manager down, cleans the cache directory and initializes the cache manager again.
     */
    private synchronized void reInit() {
        System.out.println("CacheSingleton.reInit");
        // Forces shutdown() to clean the current directory even when it is the shared base one. It
        // is reset afterwards so exit hooks clean only a directory this instance owns.
        mForceCleanup = true;
        shutdown();
        init();
        mForceCleanup = false;
    }

    /**
     * Initializes the cache singleton.
     */
    private synchronized void init() {
        // clean other unused cache directories
        cleanUnusedCacheDirectories();

        // get the base directory
        String directory = mEnvironment == null ? new File(Utilities.getTempDir(), CACHE).getPath()
                : mEnvironment.getConfigPathForWriting(CACHE);

        // check if the base directory is used by another instance
        File pingFile = new File(directory, PING_FILE_NAME);
        // A directory is in use if its ping file was touched within 60 s. The ping task touches it
        // every 20 s, so a live instance stays marked as in use.
        mUniqueInstance = isCacheLockedByOtherInstance(pingFile);

        // if the base directory is used by another instance, use a different directory
        if (mEnvironment != null) {
            // Another instance holds the base directory, so a suffixed one such as "cache" plus a
            // random int is used. cleanUnusedCacheDirectories later matches it by the "cache"
            // prefix.
            directory = mEnvironment.getConfigPathForWriting(CACHE + (mUniqueInstance ? new Random().nextInt() : ""));
        } else if (mUniqueInstance) {
            directory = new File(Utilities.getTempDir(), CACHE + new Random().nextInt()).getPath();
        }
        System.out.println("Cache directory " + directory);
        File finalCachePingFile = new File(directory, PING_FILE_NAME);
        // The ping file is removed on normal exit so the directory stops looking busy right away.
        finalCachePingFile.deleteOnExit();
        pingFile = finalCachePingFile;

        // cancel the old ping timer
        if (mPingTimer != null) {
            // On re-initialization the old directory's ping file must stop being refreshed, or it
            // would look busy forever.
            mPingTimer.cancel();
        }

        // init new ping task
        mPingTimer = new Timer(true);

        // schedule the ping task
        mPingTimer.schedule(new CacheSingleton$PingTimerTask(pingFile), 0, 20000);

        // convert a UNC path prefix to forward slashes
        if (directory.startsWith("\\\\")) {
            // A UNC prefix, e.g. "\\\\server\\share", becomes "//server\\share"; only the leading
            // two backslashes change.
            directory = "//" + directory.substring(2);
        }

        // disk store path
        System.setProperty(EHCACHE_DIR, directory);

        // set the cache manager up.
        mManager = new CacheManager(CacheSingleton.class.getResource("ehcache.xml"));
    }

    /**
     * Returns cache manager that manages ehcache.<br>
     * It enables us to dynamically create caches.
     * @return Cache manager that manages ehcache.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public CacheManager getManager() {
        // reInit replaces the manager; a reference obtained earlier then points to a manager that
        // has been shut down.
        return mManager;
    }

    /**
     * Shuts the cache manager down and cleans the disk based cache directory if it is safe to do so.
     */
    private synchronized void shutdown() {
        try {
            // shut down manager
            if (mManager != null) {
                // Failures are only printed so the directory cleanup below still runs.
                mManager.shutdown();
            }
        }
        catch (Exception pE) {
            pE.printStackTrace();
        }

        // clean cache directory
        cleanCacheDirectory();
    }

    /**
     * Cleans the cache directory for the currently used cache if it is safe to do so.
     */
    private synchronized void cleanCacheDirectory() {
        // clean only a directory of a unique instance, unless cleanup is forced
        if (mUniqueInstance || mForceCleanup) {
            // Reads the property set by the last init, so it is the directory currently in use.
            cleanCacheDirectory(new File(System.getProperty(EHCACHE_DIR)));
        }
    }

    /**
     * This method cleans the given cache directory.
     * @param directory Directory to be deleted.
     */
    private static void cleanCacheDirectory(File directory) {
        try {
            if (directory.exists()) {
                // delete cache files
                FileUtils.cleanDirectory(directory);

                // delete the directory if possible
                if (!directory.delete()) {
                    // Deletion can fail, e.g. when files are still open; this is only reported.
                    System.out.println("CacheSingleton.cleanCacheDirectory cannot delete " + directory);
                }
            }
        }
        catch (IOException pE) {
            pE.printStackTrace();
        }
    }

    /**
     * Maximum age of a ping file, in milliseconds, for its directory to be considered in use.
     */
    private static final long MAX_INACTIVE_TIME = 60000;

    /**
     * Checks if another currently used instance can be found.
     * @param pingFile The ping file to check.
     * @return True if another instance is currently running against the given cache directory; false otherwise.
     */
    private static boolean isCacheLockedByOtherInstance(File pingFile) {
        // if ping file exists and the the time difference to the current time is
        // less than max inactive time - use of cache dir or any sub dir is not safe
        return pingFile.exists() && (System.currentTimeMillis() - pingFile.lastModified()) < MAX_INACTIVE_TIME;
    }

    /**
     * Cleans all the unused cache directories.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static void cleanUnusedCacheDirectories() {
        // try to find other unused cache directories and delete them

        // disk store path
        if (mEnvironment != null) {
            // get base cache path
            String baseCachePath = mEnvironment.getConfigPathForWriting(CACHE);

            // get base path up one dir
            File baseCacheDir = new File(baseCachePath).getParentFile();
            // null when the parent is not a readable directory.
            File[] files = baseCacheDir.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    if (file1.isDirectory()) {
                        // check if a cacheN
                        String name = file1.getName();
                        // Matches the suffixed directories and skips the base "cache" directory,
                        // which may belong to a running instance.
                        if (name.startsWith(CACHE) && !name.equals(CACHE)) {
                            // we found an potentially unused alternative cache
                            // use it for deletion if it is not locked by another singleton
                            File pingFile = new File(file1, PING_FILE_NAME);
                            // A fresh ping file means a running instance still uses this
                            // directory.
                            if (!isCacheLockedByOtherInstance(pingFile)) {
                                cleanCacheDirectory(file1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inits parameters necessary to create and use ehcache.
     * @param productName Product name (used in exception dialogs).
     * @param environment Runtime environment used to read settings.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static void init(String productName, RuntimeEnvironment environment) {
        // Must run before the first getInstance(), because init() reads mEnvironment at that
        // point.
        mProductName = productName;
        mEnvironment = environment;
    }

    /**
     * Reports an exception occurred during usage of disk based cache.
     * <p>
     * Shows an error message about the exception and re-initializes the cache manager.
     * @param exception Exception that was thrown.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void reportException(Exception exception) {
        reportException(exception, CacheSingleton::showErrorDialog);
    }

    /**
     * Reports an exception occurred during usage of disk based cache.
     * <p>
     * Shows an error message about the exception and re-initializes the cache manager.
     * @param exception Exception that was thrown.
     * @param errorDialog Error dialog to show error messages.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void reportException(Exception exception, ErrorDialog errorDialog) {
        exception.printStackTrace();
        String msg = Messages.getStringFor("CACHE_ERROR", exception.getMessage(), mProductName);
        // The permission hint is added only when the configuration is not local.
        if (mEnvironment != null && !mEnvironment.isLocalConfig()) {
            msg += "\n" + Messages.getStringFor("MAKE_SURE_HAVE_DIR_WRITE_PERMISSIONS",
                    System.getProperty(EHCACHE_DIR));
        }
        final IBridge bridge = Bridge.getBridge();
        Frame activeFrame = null;
        if (bridge != null) {
            activeFrame = bridge.getMainFrameActiveFrame();
        }
        // A new JFrame serves as parent when no active frame is available.
        errorDialog.show(activeFrame != null ? activeFrame : new JFrame(), Messages.getString("ERROR"), msg);

        // re-initialize Singleton object
        reInit(exception);
    }

    /**
     * Checks if cache is created and running.
     * @return Returns true if cache is initiated and started, false otherwise.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public boolean isAlive() {
        // false until a manager exists and while it is not alive, e.g. after a failed
        // re-initialization.
        return mManager != null && Status.STATUS_ALIVE.equals(mManager.getStatus());
    }

    /**
     * Shows an error dialog with the provided title and content.
     * @param frame Parent frame where dialog should be displayed.
     * @param title Dialog title.
     * @param content Content to be displayed.
     */
    private static void showErrorDialog(Frame frame, String title, String content) {
        new BaseMessageDialog(frame, title, true, content, 0,
                "/com/quadalin/ui/icons/error.png").setVisible(true);
    }

    /**
     * Removes cache with given name from cache singleton.
     * @param name Cache name to remove.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public synchronized void removeCache(String name) {
        if (mManager != null) {
            mManager.removeCache(name);
        }
    }
}
