package com.quadalin.ui;

import com.jidesoft.swing.DefaultOverlayable;
import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Panel of toggle buttons. They are either radio buttons sharing one ButtonGroup or independent
 * check boxes. Public button numbers start at 1.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RadioButtonsPanel extends JPanel
{
    /**
     * Put this into RadioButtonsPanel constructor when you want buttons to be
     * put into one column.
     *
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int VERTICAL = 0;

    /**
     * Put this into RadioButtonsPanel constructor when you want buttons to be
     * put into one row.
     *
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int HORIZONTAL = 1;

    /**
     * Buttons in the order added: list index i is button number i+1. With overlays, the panel's
     * children are the wrappers, not these buttons.
     */
    private List<JToggleButton> mButtons;
    /**
     * Holds the buttons only in group mode. Check boxes never join it, so several can be selected
     * at once.
     */
    private ButtonGroup mGroup;

    /** Are the buttons grouped in radio group (true) or they are
     * simple checkboxes (false)
     */
    private boolean mInGroup;

    /**
     * Creates the panel with radio buttons - each button has a text given by
     * <code>texts</code>. The location (vertical or horizontal) is given by
     * <code>orientation</code> parameter. First selected button is given by
     * <code>selectedButton</code> parameter. If <code>texts</code> is <code>null</code> then empty
     * panel is created.
     * 
     * @param texts
     *        buttons text Strings
     * @param orientation
     *        vertical or horizontal
     * @param selectedButton
     *        which will be selected
     * @param inGroup
     *        true - the buttons are grouped, false - the buttons are independent
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RadioButtonsPanel(@CheckForNull Collection<String> texts, int orientation,
            int selectedButton, boolean inGroup)
    {
        // Must be set before the addButton calls below, because it decides the button type.
        mInGroup = inGroup;
        // Any value other than VERTICAL gives a row layout.
        if (orientation == VERTICAL)
        {
            setLayout(new ColumnLayout(2, 0, 4));
        }
        else
        {
            setLayout(new RowLayout(2, 2, 2));
        }
        // The null checks in other methods cover calls that arrive before this assignment.
        mButtons = new Vector<JToggleButton>();
        mGroup = new ButtonGroup();
        // With null or empty texts the panel stays empty, but its layout is already set.
        if (texts != null && texts.size() != 0)
        {
            for (String text : texts)
            {
                addButton(text);
            }
            // selectedButton is 1-based. For example, with 3 texts, 3 selects the last button,
            // while 0, negatives or 4 leave all buttons unselected.
            if (selectedButton > 0 && selectedButton <= mButtons.size())
            {
                mButtons.get(selectedButton - 1).setSelected(true);
            }
        }
    }

    /**
     * Adds one radio button with text <code>aText</code>.
     *
     * @param aText
     * @return added button
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JToggleButton addButton(String aText)
    {
        JToggleButton result;
        if (mInGroup)
        {
            result = createRadioButton(aText);
            // Joining the group makes selecting this button deselect the others.
            mGroup.add(result);
        }
        else
        {
            result = createCheckBox(aText);
        }
        // Listeners added earlier through addKeyListener, addItemListener or addActionListener are
        // not attached to this new button.
        mButtons.add(result);
        add(result);
        return result;
    }

    /**
     * Adds one radio button with text <code>aText</code> that has an
     * overlay (a JLabel) in which you can place a button icon.
     * The overlay is invisible by default.
     *
     * @param aText
     * @param overlayInsets overlay position offsets within button
     * @return the overlayable component surrounding the new button
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultOverlayable addButtonWithOverlay(String aText, @CheckForNull Insets overlayInsets)
    {
        JToggleButton metacla;
        if (mInGroup)
        {
            metacla = createRadioButton(aText);
            mGroup.add(metacla);
        }
        else
        {
            metacla = createCheckBox(aText);
        }
        // The button is listed here, but the panel holds the wrapper. getRadioButtons and
        // getSelected still see the button itself.
        mButtons.add(metacla);

        // wrap into an overlayable component
        JLabel labelOverlay = new JLabel();
        DefaultOverlayable result = new DefaultOverlayable(metacla, labelOverlay, 3);
        if (overlayInsets != null)
        {
            result.setOverlayLocationInsets(overlayInsets);
        }
        // Hidden until a caller puts an icon on the label and shows it.
        result.setOverlayVisible(false);
        // 20 pixels wide and as tall as the button, so a centred icon lines up with the button's
        // height.
        labelOverlay.setPreferredSize(new Dimension(20, metacla.getPreferredSize().height));
        labelOverlay.setHorizontalAlignment(SwingConstants.CENTER);
        add(result);
        return result;
    }

    /**
     * Method that creates an instance of <code>JRadioButton</code>.
     * Reimplement this method to create a special instance of <code>JRadioButton</code>.
     *
     * @param text the new <code>JRadioButton</code> text
     * @return created <code>JRadioButton</code>
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JRadioButton createRadioButton(String text)
    {
        JRadioButton result = new JRadioButton(text, false);
        return result;
    }

    /**
     * Method that creates an instance of <code>JCheckBox</code>.
     * Reimplement this method to create a special instance of <code>JCheckBox</code>.
     *
     * @param text the new <code>JCheckBox</code> text
     * @return created <code>JCheckBox</code>
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JCheckBox createCheckBox(String text)
    {
        JCheckBox result = new JCheckBox(text, false);
        return result;
    }

    /**
     * Returns list of <code>JToggleButton</code>s (in correct order) in
     * this <code>RadioButtonsPanel</code>. May be used only for retrieval.
     *
     * @return the list of the buttons
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<JToggleButton> getRadioButtons()
    {
        // Returns the live list, not a copy. Changes made through it bypass the group and the
        // panel's components.
        return mButtons;
    }

    /**
     * Returns button with index <code>aIndex</code> (first = 1).
     *
     * @param aIndex
     *        the button number (starting from 1)
     * @return <code>JToggleButton</code> at index <code>aIndex</code>.
     * @deprecated Should have no clients.
     */
    @CheckForNull
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JToggleButton getRadioButton(int aIndex)
    {
        if (mButtons == null)
        {
            return null;
        }
        // Converts the 1-based number to a list index: 1 gives 0, while 0 or less gives null
        // below.
        aIndex -= 1;
        if (aIndex >= 0 && aIndex < mButtons.size())
        {
            return mButtons.get(aIndex);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns button with the given text.
     *
     * @param text
     *        the text of the button
     * @return the button with the given text, or null
     * @deprecated Should have no clients.
     */
    @CheckForNull
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JToggleButton getRadioButton(String text)
    {
        // Null or empty text never matches, even a button whose text is empty. With duplicate
        // texts the first button in order wins.
        if (mButtons == null || text == null || text.length() == 0)
        {
            return null;
        }
        for (JToggleButton jb : mButtons)
        {
            if (jb.getText().equals(text))
            {
                return jb;
            }
        }
        return null;
    }

    /**
     * Gets the first selected button or null if none is selected.
     * If the buttons are in group, only one (or none) is selected.
     *
     * @return selected button, or null
     * @deprecated Should have no clients.
     */
    @CheckForNull
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JToggleButton getSelected()
    {
        if (mButtons != null)
        {
            // The first selected button in list order. In check-box mode others may be selected
            // too.
            return mButtons.stream()
                .filter(JToggleButton::isSelected)
                .findFirst()
                .orElse(null);
        }
        else
        {
            return null;
        }
    }

    /**
     * @return index of selected button (first is 1), or -1 if none is selected
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getSelectedIndex()
    {
        if (mButtons != null)
        {
            for (int i = 0; i < mButtons.size(); i++)
            {
                if (mButtons.get(i).isSelected())
                {
                    // Number starting at 1, matching getRadioButton(int).
                    return i + 1;
                }
            }
            return -1;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Adds a <code>KeyListener</code> to this object (to all its buttons).
     * @param l key listener
     */
    @Override
    public synchronized void addKeyListener(KeyListener l)
    {
        // Unlike JPanel, the listener goes to the buttons only, and only to those present now. The
        // panel itself never notifies it.
        if (mButtons == null)
        {
            return;
        }
        for (JToggleButton jb : mButtons)
        {
            jb.addKeyListener(l);
        }
    }

    /**
     * Adds an <code>ItemListener</code> to this object (to all its buttons).
     * @param l
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addItemListener(ItemListener l)
    {
        if (mButtons == null)
        {
            return;
        }
        for (JToggleButton jb : mButtons)
        {
            jb.addItemListener(l);
        }
    }

    /**
     * Adds an <code>ActionListener</code> to this object (to all its buttons).
     * @param l
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addActionListener(ActionListener l)
    {
        if (mButtons == null)
        {
            return;
        }
        for (JToggleButton jb : mButtons)
        {
            jb.addActionListener(l);
        }
    }

    /**
     * Enables or disables the panel and all its buttons, then fixes the selection
     * (see {@link #fixSelection()}).
     * @param b true to enable false to disable the buttons
     */
    @Override
    public void setEnabled(boolean b)
    {
        // The panel's own state is set first, then the buttons'.
        super.setEnabled(b);
        if (mButtons == null)
        {
            return;
        }
        for (JToggleButton jb : mButtons)
        {
            jb.setEnabled(b);
        }
        // Runs after the buttons change, so a newly enabled button can be picked. When all are
        // disabled, the selection stays as it is.
        fixSelection();
    }

    /**
     * Fixes the selection: if no enabled button is selected, selects the first
     * enabled button, if there is any.
     * @deprecated Should have no clients.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void fixSelection()
    {
        // Only the first selected button is checked. In check-box mode, if it is disabled, the
        // first enabled button is selected in addition.
        JToggleButton metaclaSelit = getSelected();
        if (metaclaSelit != null && metaclaSelit.isEnabled())
        {
            return;
        }
        if (mButtons == null)
        {
            return;
        }
        for (int i = 0; i < mButtons.size(); i++)
        {
            JToggleButton metacli = mButtons.get(i);
            if (metacli.isEnabled())
            {
                // In group mode this deselects the previous button; with check boxes it adds to
                // the selection.
                metacli.setSelected(true);
                return;
            }
        }
    }
}
