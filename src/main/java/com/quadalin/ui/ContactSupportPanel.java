/*
 * Builds an expandable details panel whose body is a localized support message with three HTML
 * links, to FAQ, documentation and contact pages. Both constructors compute that body through
 * constructInstructions. The documentation address comes from a process-wide supplier that
 * setOnlineHelpUrlHandler installs.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.commonresources.Messages;

import java.util.function.Supplier;

import javax.annotation.CheckForNull;
import javax.swing.JDialog;

/**
 * Extension of ExpandableDetailsPanel allowing to display "Contact Support"
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ContactSupportPanel extends ExpandableDetailsPanel
{
	private static final String URL_FAQ = "http://support.example/faq";
	private static final String URL_SUPPORT = "http://support.example";
	/**
	 * Shared by all instances. It must be set before either constructor runs, because
	 * constructInstructions calls get() on it without a null check.
	 */
	private static Supplier<String> mOnlineHelpUrlHandler;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ContactSupportPanel(JDialog parent)
	{
		// Uses the localized expand and collapse captions; the other constructor lets the caller
		// pass its own, possibly null.
		super(parent, Messages.getString("CONTACT_SUPPORT_EXPAND"),
				Messages.getString("CONTACT_SUPPORT_COLAPSE"), constructInstructions());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ContactSupportPanel(JDialog parent,
							   @CheckForNull String expand,
							   @CheckForNull String collapse)
	{
		super(parent, expand, collapse, constructInstructions());
	}

	/**
	 * Constructs template containing links to FAQ, Documentation and Contact Support pages.
	 *
	 * @return the "CONTACT_SUPPORT_TEXT" message filled with the three links.
	 */
	private static String constructInstructions()
	{
		final String urlFaq = Messages.getString("FREEQUENTLY_ASKED_QUESTIONS");
		final String urlDoc = Messages.getString("DOCUMENTATION");
		final String urlContact = Messages.getString("CONTACT_SUPPORT");

		// The three anchors fill the message's placeholders in order: FAQ, documentation, contact.
		// Each link text is itself a localized string.
		return Messages.getStringFor("CONTACT_SUPPORT_TEXT",
									 "<a href=\"" + URL_FAQ + "\">" + urlFaq + "</a>",
									 "<a href=\"" + mOnlineHelpUrlHandler.get() +
									 "\">" + urlDoc + "</a>",
									 "<a href=\"" + URL_SUPPORT + "\">" + urlContact + "</a>");
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void setOnlineHelpUrlHandler(Supplier<String> onlineHelpUrlHandler)
	{
		// Affects only panels created after this call, since each panel builds its body text once,
		// in its constructor.
		mOnlineHelpUrlHandler = onlineHelpUrlHandler;
	}

}
