/*
 * Wraps a word-wrapping JTextArea in a vertical-only scroll pane inside the content panel that
 * LazyInitializationPanel provides, and exposes the area's text, caret, editability, focus and key
 * events through editor methods. Each panel owns one TextComponentUndoHandler that is registered
 * on its text area; addUndoableEdit, doUndo, resetUndoManager and setSuspendUndo all act on that
 * same handler.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

/**
 * textarea with undo support
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class TextAreaPanel extends LazyInitializationPanel implements AbstractTextEditorPanel, UndoableEditSupport {
    
	/**
	 * The text area shown by the panel; every editor method reads or changes it.
	 */
	private JTextArea documentation;
	private JScrollPane scrollPane;
	private TextComponentUndoHandler undoHandler;
    
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public TextAreaPanel() {
		// The default area has 8 rows and 26 columns, which also fixes the panel's preferred size
		// in the other constructor.
		this(new JTextArea(8, 26));
	}
    
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public TextAreaPanel(JTextArea documentation) {
		this.documentation = documentation;
		// Wrapping at word boundaries is why the scroll pane below never shows a horizontal
		// scrollbar.
		this.documentation.setLineWrap(true);
		this.documentation.setWrapStyleWord(true);
		// One handler per panel, shared by all the undo methods below.
		undoHandler = new TextComponentUndoHandler();
		TextComponentUndoHandler.registerHandler(this.documentation, undoHandler);
		setLayout(new BorderLayout());	
		scrollPane = new JScrollPane(this.documentation, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The scroll pane goes into the content panel from LazyInitializationPanel rather than
		// straight onto this panel.
		getContentPanel().add("Center", scrollPane);
		// The preferred size follows the scroll pane, which sizes itself from the area's rows and
		// columns.
		setPreferredSize(scrollPane.getPreferredSize());
	}
    
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public String getEditorText() {
		return documentation.getText();
	}
    
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void setEditorText(String text) {
		documentation.setText(text);
	}
    
    /**
     * @return Swing text component
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public JTextArea getTextArea() {
		return documentation;
	}
    
    /**
     * @return a scrollpane which contains textarea
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public JScrollPane getScrollPane() {
		return scrollPane;
	}	
	
    /**
	 * adds key listener to text component
	 */
	public synchronized void addKeyListener(KeyListener l) {
			// Listeners are attached to the text area instead of the panel, so they receive keys
			// typed into the area; the panel itself gets none.
			this.documentation.addKeyListener(l);
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public Component getDefaultFocusable() {
		// Focus goes to the text area, the only input component in the panel.
		return documentation;
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void addUndoableEdit(UndoableEdit edit) {
		// The edit is wrapped in an event whose source is the text area and handed to the same
		// handler that doUndo uses.
		undoHandler.undoableEditHappened(new UndoableEditEvent(documentation, edit));
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void doUndo() {
		undoHandler.getUndoManager().undo();
		// Called after the undo so the handler can update its undo and redo actions to match the
		// changed history.
		undoHandler.updateUndoRedoActions();
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void resetUndoManager() {
		undoHandler.resetUndoManager();
	}

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void setSuspendUndo(boolean suspendUndo) {
		undoHandler.setSuspendUndo(suspendUndo);
	}
	/**
	 * Can return swing text component
	 * @return Swing text component
	 */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public JTextComponent getEditorComponent(){
		return getTextArea();
	} 
	/**
	 * Sets whether the text can be edited
	 * @param editable boolean - enables or not text editing
	 */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void setEditorEditable(boolean editable){
		getTextArea().setEditable(editable);
	}
	/**
	 * Sets the caret position (text offset)
	 * @param caretPosition
	 */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
	public void setEditorCaretPosition(int caretPosition){
		// JTextComponent.setCaretPosition throws IllegalArgumentException for a position below 0
		// or past the text length.
		getTextArea().setCaretPosition(caretPosition);
	}
    /**
     *
     * @return a boolean specifying if the text component is editable or not
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEditorEditable() {
        return getTextArea().isEditable();
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public int getEditorCaretPosition() {
        return getTextArea().getCaretPosition();
    }

}
