package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.List;

import javax.swing.JComponent;

/**
 * More / Less button handler.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MoreLessDlgHandler {
	// EVENTS STRING
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String STANDARD = "STANDARD";

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String EXPERT = "EXPERT";
	
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String MORE_LESS = "MORE_LESS";
	
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String OPTIONS = "OPTIONS";

	// EVENTS RESULT 
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int DO_NOT_SHOW_MORE_LESS = 0;
	
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int SHOW_MORE_LESS = 1;

	/** 
	 * Constructor of a new MoreLess handler.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public MoreLessDlgHandler() {
	}

	/**
	 * This method handle more/less button.
	 *
	 * @param moreLessDlg more-less-button handler
	 * @param comp Button
	 * @return Default False.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static boolean onMoreLess(MoreLessProvider moreLessDlg,
									 MDButtonFactory comp) {
		// A null provider or null button makes this a no-op.
		if (moreLessDlg != null && comp != null) {
			// Not null-checked, so providers must return a list, possibly empty.
			List<JComponent> components = moreLessDlg.getMoreLessComponents();
			// The dialog hears the click before the button's own listener flips its state, so a
			// collapsed state means this click expands: the "more" components are shown and the
			// other list is hidden. An expanded state gives the reverse.
			boolean showHide = comp.isCollapsed();

			for (JComponent jComp : components) {
				jComp.setVisible(showHide);
			}

			List<JComponent> componentsForHiding =
					moreLessDlg.getMoreLessComponentsToHide();

			// May be null by the provider contract; then only the first list is toggled.
			if (componentsForHiding != null) {
				for (JComponent jComp : componentsForHiding) {
					jComp.setVisible(!showHide);
				}
			}
		}
		// Always false, whatever was toggled.
		return false;
	}
}
