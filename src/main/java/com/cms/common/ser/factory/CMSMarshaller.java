/*
 * Creates XStream instances for XML serialization. Each variant applies the same permission,
 * allowing classes that match the com.cms.** wildcard. They differ only in the driver: the default
 * one, one whose name coder uses the given replacements for dollar and escape characters in
 * element names, or a driver the caller passes in.
 */
package com.cms.common.ser.factory;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;

public class CMSMarshaller {

    private static final String[] CMS_ALLOWED_TYPES_BY_WILDCARD = new String[] {
        "com.cms.**"
    };

    /**
     * Can also be applied to an XStream built elsewhere to add the same permission.
     */
    public static void configureAllowedTypes(final XStream marshaller) {
        marshaller.allowTypesByWildcard(CMS_ALLOWED_TYPES_BY_WILDCARD);
    }

    public static XStream getMarshaller() {
    	XStream marshaller = new XStream();
    	configureAllowedTypes(marshaller);
        return marshaller;
    }

    public static XStream getMarshaller(final String dollarReplacement, final String escapeCharReplacement) {
    	XStream marshaller = new XStream(new XppDriver(new XmlFriendlyNameCoder(dollarReplacement, escapeCharReplacement)));
    	configureAllowedTypes(marshaller);
        return marshaller;
    }

    public static XStream getMarshaller(final XppDriver xppDriver) {
    	XStream marshaller = new XStream(xppDriver);
    	configureAllowedTypes(marshaller);
        return marshaller;
    }
}
