package com.quadalin.runtime;

import java.awt.Frame;

import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * Implemented by the host application and installed through Bridge.setBridge, which forwards each
 * of its static calls here.
 */
public interface IBridge {

    /**
     * Get Log
     *
     * @return log
     */
    public Logger getLog();

    /**
     * Returns the preferred look and feel class name
     *
     * @return preferred look and feel class name
     */
    public String getPreferredLookAndFeel();

    /**
     * Show Help Page(s)
     *
     * @param helpTopicID help topic id
     */
    public void showHelp(String[] helpTopicID);

    /**
     * Configure Button with a key
     *
     * @param resourceBundleKey key
     */
    public void GUIUtilitiesconfigureButton(JButton button, String resourceBundleKey);

    /**
     * Get Main Frame
     *
     * @return active frame
     */
    public Frame getMainFrameActiveFrame();

    /**
     * Is the main frame showing?
     * 
     * @return showing
     */
    public boolean isMainFrameShowing();
    
    /**
     * Is silent mode
     *
     * @return true in silent mode
     */
    public boolean isSilentMode();
    
}
