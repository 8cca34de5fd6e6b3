/*
 * A small window that shows JVM heap usage on a progress bar and can force finalization or garbage
 * collection once usage passes a slider threshold. The bar and slider share a 0 to 200 scale in
 * half-percent units. A daemon thread wakes every 10 ms and posts update() to the event thread,
 * which redraws at most every 100 ms. While the slider is held, the bar shows the slider value
 * instead.
 */
package com.cms.common.ui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class ResourceMeter extends JFrame
{
  Thread runner;
  JProgressBar jProgress;
  JSlider jSlider;
  JCheckBox jchkGC;
  JCheckBox jchkFinalize;

  /**
   * True between mouse press and release on the slider; it stops the polling thread from posting
   * updates and lets updateSlider drive the bar.
   */
  boolean sliderChanging = false;
  Updater updater = new Updater();

  // used to limit updates to 10 per second
  long lastUpdate = System.currentTimeMillis();

  public ResourceMeter()
  {
    super("Resource Meter");
    setDefaultCloseOperation( DISPOSE_ON_CLOSE );
    init();
    pack();
    setVisible(true);
    start();
  } //constructor()

  private void init()
  {
    JPanel jpanel = new JPanel( new GridBagLayout() );
    getContentPane().setLayout( new FlowLayout(FlowLayout.CENTER) );
    getContentPane().add( jpanel );

    // The 0 to 200 range matches the units of used in Updater.update, so 200 means the whole heap
    // is in use.
    jProgress = new JProgressBar( JProgressBar.HORIZONTAL, 0, 200 );
    jProgress.setUI( new BasicProgressBarUI() );
    jProgress.setString( "" );
    jProgress.setStringPainted( true );
    jpanel.add(jProgress,
    new GridBagConstraints(0, 0, 2, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0 ));

    // The default value of 160 is an 80% threshold.
    jSlider = new JSlider( JSlider.HORIZONTAL, 0, 200, 160 );
    jSlider.addMouseListener( new MouseAdapter() {
      public void mousePressed( MouseEvent e )
      {
        sliderChanging = true;
        updateSlider();
      }

      public void mouseReleased( MouseEvent e )
      {
        jProgress.setString( "" );
        // Refreshes right away on release, unless the last update was under 100 ms ago.
        updater.update();
        sliderChanging = false;
      }
    });

    jSlider.addChangeListener( new ChangeListener() {
      public void stateChanged( ChangeEvent e )
      {
        updateSlider();
      }
    });

    jchkGC = new JCheckBox( "Force gc", false );
    jchkFinalize = new JCheckBox( "Force finalize", false );

    jpanel.add(jSlider,
    new GridBagConstraints(0, 1, 2, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0 ));

    jpanel.add( jchkGC,
    new GridBagConstraints(0, 2, 1, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0 ));

    jpanel.add( jchkFinalize,
    new GridBagConstraints(1, 2, 1, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0 ));

    JButton btnExit = new JButton("System.exit()" );
    btnExit.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e )
      {
        System.exit( 0 );
      }
    });

    jpanel.add( btnExit,
    new GridBagConstraints(0, 3, 2, 1, 1, 1,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0 ));

  } // init()

  private void updateSlider()
  {
    if ( sliderChanging )
    {
      jProgress.setValue( jSlider.getValue() );
      // Shown as a percentage, so a slider value of 160 displays as "80.0".
      jProgress.setString( "" + jSlider.getValue() / 2.0f );
    }
  }

  private void start()
  {
    runner = new Thread( updater );
    runner.setPriority( Thread.NORM_PRIORITY );
    // Daemon, so its endless loop does not keep the JVM alive once the window is closed.
    runner.setDaemon( true );
    runner.start();
  } // start()


  public static void main( String[] argv )
  {
    new ResourceMeter();
  }

  class Updater implements Runnable
  {
    long free, total, used;
    Runtime runtime = Runtime.getRuntime();

    public void run()
    {
      while ( true )
      {
        // Posts nothing while the slider is held or the frame is not on screen, for example after
        // it is disposed.
        if ( !sliderChanging && isShowing() )
          SwingUtilities.invokeLater( new Runnable() {
            public void run()
            {
              update();
            }
          });

        try
        { Thread.sleep( 10 ); }
        catch ( InterruptedException e ) {}
      }
    }

    /**
     * Synchronized on the Updater; it runs on the event thread both from the polling loop and on
     * slider release.
     */
    synchronized public void update()
    {
      if ( System.currentTimeMillis() - lastUpdate < 100 )
        // do only 10 times per second the following:
        return;

      free = runtime.freeMemory();
      total = runtime.totalMemory();
      // Example: a total of 64 MiB with 16 MiB free gives 200 * 48 / 64 = 150, that is 75% of the
      // bar.
      used = 200 * ( total - free ) / total;
      jProgress.setValue((int) used );
      jProgress.repaint();

      // The threshold is 5 MiB; with 64 MiB total and 16 MiB free, the label reads "48M used / 64M
      // total".
      if (  total > 5 * 1024 * 1024 )
      {
        // > 5M
        jProgress.setString(
          ( ( total - free ) / ( 1024 * 1024 ) ) + "M used / " +
          ( total / ( 1024 * 1024 ) ) + "M total" );
      } else
      {
        jProgress.setString(
          ( ( total - free ) / ( 1024 ) ) + "K used / " +
          ( total / ( 1024 ) ) + "K total" );
      }

      // perform a GC if usage is above the slider threshold:
      if ( used > jSlider.getValue() )
      {
        // Runs only while usage, in the same half-percent units, is above the slider, and each
        // checkbox enables one of the two actions.
        if ( jchkFinalize.isSelected() )
          runtime.runFinalization();
        if ( jchkGC.isSelected() )
          runtime.gc();
      }

      // Stamped after the work, so the 100 ms gap counts from the end of the last update.
      lastUpdate = System.currentTimeMillis();
    }

  }

} // class ResourceMeter
