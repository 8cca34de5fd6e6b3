package com.cms.common.ui.menu;

import com.cms.common.cassert.Assertion;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Menu tree node whose user object is an IvpMenuNodeData; it can be transferred as a menu entry, a
 * string or plain text.
 */
public class IvpMenuNode extends DefaultMutableTreeNode implements TreeNode, Transferable
{
  transient static Logger logger = LogManager.getLogger(IvpMenuNode.class);
  /**
   * Orders sibling nodes by ascending option index; any object that is not an IvpMenuNode throws
   * ClassCastException.
   */
  private static final transient Comparator COMP = new Comparator()
      {
        public int compare(Object thisObj, Object thatObj)
        {
          int thisOptionIndex = ( (IvpMenuNode) thisObj). getMenuDataEntry().getOptionIndex();
          int thatOptionIndex = ( (IvpMenuNode) thatObj). getMenuDataEntry().getOptionIndex();
          return thisOptionIndex < thatOptionIndex ? -1 : thisOptionIndex == thatOptionIndex ? 0 : 1;
        }
      };

  // Transferable stuff
  private static final int CMS_MENU_FILE_DATA_ENTRY = 0;
  /**
   * Indexes into flavors; they must match the order of that array.
   */
  private static final int STRING = 1;
  private static final int PLAIN_TEXT = 2;
  public static final DataFlavor CMS_MENU_NODE_FLAVOR = new DataFlavor(IvpMenuNodeData.class,
      "CMS Menu File Data Entry");

  /**
   * Listed in order of preference, the menu entry flavor first.
   */
  private static DataFlavor flavors[] =
      {
      IvpMenuNode.CMS_MENU_NODE_FLAVOR,
      DataFlavor.stringFlavor,
      DataFlavor.getTextPlainUnicodeFlavor()};

  private boolean childrenNeedSorting = false;

  private boolean isDataSet = false;

  /**
   * A null user object is replaced by an empty IvpMenuNodeData, so a node always starts with an
   * entry to read and fill.
   */
  public IvpMenuNode(Object userObj, boolean allowChildren)
  {
    super(userObj, allowChildren);
    if (null == userObj)
    {
      setUserObject(new IvpMenuNodeData());
    }

    isDataSet = true;
  }

  // ****************************************************************************
  // Builds the main menu root node; not meant for nodes below the root.
  // ****************************************************************************
  public static IvpMenuNode buildRootNode()
  {
    IvpMenuNode node = new IvpMenuNode(
        new IvpMenuNodeData("", 1, "CMSMAIN", "*MENU", null, "CMSMAIN",
        "CMSCMDEXC CMD('GO MENU(CMSMAIN)') LEN(128)", true, null), true);
    return node;
  }

  // ****************************************************************************
  // Builds the "My Tasks" root node; not meant for nodes below the root.
  // ****************************************************************************
  public static IvpMenuNode buildMyRootNode()
  {
        IvpMenuNode node = new IvpMenuNode(new IvpMenuNodeData("", 1, "MYTASKS", "*TASKS", null,
        "My Tasks", "", true, null), true);
        return node;
  }

  public IvpMenuNode setMenuFileDataEntry(IvpMenuNodeData entry)
  {
    setUserObject(entry);
    isDataSet = true;
    return this;
  }

  /**
   * Deep copy: the entry's data is copied into a fresh IvpMenuNodeData and every child is cloned
   * recursively, so editing the copy leaves this subtree untouched.
   */
  public IvpMenuNode cloneMenuNode()
  {
    IvpMenuNode cloneNode = new IvpMenuNode(null, true);
    cloneNode.getMenuDataEntry().copyFrom(getMenuDataEntry());
    for (int i = 0; i < getChildCount(); i++)
    {
      IvpMenuNode child = ((IvpMenuNode) getChildAt(i)).cloneMenuNode();
      // Each cloned child starts out pointing at this node as parent, and add would try to detach
      // it from a node that does not hold it, so the link is cleared first.
      child.parent = null;
      cloneNode.add(child);
    }
    cloneNode.childrenNeedSorting = childrenNeedSorting;
    // The copy points up to the same parent as this node, yet that parent does not list it among
    // its children.
    cloneNode.parent = parent;
    cloneNode.isDataSet = isDataSet;
    return cloneNode;
  }

