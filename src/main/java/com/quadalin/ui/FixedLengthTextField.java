package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import javax.annotation.CheckForNull;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field with a fixed number of columns. Parameters are:
 * <ol>
 * <li> character filter
 * <li> NextFocusOnFill
 * <li> upperCase
 * <li> encoding
 * </ol>
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class FixedLengthTextField extends FocusTextField {
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected int mColumns;

	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected boolean mNextFocusOnFill;

	private boolean mUpperCase;
	private String mIgnoredChars;
	private String mCharEncoding;

	/**
	 * Constructs a new empty FixedLengthTextField for symbols limited to passed amount.
	 * @param columns number of possible symbols to be typed
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public FixedLengthTextField(int columns) {
		// One extra column is reserved, matching getPreferredSize. For example, 8 columns give the
		// width of 9 'W' characters.
		super(columns + 1);
		mColumns = columns;
		mNextFocusOnFill = false;
		mUpperCase = false;
		mCharEncoding = null;
	}

	/**
	 * Sets ignored chars. Those characters will be ignored during typing.
	 * @param ignoreChars string containing ignored chars
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setIgnoreChars(String ignoreChars) {
		if (ignoreChars != null) {
			mIgnoredChars = ignoreChars;
		} else {
			// A null argument becomes an empty string, so the filter never reads null and, with
			// nothing ignored, accepts every character.
			mIgnoredChars = "";
		}
		// Replaces any filter set earlier. The filter reads mIgnoredChars on each call, so a later
		// call to this method changes what is ignored.
		setCharacterFilter(new CharacterFilter() {
			@Override
			public boolean acceptCharacter(char c) {
				return mIgnoredChars.indexOf(c) == -1;
			}
		});
	}

	/**
	 * Set character filter for the document
	 * @param filter the new Character Filter
	 * @see FixedLengthDocument#setCharacterFilter(CharacterFilter)
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setCharacterFilter(CharacterFilter filter) {
		Document d = getDocument();
		// The filter only takes effect on a FixedLengthDocument, as created by createDefaultModel;
		// any other document set on the field is left unfiltered.
		if (d instanceof FixedLengthDocument) {
			((FixedLengthDocument) d).setCharacterFilter(filter);
		}
	}

	/**
	 * Sets "upper case" flag.
	 * @param isUpperCase the flag value
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setUpperCase(boolean isUpperCase) {
		mUpperCase = isUpperCase;
	}

	/**
	 * Sets encoding for this text field.
	 * @param encoding the encoding to be set
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setEncoding(String encoding) {
		mCharEncoding = encoding;
	}

	/**
	 * Sets "next focus on fill" flag.
	 * @param next the flag value
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")

	public void setNextFocusOnFill(boolean next) {
		mNextFocusOnFill = next;
	}

	@Override
	protected Document createDefaultModel() {
		return new FixedLengthDocument(this);
	}

	@Override
	public Dimension getPreferredSize() {
		// Computed under the AWT tree lock, like Swing's own size calculations, so the layout
		// cannot change during the calculation.
		synchronized (getTreeLock()) {
			Dimension size = super.getPreferredSize();
			if (mColumns != 0) {
				FontMetrics fm = getFontMetrics(getFont());
				// Width fits mColumns + 1 wide 'W' characters; with 10 columns and a 'W' 9 pixels
				// wide this gives 99 pixels. With 0 columns the superclass width is kept.
				size.width = (mColumns + 1) * fm.charWidth('W');
			}
			return size;
		}
	}

	/**
	 * Document of a FixedLengthTextField: drops characters that the filter or the field's encoding
	 * refuses, upper cases the rest when the field asks for it, keeps the text to the field's
	 * columns and moves the focus on once an insert fills it.
	 */
	@Deprecated
	@InternalApi
	public static class FixedLengthDocument extends PlainDocument {
		private final FixedLengthTextField mField;
		@CheckForNull
		private CharacterFilter mFilter;

		@Deprecated
		@InternalApi
		public FixedLengthDocument(FixedLengthTextField field) {
			mField = field;
		}

		/**
		 * @param filter filter of typed or pasted characters; null accepts every character
		 */
		@Deprecated
		@InternalApi
		public void setCharacterFilter(@CheckForNull CharacterFilter filter) {
			mFilter = filter;
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			CharsetEncoder encoder = mField.mCharEncoding != null ? Charset.forName(mField.mCharEncoding).newEncoder() : null;
			StringBuilder accepted = new StringBuilder();
			for (char c : str.toCharArray()) {
				if ((mFilter == null || mFilter.acceptCharacter(c)) && (encoder == null || encoder.canEncode(c))) {
					accepted.append(mField.mUpperCase ? Character.toUpperCase(c) : c);
				}
			}
			// Columns are 0 while the field is being constructed: no limit then.
			if (mField.mColumns > 0) {
				accepted.setLength(Math.max(0, Math.min(accepted.length(), mField.mColumns - getLength())));
			}
			if (accepted.length() == 0) {
				return;
			}
			super.insertString(offs, accepted.toString(), a);
			if (mField.mNextFocusOnFill && mField.mColumns > 0 && getLength() >= mField.mColumns) {
				mField.transferFocus();
			}
		}
	}
}
