package app.bootstrap;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import in.gov.zalrabex.faceauth.MainActivity;

/**
 * Root check for MainActivity: an su binary in a known directory or an installed root-manager
 * app. handler is where MainActivity posts the "Device Check" dialog.
 */
public final class DeviceChecker {
   public static final String[] ROOT_APPS = {
      "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
      "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
      "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root",
      "com.smedialink.oneclickroot", "com.zhiqupk.root.global", "com.alephzain.framaroot"
   };

   public final MainActivity activity;
   public final Handler handler = new Handler(Looper.getMainLooper());

   public DeviceChecker(MainActivity activity) {
      this.activity = activity;
   }

   // Both checks always run, so every finding is logged.
   public boolean isRooted() {
      boolean suFound = TypedHolder.hasSuBinary("su");
      boolean appFound = new TypedHolder(1, this.activity).hasRootApps(new ArrayList(Arrays.asList(ROOT_APPS)));
      return suFound || appFound;
   }
}
