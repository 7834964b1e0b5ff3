package com.pritatra.newslibrary.service.xml;

/**
 * Base interface of XML handlers.
 */
public interface XmlHandler {
}
