/*
 * Builds an org.w3c.dom Document from a sequence of XMLBuilder calls. createDocument must run
 * first. createElement, popElement and the node-adding methods then work against a stack of open
 * elements, and the top of that stack receives attributes, text, imported nodes and comments. The
 * first element created becomes the document root, and getDocument returns its owner document. An
 * attribute whose prefix was registered beforehand through registerNamespacePrefix is set with
 * that namespace.
 */
package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * XML builder which builds DOM
 */

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class XMLBuilderToDOM implements XMLBuilder

{

	private Document mDocument;
	private Element root;
	/**
	 * Holds the most recently popped element once elements are closed, e.g. after
	 * createElement("a"), createElement("b") and two popElement calls it is "a".
	 */
	private Element mParentElement;
	private Map<String, String> prefixToNameSpace = new HashMap<String, String>();
	/**
	 * Open elements, innermost on top. It holds only Element instances, which the casts below rely
	 * on.
	 */
	private Stack mElementStack = new Stack();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public XMLBuilderToDOM()
	{
	}

	/**
	 * Creates document
	 * @throws ParserConfigurationException thrown when a DocumentBuilder cannot be created which satisfies the configuration requested.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void createDocument() throws ParserConfigurationException
	{
		mDocument = getDocumentBuilderFactory().newDocumentBuilder().newDocument();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected DocumentBuilderFactory getDocumentBuilderFactory()
	{
		return DocumentBuilderFactory.newInstance();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void createElement(String tagName) throws Exception
	{
		Element element = mDocument.createElement(tagName);
		// An empty stack makes the new element the document element, and a DOM Document accepts a
		// single element child, so only one top-level element may be created.
		if(mElementStack.empty())
		{
			mDocument.appendChild(element);
			root = element;
			mParentElement = root;
		}
		else
		{
			// mParentElement becomes the parent of the new element; addComment attaches comments
			// there only when no element is open.
			mParentElement = (Element) mElementStack.peek();
			mParentElement.appendChild(element);
		}
		mElementStack.push(element);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void addComment(String comment) throws Exception
	{
		if(comment == null || comment.length() == 0)
		{
			return;
		}
		// XML comments may not contain "--" or span lines here, so for example "a--b\nc" becomes
		// "a__b c".
		comment = Utilities.replace(comment, "--", "__");
		comment = Utilities.replace(comment, "\n", " ");
		Comment cmt = mDocument.createComment(comment);
		// The comment goes into the innermost open element, as XMLBuilderToFile writes it.
		(mElementStack.empty() ? mParentElement : (Element) mElementStack.peek()).appendChild(cmt);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void addAttribute(String name, String value) throws Exception
	{
		// Attributes are dropped silently when no element is open.
		if(!mElementStack.empty())
		{
			Element parent = (Element) mElementStack.peek();
			// A name such as "xmi:id" uses setAttributeNS only if "xmi" was registered; an
			// unregistered prefix falls back to setAttribute with the full name.
			String namespacePrefix = parseNamespacePrefix(name);
			if(namespacePrefix != null)
			{
				parent.setAttributeNS(prefixToNameSpace.get(namespacePrefix), name, value);
			}
			else
			{
				parent.setAttribute(name, value);
			}
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void createTextNode(String value) throws Exception
	{
		Text text = mDocument.createTextNode(value);
		// Requires an open element: peek on an empty Stack throws EmptyStackException.
		Element parent = (Element) mElementStack.peek();
		parent.appendChild(text);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void popElement() throws Exception
	{
		if(!mElementStack.empty())
		{
			mParentElement = (Element) mElementStack.pop();
		}
	}

	/**
	 * Ignored by this builder.
	 * @param xml - XML string defining node
	 * @throws Exception thrown exception
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void createXMLNode(String xml) throws Exception
	{

	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void addNode(Node node) throws Exception
	{
		// A deep import copies the node and its subtree into this document, so nodes from another
		// Document can be appended while the source is left unchanged.
		Node imported = mDocument.importNode(node, true);
		Element parent = (Element) mElementStack.peek();
		parent.appendChild(imported);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Document getDocument()
	{
		// Returns null until the first createElement call, even after createDocument.
		if(root == null)
		{
			return null;
		}
		return root.getOwnerDocument();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void registerNamespacePrefix(String prfx, String namespace)
	{
		prefixToNameSpace.put(prfx, namespace);
	}

	private String parseNamespacePrefix(String name)
	{
		// Only the text before the first colon counts as the prefix.
		int idx = name.indexOf(":");
		if(idx != -1)
		{
			String prfx = name.substring(0, idx);
			if(prefixToNameSpace.containsKey(prfx))
			{
				return prfx;
			}
		}
		return null;
	}
}
