/*
 * Focus listener wrapper that reaches the real listener only through a weak reference, so
 * registering it on a component does not keep that listener reachable. Events are forwarded while
 * the listener lives. The first event after it is collected removes the wrapper from comp and is
 * dropped.
 */
package com.cms.common.ui.listeners;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.ref.WeakReference;

public class WeakFocusListener implements FocusListener
{
  WeakReference<FocusListener> reference = null;
  Component comp = null;

  /**
   * comp must be the component this wrapper is added to, because removal is attempted only on it.
   */
  public WeakFocusListener(FocusListener obj, Component comp)
  {
    super();
    reference = new WeakReference<FocusListener>(obj);
    this.comp = comp;
  }

  public void focusGained(FocusEvent e)
  {
    FocusListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.focusGained(e);
    }
  }

  public void focusLost(FocusEvent e)
  {
    FocusListener listenerObj = reference.get();

    if (listenerObj == null)
    {
      removeListener();
    }
    else
    {
      listenerObj.focusLost(e);
    }
  }

  private void removeListener()
  {
    comp.removeFocusListener(this);
  }
}
