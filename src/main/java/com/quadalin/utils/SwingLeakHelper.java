package com.quadalin.utils;

import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.MenuSelectionManager;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This class tries to clear all java.awt and javax.swing stuff so the project can be garbage collected.
 *
 */
public class SwingLeakHelper {

    private final static Logger log = Logger.getLogger(SwingLeakHelper.class.getName());

    /**
     * Call this method after the current project is closed to clear all global stuff so the project can be garbage collected.
     */
    public static void swingGC() {
        // Must run on the event dispatch thread; the assert only checks this when assertions are
        // enabled. Each step below logs or ignores its own failures, so one unreadable field does
        // not stop the later steps.
        assert EventQueue.isDispatchThread();
        clearFocusOwners();
        clearRealOpposites();
        // Passing true removes only the menu keyboard helpers and leaves other change listeners on
        // the shared MenuSelectionManager.
        cleanupJPopupMenuGlobals(true);
        cleanupJMenuBarGlobals();

        cleanTooltipManager();
    }

    /**
     * ToolTipManager.sharedInstance() holds reference to the component you recently hovered over.
     * Calling mousePressed() on the instance clears that reference.
     */
    private static void cleanTooltipManager() {
        try {
            // Any Throwable, including one caused by the null event, is logged and swallowed so it
            // never escapes swingGC.
            ToolTipManager.sharedInstance().mousePressed(null);
        }
        catch (Throwable cleaningProblem) {
            log.log(Level.SEVERE, "tooltip manager cleaning problem", cleaningProblem);
        }
    }

    public static void clearFocusOwners() {
        // These are static fields, hence the null instance. getDeclaredField does not search
        // superclasses, so the class named must be the one that declares the field.
        setPrivateFieldToNull("java.awt.KeyboardFocusManager", "newFocusOwner", null);
        setPrivateFieldToNull("java.awt.KeyboardFocusManager", "permanentFocusOwner", null);
    }

    public static void clearRealOpposites() {
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // These fields are declared in DefaultKeyboardFocusManager, so that class is named even
        // though the current manager is the instance. A WeakReference does not keep its target
        // alive and is left alone. Any other value, including null from a failed read, goes to the
        // null-setting call, which does nothing when the field is already null.
        Object realOppositeWindow = getPrivateField("java.awt.DefaultKeyboardFocusManager", "realOppositeWindow", manager);
        if (!(realOppositeWindow instanceof WeakReference)) {
            setPrivateFieldToNull("java.awt.DefaultKeyboardFocusManager", "realOppositeWindow", manager);
        }

        Object realOppositeComponent = getPrivateField("java.awt.DefaultKeyboardFocusManager", "realOppositeComponent", manager);
        if (!(realOppositeComponent instanceof WeakReference)) {
            setPrivateFieldToNull("java.awt.DefaultKeyboardFocusManager", "realOppositeComponent", manager);
        }
    }

    /**
     * Cleans up global stuff after the current project is closed so the project can be garbage collected.
     *
     * @param keyboardHelpOnly if true only MenuKeyboardHelpers will be removed, if false then
     * all change listeners.
     */
    public static void cleanupJPopupMenuGlobals(boolean keyboardHelpOnly) {
        try {
            MenuSelectionManager menuSelectionManager = MenuSelectionManager.defaultManager();
            // MenuKeyboardHelper instances add themselves to MenuSelectionManager's change listener list
            // and from that time MenuKeyboardHelper is kept in memory preventing garbage collection
            // of what it holds.
            // We don't know how many MenuKeyboardHelpers were added so we must iterate through the list.
            Object listenerList = getPrivateField("javax.swing.MenuSelectionManager", "listenerList", menuSelectionManager);
            if (null != listenerList) {
                // The listener list contains listeners and their types, so pairs of array elements
                // listeners[i] == changeListener, listeners[i - 1] == class of changeListener.
                Object[] listeners = ((EventListenerList) listenerList).getListenerList();
                if (keyboardHelpOnly) {
                    // Use removeChangeListener instead of listeners[j] = null
                    // or element won't be removed and menuSelectionManager.fireStateChanged() will throw NPE.
                    Class menuKeyboardHelperClass = Class.forName("javax.swing.plaf.basic.BasicPopupMenuUI$MenuKeyboardHelper");
                    // Stepping by 2 from the end visits only the listener slots: with four
                    // elements, i is 3 and then 1. The loop walks the array fetched above, not the
                    // live list.
                    for (int i = listeners.length - 1; i >= 0; i -= 2) {
                        if (menuKeyboardHelperClass.isInstance(listeners[i])) {
                            menuSelectionManager.removeChangeListener((ChangeListener) listeners[i]);
                        }
                    }
                }
                else {
                    // Clean ALL listeners!
                    for (int i = listeners.length - 1; i >= 0; i -= 2) {
                        menuSelectionManager.removeChangeListener((ChangeListener) listeners[i]);
                    }
                }
            }
        }
        catch (Exception exc) {
            log.log(Level.SEVERE, "cleanupJPopupMenuGlobals()", exc);
        } // End of try-catch.

        // Remove the key press and key release actions from the popup menu action map and its parents.
        try {
            // The map comes from the current look and feel's defaults. With no entry the loop
            // below never runs.
            UIDefaults uiDefaults = UIManager.getLookAndFeelDefaults();
            ActionMap actionMap = (ActionMap) uiDefaults.get("PopupMenu.actionMap");
            while (null != actionMap) {
                // hadEvents is computed before removal. The walk up the parents stops at the first
                // map that holds neither key, or at the root.
                boolean hadEvents = false;
                for (Object objRemoveEventKey : new Object[]{"press", "release"}) {
                    Action action = actionMap.get(objRemoveEventKey);
                    hadEvents = hadEvents || (null != action);
                    actionMap.remove(objRemoveEventKey);
                }
                if (!hadEvents) {// stop if there are no keys
                    break;
                }

                actionMap = actionMap.getParent(); // root parent has null parent
            }
        }
        catch (Exception e) {
            log.log(Level.SEVERE, "cleanupJPopupMenuGlobals()", e);
        }
        // BasicPopupMenuUI.menuKeyboardHelper is not cleaned when a project is closed
        // so it holds references of the last project and prevents its garbage collection.
        // Try to do some cleanup!
        Object sharedInstance = getPrivateField("javax.swing.plaf.basic.BasicPopupMenuUI", "menuKeyboardHelper", null);
        // menuKeyboardHelper is static, hence the null instance. Its fields are declared in the
        // nested MenuKeyboardHelper class, so that class is named when clearing them.
        if (null != sharedInstance) {
            setPrivateFieldToNull("javax.swing.plaf.basic.BasicPopupMenuUI$MenuKeyboardHelper", "lastFocused", sharedInstance);
            setPrivateFieldToNull("javax.swing.plaf.basic.BasicPopupMenuUI$MenuKeyboardHelper", "menuInputMap", sharedInstance);
        }

        // Windows LAF's WindowsPopupMenuUI mnemonic listener keeps a reference in its "repaintRoot".
        Object mnemonList = getPrivateField("com.sun.java.swing.plaf.windows.WindowsPopupMenuUI", "mnemonicListener", null);
        // This is null when the Windows look and feel class cannot be loaded or the field cannot
        // be read, so other platforms skip the step silently.
        if (null != mnemonList) {
            // The field is looked up on the listener's runtime class, so it must be declared there
            // and not inherited.
            setPrivateFieldToNull(mnemonList.getClass(), "repaintRoot", mnemonList);
        }
    }

