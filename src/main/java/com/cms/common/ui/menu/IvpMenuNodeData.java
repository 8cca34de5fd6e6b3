/*
 * Holds one menu entry: its parent menu name, option number, name, entry type, message id,
 * description, command line, icon and authorization flag. Entries are filled from the full
 * constructor, from a row of strings, or from a Bookmark element written by toXml, and copyFrom
 * duplicates one entry into another. IvpMenuNode keeps an entry as its user object, orders
 * siblings by option index, and hands out a copy made with copyFrom when the node is transferred.
 * The description returned by toString is the entry's plain-text form.
 */
package com.cms.common.ui.menu;

import java.io.Serializable;

import javax.swing.Icon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IvpMenuNodeData implements Serializable
{
  private String parentName = "";
  private int optionIndex = 0;
  private String name = "";
  private String entryType = "";
  private String menuMessageID = "";
  private String description = "";
  private String commandLine = "";
  /**
   * Not written by toXml and not used by equals or hashCode; copies share the same Icon object.
   */
  private Icon icon = null;
  private boolean isAuthorized = false;

  public IvpMenuNodeData(String parentName, int optionIndex, String name, String entryType,
                         String menuMessageID, String description, String commandLine,
                         boolean isAuthorized, Icon icon)
  {
    this.parentName = parentName;
    this.optionIndex = optionIndex;
    this.name = name;
    this.entryType = entryType;
    this.menuMessageID = menuMessageID;
    this.description = description;
    this.commandLine = commandLine;
    this.isAuthorized = isAuthorized;
    this.icon = icon;
    this.hashCode();
  }

  /**
   * Leaves every field at its declared default: option index 0, icon null, not authorized.
   */
  public IvpMenuNodeData()
  {
  }

  /**
   * Copies each field by plain assignment, so strings and the icon are shared with the source, not
   * duplicated.
   */
  private void copyTo(IvpMenuNodeData objTo)
  {
    objTo.parentName = parentName;
    objTo.optionIndex = optionIndex;
    objTo.name = name;
    objTo.entryType = entryType;
    objTo.menuMessageID = menuMessageID;
    objTo.description = description;
    objTo.commandLine = commandLine;
    objTo.isAuthorized = isAuthorized;
    objTo.icon = icon;
  }

  /**
   * Overwrites every field of this entry with those of objFrom by running objFrom.copyTo(this);
   * objFrom must not be null.
   */
  public void copyFrom(IvpMenuNodeData objFrom)
  {
    objFrom.copyTo(this);
  }

  /**
   * Parses a row of at least eight strings in the order parentName, optionIndex, name, entryType,
   * menuMessageID, description, commandLine, authorized. A shorter row throws
   * ArrayIndexOutOfBoundsException, extra entries are ignored, and the icon stays null.
   */
  public IvpMenuNodeData(String[] dataLine)
  {
    // Replaces each "<null>" marker with null inside the caller's own array, so the caller sees
    // the change.
    for (int ii = 0; ii < dataLine.length; ii++)
    {
      if (dataLine[ii].equals("<null>"))
        dataLine[ii] = null;
    }
    int idx = 0;
    parentName = dataLine[idx++];
    try
    {
      // A null or non-numeric option index is rethrown as a RuntimeException listing the whole
      // row; for example, ["A","x","B"] gives the message "Couldn't convert data [A, x, B, ]".
      optionIndex = Integer.parseInt(dataLine[idx++]);
    }
    catch (NumberFormatException nfe)
    {
      String msg = "[";
      for (int ii = 0; ii < dataLine.length; ii++)
      {
        msg += dataLine[ii] + ", ";
      }
      msg += "]";
      throw new RuntimeException("Couldn't convert data "+msg, nfe);
    }
    name = dataLine[idx++];
    entryType = dataLine[idx++];
    menuMessageID = dataLine[idx++];
    description = dataLine[idx++];
    commandLine = dataLine[idx++];
    // Only "y" in either case sets the flag; null or any other text leaves it false.
    isAuthorized = "y".equalsIgnoreCase(dataLine[idx++]);
  }

  /**
   * Returns only the description, which is the text IvpMenuNode hands out for its string clipboard
   * flavors.
   */
  public String toString()
  {
    return getDescription();
  }

  public String toStringVerbose()
  {
    return parentName + "[" + optionIndex + "]=" + name + ", entryType=" + entryType + ", desc=" +
        description + ", menuMessageID=" + menuMessageID + ", commandLine=" + commandLine + ", isAuthorized=" + isAuthorized;
  }

  public String getParentName()
  {
    return parentName;
  }

  public void setParentName(String parentName)
  {
    this.parentName = parentName;
  }

  public Icon getIcon()
  {
    return icon;
  }

  public void setIcon(Icon icon)
  {
    this.icon = icon;
  }

  public int getOptionIndex()
  {
    return optionIndex;
  }

  public void setOptionIndex(int optionIndex)
  {
    this.optionIndex = optionIndex;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getEntryType()
  {
    return entryType;
  }

  public void setEntryType(String entryType)
  {
    this.entryType = entryType;
  }

  public String getMenuMessageID()
  {
    return menuMessageID;
  }

  public void setMenuMessageID(String menuMessageID)
  {
    this.menuMessageID = menuMessageID;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getCommandLine()
  {
    return commandLine;
  }

  public void setCommandLine(String commandLine)
  {
    this.commandLine = commandLine;
  }

  public boolean isAuthorized()
  {
    return isAuthorized;
  }

  public void setAuthorized(boolean authorized)
  {
    isAuthorized = authorized;
  }

  /**
   * Requires exactly the same class and rejects differing hash codes before comparing the string
   * fields and the authorized flag; the icon is never compared.
   */
  public boolean equals(Object object)
  {
    if (object == this)
    {
      return true;
    }
    if (object == null)
    {
      return false;
    }
    else if (object.getClass().equals(this.getClass()))
        if (object.hashCode() != this.hashCode())
        {
          return false;
        }
        else
	{
          IvpMenuNodeData that = (IvpMenuNodeData) object;
          return equalp(this.parentName, that.parentName) &&
              (this.optionIndex == this.optionIndex) &&
              equalp(this.name, that.name) &&
              equalp(this.entryType, that.entryType) &&
              equalp(this.menuMessageID, that.menuMessageID) &&
              equalp(this.description, that.description) &&
              equalp(this.commandLine, that.commandLine) &&
              (this.isAuthorized == that.isAuthorized); // booleans OK on == comparison
	}
    else
    {
      return false;
    }
  }

  // static helper function
  private static boolean equalp(String a, String b)
  {
    // Null-safe: true for the same reference or two nulls, false when only a is null, otherwise
    // String.equals, which is false for a null b.
    if (a == b)
      return true;
    if (a == null)
      return false;
    else
      return a.equals(b);
  }

  /**
   * Sums the string hashes, the option index and 1 for authorized, so int overflow simply wraps
   * around. For example, all strings null, option index 3 and authorized gives 0 + 3 + 1 = 4.
   * Because it is a sum, swapping two string values keeps the same hash.
   */
  public final int hashCode()
  {
    return ( (parentName == null) ? 0 : parentName.hashCode()) +
                optionIndex +
                ( (name == null) ? 0 : name.hashCode()) +
                ( (entryType == null) ? 0 : entryType.hashCode()) +
                ( (menuMessageID == null) ? 0 : menuMessageID.hashCode()) +
                ( (description == null) ? 0 : description.hashCode()) +
                ( (commandLine == null) ? 0 : commandLine.hashCode()) +
                ( (isAuthorized == true) ? 1 : 0);
  }

  /**
   * Builds a Bookmark element with one child per field in a fixed order, writing null strings as
   * empty text and the flag as "true" or "false". The icon is not written, and the element is
   * created by document but not attached to it.
   */
  public Element toXml(org.w3c.dom.Document document)
  {
    Element bookmarkElement = document.createElement("Bookmark");
    Element parentNameElement = document.createElement("parentName");
    Element optionIndexElement = document.createElement("optionIndex");
    Element nameElement = document.createElement("name");
    Element entryTypeElement = document.createElement("entryType");
    Element menuMessageIDElement = document.createElement("menuMessageID");
    Element descriptionElement = document.createElement("description");
    Element commandLineElement = document.createElement("commandLine");
    Element isAuthorizedElement = document.createElement("isAuthorized");
    String parentNameStr = (this.parentName != null) ? this.parentName : "";
    String optionIndexStr = Integer.toString(this.optionIndex);
    String entryTypeStr = (this.entryType != null) ? this.entryType : "";
    String menuMessageIDStr = (this.menuMessageID != null) ? this.menuMessageID : "";
    String descriptionStr = (this.description != null) ? this.description : "";
    String commandLineStr = (this.commandLine != null) ? this.commandLine : "";
    String isAuthorizedStr = Boolean.toString(this.isAuthorized);
    parentNameElement.appendChild(document.createTextNode(parentNameStr));
    optionIndexElement.appendChild(document.createTextNode(optionIndexStr));
    nameElement.appendChild(document.createTextNode((this.name != null) ? this.name : ""));
    entryTypeElement.appendChild(document.createTextNode(entryTypeStr));
    menuMessageIDElement.appendChild(document.createTextNode(menuMessageIDStr));
    descriptionElement.appendChild(document.createTextNode(descriptionStr));
    commandLineElement.appendChild(document.createTextNode(commandLineStr));
    isAuthorizedElement.appendChild(document.createTextNode(isAuthorizedStr));
    bookmarkElement.appendChild(parentNameElement);
    bookmarkElement.appendChild(optionIndexElement);
    bookmarkElement.appendChild(nameElement);
    bookmarkElement.appendChild(entryTypeElement);
    bookmarkElement.appendChild(menuMessageIDElement);
    bookmarkElement.appendChild(descriptionElement);
    bookmarkElement.appendChild(commandLineElement);
    bookmarkElement.appendChild(isAuthorizedElement);

    return bookmarkElement;
  }

  /**
   * Reads back what toXml writes; a field written from null returns as an empty string, not null,
   * and the icon is left unchanged. A non-numeric optionIndex throws NumberFormatException.
   */
  public void fromXml(Element element)
  {
    parentName = getTextByTagName(element, "parentName");
    optionIndex = Integer.parseInt(getTextByTagName(element, "optionIndex"));
    name = getTextByTagName(element, "name");
    entryType = getTextByTagName(element, "entryType");
    menuMessageID = getTextByTagName(element, "menuMessageID");
    description = getTextByTagName(element, "description");
    commandLine = getTextByTagName(element, "commandLine");
    isAuthorized =  Boolean.parseBoolean(getTextByTagName(element, "isAuthorized"));
  }

  /**
   * Takes the text of the first descendant with that tag anywhere in the subtree. If none exists,
   * item(0) is null and the call throws NullPointerException.
   */
  private String getTextByTagName(Element element, String tag)
  {
    return element.getElementsByTagName(tag).item(0).getTextContent();
  }
}
