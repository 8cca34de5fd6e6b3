/*
 * Opens a window that lists the string keys of the installed look and feel's defaults whose values
 * are of one chosen type, and draws each value as a color swatch, a font sample, a border sample,
 * an icon or text. A combo box picks the type. Its listener clears one shared panel, calls getKeys
 * for the matching class and hands the sorted keys to one case method, which sets a new layout on
 * that panel and fills it. The nested classes show colors as icons and keep exceptions from border
 * and icon painting from escaping.
 */
package com.cms.common.debug;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Shows the list of UIManager Keys pertaining exclusively to the installed user interface.  It will
 * filter objects by their class and display those that are of that class.  The keys display in
 * various formats given the nature of the type of object that the key holds, i.e. if it's an icon,
 * it will display the icon associated with the key.
 */
public class UIKeysDisplay
{
   public static void main( String[] args )
   {
      UIKeysDisplay.showListingControl();
   }

   /**
    * Builds and shows the frame. The listener must be added before setSelectedIndex below, because
    * that call is what first fills the panel.
    */
   public static void showListingControl()
   {
      final JPanel panel = new JPanel();

      /**
       * Types of user interface object classes that can be displayed.     */
      String[] names = 
         {
         "Boolean", "Border", "Color",
         "Font", "Icon", "Number",
         "String"};

      // The order of names must match the classes array and the switch in the listener; for
      // example, index 4 is "Icon" here, Icon.class there and the caseIcon branch.
      final JComboBox cboTypes = new JComboBox( names );
      cboTypes.addActionListener
         ( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            Class[] classes = 
               {Boolean.class, Border.class, Color.class,
               Font.class, Icon.class, Number.class,
               String.class};
            int i = cboTypes.getSelectedIndex();
            // An index of -1 means nothing is selected, so the panel is left as it is.
            if ( i != -1 )
            {
               // Clearing first keeps entries from piling up when the user switches between types.
               panel.removeAll();

               List keys = getKeys( classes[i] );

               // Indices 0, 5 and 6 (Boolean, Number, String) fall to the default branch, which
               // shows each value's toString text.
               switch ( i )
               {
                  case 1:
                     caseBorder( keys, panel );
                     break;
                  case 2:
                     caseColor( keys, panel );
                     break;
                  case 3:
                     caseFont( keys, panel );
                     break;
                  case 4:
                     caseIcon( keys, panel );
                     break;
                  default:
                     caseToString( keys, panel );
               }
            }
         }
      } );

      // setSelectedIndex fires the action listener, so the panel already holds the Icon keys when
      // the frame appears.
      cboTypes.setSelectedIndex( 4 );

      JPanel panelFormat = new JPanel();
      panelFormat.add( cboTypes );

      JFrame frame = new JFrame( "UIKeysDisplay" );
      Container container = frame.getContentPane();
      // The scroll pane goes in the content pane's center and lets long key lists scroll.
      container.add( new JScrollPane( panel ) );
      container.add( panelFormat, BorderLayout.SOUTH );

      // Closing the window ends the whole application.
      frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
      frame.setSize( 600, 600 );
      frame.setLocationRelativeTo( null );
      frame.setVisible( true );
   }

   static List getKeys( Class classType )
   {
      // Keys come only from the look-and-feel defaults, but each value is read below through
      // UIManager.get, which also consults defaults set by the application.
      UIDefaults uiDefaults = UIManager.getLookAndFeelDefaults();

      List<String> listManagerKeys = new ArrayList<String>();

      for( Object key : uiDefaults.keySet() )
      {
         // Keys that are not Strings are skipped, since every case method casts its keys to
         // String.
         if ( key instanceof String )
         {
            listManagerKeys.add( ( String ) key );
         }
      }

      List<String> objectKeys = new ArrayList<String>();

      for( String key : listManagerKeys )
      {
         Object object = UIManager.get( key );

         // isInstance is false for null, so keys with null values are dropped. Subclasses match,
         // so Integer counts as a Number.
         if ( classType.isInstance( object ) )
         {
            objectKeys.add( key );
         }
      }

      // The natural String order is case-sensitive, so uppercase keys sort before lowercase ones.
      Collections.sort( objectKeys );
      return objectKeys;
   }

   /**
    * Lists the keys holding colors, each with a swatch of its color.
    *
    * @param list
    * @param panel
    */
   static void caseColor( List list, JPanel panel )
   {
      // Zero rows with one column gives one column of as many equal-height rows as there are keys.
      panel.setLayout( new GridLayout( 0, 1 ) );

      int nCount = list.size();
      for ( int i = 0; i < nCount; i++ )
      {
         String key = ( String ) list.get( i );

         Color color = UIManager.getColor( key );

         // A null color still gets a 20 by 16 blank icon, which keeps the key texts aligned.
         JLabel label = new JLabel( key, new ColorIcon( color ), SwingConstants.LEFT );

         panel.add( label );
      }
      panel.revalidate();
   }

   /**
    * Lists the keys holding fonts, each drawn in its font.
    *
    * @param list
    * @param panel
    */
   static void caseFont( List list, JPanel panel )
   {
      panel.setLayout( new GridBagLayout() );
      GridBagConstraints gbc = new GridBagConstraints();

      // gridx stays at 0 and gridy grows once per key, so each font label gets its own row in a
      // single column.
      gbc.anchor = GridBagConstraints.LINE_START;
      gbc.gridy = 0;
      gbc.gridx = 0;
      gbc.insets = new Insets( 2, 0, 2, 0 );
      gbc.weightx = 1;

      int nCount = list.size();
      for ( int i = 0; i < nCount; i++ )
      {
         // Only the last row gets weighty 1, so it takes all spare height and the rows stay packed
         // at the top. With 3 keys, only i == 2 gets it.
         if ( i == nCount - 1 )
         {
            gbc.weighty = 1;
         }

         String key = ( String ) list.get( i );

         Font font = UIManager.getFont( key );

         JLabel label = new JLabel( key );
         label.setFont( font );
         panel.add( label, gbc );
         gbc.gridy++;
      }
      panel.revalidate();
   }

   /**
    * Lists the keys holding borders, each next to a sample of its border.
    *
    * @param list
    * @param panel
    */
   static void caseBorder( List list, JPanel panel )
   {
      panel.setLayout( new GridBagLayout() );
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.anchor = GridBagConstraints.LINE_START;
      gbc.gridy = 0;
      gbc.insets = new Insets( 2, 0, 2, 0 );
      gbc.weightx = 1;

      int nCount = list.size();
      for ( int i = 0; i < nCount; i++ )
      {
         if ( i == nCount - 1 )
         {
            gbc.weighty = 1;
         }

         String key = ( String ) list.get( i );

         Border border = UIManager.getBorder( key );

         // The spaces give the label some width, so the border has an area to paint around.
         JLabel label = new JLabel( "        " );
         label.setBorder( new BorderAdapter( border ) );
         // The sample gets weightx 0 and the key name gets 1, so extra width goes to the name.
         // gridx is left RELATIVE, so the two labels sit side by side in each row.
         gbc.weightx = 0;
         panel.add( label, gbc );
         gbc.weightx = 1;
         panel.add( new JLabel( key ), gbc );
         gbc.gridy++;
      }
      panel.revalidate();
   }

   /**
    * Lists the keys holding icons, each next to its icon.
    *
    * @param list
    * @param panel
    */
   static void caseIcon( List list, JPanel panel )
   {
      panel.setLayout( new GridBagLayout() );
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.anchor = GridBagConstraints.LINE_START;
      gbc.gridy = 0;

      int nCount = list.size();
      for ( int i = 0; i < nCount; i++ )
      {
         if ( i == nCount - 1 )
         {
            gbc.weighty = 1;
         }

         String key = ( String ) list.get( i );

         Icon icon = UIManager.getIcon( key );

         gbc.weightx = 0;
         // IconAdapter ignores exceptions from painting, but its size calls still go straight to
         // the wrapped icon.
         panel.add( new JLabel( new IconAdapter( icon ) ), gbc );
         gbc.weightx = 1;
         panel.add( new JLabel( key ), gbc );
         gbc.gridy++;
      }
      panel.revalidate();
   }

   /**
    * For Boolean, Number, String.
    *
    * @param list
    * @param panel
    */
   static void caseToString( List list, JPanel panel )
   {
      panel.setLayout( new GridBagLayout() );
      GridBagConstraints gbc = new GridBagConstraints();

      gbc.anchor = GridBagConstraints.FIRST_LINE_START;
      gbc.gridy = 0;
      // The right inset of 4 leaves a gap between the value column and the key column.
      gbc.insets = new Insets( 0, 0, 0, 4 );

      int nCount = list.size();
      for ( int i = 0; i < nCount; i++ )
      {
         if ( i == nCount - 1 )
         {
            gbc.weighty = 1;
         }

         String key = ( String ) list.get( i );

         Object object = UIManager.get( key );

         gbc.weightx = 0;
         // The value comes first and the key second. A null value is shown as "(null)".
         panel.add( new JLabel( object == null ? "(null)" : object.toString() ), gbc );
         gbc.weightx = 1;
         panel.add( new JLabel( key ), gbc );
         gbc.gridy++;
      }
      panel.revalidate();
   }

   /**
    * Convenience class.
    */
   static class ColorIcon implements Icon
   {
      /**
       * The swatch has the same fixed size whatever color it holds.
       */
      public static final int ICON_WIDTH = 20;
      public static final int ICON_HEIGHT = 16;
      private Color color;

      public ColorIcon( Color color )
      {
         this.color = color;
      }

      public int getIconWidth()
      {
         return ICON_WIDTH;
      }

      public int getIconHeight()
      {
         return ICON_HEIGHT;
      }

      public void paintIcon( Component c, Graphics g, int x, int y )
      {
         // A null color paints nothing and leaves a blank area of the icon's size.
         if ( color != null )
         {
            g.setColor( color );
            g.fillRect( x, y, ICON_WIDTH, ICON_HEIGHT );
            g.setColor( CmsUIDefaults.getColorBlack() );
            // drawRect covers width plus 1 by height plus 1 pixels, so drawRect(x, y, 19, 15)
            // outlines exactly the 20 by 16 area that was filled.
            g.drawRect( x, y, ICON_WIDTH - 1, ICON_HEIGHT - 1 );
         }
      }
   }

   /**
    * Convenience class.
    */
   static class BorderAdapter implements Border
   {
      private Border border;

      public BorderAdapter( Border border )
      {
         this.border = border;
      }

      public boolean isBorderOpaque()
      {
         return border.isBorderOpaque();
      }

      public Insets getBorderInsets( Component c )
      {
         try
         {
            return border.getBorderInsets( c );
         }
         catch ( Exception ex )
         {
            // Any exception from the wrapped border, including one from a null border, yields zero
            // insets, so the label can still be laid out.
            return new Insets( 0, 0, 0, 0 );
         }
      }

      public void paintBorder( Component c, Graphics g, int x, int y, int w, int h )
      {
         // Painting errors are ignored, which leaves the sample area blank.
         try
         {
            border.paintBorder( c, g, x, y, w, h );
         }
         catch ( Exception ex )
         {
         }
      }
   }

   /**
    * Convenience class.
    */
   static class IconAdapter implements Icon
   {
      private Icon icon;

      public IconAdapter( Icon icon )
      {
         this.icon = icon;
      }

      /**
       * Width and height are passed through from the wrapped icon without a guard.
       */
      public int getIconWidth()
      {
         return icon.getIconWidth();
      }

      public int getIconHeight()
      {
         return icon.getIconHeight();
      }

      public void paintIcon( Component c, Graphics g, int x, int y )
      {
         // Painting errors are ignored, which leaves the icon's area blank.
         try
         {
            icon.paintIcon( c, g, x, y );
         }
         catch ( Exception ex )
         {
         }
      }
   }
}
