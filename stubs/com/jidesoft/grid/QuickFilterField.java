/*
 * Stand-in for the commercial JIDE Grids class of the same name, which no public registry serves.
 * Only the members this project calls: the component type and the shared reset icon, whose
 * default is the delete icon of jide-oss.
 */
package com.jidesoft.grid;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class QuickFilterField extends JPanel {
    private static Icon sDefaultResetIcon =
            new ImageIcon(QuickFilterField.class.getResource("/com/jidesoft/plaf/basic/icons/delete.png"));

    public static Icon getDefaultResetIcon() {
        return sDefaultResetIcon;
    }

    public static void setDefaultResetIcon(Icon icon) {
        sDefaultResetIcon = icon;
    }
}
