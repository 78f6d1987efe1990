package com.teltavo.my.clean.booster.common.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads a stream to its end, discarding the data, then closes it.
public final class StreamDrainer extends Thread {
   InputStream stream;
   String tag;

   StreamDrainer(InputStream stream, String tag) {
      this.stream = stream;
      this.tag = tag;
   }

   @Override
   public final void run() {
      try {
         BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
         while (reader.readLine() != null) {
            // discard the line
         }
      } catch (Exception e) {
         e.printStackTrace();
      } catch (Throwable t) {
         // errors are swallowed as well
      }

      if (this.stream != null) {
         try {
            this.stream.close();
         } catch (Exception e) {
         }
      }
   }
}
