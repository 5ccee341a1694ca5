/*
 * Single-line text field that stores line breaks as a visible marker character. setText swaps
 * newlines for the marker before the text reaches the field, and getText swaps markers back to
 * newlines, so callers see real line breaks while the field shows one line.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

import javax.annotation.CheckForNull;
import javax.swing.JTextField;
import javax.swing.text.Document;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiLineTextField extends JTextField {

    private static final String NEW_LINE_DELIMITER = "\n"; // NOI18N

    /**
     * Shown in place of a newline; a pilcrow the user types will also come back from getText as a
     * newline.
     */
    private static final String NEW_LINE_DELIMITER_IMITATION = "¶"; // NOI18N

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiLineTextField() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiLineTextField(@CheckForNull String text, int columns) {
        super(text, columns);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiLineTextField(Document doc, @CheckForNull String text, int columns) {
        super(doc, text, columns);
    }

    @Override
    public void setText(@CheckForNull String text) {
        super.setText(replaceDelimiter(text, NEW_LINE_DELIMITER, NEW_LINE_DELIMITER_IMITATION));
    }

    @Override
    public String getText() {
        return replaceDelimiter(super.getText(), NEW_LINE_DELIMITER_IMITATION, NEW_LINE_DELIMITER);
    }

    private static String replaceDelimiter(@CheckForNull String text, String stringAsDelimiter,
            String delimiterToReplace) {
        // A null text becomes an empty string, so setText(null) clears the field and getText does
        // not return null through this path.
        if (text == null) {
            return ""; //$NON-NLS-1$
        }

        return Utilities.replace(text, stringAsDelimiter, delimiterToReplace);
    }
}
