/*
 * Watches the Ctrl key through a global key dispatcher. When the mouse wheel turns while Ctrl is
 * held, it steps a zoom index across five named levels and reloads a Synth look and feel from the
 * matching stylesheet resource. One shared instance holds the zoom index, the enabled flag, the
 * listener list and a static root component. applyStylesheet clamps the index, then schedules the
 * load on the Swing event thread, refreshes fonts through UIPrefs, updates the component tree and
 * passes the stylesheet name to each SynthListener.
 */
package com.cms.common.ui.synth;

import com.cms.common.ui.I18NManager;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SynthObserver implements KeyEventDispatcher, MouseWheelListener
{
   @SuppressWarnings("unused")
   public static Logger logger = LogManager.getLogger( SynthObserver.class );

   private static SynthObserver instance;
   private static Component component;
   private final String[] ZOOM_NAMES = { "smallest", "small", "normal", "large", "largest" };
   private final int ZOOM_INDEX_MIN = 0;
   private final int ZOOM_INDEX_MAX = Math.max( 0, ZOOM_NAMES.length - 1 );
   private int zoomIndex = ZOOM_INDEX_MIN + 2;
   /**
    * Time of the last wheel-driven zoom change; null until the first one.
    */
   private Calendar prevDateTime;
   private boolean isCtrlPressed = false;
   private boolean isEnabled = true;
   private ArrayList<SynthListener> synthListeners = new ArrayList<SynthListener>();

   private SynthObserver()
   {
   }

   public static SynthObserver getInstance()
   {
      return getInstance( null );
   }

   public void setEnabled( boolean isEnabled )
   {
      this.isEnabled = isEnabled;
   }

   /**
    * Creates the instance on the first call. A null component leaves any stored component in
    * place, so getInstance() never clears one set earlier.
    */
   public static SynthObserver getInstance( Component component )
   {
      if( instance == null )
         instance = new SynthObserver();
      if( component != null )
         SynthObserver.component = component;
      return instance;
   }

   @Override
   public boolean dispatchKeyEvent( KeyEvent e )
   {
      if( e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_CONTROL )
         isCtrlPressed = true;
      else if( e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_CONTROL )
         isCtrlPressed = false;

      // Returning false lets the key event continue to its normal target; this dispatcher only
      // records the Ctrl state.
      return false;
   }

   @Override
   public void mouseWheelMoved( MouseWheelEvent e )
   {
      if( !isCtrlPressed )
         return;

      // ignore wheel events arriving within 100 ms of the last zoom change
      if( prevDateTime != null )
      {
         long elapsed = new GregorianCalendar().getTimeInMillis() - prevDateTime.getTimeInMillis();

         if( elapsed < 100 )
            return;
      }

      // A negative rotation (wheel away from the user) zooms in. At zoomIndex 4, an upward turn
      // gives 5, which setZoomIndex clamps back to 4 and reports as out of range, so no stylesheet
      // is reloaded.
      if( e.getWheelRotation() < 0 )
         zoomIndex++;
      else
         zoomIndex--;

      applyStylesheet( e.getComponent().getClass() , zoomIndex );

      // Set even when the index was clamped, so the 100 ms window restarts after every accepted
      // wheel event.
      prevDateTime = new GregorianCalendar();
   }

   public void applyStylesheet( final Class componentClass, int index )
   {
      // The index is stored before the enabled check, so a disabled observer still tracks the zoom
      // level without reloading anything.
      boolean inRange = setZoomIndex( index );

      if( !isEnabled )
         return;

      // For zoomIndex 2 on a system that is not Chinese-capable, this yields normal_en.xml, read
      // as a resource relative to this class's package.
      final String stylesheet = ZOOM_NAMES[ zoomIndex ] + ( I18NManager.isChineseCapable() ? "_zh" : "_en" ) + ".xml";

      if( inRange )
      {
         SwingUtilities.invokeLater( new Runnable() {
            @Override
            public void run()
            {
               try
               {
                  SynthLookAndFeel synth = new SynthLookAndFeel();
                  synth.load( SynthObserver.class.getResourceAsStream( stylesheet ), componentClass );
                  UIManager.setLookAndFeel( synth );
                  
                  UIPrefs.reloadDefaultFonts();

                  // Listeners are notified only when a root component has been registered through
                  // getInstance.
                  if( component != null )
                  {
                     SwingUtilities.updateComponentTreeUI( component );

                     if( logger.isInfoEnabled() )
                        logger.info( "SYNTH:  Finished Applying SYNTH Stylesheet: " + stylesheet + " to component: " + component + ".  Notifying listeners..." );

                     for( SynthListener synthListener : synthListeners )
                        synthListener.stylesheetApplied( stylesheet );
                  }

                  setEnabled( true );
               }
               catch( ParseException e )
               {
                  logger.error( e );
               }
               catch( UnsupportedLookAndFeelException e )
               {
                  logger.error( e );
               }
            }
         } );
      }
   }

   public int getZoomIndex()
   {
      return zoomIndex;
   }

   /**
    * Sets the zoom index, clamping it to the valid range.
    * @param index
    * @return boolean returns true if index was within range and set unchanged.
    */
   public boolean setZoomIndex( int index )
   {
      // Both clamping cases return false; for example, index 7 stores 4 and index -1 stores 0.
      boolean result = false;

      if( index > ZOOM_INDEX_MAX )
         zoomIndex = ZOOM_INDEX_MAX;
      else if( index < ZOOM_INDEX_MIN )
         zoomIndex = ZOOM_INDEX_MIN;
      else
      {
         result = true;
         zoomIndex = index;
      }

      return result;
   }

   public void addSynthListener( SynthListener synthListener )
   {
      if( logger.isDebugEnabled() )
         logger.debug( "SYNTH:  Adding SynthListener, current count: " + synthListeners.size() + " listener- " + synthListener );

      synthListeners.add( synthListener );
   }

   public void removeSynthListener( SynthListener synthListener )
   {
      if( logger.isDebugEnabled() )
         logger.debug( "SYNTH:  Removing SynthListener, current count: " + synthListeners.size() + " listener- " + synthListener );

      synthListeners.remove( synthListener );
   }

   public interface SynthListener
   {
      public void stylesheetApplied( String stylesheetName );
   }
}
