/*
 * Builds Swing file choosers that, under the "Windows" look and feel with a scaling factor
 * defined, get enlarged toolbar buttons and icons. Each public factory method first checks
 * shouldScaleFileChooser and otherwise returns a plain JFileChooser. In the scaled case it creates
 * a FileChooserWithScaledIcons, which scales each file icon as it is requested. It then walks the
 * chooser's direct JToolBar children and resizes every button in them. The toolbar pass runs after
 * construction, because it needs the buttons the chooser has already built.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.util.stream.Stream;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;
import javax.swing.UIManager;

@InternalApi @Deprecated
public class ScaledFileChooserFactory
{
	@InternalApi @Deprecated
	public ScaledFileChooserFactory()
	{

	}

	@InternalApi @Deprecated
	public static JFileChooser createFileChooser()
	{
		// The cast selects the File overload, so a null directory still goes through the scaling
		// check.
		return createFileChooser((File) null);
	}

	@InternalApi @Deprecated
	public static JFileChooser createFileChooser(@CheckForNull String currentDirectoryPath)
	{
		if(!shouldScaleFileChooser())
		{
			return new JFileChooser(currentDirectoryPath);
		}
		JFileChooser result = new FileChooserWithScaledIcons(currentDirectoryPath);
		// Only JToolBar instances among the chooser's own direct children are visited, so toolbars
		// nested deeper inside other panels keep their original size.
		scaleChooser(result);
		return result;
	}

	@InternalApi @Deprecated
	public static JFileChooser createFileChooser(@CheckForNull File currentDirectory)
	{
		if(!shouldScaleFileChooser())
		{
			return new JFileChooser(currentDirectory);
		}
		JFileChooser result = new FileChooserWithScaledIcons(currentDirectory);
		scaleChooser(result);
		return result;
	}

	private static void scaleChooser(JFileChooser result)
	{
		Stream.of(result.getComponents())
				.filter(component -> component instanceof JToolBar)
				.map(component -> (Container) component)
				.forEach(ScaledFileChooserFactory::scaleButtons);
	}


	/*
	The file chooser is scaled only when a scaling factor is defined and the "Windows" Look and Feel is installed.
	 */
	private static boolean shouldScaleFileChooser()
	{
		// Both conditions must hold. With any other look and feel, the chooser is returned
		// unscaled even when a scaling factor exists.
		return HiDPIScaleUtilities.isScalingFactorDefined() && "Windows".equals(UIManager.getLookAndFeel().getID());
	}

	private static void scaleButtons(Container container)
	{

		Stream.of(container.getComponents())
				.filter(component -> component instanceof AbstractButton)
				.map(component -> (AbstractButton) component)
				.forEach(ScaledFileChooserFactory::scaleButton);
	}

	private static void scaleButton(AbstractButton button)
	{

		Dimension dimension = button.getPreferredSize();
		// Width and height are each passed through scaleUI separately, so the button grows in both
		// directions by the UI scale.
		dimension.width = HiDPIScaleUtilities.scaleUI(dimension.width);
		dimension.height = HiDPIScaleUtilities.scaleUI(dimension.height);
		button.setPreferredSize(dimension);
		// The same size becomes the maximum too, so a layout that honours maximum sizes cannot
		// stretch the button beyond the scaled size.
		button.setMaximumSize(dimension);

		button.setIcon(scaleIcon( button.getIcon()));
	}

	@CheckForNull
	private static Icon scaleIcon( @CheckForNull Icon icon)
	{
		// A button or file without an icon stays without one, and a null icon is never passed to
		// the scaling code.
		if(icon == null)
		{
			return null;
		}

		return SquareIcon.scale(ScalableImageIcon.toImageIcon(icon), HiDPIScaleUtilities.getScalingFactor());
	}

	@InternalApi @Deprecated
	static class FileChooserWithScaledIcons extends JFileChooser
	{
		@InternalApi @Deprecated
		public FileChooserWithScaledIcons(@CheckForNull String currentDirectoryPath)
		{
			super(currentDirectoryPath);
		}

		@InternalApi @Deprecated
		public FileChooserWithScaledIcons(@CheckForNull File currentDirectory)
		{
			super(currentDirectory);
		}

		@Override
		@CheckForNull
		public Icon getIcon(File f)
		{
			// Runs for every file shown, so row icons get the same factor as the toolbar icons.
			return scaleIcon(super.getIcon(f));
		}

	}
}
