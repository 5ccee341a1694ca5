/*
 * Contract for objects that record undoable edits and replay them: edits are added, undone or
 * redone, recording can be paused, and the history can be discarded.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.undo.UndoableEdit;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface UndoableEditSupport {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void addUndoableEdit(UndoableEdit anUndoableEdit);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void doUndo();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    default void doRedo() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSuspendUndo(boolean suspendUndo);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void resetUndoManager();
}
