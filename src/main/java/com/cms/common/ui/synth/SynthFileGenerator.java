/*
 * Command-line tool that writes five size variants of a Synth XML file. main checks that the input
 * file exists and that the output path is a directory. The constructor then writes smallest.xml
 * through largest.xml, each a line-by-line copy of the input with the first size="..." number on
 * every line shifted by -4, -2, 0, 2 or 4.
 */
package com.cms.common.ui.synth;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

@SuppressWarnings("unused")
public class SynthFileGenerator
{
   private File originalFile;
   private File outputDir;

   public SynthFileGenerator( File originalFile, File outputDir )
   {
      this.originalFile = originalFile;
      this.outputDir = outputDir;

      // Each call rereads the whole original file, so the five outputs are independent, and any
      // file of the same name already in the output directory is overwritten.
      changeSynthFont( "smallest.xml", -4 );
      changeSynthFont( "small.xml", -2 );
      changeSynthFont( "normal.xml", 0 );
      changeSynthFont( "large.xml", 2 );
      changeSynthFont( "largest.xml", 4 );
   }

   public static void main( String[] args )
   {
      if( args.length != 2 )
      {
         System.err.println( "Need 2 arguments:. Original Synth filename & Output directory." );
         return;
      }

      String filename = args[ 0 ];
      File file = new File( filename );
      if( !file.exists() )
      {
         System.err.println( String.format( "Synth file \"%s\" does not exists.", filename ) );
         return;
      }

      String pathname = args[ 1 ];
      File dir = new File( pathname );
      if( !dir.exists() || !dir.isDirectory() )
      {
         System.err.println( String.format( "Invalid directory \"%s\".", pathname ) );
         return;
      }

      new SynthFileGenerator( file, dir );
   }

   /**
    * Writes a copy of the original Synth file into the output directory with every
    * size="..." value shifted by sizeToAdd.
    */
   private void changeSynthFont( String filename, int sizeToAdd )
   {
      try
      {
         FileWriter fw = new FileWriter( new File( outputDir, filename ) );
         Scanner scan = new Scanner( originalFile );

         while( scan.hasNextLine() )
         {
            String line = scan.nextLine();
            int index = -1;

            // Only the first size=" on a line is changed; later ones on that line are copied as
            // they are. For size="12" and sizeToAdd -2, index moves past the six characters of
            // size=", end finds the closing quote, and the line is written with 10 in place of 12.
            if( (index = line.indexOf( "size=\"" )) >= 0 )
            {
               index += 6;
               int end = line.indexOf( "\"", index );
               int size = Integer.parseInt( line.substring( index, end ) );
               size = size + sizeToAdd;
               fw.write( line.substring( 0, index ) );
               fw.write( size + "" );
               fw.write( line.substring( end ) );
            }
            else
               fw.write( line );
            // Lines are rejoined with \n whatever the input's line endings were, and a newline
            // also follows the last line.
            fw.write( "\n" );

            fw.flush();
         }

         scan.close();
         fw.close();
      }
      catch( FileNotFoundException e )
      {
         e.printStackTrace();
      }
      catch( IOException e )
      {
         e.printStackTrace();
      }
   }
}
