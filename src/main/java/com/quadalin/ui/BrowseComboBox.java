package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A JPanel with a combo box and a browse button next to it (used for browsing item).
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BrowseComboBox extends JPanel {

    /**
     * The combo box component.
     */
    private JComboBox mComboBox;
    /**
     * Browse button next to {@link #mComboBox}.
     */
    private JButton mBrowseButton;

    /**
     * Create new {@code BrowseComboBox}.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public BrowseComboBox() {
        // Every constructor ends in the two-argument one, so the listener wiring and layout below
        // run exactly once per panel.
        this(new JButton("..."), new JComboBox());
    }

    /**
     * Create new {@code BrowseComboBox} with the given combo box.
     *
     * @param comboBox the combo box to use.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public BrowseComboBox(JComboBox comboBox) {
        this(new JButton("..."), comboBox);
    }

    /**
     * Create new {@code BrowseComboBox} with the given browse button and combo box.
     *
     * @param browseButton the browser button to use.
     * @param comboBox     the combo box to use.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public BrowseComboBox(final JButton browseButton, JComboBox comboBox) {
        mComboBox = comboBox;
        mBrowseButton = browseButton;

        // One action serves both the mouse click and the Enter key, so both routes end in the same
        // browse() call.
        BrowseAction action = new BrowseAction(this);
        browseButton.addActionListener(action);
        // WHEN_FOCUSED binds Enter only while the button itself has focus. Enter pressed inside
        // the combo box does not start browsing.
        browseButton.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The combo box takes all spare width (weight 1) and stretches horizontally. The button in
        // column 1 has weight 0 and keeps its own width.
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        add(mComboBox, gbc);
        gbc.gridx = 1;
        gbc.weightx = 0.0;
        // A negative ipady makes the button 2 pixels shorter than its minimum height. The 5-pixel
        // left inset is the gap between the combo box and the button.
        gbc.ipady = -2;
        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.fill = GridBagConstraints.NONE;
        // GridBagLayout stores a copy of the constraints, so changing gbc here does not alter the
        // combo box cell added above.
        gbl.setConstraints(browseButton, gbc);
        add(browseButton);

        // The enabled state is recomputed only when the selection changes. Until the first change
        // the button stays enabled, whatever mustEnableBrowseButton would return for the initial
        // item.
        mComboBox.addItemListener(e -> getBrowseButton().setEnabled(mustEnableBrowseButton(getComboBox().getSelectedItem())));
    }

    /**
     * Can be overwritten in children, to specify disable browse button cases.
     * By default button is enabled always.
     *
     * @param obj object that is considered
     * @return true if browse button must be enabled
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    protected boolean mustEnableBrowseButton(Object obj) {
        // The default keeps the button always enabled. Overrides receive the current selection,
        // which is null when nothing is selected.
        return true;
    }

    /**
     * Return combo box component.
     *
     * @return combo box component.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JComboBox getComboBox() {
        return mComboBox;
    }

    /**
     * Return browse button next to combo box.
     *
     * @return browse button.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public JButton getBrowseButton() {
        return mBrowseButton;
    }

    /**
     * Determine the selected item object in combo box.
     *
     * @param value the wanted selected object in combo box.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void setSelectedItem(Object value) {
        mComboBox.setSelectedItem(value);
    }

    /**
     * Return the selected item object in combo box.
     *
     * @return object selected in combo box.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public Object getSelectedItem() {
        return mComboBox.getSelectedItem();
    }

    /**
     * Abstract method that should be implement in sub-classes, to define browse action.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    protected abstract void browse();
}
