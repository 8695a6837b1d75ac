package com.zenmeren.commons.webservice;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX handler that a service's response parser extends; it overrides the events it reads.
 */
public class BaseServiceHandler extends DefaultHandler {
}
