package com.quadalin.runtime;

import java.awt.Frame;

import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * Static bridge that forwards calls to the {@link IBridge} set on startup.
 */
public class Bridge {
    /**
     * Null until setBridge is called; every forwarding method then throws NullPointerException.
     */
    private static IBridge mBridge;

    /**
     * Sets the bridge on startup.
     *
     * @param bridge
     */
    public static void setBridge(IBridge bridge) {
        // A later call replaces the bridge for all callers.
        mBridge = bridge;
    }

    /**
     * Returns the bridge set on startup.
     *
     * @return bridge, null before setBridge
     */
    public static IBridge getBridge() {
        return mBridge;
    }

    /**
     * Returns the preferred look and feel class name
     *
     * @return preferred look and feel class name
     */
    public static String getPreferredLookAndFeel() {
        // Each static method forwards one to one to the bridge set at startup, with no caching or
        // fallback.
        return mBridge.getPreferredLookAndFeel();
    }

    /**
     * Get Log
     *
     * @return log
     */
    public static Logger getLog() {
        return mBridge.getLog();
    }

    /**
     * Get Main Frame
     *
     * @return active frame
     */
    public static Frame getMainFrameActiveFrame() {
        return mBridge.getMainFrameActiveFrame();
    }

    /**
     * Configure Button
     */
    public static void GUIUtilitiesconfigureButton(JButton button, String resourceBundleKey) {

        mBridge.GUIUtilitiesconfigureButton(button, resourceBundleKey);
    }

    /**
     * Is silent mode
     *
     * @return true in silent mode
     */
    public static boolean isSilentMode() {
        return mBridge.isSilentMode();
    }

    /**
     * Show Help Page(s)
     *
     * @param helpTopicID help topic id
     */
    public static void showHelp(String[] helpTopicID) {
        mBridge.showHelp(helpTopicID);
    }

    /**
     * Is Main Frame Showing
     *
     * @return true if the main frame is showing
     */
    public static boolean isMainFrameShowing() {
        return mBridge.isMainFrameShowing();
    }

}
