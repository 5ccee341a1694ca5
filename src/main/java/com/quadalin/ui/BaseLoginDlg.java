package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Abstract class for creating a dialog for entering a user's password when opening a Cameo
 * Enterprise Architecture project.
 * <p>
 * This class is used to perform several operations, such as:
 * <ul>
 *     <li> -Get login name and password entered in dialog.
 *     <li> -Remember the previous login and password that work.
 *     <li> -Display - or not - Remember Login checkbox in user interface.
 * </ul>
 *
 * @deprecated For internal use only.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class BaseLoginDlg extends Dialog
{
    /**
     * Dialog finish return value.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int OK_OPTION = 0;

    /**
     * Dialog finish return value.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int CANCEL_OPTION = 2;

    /**
     * One entry per concrete dialog class, matched by class identity, so subclasses never share
     * each other's last login. The map is static, so entries outlive the dialogs that created
     * them.
     */
    private static Map<Class<? extends BaseLoginDlg>, RememberState> mSLastLogin =
        new IdentityHashMap<>(2);
    /**
     * The default is false. initUI reads this flag when it builds the checkbox; a later
     * setShowRememberLogin updates the checkbox directly.
     */
    private boolean mShowRememberLogin;

    /**
     * The value starts at 0, which equals OK_OPTION, until ok() or cancel() assigns it.
     */
    private int mReturnValue;

    private JTextField mLoginName;

    private JPasswordField mPassword;

    private JCheckBox mRemember;

    /**
     * Creates new dialog with blank parent frame.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg()
    {
        super();
    }

    /**
     * Creates a non-modal dialog using the given owner frame.
     *
     * @param owner the <code>Frame</code> that owns the dialog
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(Frame owner)
    {
        super(owner);
    }

    /**
     * Creates dialog with given parent and modality.
     *
     * @param owner dialog parent
     * @param modal modality
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(Frame owner, boolean modal)
    {
        super(owner, modal);
    }

    /**
     * Creates a non-modal dialog using the given owner frame and title.
     *
     * @param owner dialog parent
     * @param title dialog title
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(Frame owner, String title)
    {
        super(owner, title);
    }

    /**
     * Creates dialog with given parent, title and modality.
     *
     * @param owner dialog parent
     * @param title dialog title
     * @param modal modality
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    /**
     * Creates a non-modal dialog using the given owner dialog.
     *
     * @param ownerDialog <code>Dialog</code> that owns the dialog
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(java.awt.Dialog ownerDialog)
    {
        super(ownerDialog);
    }

    /**
     * Creates a dialog with given parent and modality.
     *
     * @param ownerDialog dialog parent
     * @param modal modality
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(java.awt.Dialog ownerDialog, boolean modal)
    {
        super(ownerDialog, modal);
    }

    /**
     * Creates a non-modal dialog using the given owner dialog and title.
     *
     * @param ownerDialog <code>Dialog</code> that owns the dialog
     * @param title the title of the dialog
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(java.awt.Dialog ownerDialog, String title)
    {
        super(ownerDialog, title);
    }

    /**
     * Creates a dialog with given parent, title and modality.
     *
     * @param ownerDialog dialog parent
     * @param title       dialog title
     * @param modal       modality
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseLoginDlg(java.awt.Dialog ownerDialog, String title, boolean modal)
    {
        super(ownerDialog, title, modal);
    }

    /**
     * The fields and checkbox must exist before restoreState writes the remembered values into
     * them.
     */
    @Override
    protected void dialogInit()
    {
        super.dialogInit();

        initUI();
        restoreState();
    }

    /**
     * Initializes and prepares user interface.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void initUI()
    {
        // Any create method may return null to leave that border region empty. By default only the
        // center and south regions are filled.
        JPanel centerPanel = createCenterPanel();
        JPanel northPanel = createNorthPanel();
        JPanel southPanel = createSouthPanel();
        JPanel eastPanel = createEastPanel();
        JPanel westPanel = createWestPanel();

        getContentPane().setLayout(new BorderLayout());
        if(centerPanel != null)
            getContentPane().add(centerPanel, BorderLayout.CENTER);
        if(northPanel != null)
            getContentPane().add(northPanel, BorderLayout.NORTH);
        if(southPanel != null)
            getContentPane().add(southPanel, BorderLayout.SOUTH);
        if(eastPanel != null)
            getContentPane().add(eastPanel, BorderLayout.EAST);
        if(westPanel != null)
            getContentPane().add(westPanel, BorderLayout.WEST);

        // The dialog is packed to its preferred size and then fixed at that size.
        pack();
        setResizable(false);
    }

    /**
     * Creates and returns central panel.
     *
     * @return central panel
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createCenterPanel()
    {
        // One listener serves both fields. Enter acts as OK and Escape as cancel, but only with no
        // modifier keys held. Consuming the event stops further handling of the key.
        KeyListener comboKeyListener = new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                if(evt.getModifiers() == 0)
                    if(evt.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        ok();
                        evt.consume();
                    }
                    else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
                    {
                        cancel();
                        evt.consume();
                    }
            }
        };
        JLabel loginLabel = new JLabel(getResource("LOGIN_NAME") + ":");

        mLoginName = new JTextField(20);
        mLoginName.addKeyListener(comboKeyListener);

        JLabel passwordLabel = new JLabel(getResource("PASSWORD") + ":");

        mPassword = new JPasswordField(20);
        mPassword.addKeyListener(comboKeyListener);

        GridBagLayout gridBagLayout = new GridBagLayout();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        JPanel centralPanel = new JPanel(gridBagLayout);
        // Labels get a 20 px margin on the left and fields a 20 px margin on the right. Each row
        // has a 10 px gap above it.
        Insets insetsLabel = new Insets(10, 20, 5, 5);
        Insets insetsComp = new Insets(10, 5, 5, 20);

        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        gridBagConstraints.insets = insetsLabel;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = insetsLabel;
        centralPanel.add(loginLabel, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = insetsComp;
        centralPanel.add(mLoginName, gridBagConstraints);

        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.insets = insetsLabel;
        centralPanel.add(passwordLabel, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = insetsComp;
        centralPanel.add(mPassword, gridBagConstraints);

        mRemember = new JCheckBox(getResource("REMEMBER_LOGIN"));

        // The checkbox spans both columns and sits below the password row.
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = insetsComp;
        centralPanel.add(mRemember, gridBagConstraints);

        // Visibility follows the flag as it is when the panel is built.
        mRemember.setVisible(isShowRememberLogin());
        return centralPanel;
    }

    /**
     * Returns information if Remember login combo button is visible or not.
     *
     * @return <code>true</code> if Remember login combo button is visible otherwise <code>false</code>
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isShowRememberLogin()
    {
        return mShowRememberLogin;
    }

    /**
     * Creates and returns north panel.
     *
     * @return north panel
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createNorthPanel()
    {
        return null;
    }

    /**
     * Creates and returns south panel.
     *
     * @return south panel
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createSouthPanel()
    {
        return createButtonsPanel();
    }

    /**
     * Creates and returns east panel.
     *
     * @return east panel
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createEastPanel()
    {
        return null;
    }

    /**
     * Creates and returns west panel.
     *
     * @return west panel
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createWestPanel()
    {
        return null;
    }

    /**
     * Creates and returns buttons panel.
     *
     * @return buttons panel.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JPanel createButtonsPanel()
    {
        // The buttons call the same ok and cancel as the Enter and Escape keys.
        JButton okBtn = new JButton(getResource("OK"));
        okBtn.addActionListener(ev -> ok());

        JButton cancelBtn = new JButton(getResource("CANCEL"));
        cancelBtn.addActionListener(ev -> cancel());

        FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
        JPanel buttonsPanel = new JPanel(flowLayout);
        buttonsPanel.add(okBtn);
        buttonsPanel.add(cancelBtn);
        return buttonsPanel;
    }

    /**
     * Method invoked when user tries to login into CBEA project.
     * Returns <code>true</code> if login succeeded otherwise <code>false</code> and login dialog will be dislpayed
     * again.
     *
     * @param loginName login name entered in dialog
     * @param password  password entered in dialog
     * @return <code>true</code> if login succeeded otherwise <code>false</code>
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract boolean login(String loginName, String password);

    /**
     * Called when user click on OK button.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void ok()
    {
        // When login fails, the dialog stays open and nothing is remembered, so the user can try
        // again.
        if(login(getLoginName(), getPassword()))
        {
            mReturnValue = OK_OPTION;
            // The state is stored before hiding, so it holds the entries that were just accepted.
            rememberState();
            hide();
        }
    }

    /**
     * Restores the last remembered state of this dialog class.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final void restoreState()
    {
        // The lookup uses the runtime class, so each subclass restores only what it stored itself.
        RememberState remembers = mSLastLogin.get(this.getClass());
        if(remembers != null)
        {
            // Name and password are refilled only if the checkbox was ticked last time. The
            // checkbox state is always restored. The subclass hook runs last, so it can override
            // these values.
            if(remembers.isRememberLogin())
                setLogin(remembers.getLoginName(), remembers.getPassword());
            setRememberLogin(remembers.isRememberLogin());
            restoreState(remembers);
        }
    }

    /**
     * Lets subclasses restore additional data from the given remembered state.
     *
     * @param remembers remembered state.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void restoreState(RememberState remembers)
    {
    }

    /**
     * Lets subclasses store additional data in the given state before it is remembered.
     *
     * @param remembers state to be remembered.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void rememberState(RememberState remembers)
    {
    }

    /**
     * Remembers the current state of this dialog class.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected final void rememberState()
    {
        boolean rememberLogin = isRememberLogin();
        // Name and password are stored even when the checkbox is unticked; restoreState refills
        // them only when it was ticked.
        RememberState remember = new RememberState(getLoginName(), getPassword(), rememberLogin);

        // Subclasses add their properties before the state is published. The put then replaces
        // this class's previous state, and its properties go with it.
        rememberState(remember);

        mSLastLogin.put(this.getClass(), remember);
    }

    /**
     * Sets remembers status.
     *
     * @param remenberLogin <code>true</code> if remember button should be selected otherwise <code>false</code>.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRememberLogin(boolean remenberLogin)
    {
        // Requires createCenterPanel to have run first, because mRemember is null before that.
        mRemember.setSelected(remenberLogin);
    }

    /**
     * Ask whether remembers are active.
     *
     * @return true if remenbers are active otherwise false.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isRememberLogin()
    {
        return mRemember.isSelected();
    }

    /**
     * Closes dialog after cancel button was pressed.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void cancel()
    {
        // Cancel also stores the state, so the checkbox choice and the typed values are remembered
        // after a cancel too.
        mReturnValue = CANCEL_OPTION;
        rememberState();
        hide();
    }

    /**
     * Returns resources string based on it's keys.
     *
     * @param key key of string.
     * @return resource from bundle
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getResource(String key)
    {
        return Messages.getString(key);
    }

    /**
     * Sets name of user and password that will be shown in corresponding fields. This method does not changes
     * state of remember combo button state.
     *
     * @param loginName name of user, null means empty
     * @param password  password of user, null means empty
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLogin(String loginName, String password)
    {
        mLoginName.setText(loginName);
        mPassword.setText(password);
    }

    /**
     * Returns login name entered by user. The content of field can be changed any time.
     *
     * @return login name entered by user
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getLoginName()
    {
        return mLoginName.getText();
    }

    /**
     * Returns password entered by user. The content of field can be changed any time.
     *
     * @return password entered by user
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPassword()
    {
        return mPassword.getText();
    }

    /**
     * Returns return value, possible values are {@link #OK_OPTION} and {@link #CANCEL_OPTION}.
     *
     * @return return value.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getReturnValue()
    {
        return mReturnValue;
    }

    /**
     * Returns informaion if login was completed (OK was pressed).
     *
     * @return true if OK value was returned by getReturnValue
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isOk()
    {
        return getReturnValue() == OK_OPTION;
    }

    /**
     * Sets if user can set Remember Login value.
     *
     * @param showRememberLogin true/false - is show combo value.
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setShowRememberLogin(boolean showRememberLogin)
    {
        // The flag is kept for a later initUI. The checkbox is updated at once only if it has
        // already been created.
        mShowRememberLogin = showRememberLogin;
        if(mRemember != null)
        {
            mRemember.setVisible(mShowRememberLogin);
        }
    }

    /**
     * Class that can keep and pass information about dialog between usages.
     * See restoreState and rememberState methods.
     *
     * @deprecated For internal use only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final class RememberState
    {
        private String mLoginName;
        private String mPassword;
        private boolean mRememberLogin;
        private Map<String, Object> mProperties;

        /**
         * The constructor is private, so only the dialog creates states; subclasses receive them
         * through the restoreState and rememberState hooks.
         */
        private RememberState(String loginName, String password, boolean rememberLogin)
        {
            mLoginName = loginName;
            mPassword = password;
            mRememberLogin = rememberLogin;
        }

        /**
         * The map is created on first use, so a state with no properties holds no map. A get on a
         * fresh state returns null.
         */
        private Map<String, Object> getProperties()
        {
            if(mProperties == null)
                mProperties = new HashMap<>();

            return mProperties;
        }

        /**
         * Sets a property on this state. Specific states can have different data
         * and this data will be stored and can be read in next dialog usages.
         *
         * @param key   property key.
         * @param value property value.
         * @return Object previous property value.
         * @deprecated For internal use only.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Object set(String key, Object value)
        {
            // Returns the previous value, or null if the key was unset.
            return getProperties().put(key, value);
        }

        /**
         * Gets specific property related to this state.
         *
         * @param key property key
         * @return Object property value.
         * @deprecated For internal use only.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Object get(String key)
        {
            return getProperties().get(key);
        }

        /**
         * Returns login name state.
         *
         * @return login name.
         * @deprecated For internal use only.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String getLoginName()
        {
            return mLoginName;
        }

        /**
         * Returns password state.
         *
         * @return password.
         * @deprecated For internal use only.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String getPassword()
        {
            return mPassword;
        }

        /**
         * Returns remember combo state.
         *
         * @return true is remember combo is enabled.
         * @deprecated For internal use only.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public boolean isRememberLogin()
        {
            return mRememberLogin;
        }
    }
}
