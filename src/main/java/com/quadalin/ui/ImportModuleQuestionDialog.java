/*
 * Shows a message dialog that asks how the IDs of imported elements should be treated, with two
 * mutually exclusive radio options placed below the base dialog's contents. __init builds the
 * option panel, the constructors then label the options with the caller's strings, and
 * isNeededToChangeIds reports the user's choice. main installs a stub Bridge and opens the dialog
 * on a plain frame for a manual preview.
 */
package com.quadalin.ui;

import com.quadalin.runtime.Bridge;
import com.quadalin.runtime.IBridge;

import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.annotation.Nonnull;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class ImportModuleQuestionDialog extends BaseMessageDialog {
    /**
     * First option; selecting it makes isNeededToChangeIds return true. Both buttons are created
     * in __init, not where they are declared.
     */
    JRadioButton button1;
    JRadioButton button2;
    /**
     * Labels for the first and second option, kept in fields so that __init can apply them as
     * well.
     */
    String generateID;
    String notGenerateID;
    private static final long serialVersionUID = 1L;

    public ImportModuleQuestionDialog(@Nonnull Frame parent,
                                      @Nonnull String title,
                                      boolean isModal,
                                      @Nonnull String header,
                                      @Nonnull String message,
                                      int messageType,
                                      @Nonnull String iconResourceName,
                                      @Nonnull String generateID,
                                      @Nonnull String notGenerateID) {
        super(parent, title, isModal, OK_CANCEL_HELP_LABELS, OK_CANCEL_HELP_ARMAP,
              header, message, messageType, iconResourceName);
        // These labels are assigned only after super returns, so if __init ran during that call it
        // read them as null; setting the button text again here gives the options their real
        // labels. Both buttons must already exist by this point, having been created by __init.
        this.generateID = generateID;
        this.notGenerateID = notGenerateID;
        button1.setText(generateID);
        button2.setText(notGenerateID);
    }

    /**
     * Same as the Frame constructor, except that the dialog is owned by another dialog.
     */
    public ImportModuleQuestionDialog(@Nonnull JDialog parent,
                                      @Nonnull String title,
                                      boolean isModal,
                                      @Nonnull String header,
                                      @Nonnull String message,
                                      int messageType,
                                      @Nonnull String iconResourceName,
                                      @Nonnull String generateID,
                                      @Nonnull String notGenerateID) {
        super(parent, title, isModal, OK_CANCEL_HELP_LABELS, OK_CANCEL_HELP_ARMAP,
              header, message, messageType, iconResourceName);
        this.generateID = generateID;
        this.notGenerateID = notGenerateID;
        button1.setText(generateID);
        button2.setText(notGenerateID);
    }

    @Override
    protected void __init(String title,
                          int messageType,
                          String header,
                          String message,
                          boolean isModal) {
        // The base dialog builds its contents first, so getContents returns the panel that the
        // options are added to.
        super.__init(title, messageType, header, message, isModal);
        JPanel contents = getContents();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Places the option panel at row 1, column 1 of the contents grid, anchored bottom-left;
        // RELATIVE width makes it the next-to-last cell of its row, and weightx 3 gives it a
        // larger share of spare width than cells with lower weights.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 3;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        // The group keeps at most one of the two options selected at a time.
        ButtonGroup group = new ButtonGroup();
        JPanel panel = new JPanel();
        contents.add(panel, gridBagConstraints);
        panel.setLayout(new ColumnLayout(0, 4));
        button1 = new JRadioButton();
        button1.setText(generateID);
        panel.add(button1);
        group.add(button1);
        // Regenerating IDs is the default, so isNeededToChangeIds returns true unless the user
        // picks the second option.
        button1.setSelected(true);
        button2 = new JRadioButton();
        button2.setText(notGenerateID);
        panel.add(button2);
        group.add(button2);
    }

    /**
     * Reads the live selection, so it is meaningful once the user has closed the dialog, for
     * example after a modal setVisible call returns.
     */
    public boolean isNeededToChangeIds() {
        return button1.isSelected();
    }

    /**
     * Manual preview that needs only a visible frame to own the dialog.
     */
    public static void main(String[] args) {
        JFrame frame=new JFrame();
        frame.setSize(300,200);
        frame.setVisible(true);
        // A minimal Bridge is installed before the dialog is created: buttons take the action as
        // their command, text and name, the frame serves as the active main frame, no logger is
        // returned and help requests do nothing.
        Bridge.setBridge(new IBridge() {
            @Override
            public Logger getLog() {
                return null;
            }
            @Override
            public void GUIUtilitiesconfigureButton(JButton button, String action) {
                button.setActionCommand(action);
                button.setText(action);
                button.setName(action);
            }
            @Override
            public Frame getMainFrameActiveFrame() {
                return frame;
            }
            @Override
            public boolean isMainFrameShowing() {
                return true;
            }
            @Override
            public boolean isSilentMode() {
                return false;
            }
            @Override
            public void showHelp(String[] helpSubjects) {

            }
            @Override
            public String getPreferredLookAndFeel() {
                return UIManager.getLookAndFeel().getID();
            }
        });
        // Because the dialog is modal, setVisible blocks until it closes; message type 0 and the
        // icon path are passed straight to the base dialog.
        new ImportModuleQuestionDialog(frame,"Question",true,"",
                "All elements of the selected module will be copied into the current project, and the mdule \"<X>\" will be unliked form this project. \n How do you want to treat the IDs of elements to be imported (regenerate or keep original)? \n Regenerating avoids the problem of ID duplication in mudules, but regenerating IDs also breaks the references to these elements form other projects", 0,
                "/com/quadalin/ui/icons/question.gif","generate","not generate").setVisible(true);
              }
}
