package com.quadalin.ui;

import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.IBridge;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The bridge a host sets before it opens any window: button keys become their text, help requests
 * are recorded.
 */
public class HostBridge implements IBridge {
    public final List<String> helpShown = new ArrayList<>();

    public static HostBridge install() {
        HostBridge bridge = new HostBridge();
        Bridge.setBridge(bridge);
        return bridge;
    }

    public interface EdtCall<T> {
        T call() throws Exception;
    }

    /** Runs the call on the event dispatch thread and hands back its result. */
    public static <T> T onEdt(EdtCall<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    @Override
    public Logger getLog() {
        return Logger.getLogger("host");
    }

    @Override
    public String getPreferredLookAndFeel() {
        return null;
    }

    @Override
    public void showHelp(String[] helpTopicID) {
        helpShown.addAll(Arrays.asList(helpTopicID));
    }

    @Override
    public void GUIUtilitiesconfigureButton(JButton button, String resourceBundleKey) {
        button.setText(resourceBundleKey);
    }

    @Override
    public Frame getMainFrameActiveFrame() {
        return null;
    }

    @Override
    public boolean isMainFrameShowing() {
        return false;
    }

    @Override
    public boolean isSilentMode() {
        return false;
    }
}
