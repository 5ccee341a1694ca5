/*
 * Text field whose browse action picks a file: browse gets a new chooser from the subclass
 * factory, shows it through showDialog, and on approval writes the file's absolute path into the
 * field and refocuses it.
 */
package com.quadalin.ui;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Abstract BrowseFiled component.
 */

public abstract class BrowseFileField extends BrowseTextField
{
    protected abstract JFileChooser constructFileChooser();

    protected BrowseFileField ()
    {
        super ();
    }

    protected BrowseFileField (JTextField tf)
    {
        super (tf);
    }

    /**
     * Overridable hook that shows an open dialog by default; browse acts only on APPROVE_OPTION,
     * so a cancelled or failed dialog leaves the text unchanged.
     */
    protected int showDialog (Component parent, JFileChooser fileChooser)
    {
        return fileChooser.showOpenDialog (parent);
    }

    protected void browse()
    {
        JFileChooser fileChooser = constructFileChooser ();
        int returnVal = showDialog (this, fileChooser);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            setText (fileChooser.getSelectedFile().getAbsolutePath());
            getTextField ().requestFocusInWindow ();
        }
    }
}
