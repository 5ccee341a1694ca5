/*
 * Builds a step-by-step wizard dialog whose left side shows one numbered radio button per step
 * above a description, kept in sync with the wizard in both directions. Subclasses supply the step
 * panels through createWizardPanels, and init() must run after construction to add those panels
 * and buttons, register listeners and make the first sync. A radio click drives the wizard forward
 * or back; each wizard button-state refresh pushes the current step back into the radio selection,
 * description and button enablement. ok() and cancel() call every panel and record 1 or 0 as the
 * editing result.
 */
package com.quadalin.ui.wizard;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;
import com.quadalin.ui.DescriptionPanel;
import com.quadalin.ui.Dialog;
import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.HiDPIScaleUtilities;
import com.quadalin.ui.MultiLineLabel;
import com.quadalin.ui.RadioButtonsPanel;
import com.quadalin.ui.SideBorder;
import com.quadalin.ui.banners.Banner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;

/**
 * 	@deprecated This class is internal API and can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class WizardDlg extends Dialog
{
	/**
	 * Editing result: 1 only after a successful ok(); cancel() and init() set it back to 0.
	 */
	private int              mResult = 0;
	/**
	 * True while updateByRadioButtons moves the wizard, so the overridden updateButtonsState does
	 * not re-sync the radio buttons after every single step.
	 */
	private boolean block;
	private RadioButtonsPanel mRadioButtons;
	private MultiLineLabel mDescription;
	private Wizard           mWizardPanel;
	/**
	 * Stays null until init(); ok, cancel, isDataValid, panelsOK and scaleForHiDPI iterate it and
	 * so assume init has run.
	 */
	private WizardPanel[]    mWizardPanels;
	/**
	 * Exposed to subclasses only through getBanners; the default getBanner does not read it.
	 */
	private Map<WizardPanel, Banner> mBanners = new HashMap<>();
	private DescriptionPanel mDescriptionPanel;

	/**
	 * Default returned by getPreferredRootPaneSize and applied to the wizard at the end of init.
	 */
	private static final Dimension PREFERRED_ROOT_PANE_SIZE = new Dimension( 700, 400 );

	/**
	 * Constructor with optional Owner Frame and Dialog Title.
	 *
	 * @param owner optional Owner Frame
	 * @param title Dialog Title
	 * @param modal modality of dialog
	 */
	@Deprecated
	protected WizardDlg( @CheckForNull Frame owner, String title, boolean modal )
	{
		// The cast picks the Window constructor overload, which does all the setup.
		this( (Window)owner, title, modal );
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected WizardDlg( @CheckForNull Window owner, String title, boolean modal )
	{
		super( owner, title, modal );
		// Starts with no buttons; init adds one per wizard panel.
		mRadioButtons = new RadioButtonsPanel( Collections.emptyList(), 0, -1, true );
		mRadioButtons.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		mDescription = new MultiLineLabel( "" );
		mDescription.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		// Every refresh of the wizard's button states also refreshes radio selection, description
		// and radio enablement, unless a radio-driven move is in progress.
		mWizardPanel = new Wizard()
		{
			@Override
			@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
			@Deprecated
			public synchronized void updateButtonsState()
			{
				super.updateButtonsState();
				if ( !block )
				{
					updateRadioButtonsByWizard();
				}
			}
		};
		mWizardPanel.getLeftPanel().setVisible( false );

		Container contentPanel = getContentPane();
		contentPanel.setLayout( new BorderLayout() );
		mDescriptionPanel = new DescriptionPanel();
		contentPanel.add( mDescriptionPanel, BorderLayout.NORTH );
		contentPanel.add( mWizardPanel, BorderLayout.CENTER );
		// The wizard's left panel is reused to hold the radio list at the top and the description
		// filling the rest.
		JPanel leftPanel = mWizardPanel.getLeftPanel();
		leftPanel.setVisible( true );
		leftPanel.setLayout( new BorderLayout() );
		leftPanel.add( mRadioButtons, BorderLayout.NORTH );
		leftPanel.add( mDescription, BorderLayout.CENTER );
		// Replaces the plain empty border set earlier with a right-side line plus padding.
		mDescription.setBorder( BorderFactory.createCompoundBorder(
						new SideBorder( SwingConstants.RIGHT ), BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );
	}

	/**
	 * Walks the wizard one step at a time to the clicked button's list index. Example: clicked
	 * index 0 while on step 3 calls goPrevious three times. Going forward, each step happens only
	 * if next is enabled, so the wizard can stop short of the clicked step.
	 */
	private void updateByRadioButtons()
	{
		block = true;
		int idx = mRadioButtons.getRadioButtons().indexOf( mRadioButtons.getSelected() );
		int currentIdx = mWizardPanel.getSelectedIndex();
		if ( idx < currentIdx )
		{
			for ( int i = idx; i < currentIdx; i++ )
			{
				mWizardPanel.goPrevious();
			}
		}
		else
		{
			for ( int i = idx; i > currentIdx; i-- )
			{
				if ( mWizardPanel.getWizardController().isNextEnabled() )
				{
					mWizardPanel.goNext();
				}
			}
		}
		// The explicit sync is needed because block suppressed it during the moves; it also resets
		// the radio selection to the step actually reached.
		updateRadioButtonsByWizard();
		block = false;
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected void enableRadioButtons()
	{
		// A button is enabled if its list index is at or below the current step, or is the next
		// one and next is allowed. Example: on step 2, buttons 0 to 2 are enabled, button 3 only
		// if isNextEnabled, later buttons never.
		List<JToggleButton> radioButtons = mRadioButtons.getRadioButtons();
		int currentIdx = mWizardPanel.getSelectedIndex();
		boolean enabled = mWizardPanel.getWizardController().isNextEnabled();
		int idx = currentIdx + 1;
		for ( int i = 0; i < radioButtons.size(); i++ )
		{
			radioButtons.get( i ).setEnabled( ( enabled && i == idx ) || i < idx );
		}
	}

	private void updateRadioButtonsByWizard()
	{
		// -1 means no step is selected, so selection and description are skipped but enablement is
		// still refreshed.
		int currentIdx = mWizardPanel.getSelectedIndex();
		if ( currentIdx != -1 )
		{
			// Radio buttons are looked up here by step index plus one, so step 0 maps to
			// getRadioButton(1).
			JToggleButton selectedButton = mRadioButtons.getRadioButton( currentIdx + 1 );
			if ( selectedButton != null )
			{
				selectedButton.setSelected( true );
			}
			// Relies on every wizard child being a WizardPanel.
			updateDescription( (WizardPanel)mWizardPanel.getComponentAt( currentIdx ) );
		}
		enableRadioButtons();
	}

	private void updateDescription( WizardPanel child )
	{
		// Without a banner the step's own description goes into the left label; with one the left
		// label is hidden and the banner fills the top description panel.
		Banner banner = getBanner( child );
		if ( banner == null )
		{
			mDescription.setVisible( true );
			mDescription.setText( child.getDescription() );
			mDescription.setSize( 1, 1 );
		}
		else
		{
			mDescription.setVisible( false );
			DescriptionPanel descriptionPanel = getDescriptionPanel();
			descriptionPanel.setDescriptionText( banner.getDescription() );
			descriptionPanel.setDescriptionTitle( banner.getTitle() );
			descriptionPanel.setDescriptionIcon( banner.getIcon() );
		}
	}

	/**
	 * Default gives no banner for any step, so descriptions stay in the left label; override to
	 * use the top panel.
	 */
	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Banner getBanner( WizardPanel child )
	{
		return null;
	}

	/**
	 * Init all stuff.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected void init()
	{
		// The order matters: panels and buttons are added, the first button is selected, listeners
		// are wired, and only then is the state synced and the size set.
		mWizardPanels = initWizardPanels();
		for ( int i = 0; i < mWizardPanels.length; i++ )
		{
			WizardPanel pane = mWizardPanels[i];
			// Each panel must also be a JComponent, or this cast fails.
			mWizardPanel.add( (JComponent)pane );
			JToggleButton button = mRadioButtons.addButton( getTextForRadioButton( i, pane ) );
			// Every step label is drawn in a bold copy of the button's own font.
			button.setFont( button.getFont().deriveFont( Font.BOLD ) );
		}
		getRootPane().revalidate();
		// getRadioButton can return null, as updateRadioButtonsByWizard checks, so this line needs
		// at least one panel.
		mRadioButtons.getRadioButton( 1 ).setSelected( true );
		// User clicks on any step button navigate the wizard through updateByRadioButtons.
		mRadioButtons.addActionListener( e -> updateByRadioButtons() );
		setEditingResult( 0 );
		// Listeners.
		addListeners();

		updateRadioButtonsByWizard();
		mWizardPanel.setPreferredSize( getPreferredRootPaneSize() );
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected String getTextForRadioButton( int i, WizardPanel pane )
	{
		// Example: i = 0 and a panel named "Options" gives "1. Options".
		return ( i + 1 ) + ". " + pane.getName();
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected List<JToggleButton> getRadioButtons()
	{
		return mRadioButtons.getRadioButtons();
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected WizardPanel[] initWizardPanels()
	{
		// Hook for subclasses that need to wrap or adjust the panels before init uses them.
		return createWizardPanels();
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Dimension getPreferredRootPaneSize()
	{
		return PREFERRED_ROOT_PANE_SIZE;
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected abstract WizardPanel[] createWizardPanels();

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected WizardPanel[] getWizardPanels()
	{
		return mWizardPanels;
	}

	/**
	 * Get mWizardPanel for this dialog.
	 *
	 * @return mWizardPanel
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Wizard getWizardPanel()
	{
		return mWizardPanel;
	}

	/**
	 * Add dialog listeners and dialog key actions.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected void addListeners()
	{
		// Closing the window, like Escape, goes through the controller's doCancel rather than
		// disposing directly.
		addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( WindowEvent e )
			{
				mWizardPanel.getWizardController().doCancel();
			}
		} );

		ActionListener cancelAction = e -> mWizardPanel.getWizardController().doCancel();

		ActionListener helpAction = e -> mWizardPanel.getWizardController().doHelp();

		// Escape cancels and F1 requests help while focus is anywhere inside the dialog.
		getRootPane().registerKeyboardAction(
						cancelAction,
						KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
						JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		getRootPane().registerKeyboardAction(
						helpAction,
						KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ),
						JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
	}

	/**
	 * When OK button of dialog has been pressed.
	 * If data of all inner panels is valid, it invokes {@link ExtendedPanel#ok()} of all inner panels,<br>
	 * sets editing result to 1<br>
	 * and disposes dialog.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public void ok()
	{
		// Invalid data leaves the dialog open and the result unchanged; panels are committed only
		// once every one is valid.
		if ( isDataValid() )
		{
			panelsOK();
			mResult = 1;
			// Clears any open menu selection before the window is disposed.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			dispose();
		}
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected boolean isDataValid()
	{
		// Stops at the first invalid panel; with no panels it returns true. Each panel must be an
		// ExtendedPanel.
		return Arrays.stream( mWizardPanels ).allMatch( pane -> ( (ExtendedPanel)pane ).isDataValid() );
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected void panelsOK()
	{
		for ( WizardPanel pane : mWizardPanels )
		{
			( (ExtendedPanel)pane ).ok();
		}
	}

	/**
	 * When cancel button of dialog has been pressed.<br>
	 * It invokes {@link ExtendedPanel#cancel()} of all inner panels.<br>
	 * sets editing result to 0;<br>
	 * disposes dialog unless some lazy panel is still initializing.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public void cancel()
	{
		// Every panel's cancel is called even if a lazy panel is still initializing; the result is
		// 0 either way, but the dialog is disposed only when no lazy panel is initializing.
		boolean cancel = true;
		for ( WizardPanel pane : mWizardPanels )
		{
			ExtendedPanel extendPanel = (ExtendedPanel)pane;
			extendPanel.cancel();
			if ( extendPanel instanceof LazyWizardPanel )
			{
				LazyWizardPanel lazyPanel = (LazyWizardPanel)extendPanel;
				cancel = cancel && !lazyPanel.isInitializing();
			}
		}
		mResult = 0;
		if ( cancel )
		{
			MenuSelectionManager.defaultManager().clearSelectedPath();
			dispose();
		}
	}

	/**
	 * Get editing result.
	 * 1 after OK, 0 otherwise.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public int getEditingResult()
	{
		return mResult;
	}

	/**
	 * Allows to set the editing result.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public void setEditingResult( int value )
	{
		mResult = value;
	}

	/**
	 * Gets help id.
	 * Used in method help.
	 */
	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected String getHelpID() {
        return null;
    }

	/**
	 * Method is invoked when help button is pressed.
	 * It uses method {@link #getHelpID()} to get help id.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public final void help()
	{
		// With the default null ID, help does nothing.
		String helpID = getHelpID();
		if ( helpID != null )
		{
			Bridge.showHelp( new String[]{ helpID } );
		}
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected DescriptionPanel getDescriptionPanel()
	{
		return mDescriptionPanel;
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Map<WizardPanel, Banner> getBanners()
	{
		return mBanners;
	}

	@Override
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public void scaleForHiDPI()
	{
		super.scaleForHiDPI();
		// After the base scaling, each step panel is scaled recursively; each must be a Component,
		// and init must have run.
		for ( WizardPanel panel: mWizardPanels )
		{
			HiDPIScaleUtilities.scaleUIRecursively( (Component)panel );
		}
	}
}
