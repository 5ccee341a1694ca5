package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.sorting.AlphanumericStrings;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Container for all data which are may be linked with tree/table cell.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class LinkedCell implements Cloneable, Comparable
{
    @CheckForNull
    private Icon mImage;

    /**
     * Reference to underlying object.
     */
    @CheckForNull
    private Object target;

    /**
     * Value returned by <code>toString()</code>.
     */
    private Object name;

    /**
     * Popup menu which will be displayed.
     */
    @CheckForNull
    private JPopupMenu mPopupMenu;

    /**
     * mTooltip to set.
     */
    private String mTooltip;

    /**
     * Creates new instance of <code>LinkedCell</code> with given target and name.
     *
     * @param aTarget object to be linked with this cell
     * @param aName the text which will be returned by <code>toString()</code>
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LinkedCell(@CheckForNull Object aTarget, Object aName)
    {
        this(aTarget, aName, null);
    }

    /**
     * Creates a new instance of linked cell with given target and name.
     *
     * @param aTarget object to be linked with this cell
     * @param aName the text which will be returned by <code>toString()</code>
     * @param aImage icon assigned to cell
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public LinkedCell(@CheckForNull Object aTarget, Object aName, @CheckForNull Icon aImage)
    {
        super();
        name = aName;
        target = aTarget;
        mImage = aImage;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getTarget()
    {
        return target;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTarget(@CheckForNull Object aTarget)
    {
        target = aTarget;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setText(Object aName)
    {
        name = aName;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getText()
    {
        return name;
    }

    /**
     * Sets a new popup menu which will be used to display as this cell's menu.
     *
     * @param aPopupMenu new popup menu
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setPopupMenu(@CheckForNull JPopupMenu aPopupMenu)
    {
        mPopupMenu = aPopupMenu;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JPopupMenu getPopupMenu()
    {
        return mPopupMenu;
    }

    @Override
    public String toString()
    {
        // Gives "null" when name is null.
        return String.valueOf(name);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Icon getIcon()
    {
        return mImage;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTooltip()
    {
        return mTooltip;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTooltip(String aTooltip)
    {
        mTooltip = aTooltip;
    }

    @SuppressWarnings("unchecked" /* name is the Object that will be compared */)
    @Override
    public int compareTo(@Nonnull Object aLinkedCellObject)
    {
        // An argument that is not a LinkedCell compares as equal, 0.
        int aResult = 0;
        if (aLinkedCellObject instanceof LinkedCell)
        {
            LinkedCell aLinkedCell = (LinkedCell) aLinkedCellObject;
            // The class of this cell's name picks the branch, and the other cell's text is cast to
            // it. Cells with different name types therefore throw ClassCastException, and a null
            // name throws NullPointerException here.
            Class<?> aClass = name.getClass();
            // Compare values containing numbers but don't allow anything more complex
            if (aClass.getSuperclass() == Number.class)
            {
                // Only direct subclasses of Number such as Integer or Double match; a deeper
                // subclass falls to the string branch. In every branch the other cell is passed
                // first and this cell second.
                aResult = TableSorter.compareNumerical(((Number) aLinkedCell.getText()).doubleValue(),
                    ((Number) getText()).doubleValue());
            }
            else if (aClass == Date.class)
            {
                // Exact class match: a Date subclass such as java.sql.Timestamp is compared by its
                // toString text instead.
                aResult = TableSorter.compareNumerical(((Date) aLinkedCell.getText()).getTime(),
                    ((Date) getText()).getTime());
            }
            else if (aClass == String.class)
            {
                // The alphanumeric result goes through compareNumerical against 0.0, the same call
                // the numeric branches use.
                aResult = TableSorter.compareNumerical(
                    AlphanumericStrings.compare((String) aLinkedCell.getText(), (String) getText()), 0.0);
            }
            else if (aClass == Boolean.class)
            {
                boolean aBoolean1 = ((Boolean) aLinkedCell.getText());
                boolean aBoolean2 = ((Boolean) getText());
                // False sorts before true. With this cell false and the other true, the result is
                // -1.
                if (aBoolean1 == aBoolean2)
                {
                    aResult = 0;
                }
                else if (aBoolean1)
                {
                    aResult = -1;
                }
                else
                {
                    aResult = 1;
                }
            }
            else
            {
                String aString1 = aLinkedCell.getText().toString();
                String aString2 = getText().toString();
                aResult = TableSorter.compareNumerical(AlphanumericStrings.compare(aString1, aString2), 0.0);
            }
        }
        return aResult;
    }

    @Override
    @CheckForNull
    protected LinkedCell clone()
    {
        try
        {
            // Shallow copy: target, icon and popup menu are shared with the original. Cloneable is
            // implemented, so the catch is not expected to run.
            return (LinkedCell) super.clone();
        }
        catch (java.lang.CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }
}
