/*
 * Paints a small toggle button from an image strip holding three equal-width frames side by side.
 * It picks the frame from hover and press state and flips a minimized flag on each completed
 * click. The strips are loaded from class resources by one synchronized static loader, which also
 * records the strip size in static fields that every instance's size methods read. Mouse and focus
 * listeners set the armed and pressed flags, and paint turns them into a frame drawn at the right
 * edge.
 */
package com.cms.common.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An extension of {@link JButton} that paints a minimize/maximize toggle button in the style of the
 * XP window title bar buttons.
 */
public final class MinMaxButton
		extends JButton
{


	/**
	 * Strip images for the minimized and maximized states; the loader hands one back as is when it
	 * is not null.
	 */
	private static Image XP_MIN_UDO;
	private static Image XP_MAX_UDO;

	/**
	 * Size of the most recently loaded strip, shared by all instances; -1 until the loader has run
	 * once.
	 */
	private static int IMG_WIDTH = -1;
	private static int IMG_HEIGHT = -1;

	/**
	 * Frame indices into the strip: frame n starts at x = IMG_WIDTH * n / 3.
	 */
	private static final int XP_MM_UP = 0;
	private static final int XP_MM_DOWN = 1;
	private static final int XP_MM_OVER = 2;

	private int mode = XP_MM_UP;
	private boolean armed = false;
	private boolean pressed = false;

	private String actionCommand;
	private boolean minimized;


	public MinMaxButton(boolean minimized)
	{
		this.minimized = minimized;
		// Loading both strips sets IMG_WIDTH and IMG_HEIGHT before any size method is asked; the
		// values left are those of the second strip.
		getXP_MM_UDO_image(XP_MIN_UDO, "XP-MIN-UDO.png");
		getXP_MM_UDO_image(XP_MAX_UDO, "XP-MAX-UDO.png");
		super.setContentAreaFilled(false);
		initListeners();
	}

	/**
	 * Ignores every opacity request, so the button's opaque setting cannot be changed through this
	 * method.
	 */
	public void setOpaque(boolean isOpaque)
	{
	}

	/**
	 * Returns image unchanged when it is not null. Otherwise it loads fileName from beside this
	 * class, waits for it with a MediaTracker, stores its size in IMG_WIDTH and IMG_HEIGHT, copies
	 * it into an ARGB image and makes pure white pixels transparent. Being static synchronized,
	 * loads from several buttons run one at a time.
	 */
	private static synchronized Image getXP_MM_UDO_image(Image image, String fileName)
	{
		JPanel guiHook = new JPanel();
		if (image != null)
		{
			return image;
		}
		else
		{
			Component comp = new Component()
			{
			};
			MediaTracker mt = new MediaTracker(comp);
			Toolkit kit = Toolkit.getDefaultToolkit();
			Image im = kit.createImage(MinMaxButton.class.getResource(fileName));
			mt.addImage(im, 77);
			try
			{
				// An interrupt is only printed and the code goes on; an image that has not loaded
				// reports -1 for its size, which the BufferedImage constructor rejects.
				mt.waitForID(77);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			MinMaxButton.IMG_WIDTH = im.getWidth(guiHook);
			MinMaxButton.IMG_HEIGHT = im.getHeight(guiHook);
			BufferedImage ret = new BufferedImage(MinMaxButton.IMG_WIDTH,
							MinMaxButton.IMG_HEIGHT,
							BufferedImage.TYPE_INT_ARGB);
			ret.getGraphics().drawImage(im, 0, 0, null);
			mt.addImage(ret, 77);
			try
			{
				mt.waitForID(77);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			DataBuffer buff = ret.getRaster().getDataBuffer();
			int[] data = ((DataBufferInt) buff).getData();
			// Only the RGB bits are compared: 0xFFFFFFFF and 0x80FFFFFF both become 0x00000000,
			// while 0xFFFEFFFF is kept.
			for (int i = 0; i < data.length; i++)
			{
				int color = data[i] & 0x00ffffff;
				if (color == 0x00ffffff)
				{ // the color "white"
					data[i] = 0x00000000;
				}
			}
			return ret;
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		// One frame is a third of the strip width; minimum and maximum return the same, so layouts
		// hold the button at this size.
		return new Dimension(MinMaxButton.IMG_WIDTH / 3,
						MinMaxButton.IMG_HEIGHT);
	}

	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	@Override
	public void paint(Graphics g)
	{
		// Down needs both flags: after a press, leaving the button clears armed and shows the up
		// frame, and coming back shows down again.
		if (armed)
		{
			mode = XP_MM_OVER;
			if (pressed)
			{
				mode = XP_MM_DOWN;
			}
		}
		else
		{
			mode = XP_MM_UP;
		}
		// Example: a 63-pixel strip has 21-pixel frames, so mode 2 copies source x 42 to 63.
		int sx = IMG_WIDTH * mode / 3;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
						RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		// The frame is right-aligned and fitted to the button: with a 21-pixel frame and a
		// 15-pixel wide button the destination spans x 0 to 15, so the frame is squeezed with
		// bicubic interpolation rather than cut.
		g2.drawImage(minimized ? getXP_MM_UDO_image(XP_MIN_UDO, "XP-MIN-UDO.png") : getXP_MM_UDO_image(XP_MAX_UDO, "XP-MAX-UDO.png"),
						getWidth() - Math.min(getWidth(), MinMaxButton.IMG_WIDTH / 3), 0, getWidth(),
						Math.min(getHeight(), MinMaxButton.IMG_HEIGHT), sx, 0, sx + MinMaxButton.IMG_WIDTH / 3, MinMaxButton.IMG_HEIGHT,
						null);
	}

	private void initListeners()
	{
		addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				armed = false;
				repaint();
			}
		});
		addMouseListener(new MouseAdapter()
		{

			public void mouseEntered(MouseEvent e)
			{
				armed = true;
				repaint();
			}

			public void mouseExited(MouseEvent e)
			{
				MinMaxButton.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				armed = false;
				repaint();
			}

			public void mousePressed(MouseEvent e)
			{
				armed = true;
				pressed = true;
			}

			public void mouseReleased(MouseEvent e)
			{
				// The toggle happens only when the release comes while still armed, so the pointer
				// did not leave after the press; pressed is cleared either way.
				if (pressed && armed)
				{
					setMinimized(!getMinimized());
				}
				pressed = false;
			}
		});
	}

	/**
	 * Changes only the flag paint uses to choose between the two strips; no repaint or event is
	 * issued here.
	 */
	protected void setMinimized(boolean minimized)
	{
		this.minimized = minimized;
	}

	protected boolean getMinimized()
	{
		return minimized;
	}

	private void fireActionEvent(MouseEvent e)
	{
		ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
		ActionEvent ae = new ActionEvent(this, e.getID(), actionCommand);
		for (int i = 0; i < listeners.length; i++)
		{
			listeners[i].actionPerformed(ae);
		}
	}

	/**
	 * Gets the action command of the button.
	 *
	 * @return The action command of the button.
	 */
	public String getActionCommand()
	{
		return actionCommand;
	}

	/**
	 * Sets the action command of the button.
	 *
	 * @param actionCommand A String value representing the action command for the button.
	 */
	public void setActionCommand(String actionCommand)
	{
		// The command also becomes the tooltip, so a null command removes the tooltip.
		this.actionCommand = actionCommand;
		this.setToolTipText(actionCommand);
	}

	/**
	 * This is only here for test purposes
	 */
	public static void main(String[] args)
	{
		JFrame frame = new JFrame();

		JLabel contentPane = new JLabel("Alex is my name")
		{
		};
		contentPane.setLayout(new GridBagLayout());
		contentPane.add(new MinMaxButton(false), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
						GridBagConstraints.VERTICAL, new Insets(3, 0, 0, 3), 132, 132));
		frame.getContentPane().add(contentPane);
		frame.pack();
		frame.setVisible(true);
	}

}
