/*
 * Stores function keys in an array but exposes them as a List, converting on every get and set.
 */
package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionKeys {
	private String defaultKey;
	private FunctionKey[] functionkey;
	
	public String getDefaultKey() {
		return defaultKey;
	}
	
	public void setDefaultKey(String defaultKey) {
		this.defaultKey = defaultKey;
	}
	
	/**
	 * Each call returns a fresh list, so changing it leaves the stored array untouched.
	 */
	public List getFunctionkey() { return keyArrayToList(); }
	
	public void setFunctionkey(List keys) { functionkey = keyListToArray(keys); }
	
	/**
	 * Every element must be a FunctionKey or the cast throws.
	 */
	public FunctionKey[] keyListToArray(List list) {
		FunctionKey[] keys = new FunctionKey[list.size()];
		int index = 0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			keys[index++] = (FunctionKey) iter.next();
		}
		return keys;
	}
	
	public List keyArrayToList() {
		List keys = new ArrayList();
		// A null array yields an empty list.
		for (int index = 0; functionkey != null && index < functionkey.length; ++index) {
			keys.add(functionkey[index]);
		}
		return keys;
	}

}
