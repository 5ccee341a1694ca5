/*
 * Builds an undecorated dialog whose content is a bordered panel with a title strip on top and a
 * grid below. The grid holds an optional status label, the caller's progress bar, a cancel button
 * and an empty additional panel that callers fill through getAdditionalPanel. The constructor
 * builds this content, turns off window decorations and marks the dialog as already HiDPI-scaled.
 * setTitle keeps the title label in step with the window title, and dispose unregisters the title
 * draggers before the normal dispose runs.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.Bridge;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/*
 * Custom undecorated "Progress" dialog with a title bar, an optional status
 * text, a progress bar and a cancel button.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ProgressDialog extends SimpleBaseDialog {

	/**
	 * Minimum width, scaled once when the class loads; getPreferredSize never reports a narrower
	 * width.
	 */
	private static final int PREFERRED_WIDTH = HiDPIScaleUtilities.scaleUI(400);
	private JLabel titleLabel;
	/**
	 * Null when the dialog was built without status text; setStatusText then does nothing.
	 */
	private MultiLineLabel statusLabel;
	private JButton cancelButton;
	private JPanel additionalPanel;
	private List<Dragger> draggers;

	/**
	 *
	 * @param owner - owner of the window
	 * @param progressBar - to be shown
	 * @param title - of dialog
	 * @param statusText - initial text of status showed in dialog. If null - status will not be shown.
	 * @param modal - whether the dialog is modal
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ProgressDialog(@CheckForNull Window owner, JProgressBar progressBar, String title, @CheckForNull String statusText, boolean modal) {
		super(owner, title, modal, SimpleBaseDialog.EMPTY_DIALOG, SimpleBaseDialog.NONE_ARMAP);

        JPanel mainPane = createContents(progressBar, title, statusText);

		setUndecorated(true);
        setFocusableWindowState(true);

		// layout the dialog
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout(0, 0));
		contentPane.add(mainPane, BorderLayout.CENTER);

		setHiDPIScaled(true);
	}

    @Nonnull
    private JPanel createContents(JProgressBar progressBar, String title, @CheckForNull String statusText) {
        final JPanel result = new JPanel(new BorderLayout(2, 2));
        addTitle(title, result);
        // The label must exist before setStatusText is called, because that method ignores calls
        // while the label is null; creating it empty and then calling setStatusText also sets the
        // tooltip.
        if (statusText != null) {
            statusLabel = new MultiLineLabel("");
            setStatusText(statusText);
        }

        cancelButton = new JButton();
        Bridge.GUIUtilitiesconfigureButton(cancelButton, "CANCEL");

        JPanel contentPane = new JPanel(new GridBagLayout());

        result.add(contentPane, BorderLayout.CENTER);
		additionalPanel = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        // Without status text, the stretching progress bar and the fixed-size cancel button share
        // one row, and the additional panel goes on the row below.
        if (statusLabel == null) {
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.insets = new Insets(5, 5, 5, 5);
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.anchor = GridBagConstraints.CENTER;

            contentPane.add(progressBar, gbc);

			gbc.gridx = 1;
			gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0;
			contentPane.add(cancelButton, gbc);
			gbc.gridy = 1;
		} else {
			// With status text, the label is added first at the default relative position with a
			// bottom inset of 0; the progress bar and cancel button then share row 1 and the
			// additional panel takes row 2.
			gbc.insets = new Insets(5, 5, 0, 5);
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.weighty = 0.0;
			gbc.weightx = 1.0;

			contentPane.add(statusLabel, gbc);
            // add copies the constraints, so changing this Insets object now leaves the label's 0
            // bottom inset intact while later cells get 5.
            gbc.insets.bottom = 5;
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;

            contentPane.add(progressBar, gbc);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0;
			contentPane.add(cancelButton, gbc);
			gbc.gridy = 2;
		}
        // The additional panel spans both columns and takes all extra space in both directions, so
        // whatever callers put in it grows with the dialog.
        gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
        contentPane.add(additionalPanel, gbc);
        return result;
	}

	private void addTitle(String title, final JPanel result) {
		titleLabel = new JLabel();
		titleLabel.setOpaque(false);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(title);
        GradientPanel titlePanel = new GradientPanel();
		titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 1));
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		// The border colour is the panel background darkened three times, computed once here, so a
		// later background change does not alter it.
		result.setBorder(BorderFactory.createLineBorder(result.getBackground().darker().darker().darker()));
        result.add(titlePanel, BorderLayout.NORTH);
		// Both the title label and the title strip get a Dragger tied to this dialog; the list is
		// kept so dispose can unregister them.
		this.draggers = Arrays.asList(new Dragger(titleLabel, this), new Dragger(titlePanel, this));
	}

	/**
	 * @return the additional panel
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public JPanel getAdditionalPanel() {
		return additionalPanel;
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		this.titleLabel.setText(title);
	}

	/**
	 * @param statusText
	 *            the status text to show
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setStatusText(String statusText) {
		if (statusLabel != null) {
            statusLabel.setText(statusText);
            statusLabel.setToolTipText(statusText);
		}
	}

	/**
	 * @return the cancel button of this dialog
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public JButton getCancelButton() {
		return cancelButton;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean rememberBounds() {
		return false;
	}

	@Override
	public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
		// Only the width is raised to the floor: with a floor of 400, a computed width of 300
		// becomes 400 while 520 stays 520; the height is left as computed.
		return new Dimension(Math.max(result.width, PREFERRED_WIDTH), result.height);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean useSimpleShowing() {
		return true;
	}

	@Override
	public void requestFocus() {
		// Routed to requestFocusInWindow, which asks for focus within the dialog's window.
		requestFocusInWindow();
	}

	@Override
	public void dispose() {
		// Clearing the list after unregistering lets dispose run again without unregistering the
		// draggers twice.
		if (this.draggers != null) {
			this.draggers.forEach(Dragger::unregister);
			this.draggers = null;
		}
		super.dispose();
	}
}
