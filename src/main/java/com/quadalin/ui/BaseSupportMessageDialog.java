package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Represent an extention for {@link BaseMessageDialog} with support functionality:
 * an expandable details panel is added below the message.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class BaseSupportMessageDialog extends BaseMessageDialog {

    /**
     * Default dialog constructor.
     * 
     * @param parent parent component for dialog
     * @param title title for dialog
     * @param modal true - for modal, false for nonmodal dialogs
     * @param labels labels of buttons on actions panel
     * @param armap map of actions ids and actions result types
     * @param defAction action associated with action name for default action.
     * If null then default action is set as first action
     * @param message message for displaying
     * @param actionsAlignment one of Swing or AWT aligments
     * @param iconURLPath URLPath to icon (path in jar)
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseSupportMessageDialog(@CheckForNull Window parent, String title, boolean modal, List<String> labels, Hashtable<String, Integer> armap,
                                    String defAction, String message, int actionsAlignment, String iconURLPath) {

        // initContent runs only after the parent's layout is built, because it reads the message
        // panel's constraints.
        super(parent, title, modal, labels, armap, defAction, message, actionsAlignment, iconURLPath);

        // initialize content of dialog
        initContent();

    }

    /**
     * Constructs dialog just like previous, adding check box message and initial check box state.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseSupportMessageDialog(Window parent, String title, boolean modal, List<String> labels, Hashtable<String, Integer> armap,
                                    String defAction, String message, int actionsAlignment, String iconURLPath, String checkBoxMessage,
                                    boolean checkBoxState) {

        super(parent, title, modal, labels, armap, defAction, message, actionsAlignment, iconURLPath, checkBoxMessage, checkBoxState);

        // initialize content of dialog
        initContent();

    }

    /**
     * Call parents check box option and call again initialize content.
     * 
     * @see BaseMessageDialog#BaseMessageDialog(java.awt.Window, String, boolean, java.lang.String, int, java.lang.String, java.lang.String, boolean)
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseSupportMessageDialog(Window parent, String title, boolean modal, String message, int actionsAlignment, String iconURLPath,
                                    String checkBoxMessage, boolean checkBoxState) {

        super(parent, title, modal, message, actionsAlignment, iconURLPath, checkBoxMessage, checkBoxState);

        // initialize content of dialog
        initContent();

    }

    /**
     * Simple default constructor.
     * 
     * @see BaseMessageDialog#BaseMessageDialog(java.awt.Window, String, boolean, java.lang.String, int, java.lang.String)
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseSupportMessageDialog(@CheckForNull Window parent, String title, boolean modal, String message, int actionsAlignment, String iconURLPath) {

        super(parent, title, modal, message, actionsAlignment, iconURLPath);

        // initialize content of dialog
        initContent();

    }

    /**
     * @see BaseMessageDialog#getDefaultInsets()
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected Insets getDefaultInsets() {
        // The parent returns a fresh Insets, so zeroing bottom affects only this dialog. It lets
        // the details panel sit directly below the message.
        Insets insets = super.getDefaultInsets();
        insets.bottom = 0;
        return insets;
    }

    /**
     * Focuses the first action button when the window is opened.
     */
    @Override
    public void windowOpened(WindowEvent e) {
        // Focus is requested again once the window is open, when a focus request on the button can
        // succeed.
        super.windowOpened(e);

        // get buttons panel
        ButtonsPanel buttonsPanel = this.getControls();

        // get first action button
        AbstractButton firstButton = buttonsPanel.getButton(1);

        if (firstButton != null) {
            firstButton.requestFocusInWindow();
        }
    }

    /**
     * Create and put content into this dialog.
     * The details panel from {@link #createDetailsPanel} is added below the message panel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void initContent() {
        // create details panel
        ExpandableDetailsPanel detailsPanel = createDetailsPanel(this);

        // get content panel for changing its layout and added icon and text panels
        JPanel contentPanel = this.getContents();

        GridBagLayout gridbag = (GridBagLayout) contentPanel.getLayout();
        // getConstraints returns a copy, so the edits below leave the message panel in place.
        GridBagConstraints gridc = gridbag.getConstraints(this.getMessagePanel()); //layout by default for message panel

        // The row after the message panel's row, so the details panel sits below the icon and
        // message.
        gridc.gridy++;
        // weighty 0 keeps the extra vertical space in the message row.
        gridc.weighty = 0;
        gridc.gridx = 0;
        // REMAINDER spans to the end of the row, under both the icon and message columns.
        gridc.gridwidth = GridBagConstraints.REMAINDER;
        gridc.insets = new Insets(0, 1, 1, 1);
        gridc.anchor = GridBagConstraints.SOUTHEAST;
        gridbag.setConstraints(detailsPanel, gridc);
        contentPanel.add(detailsPanel, gridc);

    }

    /**
     * Create an detail panel.
     * @param detachedDialog - dialog the details panel belongs to
     * @return {@link ExpandableDetailsPanel} to be added to {@link BaseSupportMessageDialog}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected ExpandableDetailsPanel createDetailsPanel(JDialog detachedDialog) {
        // Called from initContent during construction, so an override runs before the subclass's
        // own field initializers.
        return new ContactSupportPanel(detachedDialog);
    }
}
