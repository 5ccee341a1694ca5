package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A modal dialog that shows the about component of a host program.
 */
@InternalApi
public class AboutDialog extends JDialog
{
	@InternalApi
	public AboutDialog(JFrame owner, JComponent aboutComponent)
	{
		super(owner, true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().add(aboutComponent);
		pack();
		setLocationRelativeTo(owner);
	}
}