    /**
     * Cleans up statics referenced from a JMenuBar.
     */
    public static void cleanupJMenuBarGlobals() {
        // These are static fields of a Windows look and feel class. Where that class cannot be
        // loaded, each call logs a SEVERE message instead of throwing.
        setPrivateFieldToNull("com.sun.java.swing.plaf.windows.WindowsRootPaneUI$AltProcessor", "root", null);
        setPrivateFieldToNull("com.sun.java.swing.plaf.windows.WindowsRootPaneUI$AltProcessor", "winAncestor", null);
    }

    /**
     * For the object, specifies a private field to the null value.
     *
     * @param clazz     the class where the field is declared.
     * @param fieldName the name of the field to be nullified.
     * @param object    the object instance, can be null if the field is static in the defined class.
     */
    private static void setPrivateFieldToNull(Class clazz, String fieldName, Object object) {
        try {
            // The field is read first. A field that is already null is neither written nor logged,
            // and a failed read also returns null, so it skips the write silently.
            Object privateField = getPrivateField(clazz, fieldName, object);

            String fullFieldName = clazz.getName() + '.' + fieldName;

            if (privateField != null) {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, null);

                if (log.isLoggable(Level.FINE)) {
                    log.fine(fullFieldName + " null?: " + (field.get(object) == null));
                }
            }
        }
        catch (Exception e) {
            StringBuffer sb = new StringBuffer("Can't set private field: ");
            sb.append(clazz.getName()).append('.').append(fieldName);
            sb.append(" on: ");
            if (object == null) {
                sb.append("<static>");
            }
            else {
                sb.append(object.getClass().getName()).append('@');
                sb.append(Integer.toHexString(object.hashCode()));
            }

            log.log(Level.SEVERE, sb.toString(), e);
        }
    }

    /**
     * For the object, specifies a private field to the null value.
     *
     * @param className the fully classified name of the class where the field is declared.
     * @param fieldName the name of the field to be nullified.
     * @param object    the object instance, can be null if the field is static in the defined class.
     */
    private static void setPrivateFieldToNull(String className, String fieldName, Object object) {
        try {
            // A class that cannot be loaded is logged here. The overload taking a Class logs
            // failures on the field itself.
            setPrivateFieldToNull(Class.forName(className), fieldName, object);
        }
        catch (Exception e) {
            StringBuffer sb = new StringBuffer("Can't set private field: ");
            sb.append(className).append('.').append(fieldName);
            sb.append(" on: ");
            if (object == null) {
                sb.append("<static>");
            }
            else {
                sb.append(object.getClass().getName()).append('@');
                sb.append(Integer.toHexString(object.hashCode()));
            }

            log.log(Level.SEVERE, sb.toString(), e);
        }
    }


    /**
     * For the object, retrieves a private field.
     *
     * @param className the fully classified name of the class where the field is declared.
     * @param fieldName the name of the field to be retrieved.
     * @param instance  the object instance, can be null if the field is static in the defined class.
     * @return the private field, or null if the private field could not be retrieved.
     */
    private static Object getPrivateField(String className, String fieldName, Object instance) {
        try {
            return getPrivateField(Class.forName(className), fieldName, instance);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * For the object, retrieves a private field.
     *
     * @param clazz     the class where the field is declared.
     * @param fieldName the name of the field to be retrieved.
     * @param instance  the object instance, can be null if the field is static in the defined class.
     * @return the private field, or null if the private field could not be retrieved.
     */
    private static Object getPrivateField(Class clazz, String fieldName, Object instance) {
        // Every failure returns null, so callers cannot tell an unreadable field from one that
        // holds null.
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);

            return field.get(instance);
        }
        catch (Exception e) {
        }

        return null;
    }

}
