package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.JComponent;

/**
 * Defines methods to access a text editor component.
 *
 * @deprecated For internal use only.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface AbstractTextEditorPanel
{
    /**
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setEditorText(String teText);

    /**
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getEditorText();

    /**
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    JComponent getEditorComponent();

    /**
     * Set the editor so the text is editable.
     *
     * @param isEditable set the editor so the text is editable
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setEditorEditable(boolean isEditable);

    /**
     * Is the text editable
     *
     * @return boolean is the text editable
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isEditorEditable();

    /**
     * Set the position of the caret in the text.
     *
     * @param caretPos the position of the caret in the text
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setEditorCaretPosition(int caretPos);

    /**
     * Get the position of the caret in the text.
     *
     * @return the position of the caret in the text
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getEditorCaretPosition();
}
