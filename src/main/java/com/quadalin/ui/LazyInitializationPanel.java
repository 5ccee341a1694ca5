package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;
import com.quadalin.utils.RunnableSupport;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * Panel which could be in the future initialized in a lazy, deferred way. At start the panel can show initialization
 * progress, and can be used as a lazy initialization monitor.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class LazyInitializationPanel extends ExtendedPanel implements DeferredSelectionRecipient<Boolean>
{
    /**
     * Only ever shown while initializing; isInitializing reads its visibility, so this panel's
     * visible flag is the initialization state.
     */
    private JPanel mProgressPanel;
    private JLabel mProgressLabel;
    private JPanel mContentPanel;
    /**
     * Focusable flags saved by fillFocusableCache at start and restored by useFocusableCache at
     * finish. Entries are only dropped by the next start or by dispose, so the map holds every
     * cached component until then.
     */
    private Map<Component, Boolean> mFocusableCache = new HashMap<Component, Boolean>();
    private final Object lock = new Object();
    /**
     * False until the constructor has added its own two children. While false, add, remove,
     * removeAll and setLayout act on this panel itself; afterwards they go to the content panel.
     */
    private boolean initDone;

    private DeferredSelectionUpdater<Boolean> mUpdater;

    private boolean mChangeLabelEditingState = true;

    private RunnableSupport mEnterInitialization;
    private RunnableSupport mExitInitialization;

    /**
     * Creates a new instance of LazyInitializationPanel with default label.
     *
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazyInitializationPanel()
    {
        this(Messages.getString("INITIALIZING_PROGRESS"));
    }

    /**
     * Creates a new instance of LazyInitializationPanel with default label.
     *
     * @param aMaxDelay Maximal time of update progress indicator.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazyInitializationPanel(int aMaxDelay)
    {
        this(Messages.getString("INITIALIZING_PROGRESS"), aMaxDelay);
    }

    /**
     * Creates a new instance of LazyInitializationPanel.
     *
     * @param aInitMessage message to be displayed during initialization
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazyInitializationPanel(String aInitMessage)
    {
        this(aInitMessage, 1000);
    }

    /**
     * Creates a new instance of LazyInitializationPanel.
     *
     * @param aInitMessage message to be displayed during initialization
     * @param aMaxDelay Maximal time of update progress indicator.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LazyInitializationPanel(String aInitMessage, int aMaxDelay)
    {
        // updateSelection on this panel is reached only through this updater. aMaxDelay is handed
        // to it and is 1000 when a shorter constructor is used.
        mUpdater = new DeferredSelectionUpdater<Boolean>(
            new EventDispatcherSelectionRecipient<Boolean>(this), aMaxDelay);
        // Calls reaching the add or setLayout overrides before initDone is set, including any made
        // during superclass construction, land on this panel and not on the content panel, which
        // does not exist yet.
        initDone = false;
        mContentPanel = new JPanel();
        mProgressPanel = new JPanel();
        mProgressPanel.setOpaque(false);
        mProgressPanel.setLayout(new GridBagLayout());
        mProgressPanel.setVisible(false);
        mProgressLabel = new LoadingLabel(ProcessIcon.getIcons32());
        mProgressLabel.setText(aInitMessage);
        mProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
        Font f = mProgressLabel.getFont();
        // The bold 25 point size goes through the HiDPI scaling helper so the label keeps its size
        // relative to the screen.
        mProgressLabel.setFont(f.deriveFont(Font.BOLD, HiDPIScaleUtilities.scaleFont(25.0F)));
        mProgressLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        GridBagConstraints aConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        mProgressPanel.add(mProgressLabel, aConstraints);
        IgnoreListener lIgnore = new IgnoreListener();
        // With mouse listeners attached, the overlay receives the mouse events over its area and
        // IgnoreListener consumes them. Content underneath therefore does not react while the
        // overlay is visible.
        mProgressPanel.addMouseListener(lIgnore);
        mProgressPanel.addMouseMotionListener(lIgnore);
        // The progress panel takes index 0, which Swing paints last, so it lies over the content
        // panel. Both adds must happen before initDone is set.
        add(mProgressPanel);
        add(mContentPanel);

        // Order is important
        super.setLayout(new LayoutManager()
        {
            @Override
            public void addLayoutComponent(String name, Component comp)
            {
            }

            @Override
            public void removeLayoutComponent(Component comp)
            {
            }

            @Override
            public Dimension preferredLayoutSize(Container parent)
            {
                // Preferred and minimum sizes come from the content panel alone; the overlay never
                // affects them.
                return mContentPanel.getPreferredSize();
            }

            @Override
            public Dimension minimumLayoutSize(Container parent)
            {
                return mContentPanel.getMinimumSize();
            }

            @Override
            public void layoutContainer(Container parent)
            {
                // Both children get the full size and keep their default location, so the overlay
                // exactly covers the content.
                Dimension aSize = parent.getSize();
                mContentPanel.setSize(aSize);
                mProgressPanel.setSize(aSize);
            }
        });
        // Initialization done
        initDone = true;
    }

    /**
     * Sets the initialization indication to visible.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void startInitialization()
    {
        // Checked outside the lock; a call while the overlay is already visible does nothing.
        if (isInitializing())
        {
            return;
        }

        synchronized (lock)
        {
            // Captured so the code on the dispatcher can see whether the caller was interrupted
            // while waiting; in that case the overlay is not shown.
            final Thread thread = Thread.currentThread();
            Utilities.invokeAndWaitOnDispatcher(new Runnable()
            {
                @Override
                public void run()
                {
                    // A panel without a parent starts nothing, so isInitializing stays false.
                    if (thread.isInterrupted() || getParent() == null)
                    {
                        return;
                    }
                    if (mEnterInitialization != null)
                    {
                        mEnterInitialization.execute();
                    }
                    // The overlay appears at once but the label stays hidden. It becomes visible
                    // only when updateSelection is called back through mUpdater while still
                    // initializing, so a short run shows no text or animation.
                    mProgressPanel.setVisible(true);
                    mProgressLabel.setVisible(false);
                    revalidate();
                    // Every component of the content tree, the content panel included, loses
                    // focusability. The keyboard then cannot reach what the overlay blocks for the
                    // mouse, and the earlier flags are remembered.
                    mFocusableCache.clear();
                    fillFocusableCache(mContentPanel);
                    mUpdater.setSelected(Boolean.TRUE);
                }
            });
        }
    }

    /**
     * Sets the initialization indication to invisible.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void finishInitialization()
    {
        synchronized (lock)
        {
            final Thread thread = Thread.currentThread();
            // There is no isInitializing check. A call when not initializing still disposes the
            // updater, fires the exit notification and reapplies the cached focus flags.
            Utilities.invokeAndWaitOnDispatcher(new Runnable()
            {
                @Override
                public void run()
                {
                    if (thread.isInterrupted())
                    {
                        return;
                    }
                    // The updater is disposed first, and the exit notification runs while the
                    // overlay is still visible.
                    mUpdater.dispose();
                    if (mExitInitialization != null)
                    {
                        mExitInitialization.execute();
                    }

                    mProgressPanel.setVisible(false);
                    // Components added after startInitialization are not in the cache and keep
                    // whatever focusability they have.
                    useFocusableCache();
                    revalidate();
                }
            });
        }
    }

    /**
     * Gets the initialization message to be displayed
     *
     * @return message to be displayed during initialization
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLabelText()
    {
        return mProgressLabel.getText();
    }

    /**
     * Sets the initialization message to be displayed
     *
     * @param aInitMessage message to be displayed during initialization
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLabelText(@CheckForNull final String aInitMessage)
    {
        // The label is Swing state, so the change is done on the event dispatch thread; null is
        // accepted.
        Utilities.invokeOnDispatcherOrLater(new Runnable()
        {
            @Override
            public void run()
            {
                mProgressLabel.setText(aInitMessage);
            }
        });
    }

    /**
     * Gets that whether the changes to editing state should be made to label or not.
     *
     * @return True if changes to editing state should be made to label, otherwise false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isChangeLabelEditingState()
    {
        return mChangeLabelEditingState;
    }

    /**
     * Sets whether the changes to editing state should be made to label or not.
     *
     * @param aChangeLabelEditingState new value
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setChangeLabelEditingState(boolean aChangeLabelEditingState)
    {
        mChangeLabelEditingState = aChangeLabelEditingState;
    }

    /**
     * Updates the panel state depending on isInitializing() method state.
     *
     * @param aNewSelection Initializing indication
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateSelection(Boolean aNewSelection)
    {
        // The updater may call this after finishInitialization. The check keeps the label from
        // being shown on a hidden overlay.
        if (isInitializing())
        {
            mProgressLabel.setVisible(true);
            mProgressPanel.revalidate();
        }
    }

    /**
     * Are we in initialization state.
     *
     * @return true when we are in initialization, false otherwise
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isInitializing()
    {
        return mProgressPanel.isVisible();
    }

    /**
     * Returns the content panel of the lazy initialization panel.
     *
     * @return content panel
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPanel getContentPanel()
    {
        return mContentPanel;
    }

    private void fillFocusableCache(Component aComponent)
    {
        // Recursive over the whole subtree; the component's own flag is stored before it is
        // switched off.
        mFocusableCache.put(aComponent, aComponent.isFocusable());
        aComponent.setFocusable(false);
        if (aComponent instanceof Container)
        {
            Component[] aComponents = ((Container) aComponent).getComponents();
            for (Component aComp : aComponents)
            {
                fillFocusableCache(aComp);
            }
        }
    }

    private void useFocusableCache()
    {
        // The cache is not cleared here, so a later finish without a new start reapplies the same
        // flags.
        for (Component aComponent : mFocusableCache.keySet())
        {
            aComponent.setFocusable(mFocusableCache.get(aComponent).booleanValue());
        }
    }

    /**
     * Should be disposed just before removing from parent.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void dispose()
    {
        // Only drops the cached focus flags; the updater and the notifications are left as they
        // are.
        mFocusableCache.clear();
    }

    /**
     * Add component to container.
     *
     * @param aComponent the component to add
     * @param aConstraints the constraints for this component
     * @param aIndex index of component
     */
    @Override
    protected void addImpl(Component aComponent, Object aConstraints, int aIndex)
    {
        if (initDone)
        {
            getContentPanel().add(aComponent, aConstraints, aIndex);
        }
        else
        {
            super.addImpl(aComponent, aConstraints, aIndex);
        }
    }

    /**
     * Delegate remove command to internal content panel.
     *
     * @see java.awt.Container#remove(java.awt.Component)
     */
    @Override
    public void remove(Component aComponent)
    {
        if (initDone)
        {
            getContentPanel().remove(aComponent);
        }
        else
        {
            super.remove(aComponent);
        }
    }

    /**
     * Delegate removeAll command to internal content panel.
     *
     * @see java.awt.Container#removeAll()
     */
    @Override
    public void removeAll()
    {
        if (initDone)
        {
            getContentPanel().removeAll();
        }
        else
        {
            super.removeAll();
        }
    }

    /**
     * Overrides <code>JPanel.setLayout(java.awt.LayoutManager)</code> to delegate to the internal content panel.
     *
     * @see JPanel#setLayout(LayoutManager)
     */
    @Override
    public void setLayout(LayoutManager aLayoutManager)
    {
        if (initDone)
        {
            getContentPanel().setLayout(aLayoutManager);
        }
        else
        {
            super.setLayout(aLayoutManager);
        }
    }

    /**
     * Gets the enter initialization notification. It will be notified just before initialization starts.
     *
     * @return enter initialization notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RunnableSupport getEnterInitialization()
    {
        // Created on first request. startInitialization skips the notification while it is still
        // null.
        if (mEnterInitialization == null)
        {
            mEnterInitialization = new RunnableSupport();
        }
        return mEnterInitialization;
    }

    /**
     * Gets the exit initialization notification. It will be notified just after initialization stops.
     *
     * @return exit initialization notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RunnableSupport getExitInitialization()
    {
        if (mExitInitialization == null)
        {
            mExitInitialization = new RunnableSupport();
        }
        return mExitInitialization;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void enableComponent(boolean aEnabled, Component aComponent)
    {
        // The progress label is left out of enable changes unless mChangeLabelEditingState is set.
        // Every other component always goes to the superclass.
        if (mChangeLabelEditingState || aComponent != mProgressLabel)
        {
            super.enableComponent(aEnabled, aComponent);
        }
    }

    /**
     * Mouse listener/ event dispatcher used in the LazyInitializationPanel to ignore components (do not pass mouse
     * events to parents) placed under a transparent panel with initialization progress.
     *
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class IgnoreListener extends MouseInputAdapter
    {
        @Override
        public void mouseMoved(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mouseDragged(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mouseClicked(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mouseEntered(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mouseExited(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mousePressed(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        @Override
        public void mouseReleased(MouseEvent aEvent)
        {
            reDispatchMouseEvent(aEvent);
        }

        /**
         * Consumes given MouseEvent.
         *
         * @param aEvent event to be re dispatched
         */
        private static void reDispatchMouseEvent(MouseEvent aEvent)
        {
            // Ignore all events including tool tip, but simulate consumed to prevent default processing.
            aEvent.consume();
        }
    }
}
