// Stands in for Google Play services' BaseGmsClient (com.google.android.gms.common.internal, a
// scrambled name): a client bound to a Play services interface; q() is getService().
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class a_2 {

   private final IInterface service;

   protected a_2(IInterface service) {
      this.service = service;
   }

   public IInterface q() {
      IInterface bound = service;
      if (bound != null) {
         return bound;
      }
      throw new IllegalStateException("no service bound to this client yet");
   }
}
