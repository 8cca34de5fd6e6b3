/*
 * Swing action bound to Ctrl+C that copies the focused text component's selection to the
 * clipboard.
 */
package com.cms.common.ui.edit;

import com.cms.common.ui.ImageManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class CopyAction extends EditAction
{
  public CopyAction()
  {
    super("Copy");
    // Starts disabled because the EditAction listener only reacts to later focus changes.
    setEnabled(false);
    putValue(MNEMONIC_KEY, new Integer('C'));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
    putValue(SHORT_DESCRIPTION, "Copy");
    putValue(SMALL_ICON, ImageManager.getIcon("copy icon"));
  }

  public void editAction(JTextComponent textComponent)
  {
    if (textComponent.getSelectedText() == null)
    {
      // With no selection the whole text is selected first, so all of it is copied and stays
      // highlighted.
      textComponent.selectAll();
    }
    textComponent.copy();
  }
} /******* End Class CopyAction ***************************************/
