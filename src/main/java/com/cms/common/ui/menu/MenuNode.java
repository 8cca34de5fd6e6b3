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
 *	JTree node wrapper for a CMS menu source
 */
public class MenuNode extends DefaultMutableTreeNode implements TreeNode, Transferable {

	static transient Logger logger
			= LogManager.getLogger(MenuNode.class);

	/**
	 * Orders nodes by ascending option index. It compares instead of subtracting, so extreme
	 * values such as Integer.MIN_VALUE against 1 cannot overflow. Non-MenuNode arguments throw
	 * ClassCastException.
	 */
	private final static transient Comparator COMP = new Comparator() {
		public int compare(Object node1, Object node2) {
			final int index1=((MenuNode) node1).getMenuDataEntry().getOptionIndex();
			final int index2=((MenuNode) node2).getMenuDataEntry().getOptionIndex();
			
			return index1 < index2 ? -1 : index1 == index2 ? 0 : 1;
		}
	};

	private boolean childrenNeedSorting= false;
	private boolean isDataSet= false;

	
	/**
	 * Constructor for MenuNode
	 * 
	 * @param userObject
	 * @param allowsChildren whether the new node accepts children..
	 */
	public MenuNode(Object userObject, final boolean allowsChildren)  {
		super(userObject, allowsChildren);
		if (userObject==null) {
			setUserObject(new MenuNodeData());
		}
		// Needed even for a non-null userObject. Field initializers run after super() returns, so
		// the "= false" above would otherwise leave the flag unset.
		isDataSet= true;
	}
	
	/**
	 * Indices into flavors below; they must stay in step with that array's order.
	 */
	private static final int CMS_MENU_FILE_DATA_ENTRY=0;
	private static final int STRING=1;
	private static final int PLAIN_TEXT=2;
	
	public static final DataFlavor CMS_MENU_NODE_FLAVOR
			= new DataFlavor(MenuNodeData.class, "CMS Menu File Data Entry");
	private static DataFlavor[] flavors= {
		CMS_MENU_NODE_FLAVOR,
		DataFlavor.stringFlavor,
		DataFlavor.getTextPlainUnicodeFlavor()
	};

	/**
	 * build a root node
	 * @return
	 */
	public static MenuNode buildRootNode() {
		final MenuNode ret= new MenuNode(
			new MenuNodeData("", 1, "CMSMAIN", "*MENU", null, "CMSMAIN",
				"CMSCMDEXC CMD('GO MENU(CMSMAIN)') LEN(128)",
				true, null),
			true
		);
		return ret;
	}

	/**
	 * build a root node
	 * @return
	 */
	public static MenuNode buildMyRootNode() {
		final MenuNode ret= new MenuNode(
			new MenuNodeData("", 1, "MYTASKS", "*TASKS", null, "My Tasks",
				"",
				true, null),
			true
		);
		return ret;
	}
	

	/**
	 * meant to be a builder internal method to set the
	 * values of a new node
	 * 
	 * @param nodeData
	 * @return
	 */
	public MenuNode setMenuFileDataEntry(final MenuNodeData nodeData) {
		setUserObject(nodeData);
		isDataSet= true;
		return this;
	}

	/**
	 * clone this node
	 * @return
	 */
	public MenuNode cloneMenuNode() {
		// Deep copy of the subtree. Each clone gets its own MenuNodeData, so edits do not reach
		// the original, but the Icon is shared.
		final MenuNode ret= new MenuNode(
				null, true); 
		
		ret.getMenuDataEntry().copyFrom(getMenuDataEntry());
		for (int i= 0; i < getChildCount(); i++) {
			final MenuNode child= ((MenuNode) getChildAt(i)).cloneMenuNode();
			// The recursive clone points at this original node as its parent. add() would try to
			// remove it from that node, which never held it, so the link is cleared first.
			child.parent= null;
			ret.add(child);
		}
		ret.childrenNeedSorting= childrenNeedSorting;
		// The clone reports the original's parent, but that parent's child list does not contain
		// it.
		ret.parent= parent;
		ret.isDataSet= isDataSet;
		
		return ret;
	}
	
