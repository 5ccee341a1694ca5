package com.quadalin.ui;

import com.jidesoft.grid.QuickFilterField;
import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApi;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.function.BiConsumer;

import javax.annotation.CheckForNull;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * UI Helper class - Basic Components wrapped by Panel with extension for data verification and focus
 */
@OpenApi
public class ExtendedPanel extends JPanel implements FocusListener {
	/**
	 * Kept as a constant only; nothing in this class reads it.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static final String DEFAULT_FOCUSABLE = "defaultFocusable";

	private boolean mEditingState = true;

	/**
	 * Constructor for internal use
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ExtendedPanel() {
		super();
		// The panel listens to its own focus so that focusGained can pass the focus on to
		// getDefaultFocusable().
		this.addFocusListener(this);
	}

	/**
	 * Constructor for internal use
	 * 
	 * @param layout
	 *            Layout Manager
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public ExtendedPanel(LayoutManager layout) {
		super(layout);
		this.addFocusListener(this);
	}

    /**
     * Updates the panel by its current editing state.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void initialize() {
		updatePanelByEditingState();
	}

	/**
	 * add Key Listener to the component on every possible level
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void addKeyListenerFor(final KeyListener keyListener, final Component component) {
		BiConsumer<Component, KeyListener> addKeyListener = new BiConsumer<Component, KeyListener>() {
			@Override
			@Deprecated
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			public void accept(Component component, KeyListener keyListener) {
				// Removing first keeps the listener registered at most once per component, so
				// repeated calls do not make it fire several times.
				component.removeKeyListener(keyListener);
				component.addKeyListener(keyListener);
			}
		};
		handleListenerFor(keyListener, component, addKeyListener);
	}

	/**
	 * add Focus Listener to the component on every possible level
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void addFocusListenerFor(final FocusListener focusListener, final Component component) {
		BiConsumer<Component, FocusListener> addFocusListener = new BiConsumer<Component, FocusListener>() {
			@Override
			@Deprecated
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			public void accept(Component component, FocusListener focusListener) {
				// Remove-then-add, as for key listeners, so a component never holds this listener
				// twice.
				component.removeFocusListener(focusListener);
				component.addFocusListener(focusListener);
			}
		};
		handleListenerFor(focusListener, component, addFocusListener);
	}

	/**
	 * remove Focus Listener from the component on every possible level
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void removeFocusListenerFor(final FocusListener focusListener, final Component component) {
		BiConsumer<Component, FocusListener> removeFocusListener = Component::removeFocusListener;
		handleListenerFor(focusListener, component, removeFocusListener);
	}

	/**
	 * remove Key Listener from the component on every possible level
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void removeKeyListenerFor(final KeyListener keyListener, final Component component) {
		BiConsumer<Component, KeyListener> removeKeyListener = Component::removeKeyListener;
		handleListenerFor(keyListener, component, removeKeyListener);
	}

	/**
	 * add Action Listener to the JButton component on every possible level
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void addActionListenerFor(final ActionListener actionListener, final Component component) {
	    
		final BiConsumer<Component, ActionListener> addActionListener = new BiConsumer<Component, ActionListener>() {
			@Override
			@Deprecated
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			public void accept(Component component, ActionListener actionListener) {
				// Only buttons get the listener; every other component in the tree is visited but
				// left unchanged.
				if (component instanceof JButton) {
					JButton button = ((JButton) component);
					button.removeActionListener(actionListener);
					button.addActionListener(actionListener);
				}
			}
		};
		handleListenerFor(actionListener, component, addActionListener);
	}

	/**
	 * Children are handled before the component itself, depth first. The items of a JMenu live in
	 * its popup menu, so they are reached through getMenuComponents() rather than getComponents().
	 * The root always gets the consumer too, even when it is not a container.
	 */
	private static <T> void handleListenerFor(T listener, final Component component, BiConsumer<Component, T> biConsumer) {
		if (component instanceof JMenu) {
			for (Component comp : ((JMenu) component).getMenuComponents()) {
				handleListenerFor(listener, comp, biConsumer);
			}
		} else if (component instanceof Container) {
			for (Component comp : ((Container) component).getComponents()) {
				handleListenerFor(listener, comp, biConsumer);
			}
		}
		biConsumer.accept(component, listener);
	}

