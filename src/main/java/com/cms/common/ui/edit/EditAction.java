/*
 * Base for the edit actions: each instance listens to the keyboard focus manager and keeps itself
 * enabled while the permanent focus owner is a text component. When fired, actionPerformed looks
 * up that owner and hands it to the subclass's editAction. It looks up the owner each time rather
 * than holding a component, so one action instance works on whichever text component has focus.
 */
package com.cms.common.ui.edit;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

public abstract class EditAction extends AbstractAction
{
  public EditAction(String name)
  {
    super(name);

    //Keep the action enabled only while a text component owns the focus.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent pce)
      {
        setEnabled(getFocusedComponent() instanceof JTextComponent);
      }
    });
  }

  public void actionPerformed(ActionEvent ae)
  {
    Component c = getFocusedComponent();
    // Checks the type again because focus may have moved since the enabled state was last set; a
    // non-text owner makes the action do nothing.
    if (c instanceof JTextComponent)
    {
      editAction((JTextComponent) c);
    }
  }

  public abstract void editAction(JTextComponent tc);

  /**
   * Reads the permanent focus owner, which can be null when no component here holds focus.
   */
  public static Component getFocusedComponent()
  {
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    return kfm.getPermanentFocusOwner();
  }
} /******* End Class EditAction ***************************************/