	/**
	 * A user object that is not MenuNodeData logs a warning and yields a fresh empty entry on
	 * every call, so changes made to it are lost.
	 */
	public MenuNodeData getMenuDataEntry() {
		Object obj=getUserObject();
		if (obj instanceof MenuNodeData) {
			return (MenuNodeData)obj;
		}
		logger.warn("MenuNodeData getMenuDataEntry() -> "+obj);
		return new MenuNodeData();
	}
	
	public void setUserObject(Object userObject) {
		super.setUserObject(userObject);
		isDataSet= true;
	}
	
	/**
	 * Every MenuNode constructor sets isDataSet, so this check holds for any node built through
	 * them.
	 */
	public void addChild(MenuNode newChild) {
		Assertion.ASSERTIONS=true;
		Assertion.fact(newChild.isDataSet, "newChild.isDataSet");
		add(newChild);
	}
	
	public String toString() {
		// The root shows an empty label; the root must itself be a MenuNode or the cast throws.
		// Other nodes read e.g. "3. Work with files".
		if (this==(MenuNode)getRoot()) {
			return "";
		}
		return ""+getMenuDataEntry().getOptionIndex()
				+". "+getMenuDataEntry().getDescription();
	}
	
	public String getMenuName() {
		return getMenuDataEntry().getName();
	}

	public String toStringVerbose() {
		return getMenuDataEntry().getOptionIndex()
			+". "+getMenuDataEntry().getName()
			+" ("+getMenuDataEntry().getDescription()+")"
			+" parent="+getParent();
	}
	/**
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	public Object getTransferData(DataFlavor wantedFlavor)
	throws UnsupportedFlavorException, IOException {
		// The menu flavor hands out a copy, so a drop target cannot alter this node's data. The
		// user object must be MenuNodeData or the cast throws.
		if (wantedFlavor.equals(flavors[CMS_MENU_FILE_DATA_ENTRY])) {
			MenuNode.logger.warn("CMS_MENU_FILE_DATA_ENTRY");
			final MenuNodeData entry=((MenuNodeData) getUserObject());
			final MenuNodeData ret= new MenuNodeData();
			ret.copyFrom(entry);
			return ret;
		} else {
			if (wantedFlavor.equals(flavors[STRING])) {
				MenuNode.logger.warn("String");
				return getUserObject().toString();
			} else {
				if (wantedFlavor.equals(flavors[PLAIN_TEXT])) {
					// Encoded as UTF-16LE, e.g. "AB" becomes the 4 bytes 41 00 42 00.
					MenuNode.logger.warn("String->utf-16le");
					return new ByteArrayInputStream(
						getUserObject().toString().getBytes("utf-16le")
					);
				} else {
					throw new UnsupportedFlavorException(wantedFlavor);
				}
			}
		}
	}

	/**
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	public DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	/**
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int i = 0; i < flavors.length; i++) {
			if (flavor.equals(flavors[i])) return true;
		}
		return false;
	}


	/**
	 * Returns the path to the root of this node.
	 * 
	 * @see	#getLevel
	 *
	 * @return  an array of TreeNode objects giving the path, where the
	 *          first element in the path is the root and the last
	 *          element is this node.
	 *
	 */
	
	public TreeNode[] getPath() {
		return getPathToRoot(this, 0);
	}

	/**
	 * Returns the path to the root of.
	 * @param   aNode	the TreeNode to begin with.
	 * @param   depth   the number of nodes to the root
	 *
	 */
	protected TreeNode[] getPathToRoot(TreeNode aNode, int depth) {
		TreeNode[] retNodes;
		// This method recurses, traversing towards the root in order
		// size the array. On the way back, it fills in the nodes,
		// starting from the root and working back to the original node.

		/* Check for null, in case someone passed in a null node, or
		they passed in an element that isn't rooted at root. */
		if (aNode == null) {
			if (depth == 0)
					return null;
			else
					retNodes = new TreeNode[depth];
		} else {
			depth++;
			retNodes = getPathToRoot(aNode.getParent(), depth);
			retNodes[retNodes.length - depth] = aNode;
		}
		return retNodes;
	}
}
