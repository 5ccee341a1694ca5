package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextObfuscationParticipant;
import com.quadalin.text.html.HtmlTextUtils;

import javax.swing.text.html.HTML;

/**
 * The {@link RichTextTagObfuscationParticipant} class is a {@link TextObfuscationParticipant} designed especially
 * to obfuscate link fragments which start with <tt>&lt;Tag&gt;</tt> and end with <tt>&lt;/Tag&gt;</tt> tag.
 * This class can handle nested rich text fragments. All contents between <tt>&lt;Tag&gt;</tt> and <tt>&lt;/Tag&gt;</tt>
 * are left intact.
 *
 * @deprecated use {@link TextObfuscationParticipant}
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class RichTextTagObfuscationParticipant extends TextObfuscationParticipant
{
	/**
	 * Creates the participant designed to locate and obfuscate tag fragments starting with <tt>&lt;Tag&gt;</tt>
	 * and ending with <tt>&lt;/tag&gt;</tt>.
	 *
	 * @param tag the tag to search for.
	 *
	 * @deprecated use {@link TextObfuscationParticipant}
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public RichTextTagObfuscationParticipant(HTML.Tag tag)
	{
		// The start marker has no closing angle bracket, so opening tags that carry attributes,
		// such as <a href=...>, still match. The end marker is the full closing tag built from the
		// same tag name.
		super("<" + tag.toString(), HtmlTextUtils.endTag(tag.toString()));
	}
}
