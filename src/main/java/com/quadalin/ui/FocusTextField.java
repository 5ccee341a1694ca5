package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.annotation.CheckForNull;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;
import javax.swing.text.Document;
import javax.swing.undo.UndoableEdit;

/**
 * Text field implementation that selects its whole text when it gains focus and can show a description while empty.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class FocusTextField extends MultiLineTextField implements FocusListener, UndoableEditSupport {

	private static final int DEFAULT_SIZE = 15;
	private TextComponentUndoHandler undoHandler;
	private boolean doNotSelectText;

	private JLabel mDescriptionText;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusTextField() {
		this("");
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusTextField(int columns) {
		this("", columns);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusTextField(@CheckForNull String text) {
		// Without a column count the field is 15 columns wide.
		this(text, DEFAULT_SIZE);
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusTextField(@CheckForNull String text, int columns) {
		super(text, columns);
		init();
	}

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FocusTextField(Document doc, String txt, int columns) {
		super(doc, "", columns);
		setText(txt);
		init();
	}

	private void init() {
		undoHandler = new TextComponentUndoHandler();
		// Registered once per instance; every constructor path ends in init().
		TextComponentUndoHandler.registerHandler(this, undoHandler);

		addFocusListener(this);

		// The label is never added to the component tree; paintComponent draws it by hand.
		mDescriptionText = new JLabel();
		mDescriptionText.setForeground(Color.gray);
		mDescriptionText.setOpaque(false);

		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent me) {
				// Any mouse press or key press hides the description until
				// setShowDescription(true) is called again.
				setShowDescription(false);
			}
		});

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				setShowDescription(false);
			}
		});

	}

	/**
	 * Selects entire text upon focus gained.
	 *
	 * @param focusEvent the focus event received.
	 */
	@Override
	public void focusGained(FocusEvent focusEvent) {
		// The flag is cleared by the first focus gain, so only one focus event skips the
		// selection.
		if (doNotSelectText) {
			doNotSelectText = false;
		} else {
			selectAll();
		}
	}

	/**
	 * Clears the selection upon focus lost, unless the popup menu is showing.
	 *
	 * @param focusEvent the focus event received.
	 */
	@Override
	public void focusLost(FocusEvent focusEvent) {
		JPopupMenu menu = getComponentPopupMenu();
		/*
		 * Keep the selection while the popup menu is showing.
		 */
		if (menu == null || !menu.isShowing()) {
			// Moving the selection end to 0 clears the selection and leaves the caret at the
			// start.
			setSelectionEnd(0);
		}
	}

	/**
	 * Prevents this text field from selecting its content while requesting focus.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void requestFocusWithoutSelection() {
		doNotSelectText = true;
		// If the focus never arrives, the flag stays set and the next focus gain still skips the
		// selection.
		requestFocus();
	}

	/**
	 * Sets description visibility in case of empty text string.
	 * @param visible the visibility value
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setShowDescription(boolean visible) {
		mDescriptionText.setVisible(visible);
		repaint();
	}

	/**
	 * Checks description visibility in case of empty text string.
	 * @return the description visibility
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isShowDescription() {
		return mDescriptionText.isVisible();
	}

	/**
	 * Sets description.
	 * @param text text shown while the field is empty
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setDescriptionText(String text) {
		mDescriptionText.setText(text);
		repaint();
	}

	/**
	 * Gets description.
	 * @return the No-Text substitute
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getDescriptionText() {
		return mDescriptionText.getText();
	}

	// Paints the description over the field while its text is empty
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawn only when the description is visible and not empty and the field text is empty.
		if (mDescriptionText.isVisible() && mDescriptionText.getText().length() > 0 && this.getText().length() == 0) {
			Border border = getBorder();
			Insets insets = border == null ? new Insets(0, 0, 0, 0) : border.getBorderInsets(this);
			Rectangle r = getBounds();
			r.x = insets.left;
			// getBounds is in parent coordinates, so x and y are replaced to place the label
			// inside this field at its full height. For example, a width of 200 with left and
			// right insets of 4 gives a label 192 wide at x 4.
			r.y = 0;
			r.width -= insets.left + insets.right;
			mDescriptionText.setBounds(r);

			// The translation is undone afterwards so the rest of the painting on this Graphics is
			// not shifted.
			g.translate(r.x, r.y);
			mDescriptionText.paint(g);
			g.translate(-r.x, -r.y);
		}
	}

	// --- UndoableEditSupport ----------------------------------

	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void addUndoableEdit(UndoableEdit edit) {
		undoHandler.addUndoableEdit(edit);
	}

	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")

	public void doUndo() {
		undoHandler.doUndo();
	}

	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setSuspendUndo(boolean suspend) {
		undoHandler.setSuspendUndo(suspend);
	}

	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void resetUndoManager() {
		undoHandler.resetUndoManager();
	}
}
