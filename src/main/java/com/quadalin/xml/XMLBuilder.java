package com.quadalin.xml;

import com.quadalin.annotation.InternalApi;

import org.w3c.dom.Node;

/**
 * Builds XML step by step: elements are opened with createElement, filled with attributes, text,
 * comments and nodes, and closed with popElement.
 */
@InternalApi
@Deprecated
public interface XMLBuilder
{
	@InternalApi
	@Deprecated
	void createElement(String name) throws Exception;

	@InternalApi
	@Deprecated
	void addComment(String comment) throws Exception;

	@InternalApi
	@Deprecated
	void addAttribute(String name, String value) throws Exception;

	@InternalApi
	@Deprecated
	void createTextNode(String text) throws Exception;

	@InternalApi
	@Deprecated
	void popElement() throws Exception;

	@InternalApi
	@Deprecated
	void createXMLNode(String xml) throws Exception;

	@InternalApi
	@Deprecated
	void addNode(Node node) throws Exception;
}