  /**
   * Never returns null. A user object of another type is logged and a fresh empty entry is
   * returned, so changes made to that entry are not kept.
   */
  public IvpMenuNodeData getMenuDataEntry()
  {
    Object obj = getUserObject();
    if (obj instanceof IvpMenuNodeData)
    {
      return ( (IvpMenuNodeData) obj);
    }
    else
    {
      logger.warn("IvpMenuNodeData getMenuDataEntry() -> " + obj);
      return new IvpMenuNodeData();
    }
  }

  /**
   * Every way of setting the user object marks the data as set, which addChild requires.
   */
  public void setUserObject(Object userObject)
  {
    super.setUserObject(userObject);
    isDataSet = true;
  }

  public void addChild(IvpMenuNode newChild)
  {
    // Turns assertion checking on for the Assertion class, then requires the child's data to be
    // set before it is added.
    Assertion.ASSERTIONS = true;
    Assertion.fact(newChild.isDataSet, "newChild.isDataSet");
    add(newChild);
  }

  public String toString()
  {
    // The root shows as an empty label.
    if (this == (IvpMenuNode) getRoot())
    {
      return "";
    }
    return getMenuDataEntry().getOptionIndex() + ". " + getMenuDataEntry().getDescription();
  }

  public boolean isTopLevelNode()
  {
    return getParent() == getRoot();
  }

  public String getMenuName()
  {
    return getMenuDataEntry().getName();
  }

  public String toStringVerbose()
  {
    return getMenuDataEntry().getOptionIndex() + ". " + getMenuDataEntry().getName() +
        " (" + getMenuDataEntry().getDescription() + ") parent=" + getParent();
  }

  /**
   *
   * @param flavor DataFlavor
   * @throws UnsupportedFlavorException
   * @throws IOException
   * @return Object
   */
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
  {
    // The menu flavor hands out a copy, so the receiver cannot alter this node's entry.
    if (flavor.equals(flavors[CMS_MENU_FILE_DATA_ENTRY]))
    {
      logger.warn("CMS_MENU_FILE_DATA_ENTRY");
      IvpMenuNodeData menuEntry = ( (IvpMenuNodeData) getUserObject());
      IvpMenuNodeData newEntry = new IvpMenuNodeData();
      newEntry.copyFrom(menuEntry);
      return newEntry;
    }
    else if (flavor.equals(flavors[STRING]))
    {
      logger.warn("String");
      return getUserObject().toString();
    }
    else if (flavor.equals(flavors[PLAIN_TEXT]))
    {
      logger.warn("String->utf-16le");
      // Plain text is delivered as a stream of the user object's text encoded as UTF-16LE bytes.
      return new ByteArrayInputStream(getUserObject().toString().getBytes("utf-16le"));
        }
        else
        {
          throw new UnsupportedFlavorException(flavor);
        }
  }

      public DataFlavor[] getTransferDataFlavors()
  {
    return flavors;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    for (int i = 0; i < flavors.length; i++)
    {
      if (flavor.equals(flavors[i]))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Get the path to this node as an array of TreeNode back to the root
   * @return the nodes from the root down to this node
   */
  public TreeNode[] getPath()
  {
    return getPathToRoot(this, 0);
  }

  /**
   * Builds the parents of node up to and including the root node,
   * where the original node is the last element in the returned array.
   * The length of the returned array gives the node's depth in the
   * tree.
   *
   * @param   aNode  the TreeNode to get the path for
   * @param   depth  an int giving the number of steps already taken towards
   *        the root (on recursive calls), used to size the returned array
   * @return an array of TreeNodes giving the path from the root to the specified node
   */
  protected TreeNode[] getPathToRoot(TreeNode aNode, int depth)
  {
    TreeNode[] retNodes;
    /*
     * Recurses towards the root to size the array, then fills in the
     * nodes on the way back, from the root to the original node.
     * Returns null if aNode is null and no steps were taken.
     */
    if (aNode == null)
    {
      if (depth == 0)
      {
        return null;
      }
      else
      {
        retNodes = new TreeNode[depth];
      }
    }
    else
    {
      depth++;
      retNodes = getPathToRoot(aNode.getParent(), depth);
      // Slots are filled on the way back from the root. For R > A > B, getPathToRoot(B, 0) reaches
      // null at depth 3 and allocates three slots; R goes to index 0, A to 1 and B to 2.
      retNodes[retNodes.length - depth] = aNode;
    }
    return retNodes;
  }
}
