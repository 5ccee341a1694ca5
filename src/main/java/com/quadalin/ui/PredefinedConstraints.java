/*
 * Builds GridBagLayout constraints fluently: chained setters fill fields on one reusable object,
 * then setConstraintsFor hands them to the layout for a component and resets every field, so each
 * component starts from grid cell 0,0, spanning one cell, with no weight or fill, centered, and
 * with no padding or insets.
 */
package com.quadalin.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Predefined constraints
 */
public class PredefinedConstraints extends GridBagConstraints {
	static private Insets defaultInsets = new Insets(0, 0, 0, 0);

	private GridBagLayout layout = null;

	public PredefinedConstraints(GridBagLayout layout) {
		super();

		setDefaultValues();

		this.layout = layout;
	}
    
	public void setConstraintsFor(Component component) {
		layout.setConstraints(component, this);

		// Resetting after registering keeps values set for one component from leaking into the
		// next one built with this object.
		setDefaultValues();
	}

	public void setLayout(GridBagLayout layout) {
		this.layout = layout;
	}

	public PredefinedConstraints setXY(int x, int y) {
		gridx = x;
		gridy = y;

		return this;
	}

	public PredefinedConstraints setWidthHeight(int width, int height) {
		gridwidth	= width;
		gridheight	= height;

		return this;
	}

	public PredefinedConstraints setIpadXY(int x, int y) {
		ipadx = x;
		ipady = y;

		return this;
	}

	public PredefinedConstraints setAnchorFill(int anchor, int fill) {
		this.fill	= fill;
		this.anchor	= anchor;

		return this;
	}

	public PredefinedConstraints setInsets(int top, int left, int bottom, int right) {
		insets.top		= top;
		insets.left		= left;
		insets.bottom	= bottom;
		insets.right	= right;

		return this;
	}

	public PredefinedConstraints setWeightXY(float weightx, float weighty) {
		this.weightx = weightx;
		this.weighty = weighty;

		return this;
	}

	public void setDefaultValues() {
		gridx		= 0;
		gridy		= 0;
		gridwidth	= 1;
		gridheight	= 1;
		weightx		= 0;
		weighty		= 0;
		fill		= GridBagConstraints.NONE;
		anchor		= GridBagConstraints.CENTER;
		ipadx		= 0;
		ipady		= 0;
		// A fresh copy each time, because setInsets writes into the insets object in place;
		// sharing defaultInsets would change the defaults for all later components.
		insets		= (Insets)defaultInsets.clone();
	}
}
