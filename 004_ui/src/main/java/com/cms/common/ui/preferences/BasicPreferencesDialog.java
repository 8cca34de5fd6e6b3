package com.cms.common.ui.preferences;

import com.cms.common.ui.ButtonBar;
import com.cms.common.ui.DialogPanel;
import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.l2fprod.common.swing.JButtonBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Modal preferences dialog with a vertical button bar on the left for
 * selecting one of the added preference panels.
 */
public class BasicPreferencesDialog extends CmsDialog {

  private static final Dimension MINIMUM_SIZE = new Dimension(610, 500);

  static Logger logger = LogManager.getLogger(BasicPreferencesDialog.class);

  private JButtonBar jbuttonBar;

  private ButtonGroup buttonGroup;

  private PreferencesBasePanel currentComponent;

  private ButtonBar buttonBar;

  private JPanel preferenceDisplayArea;

  private ArrayList<PreferencesBasePanel> preferencePanels;

  private DialogPanel mainPanel;

  private ResourceBundle uiText = null;

  public BasicPreferencesDialog(JFrame parentFrame) {
    super();
    uiText = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
    setTitle( uiText.getString( "Preferences.preferencesLabel" ) );
    mainPanel = new DialogPanel();
    setModal(true);
    init();
  }

  private void init() {
    preferencePanels = new ArrayList<PreferencesBasePanel>();
    setLayout(new BorderLayout());

    // Create and add the button bar on the left.
    jbuttonBar = new JButtonBar(JButtonBar.VERTICAL);
    buttonGroup = new ButtonGroup();

    preferenceDisplayArea = new JPanel();
    preferenceDisplayArea.setLayout( new BorderLayout() );
    preferenceDisplayArea.add( jbuttonBar, BorderLayout.WEST );

    initButtons();

    mainPanel.setContentArea( preferenceDisplayArea );
    mainPanel.setButtonBar( buttonBar );
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    // Force changes to JButtonBar
    jbuttonBar.setForeground( (Color) UIManager.get( "BasicPreferencesDialog.jButtonBar.foreground" ) );
  }

  private void initButtons() {
    buttonBar = new ButtonBar( 2 );
    CmsButton okButton = new CmsButton( "OK" );
    CmsButton cancelButton = new CmsButton( uiText.getString( "Preferences.cancelLabel" ));
    CmsButton applyButton = new CmsButton( uiText.getString( "Preferences.applyLabel" ) );

    buttonBar.addButton( okButton );
    buttonBar.addButton( cancelButton );
    buttonBar.addButton( applyButton );
    buttonBar.build();

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        btnOk_actionPerformed();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        btnCancel_actionPerformed();
      }
    });

    applyButton.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        btnApply_actionPerformed();
      }
    });
  }

  public void addPreferencesPanel( Icon icon,
      final PreferencesBasePanel preferencesPanel ) {
    preferencePanels.add(preferencesPanel);
    AbstractAction action = new AbstractAction(preferencesPanel.getTitle(), icon) {
      public void actionPerformed(ActionEvent e) {
        show(preferencesPanel);
      }
    };

    JToggleButton button = new JToggleButton(action);
    jbuttonBar.add(button);
    buttonGroup.add(button);

    // When a preferences panel is added, if there is no currently
    // selected preference panel, set the new preference panel as
    // the default.
    if( buttonGroup.getSelection() == null ) {
      button.setSelected( true );
      show( preferencesPanel );
    }
  }

  private void show( PreferencesBasePanel newComponent ) {
    if ( currentComponent != null )
      preferenceDisplayArea.remove( currentComponent );

    preferenceDisplayArea.add( BorderLayout.CENTER, currentComponent = newComponent );
    preferenceDisplayArea.revalidate();
    repaint();
  }

  protected void escapeAction() {
    btnCancel_actionPerformed();
  }

  private void btnOk_actionPerformed() {
    btnApply_actionPerformed();
    setVisible( false );
  }

  private void btnCancel_actionPerformed() {
    for( int i = 0; i < preferencePanels.size(); i++ ) {
      preferencePanels.get( i ).cancel();
    }
    setVisible(false);
  }

  private void btnApply_actionPerformed() {
    try {
      for( int i = 0; i < preferencePanels.size(); i++ ) {
        preferencePanels.get( i ).store();
      }
    } catch ( BackingStoreException e ) {
      e.printStackTrace();
    }
  }

  public void pack() {
    super.pack();

    if( getSize().getHeight() < MINIMUM_SIZE.height || getSize().getWidth() < MINIMUM_SIZE.width )
      setSize( MINIMUM_SIZE );
  }
}
