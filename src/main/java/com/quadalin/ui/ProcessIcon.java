package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Frames of the busy ("process") animation, shown by {@link LoadingLabel}.
 */
@InternalApi
@Deprecated
public class ProcessIcon
{
	private static final int FRAME_COUNT = 8;

	private static List<ImageIcon> sIcons32;

	private ProcessIcon()
	{
	}

	/**
	 * @return the frames of the 32 pixel busy animation, in playing order; loaded once.
	 */
	@InternalApi
	@Deprecated
	public static synchronized List<ImageIcon> getIcons32()
	{
		if (sIcons32 == null)
		{
			List<ImageIcon> icons = new ArrayList<>(FRAME_COUNT);
			for (int i = 1; i <= FRAME_COUNT; i++)
			{
				icons.add(new ImageIcon(ProcessIcon.class.getResource("icons/process32_" + i + ".png")));
			}
			sIcons32 = Collections.unmodifiableList(icons);
		}
		return sIcons32;
	}
}
