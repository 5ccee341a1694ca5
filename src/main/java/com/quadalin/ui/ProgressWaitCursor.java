package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * A helper which switches all root pane containers (usually windows) to the wait cursor by means
 * of their glass panes, and sends pseudo Enter/Exit events to the progress component when the
 * cursor over a container changes.
 * <p>
 * The optional glass pane listeners are registered by {@link #initializeWaitCursor()} and
 * unregistered by {@link #removeWaitCursor()}.
 */
@OpenApi
public class ProgressWaitCursor
{
    /**
     * Shared instances: trackCursor compares cursors with == and !=, so the map must only ever
     * hold these two objects.
     */
    private static final Cursor DEFAULT_CURSOR_CURSOR = Cursor.getDefaultCursor();
    private static final Cursor WAIT_CURSOR_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    /**
     * Cursor each glass pane shows, keyed by the window switched in initializeWaitCursor.
     * trackCursor only acts on windows found here, so windows opened later are left alone.
     */
    private final Map<RootPaneContainer, Cursor> waitCursorContainers =
            new HashMap<RootPaneContainer, Cursor>();

    /**
     * Gate for trackCursor. Events that arrive before initializeWaitCursor or after
     * removeWaitCursor are ignored.
     */
    private boolean waitCursorsInitialized = false;

    /** listener registered on the glass panes while the wait cursor is shown */
    @CheckForNull
    private final MouseListener glassPaneMouseListener;

    /** key listener registered on the glass panes while the wait cursor is shown */
    @CheckForNull
    private final KeyListener glassPaneKeyListener;

    /**
     * Creates progress wait cursor with mouse and key events ignored.
     *
     * @return progress wait cursor which ignores mouse and key events on disabled areas
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ProgressWaitCursor createProgressWaitCursorIgnoringMouseAndKeyEvents()
    {
        // Having any mouse listener makes a visible glass pane the target of mouse events, so the
        // components beneath it get none. The adapters do nothing with what they receive.
        final MouseListener glassMouseEaterListener = new MouseAdapter()
        {
        };
        final KeyListener glassKeyEaterListener = new KeyAdapter()
        {
        };

        return new ProgressWaitCursor(glassMouseEaterListener, glassKeyEaterListener);
    }

    /**
     * Creates progress wait cursor without glass pane listeners.
     *
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ProgressWaitCursor()
    {
        // Without listeners the glass panes only change the cursor, and mouse events still reach
        // the components beneath.
        this(null, null);
    }

    /**
     * A null listener is neither added in initializeWaitCursor nor removed in removeWaitCursor.
     */
    private ProgressWaitCursor(@CheckForNull MouseListener glassMouseListener,
            @CheckForNull KeyListener glassKeyListener)
    {
        this.glassPaneMouseListener = glassMouseListener;
        this.glassPaneKeyListener = glassKeyListener;
    }

    /**
     *
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void initializeWaitCursor()
    {
        // clear previously collected wait cursors mapping
        waitCursorContainers.clear();
        // Covers every window this application has at this moment, visible or not. Windows created
        // afterwards keep their own cursor.
        Window[] windows = Window.getWindows();
        // TODO: here might be a problem that the model window is ignored in full screen mode. The
        // solution would be to eat all mouse events and disable all windows instead.
        for (Window window : windows)
        {
            // Windows that are not root pane containers have no glass pane and are skipped.
            if (window instanceof RootPaneContainer)
            {
                RootPaneContainer componentContainer = (RootPaneContainer)window;
                JRootPane rootPane = componentContainer.getRootPane();

                if (rootPane != null)
                {
                    Component glassPane = rootPane.getGlassPane();
                    // glass pane might be missing
                    if (glassPane == null)
                    {
                        // TODO: Why don't we remove it back on 'removeWaitCursor'? Put some reason
                        // here.
                        glassPane = new JComponent()
                        {
                            private static final long serialVersionUID = 1L;
                        };
                        // The created pane stays installed after removeWaitCursor, which only
                        // hides it.
                        componentContainer.setGlassPane(glassPane);
                    }
                    glassPane.setCursor(WAIT_CURSOR_CURSOR);
                    // visibility must be set after cursor, otherwise the old one is visible
                    glassPane.setVisible(true);
                    // Each call adds the listener once more, so every call is meant to be paired
                    // with removeWaitCursor.
                    if (glassPaneMouseListener != null)
                    {
                        glassPane.addMouseListener(glassPaneMouseListener);
                    }
                    if (glassPaneKeyListener != null)
                    {
                        glassPane.addKeyListener(glassPaneKeyListener);
                    }

                    // Records the wait cursor as this pane's current one, which trackCursor
                    // compares against.
                    waitCursorContainers.put(componentContainer, WAIT_CURSOR_CURSOR);
                }
            }
        }
        waitCursorsInitialized = true;
    }

    /**
     *
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removeWaitCursor()
    {
        // Cleared first, so trackCursor stops reacting while the panes are being reset.
        waitCursorsInitialized = false;
        // reset all current windows instead of relying on the collected mapping
        waitCursorContainers.clear();
        // Walks all current windows, including ones opened after initializeWaitCursor. Every glass
        // pane found is reset and hidden, even one made visible by other code.
        Window[] windows = Window.getWindows();
        for (Window window : windows)
        {
            if (window instanceof RootPaneContainer)
            {
                RootPaneContainer componentContainer = (RootPaneContainer)window;
                JRootPane rootPane = componentContainer.getRootPane();
                if (rootPane != null)
                {
                    Component glassPane = rootPane.getGlassPane();
                    if (glassPane != null)
                    {
                        // The cursor is reset before hiding, in the same order as
                        // initializeWaitCursor.
                        glassPane.setCursor(DEFAULT_CURSOR_CURSOR);
                        if (glassPaneMouseListener != null)
                        {
                            glassPane.removeMouseListener(glassPaneMouseListener);
                        }
                        if (glassPaneKeyListener != null)
                        {
                            glassPane.removeKeyListener(glassPaneKeyListener);
                        }
                        glassPane.setVisible(false);
                    }

                }
            }
        }
    }

    /**
     * Switches the glass pane cursor of the event's root pane container between the wait and the
     * default cursor and dispatches a pseudo Enter (default cursor) or Exit (wait cursor) event to
     * the progress component.
     *
     * @param progressComponent component receiving the Enter/Exit events
     * @param mouseEvent mouse event whose source is the root pane container
     * @param waitCursorState {@code true} to show the wait cursor, {@code false} for the default one
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void trackCursor(Component progressComponent, MouseEvent mouseEvent,
            boolean waitCursorState)
    {
        if (!waitCursorsInitialized)
        {
            // don't do anything until initialized
            return;
        }
        Cursor targetCursor = waitCursorState ? WAIT_CURSOR_CURSOR : DEFAULT_CURSOR_CURSOR;

        // Only events whose source is the window itself are handled. Events from child components
        // change nothing.
        Component component = mouseEvent.getComponent();
        if (component instanceof RootPaneContainer)
        {
            RootPaneContainer rootPaneContainer = (RootPaneContainer)component;
            Cursor currentWaitCursor = waitCursorContainers.get(rootPaneContainer);
            // A null entry means the window was not switched by initializeWaitCursor. An equal
            // entry means there is no change, so repeated events with the same state dispatch
            // nothing.
            if (currentWaitCursor != null && currentWaitCursor != targetCursor)
            {
                // this means we have to update the cursor
                rootPaneContainer.getGlassPane().setCursor(targetCursor);
                // update local storage information
                waitCursorContainers.put(rootPaneContainer, targetCursor);

                // A switch to the default cursor sends Enter to the progress component. A switch
                // back to the wait cursor sends Exit.
                dispatchProgressComponentEnterExitEvent(progressComponent, mouseEvent,
                        targetCursor == DEFAULT_CURSOR_CURSOR);
            }
        }
    }

    /**
     * Dispatches an Enter or Exit event, with coordinates relative to the component, to the
     * component and recursively to its descendants: Enter follows the deepest component under the
     * point, Exit goes to all children.
     */
    private void dispatchProgressComponentEnterExitEvent(Component progressComponent,
            MouseEvent mouseEvent, boolean enterEvent)
    {
        // Converts the point into the receiving component's coordinates. For example, a window
        // point (100,80) with the component's origin at (40,30) in that window gives (60,50).
        Point eventPoint =
                SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(),
                        progressComponent);
        // The synthetic event keeps the original time, screen position, click count and button.
        // Its source is the receiving component.
        progressComponent.dispatchEvent(new MouseEvent(progressComponent,
                enterEvent ? MouseEvent.MOUSE_ENTERED : MouseEvent.MOUSE_EXITED,
                mouseEvent.getWhen(), mouseEvent.getModifiersEx() | mouseEvent.getModifiers(),
                eventPoint.x, eventPoint.y, mouseEvent.getXOnScreen(), mouseEvent.getYOnScreen(),
                mouseEvent.getClickCount(), mouseEvent.isPopupTrigger(), mouseEvent.getButton()));
        // Enter descends along one path only. Each step jumps to the deepest component under the
        // point, so containers in between get no Enter.
        if (enterEvent)
        {
            // go search relevant component, recursively
            Component targetComponent = SwingUtilities.getDeepestComponentAt(progressComponent,
                    eventPoint.x, eventPoint.y);
            // The recursion stops when the deepest component is the component itself or the point
            // lies outside it (null).
            if (targetComponent != null && targetComponent != progressComponent)
            {
                // so there is a next target to pass enter event
                dispatchProgressComponentEnterExitEvent(targetComponent, mouseEvent, enterEvent);
            }
        }
        else
        {
            // Exit goes to every descendant, whether or not the pointer was over it.
            if (progressComponent instanceof Container)
            {
                Container container = (Container)progressComponent;
                int componentCount = container.getComponentCount();
                for (int i = 0; i < componentCount; i++)
                {
                    dispatchProgressComponentEnterExitEvent(container.getComponent(i), mouseEvent,
                            enterEvent);
                }
            }
        }
    }

}
