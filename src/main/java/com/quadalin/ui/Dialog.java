/*
 * Extends JDialog so that showing, hiding and disposing a dialog also track which dialogs are
 * open, restore the previously active frame, and place the window on screen. show captures the
 * active frame and, unless in silent mode, runs sizing, registration in a shared static set and
 * showing on the event dispatcher. hide and dispose remove the dialog from that set and bring the
 * frame back once the set is empty. addNotify centers the dialog, or restores bounds that
 * removeNotify stored in a static cache keyed by the dialog's cache key and screen size. Static
 * configurators adjust a dialog on setVisible(true), and static helpers clamp a location or size
 * to the usable screen area.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.annotation.CheckForNull;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * @deprecated for internal use
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Dialog extends JDialog implements CursorOwner, Cachable, HiDPIScalableComponent {
    /**
     * Dialogs that went through the full show path and have not yet been hidden or disposed. The
     * set is static, so every dialog shares it, and activateFrame relies on it to know when the
     * last one closes.
     */
    private static Collection<Dialog> mOpened = new HashSet<>();
    /**
     * The frame that was active in the main frame when show ran; activateFrame brings it back to
     * the front and then clears it.
     */
    @CheckForNull
    private Frame mActiveFrame;
    /**
     * Editing state of the dialog.
     *
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final boolean EDITING_DIALOG = true;

    /**
     * Read only Dialog: The dialog cannot be edited
     *
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final boolean READ_ONLY_DIALOG = !EDITING_DIALOG;
    /**
     * Starts as EDITING_DIALOG, which is true; READ_ONLY_DIALOG is its negation, false. Only
     * setEditingState changes this value.
     */
    private boolean mEditingState = EDITING_DIALOG;
    /**
     * When true and no bounds are cached, toScreenCenter maximizes the dialog to the usable screen
     * area instead of packing and centering it.
     */
    private boolean mMaximizeOnFirstShow = false;
    private boolean mHiDPIScaled;
    /**
     * A static list kept in registration order; setVisible(true) applies each configurator that
     * accepts the dialog.
     */
    private static Collection<DialogConfigurator> mDialogConfigurators = new ArrayList<>();
    /**
     * One cache shared by all dialogs: removeNotify writes to it and toScreenCenter reads from it.
     */
    private static DialogBoundsCache mDialogBoundsCache = new DialogBoundsCache();

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Dialog() {
        super();
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Dialog(@CheckForNull Window owner) {
        super(owner);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Dialog(@CheckForNull Window owner, boolean modal) {
        // true maps to the default modality type and false to modeless; the titled constructor
        // below uses the same mapping.
        super(owner, modal ? Dialog.DEFAULT_MODALITY_TYPE : java.awt.Dialog.ModalityType.MODELESS);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Dialog(@CheckForNull Window owner, @CheckForNull String title) {
        super(owner, title);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Dialog(@CheckForNull Window owner, @CheckForNull String title, boolean modal) {
        super(owner, title, modal ? Dialog.DEFAULT_MODALITY_TYPE : java.awt.Dialog.ModalityType.MODELESS);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean checkVisibility() {
        // Returns false in silent mode, which makes show log a warning and return without
        // displaying the dialog.
        return Bridge.isSilentMode() == false;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean useSimpleShowing() {
        // When a subclass returns true, show skips the silent-mode check, the active-frame capture
        // and registration in mOpened, and hide skips activateFrame.
        return false;
    }

    @Override
    public void reset() {
        // Resets only the components inside the dialog, not the dialog object itself.
        resetChildren(this);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetChildren(Container container) {
        // Walks the component tree depth first. A component that is both Cachable and a Container
        // is reset first and then its own children are visited, so nested Cachable components are
        // reset at every level.
        int componnetCount = container.getComponentCount();
        for (int i = 0; i < componnetCount; i++) {
            Component comp = container.getComponent(i);
            if (comp instanceof Cachable) {
                ((Cachable) comp).reset();
            }
            if (comp instanceof Container) {
                resetChildren((Container) comp);
            }
        }
    }

    /**
     * @deprecated for internal use
     */
    @Override
    @Deprecated
    public void show() {
        // Runs first, so it happens on every show path, including simple showing.
        EventQueueDispatcher.disposeSequencedEvent();

        // Simple showing updates the preferred size and shows the dialog directly on the calling
        // thread, without the silent-mode check or tracking in mOpened.
        if (useSimpleShowing()) {
            updatePreferredSizeByChildren();
            toFrontAndShow();
            return;
        }

        // The frame is captured before the silent check, so it is remembered even when the dialog
        // is then not shown.
        if (Bridge.isMainFrameShowing()) {
            mActiveFrame = Bridge.getMainFrameActiveFrame();
        }

        if (!checkVisibility()) {
            String msg = "TRYING TO DISPLAY \"" + getTitle() + "\" DIALOG IN SILENT MODE.";
            // The stack trace is attached only when the system property
            // printSilentDialogStackTrace is set to true; otherwise only the message is logged.
            Bridge.getLog().warn(msg, Boolean.getBoolean("printSilentDialogStackTrace") ? new IllegalStateException(msg) : null);
            return;
        }

        // Sizing, registration and showing run on the event dispatcher, and the caller blocks
        // until the runnable has finished.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                updatePreferredSizeByChildren();
                mOpened.add(Dialog.this);

                // Only developer runs that are not tester runs install mnemonics with the "
                // [Developer] " text.
                if (RuntimeEnvironment.getRuntime().isDeveloper() && !RuntimeEnvironment.getRuntime().isTester()) {
                    MnemonicInstaller mnemonicInstaller = new MnemonicInstaller(getContentPane(), " [Developer] ");
                    mnemonicInstaller.addMnemonic();
                }

                toFrontAndShow();
            }
        };
        Utilities.invokeAndWaitOnDispatcher(r);
    }

    private void toFrontAndShow() {
        // On macOS, toFront is queued rather than called directly, so it runs from a later event,
        // after super.show has been issued.
        if (RuntimeEnvironment.getRuntime().isMacOS()) {
            SwingUtilities.invokeLater(Dialog.this::toFront);
        }
        super.show();
    }

    @Override
    public void dispose() {
        // The peer is read before super.dispose because disposing releases it. The captured
        // reference is what fixMacOSXMemoryLeak clears.
        Object peerBeforeDispose = getPeerInternal();
        super.dispose();
        // After super.dispose, the steps run in this order: unregister the dialog and restore the
        // active frame, remove the dialog from the AWT modal list, then clear the macOS peer
        // references.
        activateFrame();
        // fix for memory leak
        fixJava15MemoryLeak();
        fixMacOSXMemoryLeak(peerBeforeDispose);
    }

    @CheckForNull
    private Object getPeerInternal() {
        try {
            // Reads the private peer field of java.awt.Component by reflection. Any failure, such
            // as the field being inaccessible, yields null, and the macOS step is then skipped.
            Field field = java.awt.Component.class.getDeclaredField("peer");
            field.setAccessible(true);
            return field.get(this);
        } catch (Exception e) {
            return null;
        }
    }

    private static void fixMacOSXMemoryLeak(@CheckForNull Object peer) {
        // Acts only on macOS with a peer. It clears the target field declared by
        // sun.lwawt.LWComponentPeer and then the target field of the peer's platformWindow, so
        // neither object still refers to this dialog. Any exception is printed and ignored.
        if (null != peer && RuntimeEnvironment.getRuntime().isMacOS()) {
            try {
                Class clazz = Class.forName("sun.lwawt.LWComponentPeer");
                Field targetField = clazz.getDeclaredField("target");
                targetField.setAccessible(true);
                targetField.set(peer, null);
                Field platformWindowField = peer.getClass().getDeclaredField("platformWindow");
                platformWindowField.setAccessible(true);
                Object platformWindow = platformWindowField.get(peer);
                Field targetFieldInWindow = platformWindow.getClass().getDeclaredField("target");
                targetFieldInWindow.setAccessible(true);
                targetFieldInWindow.set(platformWindow, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @deprecated for internal use
     */
    @Override
    @Deprecated
    public void hide() {
        super.hide();
        // Simple showing never registered the dialog in mOpened or captured a frame, so there is
        // nothing to restore.
        if (!useSimpleShowing()) {
            activateFrame();
        }
        // fix for memory leak
        fixJava15MemoryLeak();
    }

    /**
     * Removes every occurrence of this dialog from java.awt.Dialog's static modalDialogs
     * collection through reflection. The loop repeats because each remove call drops only one
     * occurrence.
     */
    private void fixJava15MemoryLeak() {
        try {
            Field modalDialogsField = java.awt.Dialog.class.getDeclaredField("modalDialogs");
            modalDialogsField.setAccessible(true);
            // The collection is read and changed while holding the AWT tree lock, which
            // getTreeLock returns for every component.
            synchronized (getTreeLock()) {
                Collection modalDialogs = (Collection) modalDialogsField.get(null);
                while (modalDialogs.remove(this)) {
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException ignored) { // field not present, nothing to clean up
        }
    }

    /**
     * Called from both hide and dispose. A second call finds the dialog already removed and
     * mActiveFrame null, so it changes nothing more.
     */
    private void activateFrame() {
        mOpened.remove(this);
        // The saved frame is brought to the front only when no other tracked dialog remains open
        // and the main frame is still showing. The reference is cleared in either case.
        if (mActiveFrame != null && mOpened.isEmpty() && Bridge.isMainFrameShowing()) {
            mActiveFrame.toFront();
        }
        mActiveFrame = null;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Cursor getSpecificCursor() {
        // Always returns the default arrow cursor, whatever cursor is currently set.
        return Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Cursor getCurrentCursor() {
        return getCursor();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSpecificCursor(Cursor cursor) {
        setCursor(cursor);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setEditingState(boolean keepEditingState) {
        mEditingState = keepEditingState;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean getEditingState() {
        return mEditingState;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetCache() {
        // Clears the cached bounds of all dialogs, because the cache is static. The next placement
        // of any dialog then packs and centers it again.
        mDialogBoundsCache.resetCache();
    }

    @Override
    public void addNotify() {
        // Scaling happens before the peer exists and centering happens after. Window.pack creates
        // a peer through addNotify when none exists, so toScreenCenter runs only once
        // super.addNotify has made one.
        HiDPIScaleUtilities.scaleComponent(this);
        super.addNotify();
        toScreenCenter();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void scaleForHiDPI() {
        HiDPIScaleUtilities.scaleUIRecursively(this);
    }

    @Override
    public void removeNotify() {
        // After the peer is released, the bounds are stored relative to the screen origin. For
        // example, a dialog at (2020, 100) on a screen starting at x 1920 is stored as (100, 100),
        // and toScreenCenter adds the origin back.
        super.removeNotify();
        if (rememberBounds()) {
            Rectangle bounds = getBounds();
            GraphicsConfiguration gc = getGraphicsConfiguration();
            Rectangle screenBounds = gc.getBounds();
            bounds.translate(-screenBounds.x, -screenBounds.y);
            DialogBoundsCacheKey dialogCacheKey = getDialogCacheKey();
            mDialogBoundsCache.put(dialogCacheKey, bounds);
        }
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean rememberBounds() {
        // A subclass returns false to keep its bounds out of the cache, so each addNotify lays it
        // out anew.
        return true;
    }

    /**
     * Sets dialog to show centered on the screen. the center is set according to parent's device configuration. (in case window is spanning across a device
     * setting it will be centered in device where the parent is at).
     *
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void toScreenCenter() {
        // Uses the owner's screen when there is an owner, and the dialog's own screen otherwise.
        GraphicsConfiguration gc;
        Container parent = getParent();
        if (parent != null) {
            gc = parent.getGraphicsConfiguration();
        } else {
            gc = getGraphicsConfiguration();
        }
        Rectangle screenBounds = gc.getBounds();
        // A cached rectangle is relative to a screen of the same size, found through
        // getDialogCacheKey.
        Rectangle bounds = mDialogBoundsCache.get(getDialogCacheKey());
        if (bounds == null) {
            if (mMaximizeOnFirstShow) {
                maximize(gc);
            } else {
                //pack twice
                pack();
                pack();
                // After packing, the dialog is centered on the full screen. If it then crosses the
                // area left after the screen insets, it is centered on that area. If it still does
                // not fit, each side is shrunk to that area and the dialog is centered again.
                moveToCenter(screenBounds);
                Rectangle desktopScreenBounds = getScreenBounds(screenBounds, Toolkit.getDefaultToolkit().getScreenInsets(gc));
                if (!desktopScreenBounds.contains(getBounds())) {
                    moveToCenter(desktopScreenBounds);
                    if (!desktopScreenBounds.contains(getBounds())) {
                        //move to center and set new size
                        setSize(recalculateSizeToFit(getSize(), desktopScreenBounds));
                        // For example, take an 800x1060 dialog on a 1920x1080 screen with a 40 px
                        // bottom inset. Centered on the screen at y 10, it ends at 1070, past
                        // 1040. Centered on the usable area at y -10, it still does not fit.
                        // Shrunk to 800x1040, it lands at y 0.
                        moveToCenter(desktopScreenBounds);
                    }
                }
            }
        } else {
            Rectangle newBounds = new Rectangle(bounds);
            // Cached bounds are relative, so the origin of the target screen is added back.
            newBounds.translate(screenBounds.x, screenBounds.y);
            setBounds(newBounds);
        }
    }

    private void moveToCenter(Rectangle rectangle) {
        // Integer division truncates toward zero. A dialog larger than the rectangle gets a
        // position before the rectangle's origin, like y -10 in the example above.
        Dimension size = getSize();
        setLocation((rectangle.width - size.width) / 2 + rectangle.x, (rectangle.height - size.height) / 2 + rectangle.y);
    }

    private static Dimension recalculateSizeToFit(Dimension originalSize, Rectangle screenBounds) {
        Dimension ret = new Dimension(originalSize);
        // Each dimension is clamped on its own, and a dimension that already fits stays unchanged.
        ret.width = Math.min(screenBounds.width, originalSize.width);
        ret.height = Math.min(screenBounds.height, originalSize.height);
        return ret;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Configurators run only when the dialog is becoming visible, in registration order,
            // and only those whose accept returns true. They run before super.setVisible, which
            // leads on into show.
            mDialogConfigurators.stream().filter(configurator -> configurator.accept(this)).forEach(configurator -> configurator.configure(this));
        }
        super.setVisible(visible);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void maximize() {
        maximize(getGraphicsConfiguration());
    }

    private void maximize(GraphicsConfiguration gc) {
        Rectangle bounds = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        // Fills the screen minus its insets; for example, 1920x1080 at the origin with a 40 px
        // bottom inset becomes (0, 0, 1920, 1040).
        setBounds(new Rectangle(bounds.x + insets.left, bounds.y + insets.top, bounds.width - (insets.left + insets.right), bounds.height - (insets.top + insets.bottom)));
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resizeWindowByChildSizeChange(Dimension oldChildsize, Dimension childNewSize, boolean setInDanger) {
        // Growth of the child is always added, but shrinkage is added only when setInDanger is
        // true. For example, a child going from 200x100 to 180x150 adds 50 to the height, and
        // removes 20 from the width only with setInDanger. fitInScreen then moves the result back
        // onto the screen.
        int widthChange = childNewSize.width - oldChildsize.width;
        int heightChange = childNewSize.height - oldChildsize.height;
        Dimension newSize = getSize();
        if (widthChange > 0 || setInDanger) {
            newSize.width = newSize.width + widthChange;
        }
        if (heightChange > 0 || setInDanger) {
            newSize.height = newSize.height + heightChange;
        }
        setSize(newSize);
        fitInScreen();
    }

    @Override
    public void pack() {
        // super.pack runs with the dialog resizable, the caller's resizable flag is restored
        // afterwards, and then the location is clamped to the screen.
        boolean resizable = isResizable();
        setResizable(true);
        super.pack();
        setResizable(resizable);
        fitInScreen();
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void fitInScreen() {
        // Acts only on a visible, showing dialog that has an owner; otherwise the location is left
        // alone. It clamps against the default configuration of the dialog's screen device.
        if (isVisible() && isShowing() && getParent() != null) {
            GraphicsConfiguration gc = getGraphicsConfiguration().getDevice().getDefaultConfiguration();
            setLocation(recalculateLocationToFit(getLocationOnScreen(), getSize(), gc.getBounds(), Toolkit.getDefaultToolkit().getScreenInsets(gc)));
        }
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Point recalculateLocationToFit(Point originalLocation, Dimension size, Rectangle screenBounds, Insets screenInsets) {
        // The top-left corner is first clamped into the usable area, then pulled back by any
        // overflow past the right or bottom edge. For example, with area (0, 0, 1920, 1040),
        // location (1800, -20) and size 400x300, y becomes 0 and x exceeds its limit of 1520 by
        // 280, giving (1520, 0).
        Point l = new Point(originalLocation);
        Rectangle available = getScreenBounds(screenBounds, screenInsets);
        l.x = Math.max(l.x, available.x);
        l.y = Math.max(l.y, available.y);
        l.x = l.x - calculateDeltaToMove(available.x, available.width, l.x, size.width);
        l.y = l.y - calculateDeltaToMove(available.y, available.height, l.y, size.height);
        // This second clamp means a dialog larger than the area keeps its top-left edge visible,
        // even if its other edges stay off screen.
        l.x = Math.max(l.x, available.x);
        l.y = Math.max(l.y, available.y);
        return l;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Rectangle getScreenBounds(Rectangle screenBounds, Insets screenInsets) {
        // Shrinks the screen rectangle by its insets; for example, screen (0, 0, 1920, 1080) with
        // a bottom inset of 40 yields (0, 0, 1920, 1040).
        Rectangle ret = new Rectangle(screenBounds);
        ret.translate(screenInsets.left, screenInsets.top);
        ret.width -= screenInsets.left + screenInsets.right;
        ret.height -= screenInsets.top + screenInsets.bottom;
        return ret;
    }

    private static int calculateDeltaToMove(int position, int sizeInDim, int pointCoordinate, int objectSizeInDim) {
        int delta = 0;
        // This is the largest start coordinate that keeps the object inside. The delta is how far
        // the point lies past it, or 0 when the object fits.
        int maxPossiblePos = sizeInDim - objectSizeInDim + position;
        if (pointCoordinate > maxPossiblePos) {
            delta = Math.abs(pointCoordinate - maxPossiblePos);
        }
        return delta;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setMaximizeOnFirstShow(boolean maximize) {
        this.mMaximizeOnFirstShow = maximize;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Object getDialogBoundsCacheKey() {
        // The default key is the runtime class, so all instances of one subclass share remembered
        // bounds; a subclass can override this to keep them apart.
        return getClass();
    }

    private DialogBoundsCacheKey getDialogCacheKey() {
        // Pairs the key with the size of the current screen, so the same dialog keeps separate
        // bounds for each screen size.
        Rectangle bounds = getGraphicsConfiguration().getBounds();
        return new DialogBoundsCacheKey(getDialogBoundsCacheKey(), bounds.getSize());
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void updatePreferredSizeByChildren() {
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected static void updatePreferredSizeByChild(final Component component, final Component child, final boolean updateWidth, final boolean updateHeight) {
        // A null child does nothing. Otherwise the work is handed to
        // Utilities.invokeOnDispatcherOrLater, and it only raises the chosen preferred dimensions
        // to the child's, never lowering them.
        if (child != null) {
            Utilities.invokeOnDispatcherOrLater(() -> {
                Dimension childPreferredSize = child.getPreferredSize();
                Dimension prefCompSize = component.getPreferredSize();
                if (updateWidth && prefCompSize.width < childPreferredSize.width) {
                    prefCompSize.width = childPreferredSize.width;
                    component.setPreferredSize(prefCompSize);
                }
                if (updateHeight && prefCompSize.height < childPreferredSize.height) {
                    prefCompSize.height = childPreferredSize.height;
                    component.setPreferredSize(prefCompSize);
                }
            });
        }
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void adjustPreferredDialogSize(int minSizeX, int minSizeY) {
        Dimension size = getPreferredSize();
        // Raises each preferred dimension to at least the given minimum; larger values are kept.
        setPreferredSize(new Dimension(Math.max(size.width, minSizeX), Math.max(size.height, minSizeY)));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isHiDPIScaled() {
        return mHiDPIScaled;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setHiDPIScaled(boolean hiDPIScaled) {
        this.mHiDPIScaled = hiDPIScaled;
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addConfigurator(DialogConfigurator configurator) {
        // The static list accepts the same configurator more than once, and it is then applied
        // once per registration. removeConfigurator drops one registration per call.
        mDialogConfigurators.add(configurator);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void removeConfigurator(DialogConfigurator configurator) {
        mDialogConfigurators.remove(configurator);
    }
}
