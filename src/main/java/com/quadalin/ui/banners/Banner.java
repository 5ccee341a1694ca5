package com.quadalin.ui.banners;

import com.quadalin.annotation.InternalApi;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * Title, description and icon shown at the top of a page, such as a wizard page.
 */
@InternalApi
@Deprecated
public interface Banner
{
	@CheckForNull
	@InternalApi
	@Deprecated
	String getTitle();

	@CheckForNull
	@InternalApi
	@Deprecated
	String getDescription();

	@CheckForNull
	@InternalApi
	@Deprecated
	Icon getIcon();
}
