package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.AWTEvent;

import javax.annotation.CheckForNull;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Non-editable replacement for standard label which can to display also
 * multiline texts.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiLineLabel extends JTextArea {

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean alwaysEnabled;
	/**
	 * @param text The text to be displayed
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public MultiLineLabel(String text) {
		this(text, false);
	}

	/**
	 * Constructor.
	 * @param text The text to be displayed
	 * @param alwaysEnabled If true, control will be always enabled (regardless of owner state).
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public MultiLineLabel(@CheckForNull String text, boolean alwaysEnabled) {
		super(text);
		this.alwaysEnabled = alwaysEnabled;
		// The label font and transparency make the text area look like a JLabel on any background.
		setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$
		setOpaque(false);
		setEditable(false);
		setWrapStyleWord(true);
		setLineWrap(true);
	}
	
	/**
	 * Every event is dropped, including mouse and key events. This keeps the text from being
	 * selected, edited or clicked, so it acts like a label.
	 */
	@Override
	protected void processEvent(AWTEvent e) {
		// Ignore all events; super.processEvent(e) is intentionally not called.
	}
	
	@Override
	public boolean isFocusable() {
		return false;
	}
	
	/**
	 * Keeps the control enabled if alwaysEnabled is set to true.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Keeps the label enabled even when an owner disables its children.
		if (alwaysEnabled) {
			enabled = true;
		}
		super.setEnabled(enabled);
	}
}
