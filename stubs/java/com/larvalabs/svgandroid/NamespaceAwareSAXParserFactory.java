/*
 * Part of the svg-android stand-in: the JVM's default SAX parser is not namespace-aware, while
 * Android's is, and androidsvg reads element names as namespace local names. This factory hands on
 * to the JVM's default one, namespace-aware unless told otherwise.
 */
package com.larvalabs.svgandroid;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Only namespace awareness and validation reach the wrapped factory; schema and XInclude settings
 * made on this one are dropped.
 */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public NamespaceAwareSAXParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		factory.setNamespaceAware(isNamespaceAware());
		factory.setValidating(isValidating());
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		factory.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
