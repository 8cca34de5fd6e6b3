/*
 * Abstract base for workbench screens, requiring each subclass to report its fields as a list of
 * code/value pairs.
 */
package com.cms.common.ser.obj;

import com.cms.common.data.CodeValue;
import com.cms.common.ser.factory.CMS_GenericScreen;

import java.util.ArrayList;

public abstract class WorkbenchScreen extends CMS_GenericScreen
{
	public abstract ArrayList<CodeValue> getDataElements();
}
