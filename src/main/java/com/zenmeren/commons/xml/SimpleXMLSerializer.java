package com.zenmeren.commons.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes an XML document node by node into a Writer. closeNode closes the node opened last;
 * attributes go right after startNode. A null value writes nothing: no attribute, no node, no
 * text (a null column is sent as an absent element).
 */
public class SimpleXMLSerializer {

	private final XmlSerializer serializer;
	private final ArrayList<String> openNodes = new ArrayList<String>();

	public SimpleXMLSerializer(Writer writer) {
		serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void startDocument(String encoding) {
		try {
			serializer.startDocument(encoding, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Closes the nodes still open and flushes the writer.
	 */
	public void endDocument() {
		try {
			serializer.endDocument();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		openNodes.clear();
	}

	public void startNode(String name) {
		try {
			serializer.startTag(null, name);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		openNodes.add(name);
	}

	public void closeNode() {
		try {
			serializer.endTag(null, openNodes.remove(openNodes.size() - 1));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addAttribute(String name, String value) {
		if (value == null) {
			return;
		}
		try {
			serializer.attribute(null, name, value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Text inside the node opened last.
	 */
	public void createTextNode(String text) {
		if (text == null) {
			return;
		}
		try {
			serializer.text(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * &lt;name&gt;&lt;![CDATA[text]]&gt;&lt;/name&gt;
	 */
	public void createCDATANode(String name, String text) {
		if (text == null) {
			return;
		}
		startNode(name);
		try {
			serializer.cdsect(text);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		closeNode();
	}

	/**
	 * &lt;name&gt;value&lt;/name&gt;
	 */
	public void createNode(String name, String value) {
		if (value == null) {
			return;
		}
		startNode(name);
		createTextNode(value);
		closeNode();
	}

	public void createNode(String name, int value) {
		createNode(name, String.valueOf(value));
	}

	public void createNode(String name, long value) {
		createNode(name, String.valueOf(value));
	}

	public void createNode(String name, float value) {
		createNode(name, String.valueOf(value));
	}

	public void createNode(String name, double value) {
		createNode(name, String.valueOf(value));
	}

	/**
	 * "true" or "false".
	 */
	public void createNode(String name, boolean value) {
		createNode(name, String.valueOf(value));
	}
}
