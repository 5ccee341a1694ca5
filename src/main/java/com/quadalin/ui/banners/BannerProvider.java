/*
 * Declares one operation, getBanner, through which an implementation hands back the Banner object
 * that should be displayed.
 */
package com.quadalin.ui.banners;

import com.quadalin.annotation.InternalApi;

/**
 * Provides the banner to be shown.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface BannerProvider
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	Banner getBanner();
}
