/*
 * Debug aid that opens its own window with a toggle button; pressing it outlines every JComponent
 * in all other frames with a titled border naming its class, and pressing again restores the saved
 * borders. activate and deactivate do their work on the Swing event thread, walk each frame's tree
 * from getChildrenRecursive, and share the border map and the active flag.
 */
package com.cms.common.debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ShowGuiClassNames
{

	/**
	 * Maps each decorated component to its earlier border, which may be null; deactivate restores
	 * from it and then clears it.
	 */
	private HashMap map = new HashMap();
	private boolean active = false;

	private JFrame myFrame = new JFrame("GUI Debug Aid");

	public ShowGuiClassNames()
	{

		JButton button = new JButton("Toggle GUI Display");

		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (ShowGuiClassNames.this.active)
				{
					ShowGuiClassNames.this.deactivate();
				}
				else
				{
					ShowGuiClassNames.this.activate();
				}
			}
		});
		this.myFrame.getContentPane().add(button);
		this.myFrame.pack();
		this.myFrame.setVisible(true);

	}

	void activate()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Frame[] frames = Frame.getFrames();
				for (int i = 0; i < frames.length; i++)
				{
					Frame frame = frames[i];
					// The aid's own window is skipped so its toggle button keeps its normal look.
					if (frame != ShowGuiClassNames.this.myFrame)
					{
						ShowGuiClassNames.this.activate(frame);
					}
				}
				ShowGuiClassNames.this.active = true;
			}
		});

	}

	private void activate(Component c)
	{
		Component[] children = getChildrenRecursive(c);
		for (int i = 0; i < children.length; i++)
		{
			Component comp = children[i];
			if (!(comp instanceof JComponent)) continue;
			JComponent jc = (JComponent) comp;
			Border b = jc.getBorder();
			this.map.put(comp, b);
			String name = comp.getClass().getName();
			try
			{
				// A random hue with saturation and brightness 0.75 colours the line; the title
				// drops the package, so javax.swing.JButton shows JButton, and a class with no
				// package keeps its full name since lastIndexOf gives -1.
				jc.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.getHSBColor((float) Math.random(), (float) 0.75, (float) 0.75)), name.substring(name.lastIndexOf(".") + 1)));
				comp.invalidate();
			}
			catch (Exception e)
			{
				// If the border cannot be set, the component is printed to standard error and its
				// saved entry dropped, so deactivate leaves it alone.
				System.err.println(comp);
				this.map.remove(comp);
			}
		}

		c.invalidate();
		c.validate();
		c.repaint();

	}

	void deactivate()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Frame[] frames = Frame.getFrames();
				for (int i = 0; i < frames.length; i++)
				{
					Frame frame = frames[i];
					if (frame != ShowGuiClassNames.this.myFrame)
					{
						ShowGuiClassNames.this.deactivate(frame);
					}
				}
				ShowGuiClassNames.this.map.clear();
				ShowGuiClassNames.this.active = false;
			}
		});

	}

	private void deactivate(Component c)
	{
		Component[] children = getChildrenRecursive(c);
		for (int i = 0; i < children.length; i++)
		{
			Component comp = children[i];
			if (!(comp instanceof JComponent)) continue;
			JComponent jc = (JComponent) comp;
			// Components that activate did not decorate, such as ones added since, keep their
			// current border.
			if (!this.map.containsKey(comp)) continue;
			Border b = (Border) this.map.get(comp);
			jc.setBorder(b);
			comp.invalidate();
		}
		c.invalidate();
		c.validate();
		c.repaint();
	}

	private static Component[] getChildrenRecursive(Component c)
	{
		Set set = new HashSet();
		addChildrenToSetRecursive(c, set);
		set.remove(c);
		Component[] components = new Component[set.size()];
		int i = 0;
		for (Iterator iter = set.iterator(); iter.hasNext();)
		{
			components[i++] = (Component) iter.next();
		}
		return components;
	}

	private static void addChildrenToSetRecursive(Component c, Set set)
	{
		// The set doubles as a visited check, so a component reached twice is walked once.
		if (set.contains(c)) return;
		set.add(c);
		Component[] children = null;
		// A JMenu holds its items in a popup menu rather than as its own children, so
		// getMenuComponents is used to reach them.
		if (c instanceof JMenu)
		{
			children = ((JMenu) c).getMenuComponents();
		}
		else if (c instanceof Container)
		{
			children = ((Container) c).getComponents();
		}
		if (children == null) return;

		for (int i = 0; i < children.length; i++)
		{
			addChildrenToSetRecursive(children[i], set);
		}

	}

}