	/**
	 * Component that receives the focus when this panel gains focus
	 *
	 * @return the component to focus, or null if none
	 */
	@Deprecated
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public Component getDefaultFocusable() {
		return null;
	}

	/**
	 * Hook for adding an Enter key listener; does nothing by default
	 *
	 * @param enterListener
	 *            listener
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void addEnterOKListener(KeyListener enterListener) {
	}

	@Override
	public void focusGained(FocusEvent e) {
		Component component = this.getDefaultFocusable();
		if (component != null && component.isEnabled()) {
			// Only an enabled default component takes the focus; otherwise the focus stays on the
			// panel.
			component.requestFocusInWindow();
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		// empty implementation
	}

	/**
	 * Verify data before dialog close is allowed
	 * 
	 * @return true in case of data are valid - ok, false - user warning and selection fo focus on invalid components
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isDataValid() {
		return true;
	}

	/**
	 * Applies changes made in panel (OK button released)
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void ok() {

	}

	/**
	 * Cancels changes made in panel (cancel button released)
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void cancel() {

	}

	/**
	 * Clear data from frame
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void clear() {
	}

	/**
	 * Get general error specific message list
	 * 
	 * @return String containing error messages valid to be showed in message box
	 */
	@Deprecated
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected String getErrorString() {
		return null;
	}

	/**
	 * @return Parent Window of this frame, or null if the top level ancestor is not a window
	 */
	@Deprecated
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public Window getParentWindow() {
		Container c = this.getTopLevelAncestor();
		// Returns null while the panel is not inside a window.
		return c instanceof Window ? (Window) c : null;
	}

	/**
	 * enables overall component - related to editing state
	 * 
	 * @param enable true/false
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setEnabledAll(boolean enable) {
		setEnabled(enable);
		// Children go through the static setEnabled, so scroll panes, scroll bars and quick filter
		// fields keep their own rules, while the panel itself is set directly.
		for (Component comps : getComponents()) {
			setEnabled(enable, comps);
		}
	}

	/**
	 * add enable state to components by recurrence
	 * 
	 * @param enable true/false
	 * @param comp Component
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void setEnabled(boolean enable, Component comp) {
		// A QuickFilterField and everything inside it keep their current enabled state.
		if (comp instanceof QuickFilterField) {
			return;
		}
		if (comp instanceof Container) {
			for (Component comps : ((Container) comp).getComponents()) {
				setEnabled(enable, comps);
			}
		}

		// Children are set before the component itself. Scroll panes and scroll bars are enabled
		// even when enable is false, so disabled content can still be scrolled.
		comp.setEnabled(comp instanceof JScrollPane || comp instanceof JScrollBar || enable);// scroll panes and scroll bars stay enabled
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void updatePanelByEditingState(boolean editingState) {
		// Components are updated before the stored state changes, so an enableComponent override
		// still sees the old getEditingState() during the walk.
		updateByStateRecursively(editingState, this);
		setEditingState(editingState);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setEditingState(boolean editingState) {
		mEditingState = editingState;
	}
	
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void updatePanelByEditingState() {
		// Reapplies the stored state, which starts as true, so a new panel ends up enabled after
		// initialize().
		updatePanelByEditingState(mEditingState);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void updateByStateRecursively(boolean editingState, Component component) {
		if (component instanceof QuickFilterField) {
			return;
		}
		if (component instanceof Container) {
			for (Component comp : ((Container) component).getComponents()) {
				// A nested ExtendedPanel handles its own subtree, stores the new state and uses
				// its own enableComponent override.
				if (comp instanceof ExtendedPanel) {
					ExtendedPanel panel = (ExtendedPanel) comp;
					panel.updatePanelByEditingState(editingState);
				} else if (comp instanceof JScrollPane) {
					// For a scroll pane only the viewport view is visited. The scroll pane, its
					// viewport and its scroll bars keep their enabled state.
					Component view = ((JScrollPane) comp).getViewport().getView();
					if (view != null) {
						updateByStateRecursively(editingState, view);
					}
				} else {
					updateByStateRecursively(editingState, comp);
				}
			}
		}
		// The component itself is set last, after its children, through the overridable
		// enableComponent.
		enableComponent(editingState, component);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void enableComponent(boolean enable, Component component) {
		component.setEnabled(enable);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean getEditingState() {
		return mEditingState;
	}
}
