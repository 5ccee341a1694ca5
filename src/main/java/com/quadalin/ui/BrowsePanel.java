package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A {@link JComponent} with abstract button next to it (used for browsing).
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public abstract class BrowsePanel<T extends JComponent> extends JPanel {

    /**
     * The component.
     */
    private T mComponent;
    /**
     * Browse button next to {@link #mComponent}.
     */
    private AbstractButton mBrowseButton;

    /**
     * Create new {@code BrowsePanel} with the given component.
     *
     * @param component the component to use.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public BrowsePanel(T component) {
        // The default browse button is a plain JButton labelled "...".
        this(new JButton("..."), component);
    }

    /**
     * Create new {@code BrowsePanel} with the given browse button and component.
     *
     * @param browseButton the browser button to use.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public BrowsePanel(final AbstractButton browseButton, T component) {
        mComponent = component;
        mBrowseButton = browseButton;

        // One listener serves both the click and Enter while the button is focused, so both call
        // browse().
        ActionListener action = e -> browse();
        browseButton.addActionListener(action);
        browseButton.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        // The component takes all spare space in both directions. The button in column 1 has zero
        // weights and stays at its preferred size.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        // The constraints are copied when set, so the changes to gbc below affect only the button.
        gbl.setConstraints(mComponent, gbc);
        add(mComponent);
        gbc.gridx = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // A negative ipady makes the button 5 pixels shorter than its minimum height. The 5-pixel
        // left inset separates it from the component.
        gbc.ipady = -5;
        gbc.insets = new Insets(0, 5, 0, 0);
        gbc.fill = GridBagConstraints.NONE;
        browseButton.setMaximumSize(mComponent.getMaximumSize());
        gbl.setConstraints(browseButton, gbc);
        add(browseButton);
    }

    /**
     * Abstract method that should be implemented in sub-classes, to define browse action.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    protected abstract void browse();

    /**
     * Return the component.
     *
     * @return the component.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public T getComponent() {
        return mComponent;
    }

    /**
     * Return browse button next to component.
     *
     * @return browse button.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public final AbstractButton getBrowseButton() {
        return mBrowseButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // JPanel.setEnabled does not reach child components, so the component and the button are
        // switched explicitly to match.
        super.setEnabled(enabled);
        getComponent().setEnabled(enabled);
        getBrowseButton().setEnabled(enabled);
    }
}
