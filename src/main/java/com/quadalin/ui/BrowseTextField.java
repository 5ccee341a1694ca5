/*
 * Sets BrowsePanel up with a text field as its component; setText and getTextField reach that same
 * field.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.JTextField;

/**
 * A text field with a browse button next to it.
 */
@InternalApi
@Deprecated
public abstract class BrowseTextField extends BrowsePanel<JTextField>
{
	@InternalApi
	@Deprecated
	protected BrowseTextField()
	{
		// Without a field from the subclass, an empty one is made.
		this(new JTextField());
	}

	@InternalApi
	@Deprecated
	protected BrowseTextField(JTextField textField)
	{
		super(textField);
	}

	@InternalApi
	@Deprecated
	public void setText(String text)
	{
		getTextField().setText(text);
	}

	@InternalApi
	@Deprecated
	public JTextField getTextField()
	{
		return getComponent();
	}
}
