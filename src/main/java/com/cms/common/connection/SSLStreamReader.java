/*
 * Wraps a socket's input in a 256-byte buffer and keeps a cached count of readable bytes.
 * available() refills the count by probing, and read() uses it up one byte at a time.
 */
package com.cms.common.connection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

//available() peeks one byte with a short socket timeout to find out
//how much buffered data can be read.
public class SSLStreamReader extends InputStream{
   private final InputStream inStream;
   private final Socket socket;
   int available = 0;

   public SSLStreamReader(Socket socket) throws IOException{
      inStream = new BufferedInputStream(socket.getInputStream(),256);
      this.socket = socket;
   }

   public int available() throws IOException{
      if ( available==0 ){
         int timeout = socket.getSoTimeout();
         // A 2 ms timeout stops the probe from blocking for long; the finally block always puts
         // back the caller's timeout.
         socket.setSoTimeout(2);
         try{
            inStream.mark(250);
            inStream.read();
            // Reset returns the peeked byte to the stream, so the next read() still delivers it.
            inStream.reset();
            available = inStream.available();
         }catch(SocketTimeoutException ste){
            available = 0;
         }catch(InterruptedIOException ste){
            available = 0;
         }finally{
            socket.setSoTimeout(timeout);
         }
      }
      return available;
   }

   public int read() throws IOException{
      // Counting down means available() probes again only after the cached bytes have been read.
      if ( available>0 )available--;
      return inStream.read();
   }
}
