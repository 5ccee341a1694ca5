/*
 * Declares what a documentation panel exposes about its text editor: reading and replacing the
 * text, access to the editor component, and control of its enabled and editable state and its
 * caret's position and visibility.
 */
package com.quadalin.ui;

import javax.swing.JComponent;

public interface AbstractDocumentationPanel {

    public void setEditorText(String text);

    public String getEditorText();

    public String getText();

    public JComponent getEditorComponent();

    public void setEditorEnabled(boolean enabled);

    public boolean isEditorEnabled();

    public void setEditorEditable(boolean editable);

    public boolean isEditorEditable();

    public void setEditorCaretPosition(int position);

    public int getEditorCaretPosition();

    public void setEditorCaretVisible(boolean visible);

    public boolean isEditorCaretVisible();
}
