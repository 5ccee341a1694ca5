/*
 * Builds a dialog with four stacked rows (description, contents, a notification panel that starts
 * hidden, and an optional button row) and turns user input into an integer result code read
 * through getResult. A button press or Enter on a button sends its action command to onAction,
 * which looks the command up in the label-to-code map, stores the code, and runs the matching on*
 * hook; the hook's boolean decides whether the dialog is disposed. Escape cancels, F1 shows help,
 * and closing the window goes through onClose. The constructor only builds and lays out the
 * components, so addListeners must be called afterwards to wire these handlers. The static label
 * lists and maps give ready-made button sets, with list order being button order.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;
import com.quadalin.ui.notification.NotificationsContainer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/*
    The SimpleBaseDialog has the following standard layout:
    -------------------------------------------------
    |          ( DescriptionPanel )                 |
    -------------------------------------------------
    |               ( Contents )                    |
    -------------------------------------------------
    |      ( Notification Panel )                   |
    -------------------------------------------------
    |          ( Button Panel )                     |
    -------------------------------------------------

    The order of the buttons is set in the order labels contain
*/
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SimpleBaseDialog extends Dialog implements WindowListener, ActionListener, KeyListener, MouseListener,
        NotificationsContainer {
    /**
     * Each label constant is both a button's action command and a key in the result maps, and
     * getButtonByAction and onAction compare against the exact string.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String YES = "YES";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String NO = "NO";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String HELP = "HELP";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CLOSE = "CLOSE";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String APPLY = "APPLY";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OK = "OK";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CANCEL = "CANCEL";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String RETRY = "RETRY";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String YES_TO_ALL = "YES_TO_ALL";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String NO_TO_ALL = "NO_TO_ALL";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SAVE = "SAVE";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String COMMIT = "COMMIT";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ADD = "ADD";

    /**
     * Filled in the static block with CLOSE then HELP; like every label list here it is meant to
     * be passed as the labels argument together with the map of the same prefix.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> CLOSE_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> CLOSE_HELP_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> CANCEL_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> CANCEL_HELP_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> OK_CANCEL_HELP_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> OK_CLOSE_HELP_ARMAP = new Hashtable<String, Integer>();
    /**
     * Never filled in this class, so every lookup returns null and onAction(AWTEvent, String)
     * returns false, which keeps the dialog open on any button.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> NONE_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> RETRY_CANCEL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> OK_CANCEL_ARMAP = new Hashtable<String, Integer>();
    /**
     * Filled with four entries in the static block; the initial capacity 6 only sizes the table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> APPLY_OK_CANCEL_HELP_ARMAP = new Hashtable<String, Integer>(6);
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_HELP_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_CANCEL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_ALL_CANCEL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> YES_NO_ALL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> SAVE_COMMIT_CANCEL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> OK_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> CLOSE_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> OK_HELP_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> OK_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> CLOSE_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> OK_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final Hashtable<String, Integer> CANCEL_ARMAP = new Hashtable<String, Integer>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> CANCEL_LABELS = new ArrayList<String>();
    /**
     * Stays empty; passed as labels, it makes __init skip the button row entirely.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> EMPTY_DIALOG = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> OK_CANCEL_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> OK_CLOSE_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> RETRY_CANCEL_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> OK_CANCEL_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> YES_NO_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> YES_NO_HELP_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> YES_NO_CANCEL_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> SAVE_COMMIT_CANCEL_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> YES_NO_ALL_CANCEL_LABELS = new ArrayList<String>();
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final List<String> YES_NO_ALL_LABELS = new ArrayList<String>();

    /**
     * Created by __init in every constructor path and always placed in row 0 of the grid.
     */
    private DescriptionPanel mDescriptionPanel;
    private JPanel mContents;
    private JPanel notificationPanel;
    private ButtonsPanel mControls;
    /**
     * Current result code; starts at the constructor's defaultResult and is overwritten by
     * onAction and the on* hooks.
     */
    private int mResult;
    /**
     * Maps an action command to its result code; onAction(AWTEvent, String) does its lookup here.
     */
    private Hashtable<String, Integer> mARMap;
    /**
     * Stays null until setHelpPath gets a non-null path, and onHelp then does nothing.
     */
    private String[] mHelpPath;

    // Fill the predefined button label lists and action-to-result maps.
    static {
        // Codes used by the maps: CANCEL 0, OK, RETRY and SAVE 1, YES 2, NO 3, HELP 4, YES_TO_ALL
        // 5, NO_TO_ALL 6, CLOSE 7, COMMIT 8, APPLY 11. Only 0, 1, 4, 7, 10 and 11 have handlers in
        // onAction(AWTEvent, int); any other code leaves its result true, so that button disposes
        // the dialog with that code stored.
        CLOSE_HELP_LABELS.add(CLOSE);
        CLOSE_HELP_LABELS.add(HELP);
        CLOSE_HELP_ARMAP.put(CLOSE, 7);
        CLOSE_HELP_ARMAP.put(HELP, 4);
        CANCEL_HELP_LABELS.add(CANCEL);
        CANCEL_HELP_LABELS.add(HELP);
        CANCEL_HELP_ARMAP.put(CANCEL, 0);
        CANCEL_HELP_ARMAP.put(HELP, 4);
        OK_CANCEL_HELP_ARMAP.put(OK, 1);
        OK_CANCEL_HELP_ARMAP.put(CANCEL, 0);
        OK_CANCEL_HELP_ARMAP.put(HELP, 4);
        OK_CLOSE_HELP_ARMAP.put(OK, 1);
        OK_CLOSE_HELP_ARMAP.put(CLOSE, 7);
        OK_CLOSE_HELP_ARMAP.put(HELP, 4);
        // RETRY shares code 1 with OK, so pressing RETRY runs onOK and its isDataValid check.
        RETRY_CANCEL_ARMAP.put(RETRY, 1);
        RETRY_CANCEL_ARMAP.put(CANCEL, 0);
        OK_CANCEL_ARMAP.put(OK, 1);
        OK_CANCEL_ARMAP.put(CANCEL, 0);
        APPLY_OK_CANCEL_HELP_ARMAP.put(APPLY, 11);
        APPLY_OK_CANCEL_HELP_ARMAP.put(OK, 1);
        APPLY_OK_CANCEL_HELP_ARMAP.put(CANCEL, 0);
        APPLY_OK_CANCEL_HELP_ARMAP.put(HELP, 4);
        YES_NO_ARMAP.put(YES, 2);
        YES_NO_ARMAP.put(NO, 3);
        YES_NO_HELP_ARMAP.put(YES, 2);
        YES_NO_HELP_ARMAP.put(NO, 3);
        YES_NO_HELP_ARMAP.put(HELP, 4);
        YES_NO_CANCEL_ARMAP.put(YES, 2);
        YES_NO_CANCEL_ARMAP.put(NO, 3);
        YES_NO_CANCEL_ARMAP.put(CANCEL, 0);
        YES_NO_ALL_CANCEL_ARMAP.put(YES, 2);
        YES_NO_ALL_CANCEL_ARMAP.put(YES_TO_ALL, 5);
        YES_NO_ALL_CANCEL_ARMAP.put(NO, 3);
        YES_NO_ALL_CANCEL_ARMAP.put(NO_TO_ALL, 6);
        YES_NO_ALL_CANCEL_ARMAP.put(CANCEL, 0);
        YES_NO_ALL_ARMAP.put(YES, 2);
        YES_NO_ALL_ARMAP.put(YES_TO_ALL, 5);
        YES_NO_ALL_ARMAP.put(NO, 3);
        YES_NO_ALL_ARMAP.put(NO_TO_ALL, 6);
        // SAVE also maps to 1, so it runs onOK; COMMIT maps to 8, which has no handler and simply
        // closes the dialog with result 8.
        SAVE_COMMIT_CANCEL_ARMAP.put(SAVE, 1);
        SAVE_COMMIT_CANCEL_ARMAP.put(COMMIT, 8);
        SAVE_COMMIT_CANCEL_ARMAP.put(CLOSE, 7);
        SAVE_COMMIT_CANCEL_ARMAP.put(CANCEL, 0);
        OK_ARMAP.put(OK, 1);
        CLOSE_ARMAP.put(CLOSE, 7);
        OK_HELP_ARMAP.put(OK, 1);
        OK_HELP_ARMAP.put(HELP, 4);
        OK_LABELS.add(OK);
        CLOSE_LABELS.add(CLOSE);
        OK_HELP_LABELS.add(OK);
        OK_HELP_LABELS.add(HELP);
        CANCEL_ARMAP.put(CANCEL, 0);
        CANCEL_LABELS.add(CANCEL);
        OK_CANCEL_HELP_LABELS.add(OK);
        OK_CANCEL_HELP_LABELS.add(CANCEL);
        OK_CANCEL_HELP_LABELS.add(HELP);
        OK_CLOSE_HELP_LABELS.add(OK);
        OK_CLOSE_HELP_LABELS.add(CLOSE);
        OK_CLOSE_HELP_LABELS.add(HELP);
        RETRY_CANCEL_LABELS.add(RETRY);
        RETRY_CANCEL_LABELS.add(CANCEL);
        OK_CANCEL_LABELS.add(OK);
        OK_CANCEL_LABELS.add(CANCEL);
        YES_NO_LABELS.add(YES);
        YES_NO_LABELS.add(NO);
        YES_NO_HELP_LABELS.add(YES);
        YES_NO_HELP_LABELS.add(NO);
        YES_NO_HELP_LABELS.add(HELP);
        YES_NO_CANCEL_LABELS.add(YES);
        YES_NO_CANCEL_LABELS.add(NO);
        YES_NO_CANCEL_LABELS.add(CANCEL);
        // This set holds four buttons, with CLOSE placed between COMMIT and CANCEL.
        SAVE_COMMIT_CANCEL_LABELS.add(SAVE);
        SAVE_COMMIT_CANCEL_LABELS.add(COMMIT);
        SAVE_COMMIT_CANCEL_LABELS.add(CLOSE);
        SAVE_COMMIT_CANCEL_LABELS.add(CANCEL);
        YES_NO_ALL_CANCEL_LABELS.add(YES);
        YES_NO_ALL_CANCEL_LABELS.add(YES_TO_ALL);
        YES_NO_ALL_CANCEL_LABELS.add(NO);
        YES_NO_ALL_CANCEL_LABELS.add(NO_TO_ALL);
        YES_NO_ALL_CANCEL_LABELS.add(CANCEL);
        YES_NO_ALL_LABELS.add(YES);
        YES_NO_ALL_LABELS.add(YES_TO_ALL);
        YES_NO_ALL_LABELS.add(NO);
        YES_NO_ALL_LABELS.add(NO_TO_ALL);
    }

    /**
     * Main constructor; every other constructor forwards here. A null contentPanel makes __init
     * call createContents.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SimpleBaseDialog(@CheckForNull final Window owner, @CheckForNull final String title,
            final boolean modal, final List<String> labels,
                            final Hashtable<String, Integer> ARMap, @CheckForNull final String helpPath,
                            final int defaultResult, @CheckForNull final JPanel contentPanel)
    {
        super(owner, title, modal);

        // A subclass that implements MoreLessProvider gets 1 here, which is passed on to the
        // button panel; every other dialog passes 0.
        int moreLessProp = 0;
        if (this instanceof MoreLessProvider) {
            moreLessProp = 1;
        }

        // Runs during construction, so overridden hooks it reaches (setARMap, usePlainButtonText,
        // createContents, setConstraintForContent) execute before a subclass's own field
        // initializers have run.
        __init(labels, ARMap, helpPath, defaultResult, contentPanel, moreLessProp);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SimpleBaseDialog(@CheckForNull final Window owner, @CheckForNull final String title,
                            final boolean modal, final List<String> labels, final Hashtable<String, Integer> ARMap) {
        // defaultResult 0 equals the CANCEL code, so getResult reports cancel until a handler
        // stores another code.
        this(owner, title, modal, labels, ARMap, null, 0, null);
    }

    @Deprecated
    public SimpleBaseDialog(@CheckForNull final Frame owner, @CheckForNull final String title,
                            final boolean modal, final List<String> labels, final Hashtable<String, Integer> ARMap)
    {
        // A Frame is a Window, so this resolves to the main constructor with no help path, result
        // 0 and a created contents panel.
        this(owner, title, modal, labels, ARMap, null, 0, null);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SimpleBaseDialog(@CheckForNull final Window owner, @CheckForNull final String title,
            final boolean modal, final List<String> labels,
                            final Hashtable<String, Integer> ARMap, @CheckForNull final String helpPath)
    {
        // Same defaults as the short forms, but with a help path for F1 and the HELP button.
        this(owner, title, modal, labels, ARMap, helpPath, 0, null);
    }

    /**
     * Order matters: the map is set before the buttons are built, and every panel field is
     * assigned before layout reads it. Rows are 0 description, 1 contents, 2 notifications, 3
     * buttons.
     */
    private void __init(final List<String> labels,
		  				final Hashtable<String, Integer> ARMap, @CheckForNull final String helpPath,
		  				final int defaultResult, @CheckForNull JPanel contentPanel, final int moreLessProp) {
    	final int anchor = GridBagConstraints.NORTHWEST;
    	final int fill = GridBagConstraints.HORIZONTAL;

    	// Closing the window frame never disposes by itself; disposal happens only through
    	// windowClosing, which exists only once addListeners has registered the window listener.
    	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    	setResult(defaultResult);
        // For a MoreLessProvider this also adds the MORE_LESS entry to the given map.
        setARMap(ARMap);
    	mDescriptionPanel = new DescriptionPanel();
    	// The second and fourth arguments are passed as given; usePlainButtonText is an
    	// overridable hook read here once.
    	final ButtonsPanel controls = new ButtonsPanel(labels,
                1, usePlainButtonText(),
                moreLessProp);
    	setControls(controls);
        // Lets a subclass supply its contents through createContents instead of the constructor
        // argument.
        if (contentPanel == null) {
            contentPanel = createContents();
        }
		setContents(contentPanel);
		// A fresh panel that setNotificationPanel hides; getNotificationsContainer hands out this
		// panel.
		setNotificationPanel(new JPanel());
		setHelpPath(helpPath);

		setBackground(SystemColor.control);
		final GridBagLayout frameLayout = new GridBagLayout();
		final Container content = getContentPane();
		content.setLayout(frameLayout);
		final PredefinedConstraints c = new PredefinedConstraints(frameLayout);

		// Description row: stretches horizontally with weightx 1 but takes no extra height, with a
		// 5-pixel gap below.
		c.setXY(0, 0).setAnchorFill(anchor, fill).setWeightXY(1.0F, 0.0F).setInsets(0,0,5,0).setConstraintsFor(mDescriptionPanel);
		content.add(mDescriptionPanel);

        // The contents row is the only one with weighty 1 and BOTH fill, so it takes all extra
        // space when the dialog is resized; the constraints go through setConstraintForContent so
        // a subclass can change them.
        setConstraintForContent(c.setXY(0, 1).setAnchorFill(GridBagConstraints.CENTER, GridBagConstraints.BOTH).setWeightXY(
			1.0F, 1.0F).setInsets(5, 5, 5, 5), this.mContents);
		content.add(this.mContents);

		// Notification row: no weight, horizontal fill, 5-pixel insets except at the top.
		c.setXY(0, 2).setAnchorFill(GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL).setWeightXY(
				0.0F, 0.0F).setInsets(0, 5, 5, 5).setConstraintsFor(
		        this.notificationPanel);
		content.add(this.notificationPanel);

		// With an empty labels list the button panel is built and stored in mControls but never
		// added to the window.
		if (!labels.isEmpty()) {
			c.setXY(0, 3).setAnchorFill(GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL).setWeightXY(
				0.0F, 0.0F).setInsets(0, 5, 5, 5).setConstraintsFor(controls);
			content.add(controls);
		}
	}

    /**
     * Return the panel shown above the dialog's contents.
     * @return description panel
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DescriptionPanel getDescriptionPanel() {
        return mDescriptionPanel;
    }

    /**
     * Hook for the contents cell's constraints; the default applies the prepared constraints
     * unchanged. It runs from the constructor.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setConstraintForContent(final PredefinedConstraints c, final JPanel content) {
        c.setConstraintsFor(content);
    }

    /**
     * Default contents is an empty panel; called from the constructor only when no panel was
     * passed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createContents() {
        final JPanel contents = new JPanel();
        return contents;
    }

    /**
     * A null path leaves any earlier path in place instead of clearing it. The single path is
     * wrapped in a one-element array, the form onHelp passes on.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setHelpPath(@CheckForNull final String helpPath) {
        if (helpPath != null) {
            this.mHelpPath = new String[] { helpPath };
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String[] getHelpPath() {
        return mHelpPath;
    }

    /**
     * Only stores the code; it neither closes nor hides the dialog.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setResult(final int result) {
        this.mResult = result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getResult() {
        return mResult;
    }

    /**
     * The MORE_LESS entry is put into the passed map itself, so a map shared between dialogs keeps
     * it afterwards.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setARMap(final Hashtable<String, Integer> ARMap) {
        if (this instanceof MoreLessProvider) {
            // Code 10 is routed by onAction(AWTEvent, int) to the more/less handler.
            ARMap.put("MORE_LESS", 10);
        }
        this.mARMap = ARMap;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Hashtable<String, Integer> getARMap() {
        return mARMap;
    }

    /**
     * Only stores the reference; the panel in the layout is the one __init added.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setControls(final ButtonsPanel controls) {
        this.mControls = controls;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ButtonsPanel getControls() {
        return mControls;
    }

    /**
     * Must be called after construction, since it uses mControls and mContents. It wires the
     * button action listener, Escape and F1 on the root pane, key and action listeners on the
     * contents, and this window listener.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addListeners() {
        // Escape first closes an open menu or popup; only when no menu path is selected does it
        // run onCancel and dispose if that returns true. So with a menu open, the first Escape
        // closes the menu and the second cancels.
        final AbstractAction escape_action = new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
                if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) {
                    MenuSelectionManager.defaultManager().clearSelectedPath();
                } else if (onCancel()) {
                    dispose();
                }
            }
        };

        // F1 only shows help; it never closes the dialog, because onHelp's return value is ignored
        // here.
        final AbstractAction helpaction = new AbstractAction() {
            public void actionPerformed(final ActionEvent e) {
                onHelp();
            }
        };

        mControls.addActionListener(this);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while focus is on any component
        // inside the root pane.
        getRootPane().registerKeyboardAction(escape_action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        getRootPane().registerKeyboardAction(helpaction, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The contents panel's components report keys and actions to this dialog, which is how
        // Enter in a field reaches keyPressed.
        ExtendedPanel.addKeyListenerFor(this, this.mContents);
        ExtendedPanel.addActionListenerFor(this, this.mContents);
        // Without this, windowClosing and windowOpened never run, and together with
        // DO_NOTHING_ON_CLOSE the frame's close button does nothing.
        addWindowListener(this);
    }

    /**
     * Called from windowOpened; it moves focus to the default focusable component, which must be
     * non-null and enabled.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void handleFocus() {
        final Component c = getDefaultFocusable();

        if (c != null && c.isEnabled()) {
            c.requestFocusInWindow();
        }
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Component getDefaultFocusable() {
        // Returns the first JButton in button order, for example OK in OK_CANCEL_LABELS, or null
        // when there is none.
        return mControls.getButtons().stream()
                .filter(JButton.class::isInstance)
                .findFirst()
                .orElse(null);
    }

    @Override
    public void addNotify() {
        // Resizing is enabled after the native peer exists.
        super.addNotify();
        setResizable(true);
    }

    /**
     * Hides the panel when it is set. Only the panel present during __init is in the grid, so a
     * later call changes what getNotificationsContainer returns but not what is laid out.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNotificationPanel(final JPanel notificationPanel) {
        this.notificationPanel = notificationPanel;
        this.notificationPanel.setVisible(false);
    }

    /**
     * Return the dialog's contents.
     * The contents panel is laid out between description panel and
     * control panel.
     * @return contents
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel getContents() {
        return mContents;
    }

    /**
     * Set the dialog's contents.
     * Typically, the contents contains a form/panel with controls
     * specific for this dialog.
     * @param contents
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setContents(final JPanel contents) {
        // A null contents is stored without a border.
        this.mContents = contents;
        if (mContents != null) {
            mContents.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        }
    }

    /**
     * Handle user choice for "HELP" control.
     * Shows help for the help path, if one is set.
     * @return false, so the dialog stays open
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onHelp() {
        // Returns false in all cases, so a HELP button press leaves the dialog open whether or not
        // a path is set.
        final String helpPath[] = getHelpPath();
        if (helpPath != null)
            Bridge.showHelp(helpPath);
        return false;
    }

    /**
     * Handle user choice for "CANCEL" control.
     * @return true to accept cancellation
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onCancel() {
        // Also reached by Escape; an override returning false keeps the dialog open on both Escape
        // and a CANCEL button press.
        setResult(0);
        return true;
    }

    /**
     * Handle user choice for "CLOSE" control.
     * @return true to accept close
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onClose() {
        // Also reached by windowClosing, so closing the frame stores 7 unless a subclass overrides
        // this.
        setResult(7);
        return true;
    }

    /**
     * Handle user choice for "APPLY" control.
     * @return true to accept close
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onApply() {
        // Returns false, so APPLY stores 11 and leaves the dialog open.
        setResult(11);
        return false;
    }

    /**
     * Handle user choice for "OK" control.
     * Call isDataValid to be sure that current user choice is acceptable.
     * Set result to the OK result (1).
     * @return true to save changes.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onOK() {
        // An invalid state returns false without touching the result, but onAction(AWTEvent,
        // String) has already stored 1 before calling here.
        if (!isDataValid())
            return false;
        setResult(1);
        return true;
    }

    /**
     * Handle user choice using actionCode value.
     * onHelp, onOK, etc. are called.
     * @param actionCode Passed actionCode to apropriate action handler.
     * @return true to accept cancellation
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onAction(@CheckForNull final AWTEvent e, final int actionCode) {
        // Starts true, so any code without a case (2, 3, 5, 6, 8 from the maps) tells the caller
        // to dispose.
        boolean result = true;
        switch (actionCode) {
        case 0:
            result = onCancel();
            break;
        case 4:
            result = onHelp();
            break;
        case 1:
            result = onOK();
            break;
        case 11:
            result = onApply();
            break;
        case 7:
            result = onClose();
            break;
        case 10:
            // Only a MoreLessProvider handles 10: it runs the more/less handler, repacks to fit
            // the changed content, and stores 10; the handler's return value decides closing.
            // Otherwise 10 falls through with result true.
            if (this instanceof MoreLessProvider) {
                result = MoreLessDlgHandler.onMoreLess((MoreLessProvider) this,
                        getControls().getMDButtonFactory());
                pack();
                setResult(10);
            }
            break;
        }
        return result;
    }

    /**
     * Handle user choice using actionString value.
     * @param actionCommand String associated with action. It can be a label or a small string.
     * @return true to accept cancellation
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean onAction(@CheckForNull final AWTEvent e, final String actionCommand) {
        // Starts false, so a null command or one missing from the map keeps the dialog open and
        // leaves the result unchanged.
        boolean result = false;
        if (actionCommand != null && mARMap.get(actionCommand) != null) {
            // The code is stored before dispatch, so the result holds it even when the handler
            // keeps the dialog open. Example: OK stores 1; if isDataValid fails, the dialog stays
            // open with result 1.
            final int action = mARMap.get(actionCommand).intValue();
            setResult(action);
            result = onAction(e, action);
        }
        return result;
    }

    /**
     * Hook method to check current dialog state.
     * Usually it must be overriden by subclass.
     * The baseline version returns true.
     * @return true if data are valid and dialog can be exited with OK result.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isDataValid() {
        // Only onOK calls this, so buttons routed elsewhere, such as YES or CLOSE, skip
        // validation.
        return true;
    }

    // -----------------------------------------------
    // WindowListener support
    // -----------------------------------------------

    @Override
    public void windowActivated(final WindowEvent e) {
    }

    @Override
    public void windowClosed(final WindowEvent e) {
    }

    /**
     * Reached by the frame's close button; an onClose override returning false keeps the window
     * open.
     */
    @Override
    public void windowClosing(final WindowEvent e) {
        if (onClose())
            dispose();
    }

    @Override
    public void windowDeactivated(final WindowEvent e) {
    }

    @Override
    public void windowDeiconified(final WindowEvent e) {
    }

    @Override
    public void windowIconified(final WindowEvent e) {
    }

    /**
     * Focus is set once the window is first shown, not at construction.
     */
    @Override
    public void windowOpened(final WindowEvent e) {
        handleFocus();
    }

    // -----------------------------------------------
    // KeyListener support
    // -----------------------------------------------

    @Override
    public void keyPressed(final KeyEvent e) {
        // Only a plain Enter, with no modifier key held, is handled here, except in a text area,
        // where Enter with modifiers reaches the Ctrl+Enter check. Every other key is ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && (e.getModifiers() == 0 || e.getSource() instanceof JTextArea)) {
            // Enter on a focused button runs that button's own command, not the root pane's
            // default button.
            if (e.getSource() instanceof JButton) {
                final JButton but = (JButton) e.getSource();
                if (onAction(e, but.getActionCommand()))
                    dispose();
            } else if (e.getSource() instanceof JTextArea) {
                // In a text area a plain Enter is left to the area for a line break; only
                // Ctrl+Enter finishes the edit.
                if (e.isControlDown()) {
                    finishEdit();
                }
            } else {
                // for ENTER button pressed in the text field, we select first
                // button and run action
                // to allow value change for that control
                if (getControls() != null && getControls().getComponentCount() > 0) {
                    // Moving focus to the first button panel component makes the edited field lose
                    // focus so its value is committed before onOK reads it.
                    getControls().getComponent(0).requestFocusInWindow();
                }
                // Runs even when the button panel is empty or missing.
                finishEdit();
            }
        }
    }

    @Override
    public void keyReleased(final KeyEvent e) {
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    /**
     * Called when Enter is typed in this dialog.
     * Derived classes can call this method when Enter is typed in large
     * text editor.
     * Default implementation returns if the ok button is disabled; otherwise
     * it calls onOK (which checks if data is valid) and closes the dialog
     * when onOK succeeds.
     * If closing of dialog is not appropriate, derived class can override
     * this method to update some value which should be set as user types.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void finishEdit() {
        // With no OK button, btn is null and the check is skipped, so Enter still calls onOK.
        // Example: in a YES_NO dialog, Enter in a field stores 1 and closes when isDataValid
        // passes.
        final JButton btn = getButtonByAction(OK);
        // A disabled OK button blocks Enter from closing the dialog the same way it blocks a
        // click.
        if (btn != null && !btn.isEnabled()) {
            return; // cannot close - button disabled
        }
        // Validation runs inside onOK; a false result leaves the dialog open.
        if (onOK()) {
            setResult(1);
            dispose();
        }
    }

    // -----------------------------------------------
    // ActionListener support
    // -----------------------------------------------

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Shared entry for button clicks and any contents component wired in addListeners; it
        // disposes only when the handler returns true.
        if (onAction(e, e.getActionCommand()))
            dispose();
    }

    // -----------------------------------------------
    // MouseListener support
    // -----------------------------------------------

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
    }

    @Override
    public void mouseExited(final MouseEvent e) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
    }

    /**
     * Convenient methods.
     */

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDefaultAction(final String action) {
        // An unknown action leaves the current default button unchanged.
        final JButton btn = getButtonByAction(action);
        if (btn != null)
            getRootPane().setDefaultButton(btn);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public JButton getButtonByAction(final String action) {
        // Scans in button order and returns the first JButton whose action command equals the
        // given string, or null when none match.
        for (final AbstractButton b : mControls.getButtons()) {
            final boolean isButton = b instanceof JButton;
            if (isButton&&((JButton) b).getActionCommand().equals(action)) {
                return (JButton) b;
            }
        }
        return null;
    }

    @Override
    @Deprecated
    public void hide() {
        // The reset runs later on the event thread, after hide has returned.
        super.hide();
        SwingUtilities.invokeLater(this::reset);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void updatePreferredSizeByChildren() {
        // Overrides the superclass hook to size from the description panel.
        updatePreferredSizeByChild(this, getDescriptionPanel(), true, false);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean usePlainButtonText() {
        // Read once in __init while the button panel is built; a subclass override runs before its
        // own fields are initialized.
        return false;
    }

    @Override
    public JComponent getNotificationsContainer() {
        // The panel starts hidden; callers get this component to place their notifications in.
        return notificationPanel;
    }
}
