package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;
import com.quadalin.utils.Utilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * <p>It displays a message with an icon.</p>
 * <p>Example of usage:</p>
 * <pre>{@code Window parent = <parent window>;
 * String title = <message dialog title>;
 * String message = <message>;
 * int actionsAligment = <some of Swing or AWT aligment>;
 * BaseMessageDialog dlg = new BaseMessageDialog(
 *      parent, title, true, message, actionsAligment, BaseMessageDialog.MESSAGE_ICON);
 * dlg.setVisible(true);
 * }</pre>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class BaseMessageDialog extends SimpleBaseDialog {

    /**
     * Icons directory
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ICONS_DIRECTORY = "/com/quadalin/ui/icons/";

    /**
     * Warning icon name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String WARNING_ICON = ICONS_DIRECTORY + "warning.png";

    /**
     * Error icon name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ERROR_ICON = ICONS_DIRECTORY + "error.png";

    /**
     * Message icon name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String MESSAGE_ICON = ICONS_DIRECTORY + "message.png";

    /**
     * Questions icon name
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String QUESTION_ICON = ICONS_DIRECTORY + "question.png";

    /**
     * Null when the dialog was built without a check box message. getCheckBoxState() and
     * getCheckBox() rely on that null, and so does the source test in onAction.
     */
    private JCheckBox mcb;
    private JPanel mMessagePanel;

    /**
     * Complete constructor.
     * @param parent            parent component for dialog
     * @param title             title for dialog
     * @param modal             true - for modal, false for nonmodal dialogs
     * @param labels            labels of buttons on actions panel
     * @param armap             map of actions ids and actions result types
     * @param defAction         action associated with action name for default action.
     *                          If null then default action is set as first action
     * @param message           message for displaying
     * @param actionsAlignment  one of Swing or AWT aligments
     * @param iconPath          icon path in jar.
     * @param checkBoxMessage   message for displaying on check box.
     *                          If it is null, there is no check box on panel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseMessageDialog(@CheckForNull Window parent, String title, boolean modal, List<String> labels, Hashtable<String, Integer> armap,
                             @CheckForNull String defAction, String message, int actionsAlignment, String iconPath,
                             @CheckForNull String checkBoxMessage) {
        super(parent, title, modal, labels, armap, null);

        // Runs after super() so that getContents() and getControls() already exist. __init is
        // protected and called from the constructor, so an override runs before the subclass's own
        // field initializers.
        __init(message, actionsAlignment, iconPath, checkBoxMessage, false);
        setDefaultAction(defAction, labels);
    }

    /**
     * Constructs dialog just like with 10 arguments, excluding the last one (check box message).
     * This means that there is no check box on panel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseMessageDialog(@CheckForNull Window parent, String title, boolean modal, List<String> labels, Hashtable<String, Integer> armap,
                             @CheckForNull String defAction, String message, int actionsAlignment, String iconPath) {
        super(parent, title, modal, labels, armap, null);
        __init(message, actionsAlignment, iconPath, null, false);
        setDefaultAction(defAction, labels);
    }

    /**
     * Complete constructor with all properties for customizing including check box state.
     * 
     * @param parent            parent component for dialog
     * @param title             title for dialog
     * @param modal             true - for modal, false for nonmodal dialogs
     * @param labels            labels of buttons on actions panel
     * @param armap             map of actions ids and actions result types
     * @param defAction         action associated with action name for default action.
     *                          If null then default action is set as first action
     * @param message           message for displaying
     * @param actionsAlignment  one of Swing or AWT alignments
     * @param iconPath          icon path in jar.
     * @param checkBoxMessage   message for displaying on check box.
     *                          If it is null, there is no check box on panel.
     * @param checkBoxState state of check box on display.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseMessageDialog(@CheckForNull Window parent, String title, boolean modal, List<String> labels, Hashtable<String, Integer> armap,
    		@CheckForNull String defAction, String message, int actionsAlignment, String iconPath, @CheckForNull String checkBoxMessage,
                             boolean checkBoxState) {
        super(parent, title, modal, labels, armap, null);

        __init(message, actionsAlignment, iconPath, checkBoxMessage, checkBoxState);
        setDefaultAction(defAction, labels);
    }

    /**
     * Simple constructor.
     * @param parent parent component for dialog
     * @param title title for dialog
     * @param modal true - for modal, false for non-modal dialogs
     * @param message message for displaying
     * @param actionsAlignment one of Swing or AWT alignments
     * @param iconPath icon path in jar.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseMessageDialog(@CheckForNull Window parent, String title, boolean modal, String message, int actionsAlignment, String iconPath) {
        // Uses the OK-only labels and result map with a null default action, so the first action
        // becomes the default.
        this(parent, title, modal, SimpleBaseDialog.OK_LABELS, SimpleBaseDialog.OK_ARMAP, null, message, actionsAlignment, iconPath);
    }

    /**
     * Constructor with option for display check box.
     * @see #BaseMessageDialog(java.awt.Window, String, boolean, java.util.List, java.util.Hashtable,
     * String, String, int, String)
     * @param parent parent component for dialog
     * @param title title for dialog
     * @param modal true - for modal, false for non-modal dialogs
     * @param message message for displaying
     * @param actionsAlignment one of Swing or AWT alignments
     * @param iconPath icon path in jar.
     * @param checkBoxMessage checkbox message
     * @param checkBoxState initial state of check box
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseMessageDialog(@CheckForNull Window parent, String title, boolean modal, String message, int actionsAlignment, String iconPath,
                             String checkBoxMessage, boolean checkBoxState) {
        this(parent, title, modal, SimpleBaseDialog.OK_LABELS, SimpleBaseDialog.OK_ARMAP, null, message, actionsAlignment, iconPath,
                checkBoxMessage, checkBoxState);
    }

    /**
     * Makes the button of defAction, or of the first action if defAction is null, the default one.
     */
    private void setDefaultAction(@CheckForNull String defAction, List<String> labels) {
        setDefaultAction(defAction != null || labels.isEmpty() ? defAction : labels.get(0));
    }

    /**
     * This method initiates dialog components and layouts.
     * @param message           message for displaying
     * @param actionsAlignment  one of Swing or AWT alignments
     * @param iconPath          icon path in jar.
     * @param checkBoxMessage   message for displaying on check box.
     *                          If it is null, there is no check box on panel.
     * @param checkBoxState     state of check box on display
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void __init(String message, int actionsAlignment, String iconPath, @CheckForNull String checkBoxMessage,
            boolean checkBoxState) {

        setName("baseMessageDialog"); //NOT I18N

        // get content panel for changing its layout and added icon and text panels
        JPanel contentPanel = getContents();

        // grid bag layout constrains
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gridc = new GridBagConstraints();

        // general gridbagconstraints
        gridc.gridx = 0;
        // Icon and message share row 0. weighty 1 gives that row all extra vertical space, so a
        // component added in a later row with weighty 0 stays at its preferred height.
        gridc.gridy = 0;
        gridc.weighty = 1;
        gridc.fill = GridBagConstraints.BOTH;
        // RELATIVE makes the icon the next-to-last cell of its row. The message panel reuses this
        // value and so ends the row.
        gridc.gridwidth = GridBagConstraints.RELATIVE;
        // getDefaultInsets() is overridable. One Insets instance is shared by the icon and the
        // message panel.
        gridc.insets = getDefaultInsets();

        // new layout and constraints
        contentPanel.setLayout(gridbag);

        // constructing text panel
        mMessagePanel = createTextPanel(message, actionsAlignment);

        // The icon keeps the default weightx of 0, so all horizontal extra space goes to the
        // message in column 1.
        JLabel iconlabel = new JLabel();
        // we always use scalable icon
        iconlabel.setIcon(new ScalableImageIcon(getClass(), iconPath));
        // GridBagLayout stores a copy of the constraints, so changing gridc below does not move
        // the icon.
        gridbag.setConstraints(iconlabel, gridc);
        contentPanel.add(iconlabel);

        gridc.gridx = 1;
		gridc.gridy = 0;
        gridc.weightx = 1;
        gridc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(mMessagePanel, gridc);
        contentPanel.add(mMessagePanel);

        // get buttons panel
        ButtonsPanel buttonsPanel = this.getControls();

        // get first action button
        AbstractButton firstButton = buttonsPanel.getButton(1);

        // getButton(1) can be null, so the focus request is skipped then. Before the window is
        // shown this request may not take effect. BaseSupportMessageDialog repeats it in
        // windowOpened.
        if (firstButton != null) {
            firstButton.requestFocusInWindow();
        }

        // adding check box
        if (checkBoxMessage != null) {
            // creating check box
            mcb = new JCheckBox(checkBoxMessage, checkBoxState);

            // adding to action panel
            buttonsPanel.setSameSize(false);
            // Index 0 puts the check box ahead of the action buttons. Same-size mode is switched
            // off before it joins them.
            buttonsPanel.addButton(mcb, 0);

            // Constraints are re-applied because a component was added after the panel was built.
            ButtonsPanel.applyConstraints(buttonsPanel);
            mcb.setSelected(checkBoxState);
        }
        addListeners();
    }

    /**
     * Processes the action unless it comes from the check box.
     * @return true - if event processed
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onAction(@CheckForNull AWTEvent e, int id) {
        // checking if clicked on check box
        if (e != null && e.getSource() == mcb) {
            // A check box click only toggles the box. It is never handled as a dialog action.
            return false; // sorry, not allowed
        }

        // The parent's result is passed through unchanged.
        if (!super.onAction(e, id)) {
            return false; // parent's object said 'no'
        }
        return true;
    }

    /**
     * Processes the action unless it comes from the check box.
     * @return true - if event processed
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onAction(AWTEvent e, String name) {
        // checking if clicked on check box
        if (e != null && e.getSource() == mcb) {
            return false; // sorry, not allowed
        }

        if (!super.onAction(e, name)) {
            return false; // parent's object said 'no'
        }
        return true;
    }

    /**
     * This method provides insets for components added to content panel.
     * @return default instance of insets.
     * This value is not constant and can be changed by overriding this method.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Insets getDefaultInsets() {
        // A new instance on every call, so an override may change its fields without affecting
        // other callers. BaseSupportMessageDialog sets bottom to 0.
        return new Insets(10, 10, 10, 10);
    }

    /**
     * Creates the message panel, made scrollable if it does not fit on screen.
     * @param message content text of panel.
     * @param actionsAlignment indicator of text alignment ({@link javax.swing.SwingConstants}).
     * @return JPanel reference.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createTextPanel(String message, int actionsAlignment) {
        JPanel messagePanel = createMessagePanel(message, actionsAlignment);
        // The result is either the message panel itself or a wrapper holding it in a scroll pane.
        // getMessagePanel() returns whichever was built.
        return shrinkToFitInScreen(messagePanel);
    }

    /**
     * the method shrink the panel if it does not fit in the main frame and make it scrollable
     */
    private static JPanel shrinkToFitInScreen(JPanel messagePanel) {
        // With no main frame showing, the panel is never wrapped, however large it is.
        if (Bridge.isMainFrameShowing()) {
            Rectangle b = Bridge.getMainFrameActiveFrame().getGraphicsConfiguration().getBounds();
            // maximum allowed size for message panel would be 80% of graphic configuration width and height
            Dimension size = new Dimension((int) b.getWidth() * 4 / 5, (int) b.getHeight() * 4 / 5);

            // Each axis is compared separately. The axis that fits gets a scroll bar allowance
            // below.
            boolean overWidth = messagePanel.getPreferredSize().getWidth() > size.getWidth();
            boolean overHeigth = messagePanel.getPreferredSize().getHeight() > size.getHeight();

            if (overWidth || overHeigth) {
                JScrollPane scrollPane = new JScrollPane(messagePanel);
                // When only the height overflows, a vertical bar appears, so the width grows by
                // that bar plus 5. Example: content 600x2000 against a 1536x864 limit gives width
                // min(1536, 600 + bar + 5) and height 864. An overflowing axis gets no allowance
                // because it is clamped to the limit.
                int extraWidth = !overWidth ? CorrectionCalculator.WIDTH.getCorrectionValue(scrollPane) : 0;
                int extraHeight = !overHeigth ? CorrectionCalculator.HEIGHT.getCorrectionValue(scrollPane) : 0;
                // if message size is bigger then the max, then shrink it
                // preferred size must be shrinked until we won't get needed, otherwise
                // nothing will be shown
                int width = Math.min(size.width, messagePanel.getPreferredSize().width + extraWidth);
                int height = Math.min(size.height, messagePanel.getPreferredSize().height + extraHeight);
                scrollPane.setPreferredSize(new Dimension(width, height));
                // BorderLayout CENTER lets the scroll pane fill the grid cell that the wrapper is
                // given.
                JPanel shrinkPanel = new JPanel(new BorderLayout());
                shrinkPanel.add(scrollPane, BorderLayout.CENTER);
                return shrinkPanel;
            }
        }
        return messagePanel;
    }

    /**
     * The ability to add components below the icon in the message dialog.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addAdditionalComponentBelowIcon(JComponent component) {
        JPanel contentPanel = getContents();
        // grid bag layout constrains
        GridBagLayout gridbag = (GridBagLayout) contentPanel.getLayout();
        // getConstraints returns a copy, so the message panel's own constraints are not changed.
        GridBagConstraints gridc = gridbag.getConstraints(getMessagePanel());

        gridc.gridx = 0;
        // Row 1 lies below the icon. Width 2 spans the icon and message columns, and weighty 0
        // keeps the extra height in row 0.
        gridc.gridy = 1;
        gridc.gridwidth = 2;
        gridc.weighty = 0;
        gridc.anchor = GridBagConstraints.NORTHWEST;
        gridc.fill = GridBagConstraints.NONE;
        contentPanel.add(component, gridc);
    }

    /**
     * Creates a panel with one label per line of the message.
     * @param message content text of panel.
     * @param alignment indicator of text alignment ({@link javax.swing.SwingConstants}).
     * @return JPanel reference.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static JPanel createMessagePanel(String message, int alignment) {
        JPanel panel = new JPanel();
        fillTextPanel(message, alignment, panel);
        return panel;
    }

    /**
     * Method recreates content of panel, replacing its old content.
     * @param message content text of panel.
     * @param alignment horizontal alignment of the line labels
     * @param panel JPanel reference.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void fillTextPanel(String message, int alignment, JPanel panel) {
        // Old labels are removed first, so repeated calls replace the content instead of appending
        // to it.
        panel.removeAll();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // A null message leaves the panel empty but still laid out.
        if (message != null) {
            StringTokenizer tokenizer = createStringTokenizer(message);
            // Delimiters come back as tokens, so the count includes every line break. Example:
            // "a\n\nb" yields the tokens a, \n, \n, b.
            int count = tokenizer.countTokens();

            // Tracks whether the previous token ended up empty. A line break followed by another
            // break is what produces a blank line.
            boolean wasEmpty = false;
            for (int i = 0; i < count; ++i) {
                try {
                    boolean oldWasEmpty = wasEmpty;

                    // Line-break tokens become empty once the break characters are cleared.
                    String line = clearAllLine(tokenizer.nextToken());

                    // Remove first space for each line
                    if (i != 0 && line.startsWith(" ")) {
                        // Only one leading space is removed, and never from the first line.
                        line = line.substring(1);
                    }

                    wasEmpty = line.length() == 0;

                    // the first empty token after a line is its line break; only further ones give blank lines
                    if (wasEmpty && !oldWasEmpty) {
                        // For "a\n\nb" the first break is skipped and the second becomes a blank
                        // label, giving the labels "a", " ", "b".
                        continue;
                    }

                    // A single space is used instead of "" so the blank line keeps a text line's
                    // height.
                    final String text = wasEmpty ? " " : line;
                    JLabel label = new JLabel(text);
                    label.setAlignmentX(alignment);
                    panel.add(label);
                }
                catch (final NoSuchElementException dummy) {
                    // Nothing can/should be done here
                }
            }
        }
    }

    /**
     * Mask method for removing all tabs/CR/LF from the line.
     * @param line line to be cleared.
     * @return String after operation.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String clearAllLine(final String line) {
        // Clears tab, LF and CR characters.
        return Utilities.clearAllLine(line, "\t\n\r");
    }

    /**
     * Mask method for creating string tokenizer.
     * @param text text to split lines
     * @return StringTokenizer object
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static StringTokenizer createStringTokenizer(final String text) {
        // returnDelims is true, so each "\n" is returned as its own token. fillTextPanel needs
        // that to see consecutive breaks as blank lines.
        return new StringTokenizer(text, "\n", true);
    }

    /**
     * Method indicated nature of dialog - with saving its bounds or without.
     * @return false - bounds of dialogs aren't remembered.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean rememberBounds() {
        return false;
    }

    /**
     * Returns checkbox state.
     * @return true if the check box exists and is selected.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean getCheckBoxState() {
        // With no check box the state is always false.
        if (mcb == null) {
            return false;
        }
        return mcb.isSelected();
    }

    /**
     * Method return reference to checkbox component on message dialog.
     * @return reference to checkbox object on message dialog.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JCheckBox getCheckBox() {
        // Null when no check box message was given.
        return mcb;
    }

    /**
     * Method gets reference to panel with content.
     * @return JPanel reference.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPanel getMessagePanel() {
        // May be the scroll wrapper rather than the line-label panel. Layout code looks up
        // constraints by this reference.
        return mMessagePanel;
    }

    /**
     * Show Message Dialog
     * @param message - text message
     * @param title - title for dialog
     * @param iconPath - icon path in jar
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void showMessageDialog(String message, String title, String iconPath) {
        Frame mainFrame = Bridge.getMainFrameActiveFrame();
        // Modal, with the active main frame as parent, OK-only actions and alignment 0.
        new BaseMessageDialog(mainFrame, title, true, OK_LABELS, OK_ARMAP, null, message, 0, iconPath)
                .setVisible(true);
    }

    /**
     * Base calculator of correction for scrollable pane in dialog. 
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    abstract static class CorrectionCalculator {

        /**
         * Extra pixels added beside a scroll bar so it does not overlap the content.
         */
        private static final int ADDITIONAL_CONSTANT_SIZE = 5;
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        static final CorrectionCalculator WIDTH = new CorrectionCalculator() {

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            JScrollBar getScrollBar(JScrollPane scrollPane) {
                return scrollPane.getVerticalScrollBar();
            }

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            int getPreferredSizeParameter(Dimension size) {
                return size.width;
            }

        };

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        static final CorrectionCalculator HEIGHT = new CorrectionCalculator() {

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            JScrollBar getScrollBar(JScrollPane scrollPane) {
                return scrollPane.getHorizontalScrollBar();
            }

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            int getPreferredSizeParameter(Dimension size) {
                return size.height;
            }

        };

        /**
         * Private, so WIDTH and HEIGHT above are the only instances.
         */
        private CorrectionCalculator() {
            super();
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        abstract JScrollBar getScrollBar(JScrollPane scrollPane);

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        abstract int getPreferredSizeParameter(Dimension size);

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        int getCorrectionValue(JScrollPane scrollPane) {
            // A null scroll bar gives a correction of 0. Otherwise the result is the bar's
            // preferred thickness plus 5 on the chosen axis.
            JScrollBar scrollBar = getScrollBar(scrollPane);

            int addWidth = 0;
            if (scrollBar != null) {
                addWidth = getPreferredSizeParameter(scrollBar.getPreferredSize());

                // add the size of the scroll bar and a little additional constant,
                // so the scroll bar fits next to the content
                addWidth += ADDITIONAL_CONSTANT_SIZE;
            }
            return addWidth;
        }

    }

}
