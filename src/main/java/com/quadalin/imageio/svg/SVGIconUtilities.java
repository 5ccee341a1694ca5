package com.quadalin.imageio.svg;

import com.quadalin.annotation.InternalApi;
import com.quadalin.log.Logger;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.util.Locale;

import javax.annotation.CheckForNull;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.wmf.tosvg.WMFTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Document;

/**
 * Loading, recognising and exporting SVG (and WMF, through SVG) pictures.
 */
@InternalApi
@Deprecated
public final class SVGIconUtilities
{
	private static final String SVG_NAMESPACE = "http://www.w3.org/2000/svg";
	private static final String XLINK_NAMESPACE = "http://www.w3.org/1999/xlink";

	private SVGIconUtilities()
	{
	}

	/**
	 * Older pictures leave the namespaces of the root element undeclared, which the namespace-aware
	 * parser of the current batik rejects: the SVG and xlink declarations are added where missing.
	 */
	@InternalApi
	public static String fixSVGbyNewBatik(StringBuffer svg)
	{
		int start = svg.indexOf("<svg");
		int end = start < 0 ? -1 : svg.indexOf(">", start);
		char next = end < 0 ? 'x' : svg.charAt(start + 4);
		if (Character.isWhitespace(next) || next == '>' || next == '/')
		{
			String rootTag = svg.substring(start, end);
			if (!rootTag.contains("xmlns:xlink") && svg.indexOf("xlink:") >= 0)
			{
				svg.insert(start + 4, " xmlns:xlink=\"" + XLINK_NAMESPACE + "\"");
			}
			if (!rootTag.contains("xmlns=") && !rootTag.contains("xmlns ="))
			{
				svg.insert(start + 4, " xmlns=\"" + SVG_NAMESPACE + "\"");
			}
		}
		return svg.toString();
	}

	@InternalApi
	public static String getSVGParserClassName()
	{
		return XMLResourceDescriptor.getXMLParserClassName();
	}

	@InternalApi
	public static boolean isSvg(@CheckForNull String path)
	{
		return path != null && path.toLowerCase(Locale.ENGLISH).endsWith(".svg");
	}

	@InternalApi
	public static boolean isWmf(@CheckForNull String path)
	{
		return path != null && path.toLowerCase(Locale.ENGLISH).endsWith(".wmf");
	}

	/**
	 * A graphics that records the drawing as SVG, into the given document or a new one.
	 */
	@InternalApi
	public static NMSVGGraphics2D createSVGGraphics(boolean textAsShapes, @CheckForNull Document document)
	{
		Document target = document != null ? document
			: GenericDOMImplementation.getDOMImplementation().createDocument(SVG_NAMESPACE, "svg", null);
		return new NMSVGGraphics2D(SVGGeneratorContext.createDefault(target), textAsShapes);
	}

	@InternalApi
	public static SVGIconProxy createSvgIcon(URI uri, InputStream input, Logger logger)
	{
		return new SVGIconProxy(uri, input, logger);
	}

	/**
	 * The metafile is turned into SVG first; null when it can't be read.
	 */
	@InternalApi
	@CheckForNull
	public static SVGIconProxy createWmfIcon(URI uri, InputStream input, Logger logger)
	{
		try
		{
			StringWriter svg = new StringWriter();
			new WMFTranscoder().transcode(new TranscoderInput(input), new TranscoderOutput(svg));
			return new SVGIconProxy(uri, new StringReader(svg.toString()), logger);
		}
		catch (Exception exception)
		{
			logger.error(exception, "Can not create icon from " + uri);
			return null;
		}
	}
}
