/*
 * Provides a shared ListModel that reports size zero and ignores listener registration, so it
 * never notifies listeners.
 */
package com.quadalin.utils;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

public class Models
{
    public static final ListModel EMPTY_LIST_MODEL = new AbstractListModel()
    {
        public int getSize()
        {
            return 0;
        }

        // No index is valid here, so any lookup yields null.
        public Object getElementAt(int index)
        {
            return null;
        }

        public void addListDataListener(ListDataListener l)
        {
        }

        public void removeListDataListener(ListDataListener l)
        {
        }
    };
}
