/*
 * Mouse listener wrapper that reaches the real listener only through a weak reference, so the
 * component it is registered on does not keep that listener reachable. Each of the five callbacks
 * forwards the event while the listener lives.
 */
package com.cms.common.ui.listeners;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;

public class WeakMouseListener implements MouseListener
{
  /**
   * Cleared by the garbage collector once nothing else holds the wrapped listener.
   */
  WeakReference<MouseListener> reference = null;
  Component comp = null;

  /**
   * comp must be the component this wrapper is registered on, because removal is attempted only
   * there.
   */
  public WeakMouseListener(MouseListener obj, Component comp)
  {
    super();
    reference = new WeakReference<MouseListener>(obj);
    this.comp = comp;
  }

  public void mouseClicked(MouseEvent e)
  {
    MouseListener listenerObj = reference.get();

    // Cleanup is lazy: the wrapper stays registered until a mouse event arrives after collection,
    // and that event is not delivered to anyone.
    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.mouseClicked(e);
    }
  }

  public void mousePressed(MouseEvent e)
  {
    MouseListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.mousePressed(e);
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    MouseListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.mouseReleased(e);
    }
  }

  public void mouseEntered(MouseEvent e)
  {
    MouseListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.mouseEntered(e);
    }
  }

  public void mouseExited(MouseEvent e)
  {
    MouseListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.mouseExited(e);
    }
  }

  private void removeListener()
  {
    comp.removeMouseListener(this);
  }
}
