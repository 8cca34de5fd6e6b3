/*
 * Swing action bound to Ctrl+V that pastes the clipboard contents into the focused text component,
 * replacing any selection. It starts disabled until EditAction sees a text component take
 * permanent focus.
 */
package com.cms.common.ui.edit;

import com.cms.common.ui.ImageManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public class PasteAction extends EditAction
{
  public PasteAction()
  {
    super("Paste");
    setEnabled(false);
    putValue(MNEMONIC_KEY, new Integer('P'));
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
    putValue(SHORT_DESCRIPTION, "Paste");
    putValue(SMALL_ICON, ImageManager.getIcon("paste icon"));
  }

  public void editAction(JTextComponent textComponent)
  {
    textComponent.paste();
  }

} /******* End Class PasteAction ************************************/
