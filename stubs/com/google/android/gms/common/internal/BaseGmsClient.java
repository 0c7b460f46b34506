// Stands in for Google Play services' com.google.android.gms.common.internal.BaseGmsClient: a
// client bound to a Play services interface.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public abstract class BaseGmsClient {

   private final IInterface service;

   protected BaseGmsClient(IInterface service) {
      this.service = service;
   }

   public IInterface getService() {
      IInterface bound = service;
      if (bound != null) {
         return bound;
      }
      throw new IllegalStateException("no service bound to this client yet");
   }
}
