package com.renratec.download;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicBitmask {
   private static final AtomicReference<Long> bits = new AtomicReference<>(0L);

   // Sets the given bits, giving up after five failed compare-and-set attempts.
   public static void orBits(long mask) {
      int attempt = 0;

      while((long)attempt < 5L) {
         Long current = bits.get();
         if (bits.compareAndSet(current, current | mask)) {
            break;
         }

         ++attempt;
      }

   }
}
