/*
 * Records the undoable edits of a Swing text component's document in an UndoManager and offers
 * undo and redo as Actions bound to the menu shortcut modifier plus Z and Y. registerHandler
 * attaches the handler's document listener, ancestor listener and both key bindings to a
 * component, and unregisterHandler removes the same four hooks. Recorded edits, resets and action
 * invocations refresh both actions, so their enabled state and names follow canUndo and canRedo.
 * Recording can be paused with setSuspendUndo, and the whole history is discarded when the
 * component or one of its ancestors leaves the hierarchy.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TextComponentUndoHandler implements UndoableEditListener, UndoableEditSupport {
    /**
     * Both actions are built in field initializers with this handler, before the constructor
     * assigns undoManager; they start disabled and read the manager only on later update or action
     * calls.
     */
    private UndoAction undoAction = new UndoAction(this);
    private RedoAction redoAction = new RedoAction(this);
    private UndoManager undoManager;
    private AncestorListener ancestorListener;
    /**
     * While true, edits reported by the document are dropped instead of recorded, until
     * setSuspendUndo(false) is called.
     */
    private boolean mSuspendUndo;
    /**
     * Resolved once at class load from the default toolkit, so registration and unregistration
     * build identical keystrokes.
     */
    private static final int SHORTCUT_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TextComponentUndoHandler() {
        undoManager = new UndoManager();
        ancestorListener = new MyAncestorListener(this);
        mSuspendUndo = false;
    }

    /**
     * UndoManager.addEdit also discards any edits that were undone and not yet redone, so redo can
     * become unavailable and both actions are refreshed, not just undo.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
        if (!isSuspendUndo()) {
            undoManager.addEdit(e.getEdit());
            updateUndoRedoActions();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void addUndoableEdit(UndoableEdit anUndoableEdit) {
        // Wraps the edit in an event whose source is this handler, so programmatic edits pass the
        // same suspend check and action refresh as document edits.
        undoableEditHappened(new UndoableEditEvent(this, anUndoableEdit));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void doUndo() {
        // Unlike UndoAction, this neither catches CannotUndoException nor refreshes the actions; a
        // caller that needs current menu state calls updateUndoRedoActions afterwards.
        undoManager.undo();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UndoManager getUndoManager() {
        return undoManager;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void doRedo() {
        undoManager.redo();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setSuspendUndo(boolean suspendUndo) {
        mSuspendUndo = suspendUndo;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isSuspendUndo() {
        return mSuspendUndo;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void resetUndoManager() {
        // Clears both undo and redo history, then disables both actions and restores their plain
        // names.
        undoManager.discardAllEdits();
        updateUndoRedoActions();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateUndoRedoActions() {
        undoAction.update();
        redoAction.update();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void registerHandler(JTextComponent textComp, TextComponentUndoHandler handler) {
        // Listens to the document held now, so unregisterHandler detaches it only while the
        // component still holds that same document.
        textComp.getDocument().addUndoableEditListener(handler);
        textComp.addAncestorListener(handler.ancestorListener);
        // Condition 0 is JComponent.WHEN_FOCUSED, so the shortcuts fire only while this text
        // component has focus.
        textComp.registerKeyboardAction(handler.undoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Z, SHORTCUT_MASK), 0);
        textComp.registerKeyboardAction(handler.redoAction, KeyStroke.getKeyStroke(KeyEvent.VK_Y, SHORTCUT_MASK), 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void unregisterHandler(JTextComponent textComp, TextComponentUndoHandler handler) {
        textComp.getDocument().removeUndoableEditListener(handler);
        textComp.removeAncestorListener(handler.ancestorListener);
        // Bindings are removed by keystroke alone, so any other action bound to the same shortcut
        // on this component is removed as well.
        textComp.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_Z, SHORTCUT_MASK));
        textComp.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_Y, SHORTCUT_MASK));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static class UndoAction extends AbstractAction {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        final TextComponentUndoHandler handler;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public UndoAction(TextComponentUndoHandler handler) {
            super("Undo");
            this.handler = handler;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Any exception from undo, such as CannotUndoException on an empty history, is printed
            // and swallowed so the refresh below still runs.
            try {
                handler.undoManager.undo();
            } catch (Exception ex) {
                System.out.println("Unable to undo: " + ex);
            }
            // An undo makes the undone edit redoable, so the redo action is refreshed along with
            // this one.
            update();
            handler.redoAction.update();
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void update() {
            if (handler.undoManager.canUndo()) {
                setEnabled(true);
                // The manager's undo presentation name combines the undo label with the
                // description of the edit that would be undone.
                putValue(Action.NAME, handler.undoManager.getUndoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static class RedoAction extends AbstractAction {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        final TextComponentUndoHandler handler;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public RedoAction(TextComponentUndoHandler handler) {
            super("Redo");
            this.handler = handler;
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Only CannotRedoException is caught here; other runtime exceptions from redo
            // propagate and skip the refresh below.
            try {
                handler.undoManager.redo();
            } catch (CannotRedoException ex) {
                System.out.println("Unable to redo: " + ex);
                ex.printStackTrace();
            }
            // A redo makes the edit undoable again, so the undo action is refreshed too.
            update();
            handler.undoAction.update();
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void update() {
            if (handler.undoManager.canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, handler.undoManager.getRedoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Redo");
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class MyAncestorListener implements AncestorListener {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        final TextComponentUndoHandler handler;

        private MyAncestorListener(TextComponentUndoHandler handler) {
            this.handler = handler;
        }

        public void ancestorAdded(AncestorEvent e) {
        }

        public void ancestorMoved(AncestorEvent event) {
        }

        /**
         * Runs when the text component or any of its ancestors is removed from the hierarchy; the
         * whole history is cleared and both actions are disabled.
         */
        public void ancestorRemoved(AncestorEvent event) {
            if (event.getID() == AncestorEvent.ANCESTOR_REMOVED)
                handler.resetUndoManager();
        }
    }
}
