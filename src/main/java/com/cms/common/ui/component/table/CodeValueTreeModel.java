/*
 * Tree model whose root is the CmsTreeDataModel itself. The root's children come from getData, and
 * a CodeValue's children come from its own getChild. Any node with zero children is a leaf, and
 * objects of any other type have no children.
 */
package com.cms.common.ui.component.table;

import com.cms.common.data.CmsTreeDataModel;
import com.cms.common.data.CodeValue;

import javax.swing.tree.TreePath;

public class CodeValueTreeModel extends CmsTreeModel {
	private CmsTreeDataModel dataModel;
	
	public CodeValueTreeModel(CmsTreeDataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	public Object getRoot() {
		return dataModel;
	}

	@Override
	public Object getChild(Object parent, int index) {
		// Returns null when the parent has no children or is of an unknown type.
		if (getChildCount(parent) > 0) {
			if ( parent instanceof CmsTreeDataModel ) {
				return ((CmsTreeDataModel)parent).getData(index);
			} else if ( parent instanceof CodeValue ) {
				return ((CodeValue) parent).getChild(index);
			}
		}
		return null;
	}

	public int getChildCount(Object parent) {
		if (parent instanceof CodeValue ) {
			return ((CodeValue) parent).getChildCount();
		} else if ( parent instanceof CmsTreeDataModel ) {
			return ((CmsTreeDataModel)parent).getDataCount();
		}
		return 0;
	}

	public boolean isLeaf(Object node) {
		return (getChildCount(node) == 0);
	}

	/**
	 * Edits from a tree cell editor are discarded.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		// Not support.
	}

	public int getIndexOfChild(Object parent, Object child) {
		return 0;
	}
	
}
