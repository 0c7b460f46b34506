package app.bootstrap;

import android.content.Context;

/** Gives the in-app review client for a screen (an EkycHandler of kind 1). */
public final class EkycHelper {
   public static EkycHandler getHandler(Context context) {
      Context appContext = context.getApplicationContext();
      return new EkycHandler(1, appContext != null ? appContext : context, null);
   }
}
