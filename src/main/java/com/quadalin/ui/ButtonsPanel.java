package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;
import com.quadalin.utils.MDButtonFactoryProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Panel that puts buttons as layout vertically or horizontally.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
@SuppressWarnings("checkstyle:MemberName")
public class ButtonsPanel extends JPanel {
    /**
     * Internal factory for buttons.
     */
    private MDButtonFactory mMDButtonFactory = MDButtonFactoryProvider.getInstance().createButtonFactory();
    /**
     * Space between buttons in pixels.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static final int SPACE = 5;

    /**
     * Defines whether all buttons sizes are the same.
     */
    private boolean mSameSize = true;

    /**
     * Defines whether all buttons have the same minimal width.
     */
    private boolean mAllMinWidth = true;

    /**
     * Only used if {@code mAllMinWidth==true}
     */
    private int mMinWidth = 60;

    /**
     * Set buttons layout vertically.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static final int VERTICAL = 0;

    /**
     * Set buttons layout horizontally.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static final int HORIZONTAL = 1;

    /**
     * List of buttons - {@link AbstractButton}.
     */
    private List<AbstractButton> mButtons;

    /**
     * Layout - {@link #VERTICAL} or {@link #HORIZONTAL}.
     */
    private int mLayout;

    /**
     * Insets around components.
     */
    private int inset = SPACE;

    /**
     * A value of 1 reserves the first slot for a MORE_LESS button made by the button factory.
     * applyConstraints anchors that slot to the west with weight 6. Any other value lays out all
     * slots alike.
     */
    private int mShowMoreLess;

