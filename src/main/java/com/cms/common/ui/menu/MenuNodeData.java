/*
 * Holds the fields of one menu entry: parent name, option index, name, entry type, message ID,
 * description, command line, icon and an authorized flag. Values come from the full constructor,
 * from a string array in which "<null>" marks a null field, or by a field-by-field copy through
 * copyFrom. equals and hashCode cover every field except the icon, and hashCode is recomputed on
 * each call, so it changes whenever a setter changes one of those fields.
 */
package com.cms.common.ui.menu;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * CMS menu entry from the underlying source for JTree
 * 
 */
public class MenuNodeData implements Serializable {
	private String parentName= "";
	private int optionIndex= 0;
	private String name= "";
	private String entryType= "";
	private String menuMessageID= "";
	private String description= "";
	private String commandLine= "";
	private Icon icon= null;
	private boolean isAuthorized= false;
	
	public MenuNodeData(final String parentName, final int optionIndex, final String name, final String entryType,
			final String menuMessageID, final String description,
			final String commandLine, final boolean isAuthorized, final Icon icon) {
		this.parentName= parentName;
		this.optionIndex= optionIndex;
		this.name= name;
		this.entryType= entryType;
		this.menuMessageID= menuMessageID;
		this.description= description;
		this.commandLine= commandLine;
		this.isAuthorized= isAuthorized;
		this.icon= icon;
		hashCode();
	}
	
	public MenuNodeData() {
		
	}
	
	/**
	 * Assigns references, so the copy shares the same String and Icon objects with this entry; it
	 * does not duplicate them.
	 */
	private void copyTo(final MenuNodeData dst) {
		dst.parentName= this.parentName;
		dst.optionIndex= this.optionIndex;
		dst.name= this.name;
		dst.entryType= this.entryType;
		dst.menuMessageID= this.menuMessageID;
		dst.description= this.description;
		dst.commandLine= this.commandLine;
		dst.isAuthorized= this.isAuthorized;
		dst.icon= this.icon;
			
	}
	
	/**
	 * Delegates to the source's private copyTo so that one method holds the field list; a null src
	 * throws NullPointerException.
	 */
	public void copyFrom(final MenuNodeData src) {
		src.copyTo(this);
	}
	
	/**
	 * Expects at least eight non-null entries in the order of the full constructor; fewer entries
	 * throw ArrayIndexOutOfBoundsException. The loop rewrites "<null>" to null inside the caller's
	 * array, and the icon stays null.
	 */
	public MenuNodeData(String[] s) {
		for (int i = 0; i < s.length; i++) {
			if (s[i].equals("<null>")) {
				s[i]= null;
			}
		}
		this.parentName= s[0];
		try {
			// A "<null>" option index has already become null, and parseInt(null) throws
			// NumberFormatException, so it takes this path too. For {"A","x",...} the message
			// reads "Couldn't convert data [A, x, ..., ]".
			this.optionIndex= Integer.parseInt(s[1]);
		} catch (NumberFormatException e) {
			String msg="[";
			for (int i = 0; i < s.length; i++) {
				msg+= s[i]+", ";
			}
			msg+="]";
			throw new RuntimeException("Couldn't convert data "+msg,e);
		}
		this.name= s[2];
		this.entryType= s[3];
		this.menuMessageID= s[4];
		this.description= s[5];
		this.commandLine= s[6];
		// "y" or "Y" gives true; any other value, including null, gives false.
		this.isAuthorized= "y".equalsIgnoreCase(s[7]);
		
	}
	
	public String toString() {
		// MenuNode's string transfer flavors use this text, so a null description is turned into
		// an empty string.
		return getDescription()==null ? "" : getDescription();
	}

	public String toStringVerbose() {
		return parentName+"["+optionIndex+"]="+name
			+", entryType="+entryType
			+", desc="+description
			+", menuMessageID="+menuMessageID
			+", commandLine="+commandLine
			+", isAuthorized="+isAuthorized;
	}

	public String getParentName() {
		return this.parentName;
	}

	public void setParentName(String parentName) {
		this.parentName= parentName;
	}

	public Icon getIcon() {
		return this.icon;
	}

	public void setIcon(final Icon icon) {
		this.icon= icon;
	}
	
	public int getOptionIndex() {
		return this.optionIndex;
	}

	public void setOptionIndex(int orderingIndex) {
		this.optionIndex= orderingIndex;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name= name;
	}

	public String getEntryType() {
		return this.entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType= entryType;
	}

	public String getMenuMessageID() {
		return this.menuMessageID;
	}

	public void setMenuMessageID(String menuMessageID) {
		this.menuMessageID= menuMessageID;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description= description;
	}

	public String getCommandLine() {
		return this.commandLine;
	}

	public void setCommandLine(String commandLine) {
		this.commandLine= commandLine;
	}

	public boolean isAuthorized() {
		return this.isAuthorized;
	}

	public void setAuthorized(boolean isAuthorized){
		this.isAuthorized= isAuthorized;
	}
	
	public boolean equals(Object obj) {
		if (obj==this) return true;
		if (obj==null) return false;
		// Requires the exact same class, so a subclass instance is never equal. Comparing hash
		// codes first is a cheap early reject, because equal fields always give equal sums.
		if (!obj.getClass().equals(getClass())
        			|| obj.hashCode() != hashCode()) return false;
		MenuNodeData other= (MenuNodeData)obj;
		return (	 equalp(parentName, other.parentName)
				&& optionIndex == other.optionIndex 
				&& equalp(name, other.name)
				&& equalp(entryType, other.entryType)
				&& equalp(menuMessageID, other.menuMessageID)
				&& equalp(description, other.description)
				&& equalp(commandLine, other.commandLine)
				&& isAuthorized == other.isAuthorized
		);
	}

	/**
	 * Null-safe string comparison: two nulls are equal, and null against non-null is unequal.
	 */
	private static boolean equalp(String s1, String s2) {
		if (s1==s2) return true;
		if (s1==null) return false;
		return s1.equals(s2);
	}
	
	/**
	 * Sums the field hashes, adds the raw optionIndex, and adds 1 when authorized. For example,
	 * all strings null, optionIndex 3 and authorized gives 0+3+1 = 4. It is final so that
	 * subclasses keep it consistent with equals.
	 */
	public final int hashCode() {
		return (parentName==null?0:parentName.hashCode())
        			+ optionIndex
        			+ (name==null?0:name.hashCode())
        			+ (entryType==null?0:entryType.hashCode())
        			+ (menuMessageID==null?0:menuMessageID.hashCode())
        			+ (description==null?0:description.hashCode())
        			+ (commandLine==null?0:commandLine.hashCode())
        			+ (isAuthorized?1:0);
	}
}
