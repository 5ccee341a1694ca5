package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * This class is a panel which shows text in several FixedLengthTextField groups,
 * optionally separated by a separator label. The focus moves to the next group
 * when a group is filled.
 *
 * @deprecated We suggest not to use it furthermore.
 */
@InternalApi(
    reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GroupTextField extends JPanel {

    private FixedLengthTextField[] mGroups;
    private int mGroupSize;
    private int mGroupsCount;
    private String mSeparator;

    /**
     * This constructor creates a panel which manages FixedLengthTextField
     * components displaying text in groups with the given size.
     *
     * @param groupsCount the number of components which displays text
     * @param groupSize the max number of chars displayed by each group
     * @param groupSeparator the string representing the separator between the components
     * @param alignment the alignent of the components in the panel; see attributes in FlowLayout class
     * @see FlowLayout
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GroupTextField(int groupsCount, int groupSize, String groupSeparator, int alignment) {
        super();
        mGroupSize = groupSize;
        mGroupsCount = groupsCount;
        mSeparator = groupSeparator;
        // This must run before the layout loop, which reads mGroups. A groupsCount of 0 leaves the
        // panel empty, and a negative one throws NegativeArraySizeException.
        initGroups();
        setLayout(new FlowLayout(alignment, 0, 0));

        for (int i = 0; i < mGroups.length; ++i) {
            add(mGroups[i]);
            // Separator labels go only between groups, never after the last one.
            if (mSeparator != null && i < mGroups.length - 1) {
                JLabel l = new JLabel(mSeparator, JLabel.CENTER);
                l.setBorder(new EmptyBorder(0, 5, 0, 5));
                add(l);
            }
        }
    }

    /**
     * Sets the characters that will be ignored and will not appear in the text field.
     *
     * @param chars the characters that will be ignored by the component
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setIgnoredChars(String chars) {
        // The loops use mGroupsCount, which always equals mGroups.length after construction.
        for (int i = 0; i < mGroupsCount; i++) {
            mGroups[i].setIgnoreChars(chars);
        }
    }

    /**
     * Sets the character encoding for the text
     *
     * @param encoding the character encoding for controlling the behavior of TextField
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setEncoding(String encoding) {
        for (int i = 0; i < mGroupsCount; i++) {
            mGroups[i].setEncoding(encoding);
        }
    }

    /**
     * This mehotd may set the characters enterded by calling insertString method to upper case.
     *
     * @param uppercase true if characters inserted by this text field should need to be in uppercase
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setUpperCase(boolean uppercase) {
        for (int i = 0; i < mGroupsCount; i++) {
            mGroups[i].setUpperCase(uppercase);
        }
    }

    private void initGroups() {
        mGroups = new FixedLengthTextField[mGroupsCount];
        for (int i = 0; i < mGroupsCount; i++) {
            mGroups[i] = new FixedLengthTextField(mGroupSize);
            mGroups[i].setNextFocusOnFill(true);
            if (i > 0) {
                // Each group points its focus to the following one. The last group has no next
                // component set here.
                mGroups[i - 1].setNextFocusableComponent(mGroups[i]);
            }
        }
    }

    /**
     * Sets the new string as text of the first group.
     *
     * @param text the text what will be applied to the component
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setText(String text) {
        // Only the first group receives the text, and the other groups are left unchanged. With
        // zero groups this throws ArrayIndexOutOfBoundsException.
        mGroups[0].setText(text);
    }

    /**
     * Returns the text of the groups up to the first empty group, joined by the separator.
     *
     * @return the text displayed by the GroupTextField
     *
     * @deprecated We suggest not to use it furthermore.
     */
    @InternalApi(
        reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mGroupsCount; i++) {
            // Collection stops at the first empty group, so text in later groups is dropped. For
            // example, groups "AB", "CD", "" and "EF" with separator "-" give "AB-CD".
            if (mGroups[i].getText().equals("")) {
                return sb.toString();
            }
            // The separator is added only before a non-first group that is non-empty, never at the
            // end.
            if (i != 0 && mSeparator != null) {
                sb.append(mSeparator);
            }
            sb.append(mGroups[i].getText());
        }
        return sb.toString();
    }
}
