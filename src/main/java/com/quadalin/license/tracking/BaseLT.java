/*
 * Runs an uninstall for the given install directory: it logs only if a log file already exists
 * there, gets product setup from the subclass and, when that setup's check and the version
 * initialization both pass, runs trackUninstall, then deactivate, then writes the version back.
 * Subclasses supply createProductSetup. Exceptions are logged rather than thrown to the caller.
 */
package com.quadalin.license.tracking;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.install.UninstallAction;
import com.quadalin.rcpf.product.e.a2;
import com.quadalin.rcpf.product.e.an;
import com.quadalin.rcpf.product.g;
import com.quadalin.rcpf.product.m;

import java.io.File;
import java.io.PrintWriter;

@Deprecated
@InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
/**
 * For internal use only! Can change without any notice!
 * 
 */
public abstract class BaseLT implements UninstallAction
{
    /**
     * Null unless the log file existed and opened; every log call checks it and does nothing when
     * null.
     */
    private PrintWriter mPrintWriter;

    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public BaseLT()
    {
    }
    
    /**
     *for internal use only! can change without notice
     */
    @Override
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    public void uninstall(String installDir) 
    {
        File logFile = new File(installDir, "md_uninstall_output.log");
        // logging is done only when the log file already exists
        if (logFile.exists() && logFile.isFile()) {
            try {
                mPrintWriter = new PrintWriter(logFile);
            } catch (Exception ex) {
                // If opening fails the writer stays null, so the uninstall still runs with logging
                // off.
                ;
            }
        }
        try {
            // Set before createProductSetup runs and never cleared; for /opt/app the value is
            // /opt/app/ with the separator added.
            System.setProperty("install.root", installDir + File.separator);
            log("Initializing product.");
            g product = createProductSetup();
            // Nothing below runs unless b(null, null) returns true; otherwise no Done line is
            // logged.
            if (product.b(null, null)) {
                log("Get version manager.");
                a2 versionManager = m.t();
                log("Initializing version...");
                if (versionManager.I()) {
                    log("Tracking uninstall...");
                    try {
                        trackUninstall(versionManager);
                        log("Tracked.");
                    } catch (Exception ex) {
                        // Each step has its own catch, so a failure in tracking still lets
                        // deactivate run, and one in deactivate still lets the version be written.
                        log(ex);
                    }
                    log("Deactivating...");
                    try {
                        deactivate(versionManager);
                        log("Deactivated.");
                    } catch (Exception ex) {
                        log(ex);
                    }
                    log("Writing version...");
                    // Not caught locally: an exception here goes to the outer catch and skips the
                    // Done line.
                    versionManager.j(versionManager.ab());
                }
                log("Done.");
            }
        } catch (Exception ex) { 
            log(ex);
        }
        if (mPrintWriter != null) {
            mPrintWriter.close();
        }
    }

    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected abstract g createProductSetup();
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected void trackUninstall(an version) {
          // By default tracking is the single call E() on the version it is given.
          version.E();
    }
    
    /**
     * Does nothing by default, so only an overriding subclass deactivates anything.
     */
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected void deactivate(an version) {
    }
    
    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected void log(String message) {
        if (mPrintWriter != null) {
            mPrintWriter.println(message);
            // Flushed after each message so every entry reaches the file as it is written.
            mPrintWriter.flush();
        }
    }

    @Deprecated
    @InternalApi(reason = "Examplesoft internal API. This code can change without any notification.")
    protected void log(Throwable throwable) {
        if (mPrintWriter != null) {
            throwable.printStackTrace(mPrintWriter);
            mPrintWriter.flush();
        }
    }
}