    /**
     * Action that should be added to all buttons {@code ButtonsPanel}
     * Simulates click event if Enter is pressed.
     */
    private AbstractAction mPushAction = new PushAction(this);

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ButtonsPanel(@CheckForNull List<String> buttons, int layout, boolean OK) {
        // Delegates with showMoreLess 0, so no MORE_LESS button is added.
        this(buttons, layout, OK, 0);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ButtonsPanel(@CheckForNull List<String> buttons, int layout, boolean OK, int showMoreLess) {
        // The orientation and the button list must exist before any add, because the add methods
        // use mButtons and applyConstraints reads mLayout.
        mLayout = layout;
        mButtons = new ArrayList<>();
        mShowMoreLess = showMoreLess;
        // This is the LayoutManager overload, not setLayout(int). A GridBagLayout must be
        // installed first, because applyConstraints casts the layout to GridBagLayout.
        setLayout(new GridBagLayout());
        // MORE_LESS is added first so that it takes index 0, the slot that applyConstraints treats
        // specially.
        if (mShowMoreLess == 1) {
            if (OK) {
                addButtonWithString("MORE_LESS", showMoreLess);
            } else {
                addButton("MORE_LESS", showMoreLess);
            }
        }
        // A null or empty list leaves the panel holding only the optional MORE_LESS button.
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        // OK true gives buttons whose text is the given string. OK false passes each string to
        // Bridge.GUIUtilitiesconfigureButton.
        for (String button : buttons) {
            if (OK) {
                addButtonWithString(button);
            } else {
                addButton(button);
            }
        }
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public MDButtonFactory getMDButtonFactory() {
        return mMDButtonFactory;
    }

    /**
     * Constructs a new <code>ButtonsPanel</code> instance. Panel is
     * laid out horizontally.
     *
     * @param buttons a list of strings.  Each item in the list
     *                represents a button.
     * @param OK      determines if buttons are created with their strings as text.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ButtonsPanel(List<String> buttons, boolean OK) {
        this(buttons, HORIZONTAL, OK);
    }

    /**
     * Constructs a new <code>ButtonsPanel</code> instance. Panel is
     * laid out horizontally.
     * The buttons are not initialized.
     * Users should use {@link #addButton} method to add buttons.
     * Default OK value is <code>true</code>.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ButtonsPanel() {
        this(null, HORIZONTAL, true);
    }

    /**
     * Add a button to buttonsPanel.
     * NOTE: Action listeners need to be added manually
     *
     * @param buttonLabelOrText names the button
     * @return created button
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JButton addButton(String buttonLabelOrText) {
        return addButton(buttonLabelOrText, 0);
    }

    /**
     * Add a button to buttonsPanel.
     * NOTE: Action listeners need to be added manually
     *
     * @param buttonLabelOrText name the button
     * @param showMoreLess      defines whether graphics/text should be shown.
     * @return created button
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JButton addButton(String buttonLabelOrText, int showMoreLess) {
        // A null label adds nothing and returns null.
        if (buttonLabelOrText == null) {
            return null;
        }
        JButton button;
        Icon arrowIcon = null;
        // In mode 1 the factory button's icon is saved before configuration and set again
        // afterwards, so it survives whatever the configuration changes.
        if (showMoreLess == 1) {
            button = this.mMDButtonFactory.createButton(null, null, true);
            arrowIcon = button.getIcon();
        } else {
            button = new JButton();
        }
        Bridge.GUIUtilitiesconfigureButton(button, buttonLabelOrText);
        if (arrowIcon != null) {
            button.setIcon(arrowIcon);
        }
        // Enter on a focused button clicks it through PushAction.
        button.registerKeyboardAction(mPushAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);
        // The given string becomes the action command, which getButtonByCommand searches for.
        button.setActionCommand(buttonLabelOrText);
        addButton(button);
        return button;
    }

    /**
     * Add a button to buttonsPanel.
     * NOTE: Action listeners need to be added manually
     *
     * @param buttonLabelOrText names the button.
     * @return created button.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JButton addButtonWithString(String buttonLabelOrText) {
        return addButtonWithString(buttonLabelOrText, 0);
    }

    /**
     * Add a button to buttonsPanel.
     * NOTE: Action listeners need to be added manually
     *
     * @param buttonLabelOrText name the button.
     * @param showMoreLess      determines whether graphics/text should be shown.
     * @return created button.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JButton addButtonWithString(String buttonLabelOrText, int showMoreLess) {
        if (buttonLabelOrText == null) {
            return null;
        }
        JButton button;
        Icon arrowIcon = null;
        // In mode 1 the button gets no text. It receives the string only as its tooltip, name and
        // action command.
        if (showMoreLess == 1) {
            button = this.mMDButtonFactory.createButton(null, null, true);
            arrowIcon = button.getIcon();
        } else {
            button = new JButton(buttonLabelOrText);
        }
        button.setToolTipText(buttonLabelOrText);
        // The name is set to the string, so getButton(String) finds the button by name as well as
        // by text.
        button.setName(buttonLabelOrText);
        if (arrowIcon != null) {
            button.setIcon(arrowIcon);
        }
        button.registerKeyboardAction(mPushAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);
        button.setActionCommand(buttonLabelOrText);
        addButton(button);
        return button;
    }

    /**
     * Adds a button to this panel.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void addButton(final AbstractButton button) {
        // Appends the button after the existing buttons.
        addButton(button, mButtons.size());
    }

    /**
     * Removes all buttons from this panel.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void removeAllButtons() {
        // Only buttons are removed. Components added through addComponent stay, and the remaining
        // children are then placed again.
        mButtons.forEach(this::remove);
        mButtons.clear();
        applyConstraints();
    }

    /**
     * Removes given button from this panel.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void removeButton(final AbstractButton button) {
        mButtons.remove(button);
        remove(button);
        // Positions come from container order, so the buttons after the removed one each move up
        // one cell.
        applyConstraints();
    }

    /**
     * Adds button {@code at} given index.
     *
     * @param button button that is added.
     * @param at     index on which button is added.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void addButton(final AbstractButton button, int at) {
        // at must be between 0 and the button count, otherwise ArrayList.add throws before
        // anything reaches the panel. The list index matches the container index only while the
        // panel holds nothing but buttons.
        mButtons.add(at, button);
        addComponent(button, at);
        // Each call attaches a new arrow-key listener, so adding the same button twice makes it
        // react twice.
        button.addKeyListener(new TransferFocus(ButtonsPanel.this));
        if (button.getName() == null) {
            // The name falls back to the current text only when no name is set yet.
            button.setName(button.getText());
        }
    }

    /**
     * Adds component to panel.
     *
     * @param component to be added.
     * @param pos       position
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void addComponent(JComponent component, int pos) {
        // The empty constraints are placeholders, because applyConstraints rewrites every child's
        // cell. pos is a container index, and -1 appends.
        add(component, new GridBagConstraints(), pos);
        applyConstraints();
    }

    /**
     * Makes all buttons same size.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void makeButtonsTheSameSize() {
        // Throws ClassCastException if the layout was replaced through setLayout(LayoutManager)
        // with something other than a GridBagLayout.
        GridBagLayout gbl = (GridBagLayout) this.getLayout();
        makeButtonsTheSameSize(gbl);
    }

    /**
     * Calculates components constraints and applies them to existing components.
     * That components have weight, anchor gap and other values.
     * That means there is a possibility that existing components positions/sizes may change.
     */
    private void applyConstraints() {
        // Each child's cell is rebuilt from its container index on every call, so grid positions
        // always follow the current child order.
        GridBagLayout gbl = (GridBagLayout) this.getLayout();
        int nComps = this.getComponentCount();

        for (int i = 0; i < nComps; i++) {
            Component comp = this.getComponent(i);
            GridBagConstraints gbc = gbl.getConstraints(comp);

            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.weightx = 1;
            gbc.weighty = 1;
            // The weightx picked here is replaced by the first-slot rule that follows.
            if (mLayout == VERTICAL) {
                gbc.gridy = i;
                gbc.weighty = 1;
            } else {
                gbc.gridx = i;
                gbc.weightx = 0;
            }
            // The first cell absorbs all spare width, because every other cell has weight 0.
            // MORE_LESS therefore sits at the far west and the rest stay packed at their preferred
            // sizes. For example, with 100 spare pixels and weights 6, 0, 0, the first column gets
            // all 100.
            if (mShowMoreLess == 1) {
                if (i == 0) {
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.weightx = 6;
                } else {
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.weightx = 0;
                }
            } else {
                // Only the first cell has weight, and every component is anchored east, so the row
                // appears right-aligned.
                if (i == 0) {
                    gbc.weightx = 1;
                } else {
                    gbc.weightx = 0;
                }
                gbc.anchor = GridBagConstraints.EAST;
            }
            gbc.fill = GridBagConstraints.NONE;

            // This flag is true for every component except the last, and those get a trailing
            // inset. For example, with three horizontal buttons and inset 5, the (leading,
            // trailing) insets are (0,5), (5,5), (5,0), so neighbours end up 10 pixels apart.
            boolean lastComp = (i != nComps - 1);
            if (mLayout == VERTICAL) {
                gbc.insets = new Insets(i == 0 ? 0 : this.inset, 0, lastComp ? this.inset : 0, 0);
            } else {
                gbc.insets = new Insets(0, i == 0 ? 0 : this.inset, 0, lastComp ? this.inset : 0);
            }

            gbl.setConstraints(comp, gbc);
        }

        // Sizing runs after the positions are set, so it adjusts the final constraints.
        if (mSameSize) {
            makeButtonsTheSameSize(gbl);
        }
    }

    /**
     * Makes buttons same size.
     *
     * @param gbl we need it to set new size values to buttons.
     */
    private void makeButtonsTheSameSize(GridBagLayout gbl) {
        // w and h are the largest preferred sizes among the buttons only. Other children are not
        // measured.
        int w = 0;
        int h = 0;
        for (AbstractButton aButton : mButtons) {
            Dimension dim = aButton.getPreferredSize();
            w = Math.max(w, dim.width);
            h = Math.max(h, dim.height);
        }

        // For example, if the widest button is 45 pixels, w is raised to 60.
        if (mAllMinWidth && w < mMinWidth) {
            w = mMinWidth;
        }

        for (AbstractButton aButton : mButtons) {
            GridBagConstraints gbc = gbl.getConstraints(aButton);
            // For example, a 40-pixel button with w 60 gets ipadx 20. Preferred size does not
            // include ipadx, so running this again gives the same padding instead of adding to it.
            gbc.ipadx = w - aButton.getPreferredSize().width;
            gbc.ipady = h - aButton.getPreferredSize().height;
            // getConstraints returns a copy, so the change only takes effect through
            // setConstraints.
            gbl.setConstraints(aButton, gbc);
        }
    }

    /**
     * @return a copy of the list of buttons.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public List<AbstractButton> getButtons() {
        // Returns a copy, so changing it does not add or remove panel buttons.
        return new ArrayList<>(mButtons);
    }

    /**
     * Returns button, pointed by 1-based index.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public AbstractButton getButton(int index) {
        // The index is 1-based, and 0 or any value past the count returns null.
        index--;  // Note: 1-based index
        if (index < 0 || index >= mButtons.size()) {
            return null;
        }
        return mButtons.get(index);
    }

    /**
     * @param buttonName button name.
     * @return button as first matching name. As names are not distinct - first match is returned.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public AbstractButton getButton(String buttonName) {
        // A null or empty name gives null. A button matches by name or by text, and the first
        // match in list order wins.
        if (buttonName == null || buttonName.length() == 0) {
            return null;
        }

        for (AbstractButton aButton : mButtons) {
            String name = aButton.getName(), lbl = aButton.getText();
            //must first check if it IS null, as name CAN be null.
            if ((name != null && name.equals(buttonName)) || (lbl != null && lbl.equals(buttonName))) {
                return aButton;
            }
        }
        return null;
    }

    /**
     * @param command action command to locate button.
     * @return button, that has set matching action command.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public AbstractButton getButtonByCommand(String command) {
        // Only the action command is compared, and a null or empty command gives null.
        if (command == null || command.length() == 0) {
            return null;
        }
        for (AbstractButton button : mButtons) {
            String name = button.getActionCommand();
            if (name != null && name.equals(command)) {
                return button;
            }
        }
        return null;
    }

    /**
     * Adds a keyListener to the components that
     * this <code>ButtonsPanel</code> contains.
     *
     * @param l listener
     */
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        // Only the buttons present now get the listener. Buttons added later do not, and the panel
        // itself never does.
        mButtons.forEach(o -> o.addKeyListener(l));
    }

    /**
     * Adds an action listener for all buttons that
     * this <code>ButtonsPanel</code> contains.
     *
     * @param l listener
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void addActionListener(ActionListener l) {
        // Only the buttons present now get the listener. Buttons added later do not.
        mButtons.forEach(o -> o.addActionListener(l));
    }

    /**
     * Removes an action listener from all buttons.
     *
     * @param l listener
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void removeActionListener(ActionListener l) {
        mButtons.forEach(o -> o.removeActionListener(l));
    }

    /**
     * Sets that panel buttons would be same size.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setSameSize(boolean sameSize) {
        // The setting is read on the next applyConstraints, which runs on the next add or remove,
        // not immediately.
        this.mSameSize = sameSize;
    }

    /**
     * Sets that all buttons would have same minimal width.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setAllMinWidth(boolean allMinWidth) {
        this.mAllMinWidth = allMinWidth;
    }

    /**
     * Sets min width value.
     *
     * @param minWidth for all buttons.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setMinWidth(int minWidth) {
        // Takes effect on the next re-layout, and only while mAllMinWidth is true.
        this.mMinWidth = minWidth;
    }

    /**
     * Enable or disable all buttons.
     *
     * @param enabled whether buttons enabled or disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only the buttons change state. The panel's own enabled flag and any non-button children
        // stay as they are.
        for (AbstractButton but : mButtons) {
            but.setEnabled(enabled);
        }
    }

    /**
     * Set layout.
     *
     * @param layout can be either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setLayout(int layout) {
        // Only records the orientation. The new orientation is applied when buttons are next added
        // or removed.
        this.mLayout = layout;
    }

    /**
     * Sets the preferred number of pixels separating buttons.
     *
     * @param inset the new inset in pixels.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setInset(int inset) {
        // Takes effect on the next re-layout.
        this.inset = inset;
    }

    /**
     * @return <code>true</code> if this <code>ButtonsPanel</code> is same size.
     * Size of all buttons is setting to the size of the biggest one.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public boolean isSameSize() {
        return mSameSize;
    }

    /**
     * @param showMoreLess LESS only or BOTH LESS and MORE.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setShowMoreLess(int showMoreLess) {
        // Takes effect on the next re-layout. Buttons already created keep their icons.
        this.mShowMoreLess = showMoreLess;
    }

    /**
     * Sets the constraints and initial size for a panel
     * containing buttons.  The panel given to this method
     * must have only buttons of the same height and width
     * placed inside of it.
     *
     * @param bPanel a panel containing an array of buttons.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static void applyConstraints(ButtonsPanel bPanel) {
        // Installs a new GridBagLayout, which discards all existing constraints. The panel's
        // orientation, inset and mode are ignored: layout is always horizontal with a fixed
        // 5-pixel space. Only buttons are placed, and other children keep the new layout's
        // defaults.
        GridBagLayout gbl = new GridBagLayout();

        bPanel.setLayout(gbl);
        int space = 5;
        List buttons = bPanel.getButtons();
        int size = buttons.size();

        for (int i = 0; i < size; i++) {
            Component comp = (Component) buttons.get(i);
            GridBagConstraints gbc = gbl.getConstraints(comp);
            gbc.gridy = 0;
            gbc.gridx = 0;
            gbc.weightx = 1;
            gbc.weighty = 1;
            // The column is the button's list index.
            gbc.gridx = i;
            gbc.weightx = 1;
            // The first button is anchored west with weight 6 and absorbs all spare width, while
            // the others stay packed at the east.
            if (i == 0) {
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 6;
            } else {
                gbc.anchor = GridBagConstraints.EAST;
                gbc.weightx = 0;
            }
            gbc.fill = GridBagConstraints.NONE;
            // Every button except the last gets a trailing space, so neighbours end up 10 pixels
            // apart.
            if (i != size - 1) {
                gbc.insets = new Insets(0, i == 0 ? 0 : space, 0, space);
            } else {
                gbc.insets = new Insets(0, i == 0 ? 0 : space, 0, 0);
            }
            gbl.setConstraints(comp, gbc);
        }
        if (bPanel.isSameSize()) {
            makeButtonsTheSameSize(gbl, bPanel);
        }
    }

    /**
     * Makes buttons same size.
     *
     * @param gbl     we need it to set new size values to buttons.
     * @param bPanel panel with buttons that must be same size.
     */
    private static void makeButtonsTheSameSize(GridBagLayout gbl, ButtonsPanel bPanel) {
        // Unlike the instance version, this applies no minimum width.
        List buttons = bPanel.getButtons();
        int w = 0;
        int h = 0;
        for (Object button : buttons) {
            AbstractButton aButton = (AbstractButton) button;
            Dimension dim = aButton.getPreferredSize();
            w = Math.max(w, dim.width);
            h = Math.max(h, dim.height);
        }

        for (Object button : buttons) {
            AbstractButton aButton = (AbstractButton) button;
            GridBagConstraints gbc = gbl.getConstraints(aButton);
            gbc.ipadx = w - aButton.getPreferredSize().width;
            gbc.ipady = h - aButton.getPreferredSize().height;
            gbl.setConstraints(aButton, gbc);
        }
    }

    /**
     * Gives {@link TransferFocus} access to the layout of the given panel.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    static int layoutOf(ButtonsPanel panel) {
        return panel.mLayout;
    }

    /**
     * Gives {@link TransferFocus} access to the internal buttons list of the given panel.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    static List<AbstractButton> buttonsOf(ButtonsPanel panel) {
        // Returns the live list rather than a copy, so TransferFocus always sees the current
        // button order.
        return panel.mButtons;
    }
}
