/*
 * Wraps a word-wrapping text area in a vertically scrolling pane and exposes it through the
 * AbstractDocumentationPanel editor methods. Both constructors go through the one taking a text
 * area, which turns on word wrap, attaches an undo handler and sizes the panel to the scroll
 * pane's preferred size. The editor getters and setters all delegate to that single text area, so
 * text, enablement, editability and caret state live only there.
 */
package com.quadalin.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Documentation editor panel.
 * 
 */
public class DocumentationPanel extends ExtendedPanel implements AbstractDocumentationPanel
{

    /**
     * The one text area behind the editor accessors; text, enabled, editable and caret state are
     * kept here.
     */
    private JTextArea mDocumentation;

    private JScrollPane mScrollPane;

    /**
     * Created once per panel; resetUndoManager forwards to it.
     */
    private TextComponentUndoHandler mUndoHandler;

    /**
     * Creates new panel
     */
    public DocumentationPanel()
    {
        // The 8 rows by 26 columns give the area its preferred size, which becomes the panel's
        // preferred size through the scroll pane.
        this(new JTextArea(8, 26));
    }

    /**
     * Creates new panel using specified text area.
     */
    public DocumentationPanel(JTextArea textArea)
    {
        mDocumentation = textArea;
        // Word-style wrapping breaks long lines at word boundaries, which is why the horizontal
        // scroll bar can be set to never below.
        mDocumentation.setLineWrap(true);
        mDocumentation.setWrapStyleWord(true);
        mUndoHandler = new TextComponentUndoHandler();
        // A caller-supplied text area gets the undo handler attached too, not only the default
        // one.
        TextComponentUndoHandler.registerHandler(mDocumentation, mUndoHandler);
        
        setLayout(new BorderLayout());
        mScrollPane = new JScrollPane(mDocumentation, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(BorderLayout.CENTER, mScrollPane);
        // Fixes the panel's preferred size from the scroll pane as it is now, so later changes to
        // the area's rows or columns do not resize the panel.
        setPreferredSize(mScrollPane.getPreferredSize());
    }

    /**
     * Gets documentation text.
     */
    public String getEditorText()
    {
        return mDocumentation.getText();
    }

    /**
     * Gets documentation text.
     */
    public String getText()
    {
        // Same result as getEditorText.
        return getEditorText();
    }

    /**
     * Sets text containing documentation.
     */
    public void setEditorText(String doc)
    {
        mDocumentation.setText(doc);
        // Putting the caret at 0 after replacing the text shows the new documentation from its
        // start.
        mDocumentation.setCaretPosition(0);
    }

    /**
     * Gets text area containing documentation.
     */
    public JTextArea getTextArea()
    {
        return mDocumentation;
    }

    /**
     * Gets scroll pane containing documentation field.
     */
    public JScrollPane getScrollPane()
    {
        return mScrollPane;
    }

    /**
     * Adds key listener to documentation.
     */
    public void addKeyListener(KeyListener lis)
    {
        // The listener goes on the text area instead of the panel, so it receives keys typed into
        // the documentation and is not added to the panel itself.
        mDocumentation.addKeyListener(lis);
    }

    /**
     * Gets default focusable component of this panel. Overridden to return documentation area.
     */
    public Component getDefaultFocusable()
    {
        return mDocumentation;
    }

    public void resetUndoManager()
    {
        // setEditorText does not reset undo history, so callers that load new text call this to
        // keep earlier edits from being undone into it.
        mUndoHandler.resetUndoManager();
    }
    
    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#getEditorTextComponent()
     */
    public JTextComponent getEditorTextComponent()
    {
        return getTextArea();
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#setEditorEnabled(boolean)
     */
    public void setEditorEnabled(boolean enabled)
    {
        getTextArea().setEnabled(enabled);
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#setEditorEditable(boolean)
     */
    public void setEditorEditable(boolean editable)
    {
        getTextArea().setEditable(editable);
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#setEditorCaretPosition(int)
     */
    public void setEditorCaretPosition(int pos)
    {
        // Swing throws IllegalArgumentException if pos is below 0 or past the document length.
        getTextArea().setCaretPosition(pos);
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#isEditorEnabled()
     */
    public boolean isEditorEnabled()
    {
        return getTextArea().isEnabled();
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#isEditorEditable()
     */
    public boolean isEditorEditable()
    {
        return getTextArea().isEditable();
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#getEditorCaretPosition()
     */
    public int getEditorCaretPosition()
    {
        return getTextArea().getCaretPosition();
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#setEditorCaretVisible(boolean)
     */
    public void setEditorCaretVisible(boolean visible)
    {
        // Visibility is set on the area's caret object, not on the area.
        getTextArea().getCaret().setVisible(visible);
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#isEditorCaretVisible()
     */
    public boolean isEditorCaretVisible()
    {
        return getTextArea().getCaret().isVisible();
    }

    /* (non-Javadoc)
     * @see com.quadalin.ui.AbstractDocumentationPanel#getEditorComponent()
     */
    public JComponent getEditorComponent()
    {
        // Same text area as getTextArea, typed as a JComponent.
        return getEditorTextComponent();
    }
}
