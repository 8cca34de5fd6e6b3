/*
 * Swing action bound to Ctrl+X that cuts the focused text component's selection to the clipboard.
 */
package com.cms.common.ui.edit;

import com.cms.common.ui.ImageManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class CutAction extends EditAction
{
  public CutAction()
  {
    super("Cut");
    // Starts disabled because the EditAction listener only reacts to later focus changes.
    setEnabled(false);
    putValue(MNEMONIC_KEY, new Integer('T'));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
    putValue(SHORT_DESCRIPTION, "Cut");
    putValue(SMALL_ICON, ImageManager.getIcon("cut icon"));
  }

  public void editAction(JTextComponent textComponent)
  {
    if (textComponent.getSelectedText() == null)
    {
      // With no selection everything is selected first, so the cut removes the entire text and
      // leaves the component empty.
      textComponent.selectAll();
    }
    textComponent.cut();
  }
} /******* End Class CutAction ***************************************/
