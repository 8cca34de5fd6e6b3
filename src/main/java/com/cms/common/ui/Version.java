package com.cms.common.ui;

public class Version
{

    //~ Static fields/initializers =================================================================

    public static final String      APP_NAME      = "Acme Common UI Library";
    public static final String      APP_COPYRIGHT = "Copyright (c) 2004 Acme Systems\nAll Rights Reserved"; //$NON-NLS-1$

    public static final String      APP_MAJOR     = "0";
    public static final String      APP_MINOR     = "1";
    public static final String      APP_REVISION  = "0";
    public static final String      APP_BUILD     = "0";
    /**
     * A separate literal, not built from the four parts above, so changing one of them does not
     * update it.
     */
    public static final String      APP_VERSION   = "0.1.0.0";
    	
    public static String VERSION_ant = "@@20130923-1233@@";
    static
    {
    	// Every "@@" is removed and only the text between them remains.
    	VERSION_ant = VERSION_ant.replaceAll("@@","");
    }	
}
