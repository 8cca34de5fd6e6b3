/*
 * Extends JTree with a life state that can freeze the tree and revive it, and with a mouse-driven
 * selection channel. setLife swaps the selection model for an empty one while the tree is not
 * alive, restores the saved model when it becomes alive again, and switches the cursor.
 * enableCmsTreeSelectionListener installs one mouse adapter and one fan-out listener that relay
 * right clicks, double clicks on leaves and selection changes to every listener added through
 * addCmsTreeSelectionListener, in the order they were added.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * The CMS implementation of JTree. It provides functionalities like cursor
 * changes. <br>
 * 
 */

public class CmsTree extends JTree implements Life {

	// 2 means alive, 0 means frozen (disabled)
	private int life = Life.ALIVE;

	/**
	 * Holds the selection model saved when the tree leaves the alive state, so setLife can put it
	 * back on revival.
	 */
	private TreeSelectionModel persistentSelectionModel = null;

	private TreeSelectionListener selListener = null;

	/**
	 * Null until enableCmsTreeSelectionListener(true) creates it, and null again after disabling.
	 */
	private MouseAdapter mouseSelectionListener;

	private ArrayList<CmsTreeSelectionListener> cmsTreeSelectionListners = new ArrayList<CmsTreeSelectionListener>();

	/**
	 * A single fan-out listener that forwards each event to every entry of the list above.
	 */
	private CmsTreeSelectionListener cmsTreeSelectionListener;

	protected Cursor currentCursor;

	/**
	 * Constructor
	 */
	public CmsTree() {
		super();
		this.setName("CmsTree");
	}

	/**
	 * Constructor
	 * 
	 * @param newModel
	 */
	public CmsTree(TreeModel newModel) {
		super(newModel);
		this.setName("CmsTree");
	}

	/**
	 * Constructor
	 * 
	 * @param root
	 */
	public CmsTree(TreeNode root) {
		super(root);
		this.setName("CmsTree");
	}

	/**
	 * Sets life of tree.
	 * 
	 * @param newLife
	 *            alive or not alive.
	 */
	public void setLife(int newLife) {
		if (newLife == Life.ALIVE) {
			setLife(UIPrefs.getDefaultCursor(), newLife);
		} else {
			setLife(UIPrefs.getWaitCursor(), newLife);
		}
	}

	/**
	 * Enables tree life based on custom cursor.
	 * 
	 * @param cursor
	 * @param life
	 */
	public void setLife(Cursor cursor, int life) {
		if (this.life == life)
			return;

		// The model is saved only on a move away from the alive state. A move between two
		// non-alive states keeps the model saved earlier.
		if (this.life == Life.ALIVE)
			this.persistentSelectionModel = this.getSelectionModel();
		this.life = life;
		// Only the DEAD value disables the component. Any other non-alive value leaves the tree
		// enabled, but still without a usable selection model.
		this.setEnabled(life != Life.DEAD);
		// Passing null makes JTree install an empty selection model, so clicks select nothing
		// until the saved model is restored.
		if (life == Life.ALIVE)
			this.setSelectionModel(this.persistentSelectionModel);
		else
			this.setSelectionModel(null);
		setCurrentCursor(cursor);
		this.setCursor(cursor);
	}

	/**
	 * Getter to know whether tree is alive or not.
	 * 
	 * @return true if alive.
	 */
	public boolean isAlive() {
		return this.life == Life.ALIVE;
	}

	/**
	 * Forces single selection and registers the listener through the tree, so JTree redirects it
	 * to whichever selection model is current.
	 */
	public void addPersistentTreeSelectionListener(TreeSelectionListener selListener) {
		this.selListener = selListener;
		this.persistentSelectionModel = this.getSelectionModel();
		this.persistentSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.addTreeSelectionListener(this.selListener);
	}

	/**
	 * Add the CMS tree Selection listener as a mouse listener
	 * 
	 * @param enable
	 */
	public void enableCmsTreeSelectionListener(boolean enable) {
		if (mouseSelectionListener == null && enable) {
			mouseSelectionListener = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// A right click first selects the row under the pointer, so listeners already
					// see that row as the selection when rightClick receives the point.
					if (SwingUtilities.isRightMouseButton(e)) {
						Point p = e.getPoint();
						int row = getRowForLocation(e.getX(), e.getY());
						setSelectionInterval(row, row);
						cmsTreeSelectionListener.rightClick(p);
					} else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
						// Double clicks are relayed only when the selected node has no children in
						// the model.
						if (getLastSelectedPathComponent() != null && getModel().getChildCount(getLastSelectedPathComponent()) == 0)
							cmsTreeSelectionListener.doubleClick();
					}
				}
			};
			this.addMouseListener(mouseSelectionListener);
			// Single selection mode is set on the current model only at the moment the adapter is
			// created.
			this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		} else if (mouseSelectionListener != null && !enable) {
			this.removeMouseListener(mouseSelectionListener);
			mouseSelectionListener = null;
		}
		// Created on the first enable and kept until disabled, so repeated enables never register
		// it twice.
		if (cmsTreeSelectionListener == null && enable) {
			cmsTreeSelectionListener = new CmsTreeSelectionListener() {

				public void rightClick(Point p) {
					for (CmsTreeSelectionListener cmsListener : cmsTreeSelectionListners) {
						cmsListener.rightClick(p);
					}
				}

				public void doubleClick() {
					for (CmsTreeSelectionListener cmsListener : cmsTreeSelectionListners) {
						cmsListener.doubleClick();
					}
				}

				public void valueChanged(TreeSelectionEvent e) {
					for (CmsTreeSelectionListener cmsListener : cmsTreeSelectionListners) {
						cmsListener.valueChanged(e);
					}
				}
			};
			// Registered on the model itself rather than through the tree, so it travels with the
			// saved model across setLife calls.
			this.getSelectionModel().addTreeSelectionListener(cmsTreeSelectionListener);
		} else if (cmsTreeSelectionListener != null && !enable) {
			this.getSelectionModel().removeTreeSelectionListener(cmsTreeSelectionListener);
			cmsTreeSelectionListener = null;
		}
	}

	/**
	 * add the CMS tree selection listener
	 * 
	 * @param listener
	 */
	public void addCmsTreeSelectionListener(CmsTreeSelectionListener listener) {
		this.cmsTreeSelectionListners.add(listener);
	}

	/**
	 * Remove the CMS tree selection listener
	 * 
	 * @param listener
	 */
	public void removeCmsTreeSelectionListener(CmsTreeSelectionListener listener) {
		this.cmsTreeSelectionListners.remove(listener);
	}

	protected void setCurrentCursor(Cursor currentCursor) {
		this.currentCursor = currentCursor;
	}

	protected Cursor getCurrentCursor() {
		return currentCursor;
	}
}
