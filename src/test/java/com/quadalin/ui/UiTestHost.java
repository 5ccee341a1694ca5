/*
 * Provides the host bridge that the ui classes call into, plus helpers shared by the tests.
 * install makes a new instance the current bridge through Bridge.setBridge, so ui code created
 * after that calls back into it. edt runs work on the Swing event thread, waitUntil polls for
 * asynchronous state, and find walks a component tree.
 */
package com.quadalin.ui;

import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.IBridge;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The bridge a host hands in before it opens windows (button keys become text, name and command),
 * help requests are recorded; and small helpers for the ui tests.
 */
public class UiTestHost implements IBridge {
    /**
     * Holds the topics from every showHelp call, in call order. Only the callers clear it.
     */
    public final List<String> helpShown = new ArrayList<>();

    public static UiTestHost install() {
        UiTestHost host = new UiTestHost();
        Bridge.setBridge(host);
        return host;
    }

    /**
     * Runs the call through invokeAndWait, returns its value, and rethrows on the calling thread
     * any exception the call threw. Errors such as failed assertions are not caught here; they
     * come out of invokeAndWait wrapped in an InvocationTargetException. This method must not be
     * called from the event thread itself.
     */
    public static <T> T edt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition every 20 ms and gives up with an AssertionError after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Searches depth first, following each container's child order, and adds a parent to the list
     * before its descendants.
     */
    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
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
    public void GUIUtilitiesconfigureButton(JButton button, String key) {
        // Uses the key as the button's text, name and action command, so tests can look a button
        // up by its key.
        button.setText(key);
        button.setName(key);
        button.setActionCommand(key);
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
