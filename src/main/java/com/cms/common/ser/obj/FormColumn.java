/*
 * Holds a column's controls in a raw list that starts empty and can be replaced wholesale.
 */
package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.List;

public class FormColumn {
	private List controls = new ArrayList();
	
	public List getControls() {
		return controls;
	}
	
	public void setControls(List controls) {
		this.controls = controls;
	}
}
