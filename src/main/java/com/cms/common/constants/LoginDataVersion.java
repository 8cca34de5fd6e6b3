package com.cms.common.constants;

//Version is associated with the data type sent from server
public enum LoginDataVersion
{
	/**
	 * Reordering or inserting constants changes their ordinal values and compareTo order.
	 */
	PRE_IS_DBCS_SESSION,
	IS_DBCS_SESSION,
        CMS_IFS_ROOT,
	SERVER_JAVA_INFO,
}
