/*
 * Multi-purpose holder whose behavior depends on a kind code and an untyped payload. Each
 * constructor fixes that pair, and each interface method casts the payload to the one type it
 * works with. It serves as an annotation map, a ContentInfo wrapper or builder, a cascading-menu
 * hover listener, a location and resolution notifier, a Gson object constructor, a Volley response
 * poster, a profile-installer diagnostics callback, an app-context provider and a root-check
 * helper. Calling a method on a holder built with a different payload fails with
 * ClassCastException, so each method must be used with a holder of the matching kind.
 */
package app.bootstrap;

import delivery.HandlerExecutor;
import delivery.ResponseRunnable;

import services.AnnotationLookup;
import services.ApiRegistration;
import services.ConnectionStatus;
import services.ResolutionState;
import services.ResultHolder;

import instantiation.Allocators;
import com.google.gson.internal.ObjectConstructor;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.location.LocationResult;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;

import in.gov.zalrabex.faceauth.InstChangeReqActivity;
import in.gov.zalrabex.faceauth.MainActivity;
import in.gov.zalrabex.faceauth.NewInstituteEkycActivity;
import in.gov.zalrabex.faceauth.PostLoginActivity;
import in.gov.zalrabex.faceauth.StudentPostLoginActivity;
import in.gov.zalrabex.faceauth.utils.Utils;

import app.widget.MenuHoverListener;

import ekyc.ActivityHolder;

import result.ListenerNotifier;

import kotlin.jvm.internal.Intrinsics;

import network.ApiRequest;

import playcore.Provider;

import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback;

import content.ContentPayload;
import content.PayloadBuilder;
import content.PayloadSource;

import compat.ContentInfoHelper;
import compat.TextUtil;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import a11y.NodeProviderBridge;

import textui.TextViewHelper;

import locating.LocationClient;
import locating.LocationRequestState;

import helpers.UtilsCompanion;

import snackbar.MessageBar;

import remote.ServiceClient;
import remote.ServiceProxy;

import binder.ProxyBase;

import parcels.ParcelData;

import tasks.TaskSource;

import rootcheck.SuPaths;

import reflection.ReflectionSupport;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import shared.Logs;

public class TypedHolder implements Provider, DiagnosticsCallback, PayloadBuilder, PayloadSource, ListenerNotifier, ObjectConstructor, AnnotationLookup, MenuHoverListener {

   /**
    * Selects the branch only in notifyListener (21 against all others), construct (19 against all
    * others) and toString (2 and 5). Every other method ignores it and relies on the payload's
    * type alone.
    */
   public final int kind;
   /**
    * Its runtime type follows from the constructor used and from what each method casts it to: an
    * annotation HashMap, a ContentInfo or its Builder, a CascadingPopup, a LocationResult, a
    * LocationRequestState, a Class, a Constructor, a ParcelData, a MainActivity, a
    * ProfileInstallReceiver, a HandlerExecutor or an EmojiInitializer.
    */
   public Object payload;

   public TypedHolder(int kind) {
      this.kind = kind;
   }

   /**
    * Checks each directory from SuPaths.list() for a file with the given name. The loop does not
    * stop at the first hit, so every matching path is logged. The result is true if any match
    * exists, and an empty path list returns false.
    */
   public static boolean hasSuBinary(String name) {
      String[] paths;
      int length = (paths = SuPaths.list()).length;
      boolean erisk = false;
      for (int i = 0; i < length; i++) {
         String su = paths[i];
         String dmyString = TextUtil.join(su, name);
         File dmyFile = new File(su, name);
         if (dmyFile.exists()) {
            Logs.note(dmyString + " binary detected!");
            erisk = true;
         }
      }
      return erisk;
   }

   // Entries of the primary holder win over those of the secondary one.
   public static TypedHolder merge(TypedHolder primary, TypedHolder secondary) {
      // Returns secondary when primary is null or holds a null or empty map, even if secondary is
      // null itself. Returns primary unchanged when secondary is null or empty.
      if (primary != null) {
         HashMap primaryMap = (HashMap) primary.payload;
         if (primaryMap != null && !primaryMap.isEmpty()) {
            if (secondary != null) {
               HashMap secondaryMap = (HashMap) secondary.payload;
               if (secondaryMap != null && !secondaryMap.isEmpty()) {
                  // The new map is keyed by annotationType(). Secondary is loaded first and
                  // primary second, so primary overwrites on shared keys: primary {A:a1} with
                  // secondary {A:a2, B:b2} gives {A:a1, B:b2}. The result is a new kind-2 holder,
                  // and neither input map is changed.
                  HashMap map = new HashMap();

                  for (Annotation annotation : (Collection<Annotation>) ((HashMap) secondary.payload).values()) {
                     map.put(annotation.annotationType(), annotation);
                  }

                  for (Annotation annotation : (Collection<Annotation>) ((HashMap) primary.payload).values()) {
                     map.put(annotation.annotationType(), annotation);
                  }

                  primary = new TypedHolder(2, map);
               }
            }
            return primary;
         }
      }
      return secondary;
   }

   @Override
   public Annotation getAnnotation(Class cls) {
      // A holder with no map returns null for every annotation type instead of throwing.
      HashMap d1 = (HashMap) payload;
      if (d1 ==null)  return null;
      return (Annotation) ((HashMap) payload).get(cls);
   }

   @Override
   public ClipData getClip(){
      return ((ContentInfo) payload).getClip();
   }

   @Override
   public ContentPayload build() {
      // Builds the ContentInfo from the builder payload and wraps it in a fresh kind-5 holder
      // through the ContentInfo constructor.
      return new ContentPayload(new TypedHolder(((ContentInfo.Builder) payload).build()));
   }

   /**
    * Cancels all pending work on the popup handler, then finds the hovered menu among the menus
    * being shown. It posts a HoverRunnable 200 ms later with that menu as the token, which is what
    * onItemHoverExit cancels by. The runnable gets the menu info after the hovered one, or null
    * when the hovered menu is last. For menus [A, B, C] and a hover in B, index 1 becomes 2 and C
    * is passed. A menu missing from the list posts nothing.
    */
   @Override
   public void onItemHoverEnter(MenuModel handler, MenuEntry cb) {
      CascadingPopup holder = (CascadingPopup) payload;
      Handler h = holder.handler;
      // A null token removes every callback and message on the handler, not only those for this
      // menu.
      h.removeCallbacksAndMessages(null);
      ArrayList<MenuInfo> menuStack = holder.showingMenus;
      int j = 0;
      int targetIdx = -1;

      while (true) {
         if (j < menuStack.size()) {
            if (handler == ((MenuInfo)menuStack.get(j)).menu) {
               targetIdx = j;
               break;
            }

            ++j;
            continue;
         }
         break;
      }

      if (targetIdx != -1) {
         ++targetIdx;
         MenuInfo nextInfo = targetIdx < menuStack.size() ? (MenuInfo)menuStack.get(targetIdx) : null;
         // postAtTime schedules against the uptime clock, so the deadline is built from
         // uptimeMillis, not wall time.
         long uptime = SystemClock.uptimeMillis() + 200L;
         h.postAtTime(new HoverRunnable(this, nextInfo, cb, handler), handler, uptime);
      }

   }

   /**
    * Kind 21 treats the payload as a LocationResult and dispatches on the listener's index.
    * Indexes 0 and 1 dismiss the progress dialog, stop location updates and start face capture.
    * Index 2 and any other index also store the coordinates and launch the capture intent. Every
    * other kind treats the payload as a LocationRequestState and shows its pending resolution.
    */
   @Override
   public final void notifyListener(Object listener) {
      switch(this.kind) {
          case 21: {
              ActivityHolder holder = (ActivityHolder) listener;
              LocationResult locationResult = (LocationResult) payload;
              switch (holder.index){
                  case 0: {
                    Intrinsics.checkNotNullParameter(locationResult, "locationResult");
                    InstChangeReqActivity instChangeReqActivity = (InstChangeReqActivity) holder.activity;
                    Dialog instialog = instChangeReqActivity.progressDialog;
                    // The dialog is dismissed whenever a result arrives, even one that carries no
                    // last location.
                    if (instialog != null && instialog.isShowing()) {
                        instialog.dismiss();
                     }
                    Location inlatlon = locationResult.getLastLocation();
                    // A result with no last location leaves the location callback registered and
                    // starts nothing.
                    if (inlatlon != null) {
                        String inlatitude = String.valueOf(inlatlon.getLatitude());
                        String inlongitude = String.valueOf(inlatlon.getLongitude());
                        ActivityHolder inCallback = instChangeReqActivity.locationCallback;
                        // Removing updates and clearing the field stops further results from
                        // reaching this path. A callback that is set while the client is null
                        // throws through the Kotlin uninitialized-property helper.
                        if (inCallback != null) {
                            LocationClient inClient = instChangeReqActivity.fusedLocationClient;
                            if (inClient != null) {
                                inClient.removeUpdates(inCallback);
                                instChangeReqActivity.locationCallback = null;
                             } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                             }
                         }

                        instChangeReqActivity.startFaceCapture();
                        // Checked again after startFaceCapture; if the field is still null from
                        // the step above, nothing more is removed.
                        ActivityHolder inPendingCallback = instChangeReqActivity.locationCallback;
                        if (inPendingCallback != null) {
                            LocationClient inPendingClient = instChangeReqActivity.fusedLocationClient;
                            if (inPendingClient != null) {
                                inPendingClient.removeUpdates(inPendingCallback);
                                instChangeReqActivity.locationCallback = null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                             }
                         }
                    }
                    break;
                  }
                // Same flow as index 0, but for the new-institute screen and its
                // locationProgressDialog.
                case 1: {
                    Intrinsics.checkNotNullParameter(locationResult, "locationResult");
                    NewInstituteEkycActivity newInstituteEkycActivity = (NewInstituteEkycActivity) holder.activity;
                    Dialog newinstialog = newInstituteEkycActivity.locationProgressDialog;
                    if (newinstialog != null && newinstialog.isShowing()) {
                        newinstialog.dismiss();
                    }
                    Location latlon = locationResult.getLastLocation();
                    if (latlon != null) {
                        String newinstallatitude = String.valueOf(latlon.getLatitude());
                        String newinstallongitude = String.valueOf(latlon.getLongitude());
                        ActivityHolder newinstCallback = newInstituteEkycActivity.locationCallback;
                        if (newinstCallback != null) {
                            LocationClient newinstClient = newInstituteEkycActivity.fusedLocationClient;
                            if (newinstClient != null) {
                                newinstClient.removeUpdates(newinstCallback);
                                newInstituteEkycActivity.locationCallback = null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                            }
                        }

                        newInstituteEkycActivity.startFaceCapture();
                        ActivityHolder newinstPendingCallback = newInstituteEkycActivity.locationCallback;
                        if (newinstPendingCallback != null) {
                            LocationClient newinstPendingClient = newInstituteEkycActivity.fusedLocationClient;
                            if (newinstPendingClient != null) {
                                newinstPendingClient.removeUpdates(newinstPendingCallback);
                                newInstituteEkycActivity.locationCallback = null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                            }
                        }
                    }
                    break;
                }
                case 2: {
                      Intrinsics.checkNotNullParameter(locationResult, "locationResult");
                      PostLoginActivity postLoginActivity = (PostLoginActivity) holder.activity;
                      Dialog postdialog = postLoginActivity.progressDialog;
                      if (postdialog != null && postdialog.isShowing()) {
                         postdialog.dismiss();
                      }
                      Location postlatlon = locationResult.getLastLocation();
                      if (postlatlon != null) {
                         String postlatitude = String.valueOf(postlatlon.getLatitude());
                         String postlongitude = String.valueOf(postlatlon.getLongitude());
                         // Unlike indexes 0 and 1, the coordinates are stored on the activity
                         // before updates are removed.
                         postLoginActivity.latitude = postlatitude;
                         postLoginActivity.longitude = postlongitude;
                         ActivityHolder postCallback = postLoginActivity.locationCallback;
                         if (postCallback != null) {
                            LocationClient postClient = postLoginActivity.fusedLocationClient;
                            if (postClient != null) {
                               postClient.removeUpdates(postCallback);
                               postLoginActivity.locationCallback = null;
                            } else {
                               Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                               throw null;
                            }
                         }

                         Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                         PackageManager packageManager = postLoginActivity.getPackageManager();
                         Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                         // The capture intent is started only if an installed activity resolves
                         // it, and its result returns under request code 123. If nothing resolves
                         // it, a message bar with a string resource is shown on the content view
                         // instead.
                         if (intent.resolveActivity(packageManager) != null) {
                            UtilsCompanion companion = Utils.Companion;
                            // The request extra is built from the activity's transaction id.
                            String postreqid = postLoginActivity.txnId;
                            companion.getClass();
                            String postrequestData = UtilsCompanion.createRequest(postreqid);
                            intent.putExtra("request", postrequestData);
                            System.currentTimeMillis();
                            System.currentTimeMillis();
                            postLoginActivity.startActivityForResult(intent, 123);
                         } else {
                            View view = postLoginActivity.findViewById(android.R.id.content);
                            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
                            MessageBar.make(view, postLoginActivity.getString(2131755111)).show();
                         }

                         ActivityHolder postPendingCallback = postLoginActivity.locationCallback;
                         if (postPendingCallback != null) {
                            LocationClient postPendingClient = postLoginActivity.fusedLocationClient;
                            if (postPendingClient != null) {
                               postPendingClient.removeUpdates(postPendingCallback);
                               postLoginActivity.locationCallback = null;
                            } else {
                               Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                               throw null;
                            }
                         }
                      }
                      break;
                }
                // Any index other than 0 to 2 lands here and treats the activity as
                // StudentPostLoginActivity. The coordinates go into pendingState and
                // pendingMessage, and the request id, not a transaction id, seeds the capture
                // request.
                default: {
                    Intrinsics.checkNotNullParameter(locationResult, "locationResult");
                    StudentPostLoginActivity studentPostLoginActivity = (StudentPostLoginActivity) holder.activity;
                    Dialog studentpostdialog = studentPostLoginActivity.progressDialog;
                    if (studentpostdialog != null && studentpostdialog.isShowing()) {
                        studentpostdialog.dismiss();
                    }
                    Location studentpostlatlon = locationResult.getLastLocation();
                    if (studentpostlatlon != null) {
                        String postlatitude = String.valueOf(studentpostlatlon.getLatitude());
                        String postlongitude = String.valueOf(studentpostlatlon.getLongitude());
                        studentPostLoginActivity.pendingState = postlatitude;
                        studentPostLoginActivity.pendingMessage = postlongitude;
                        ActivityHolder studentCallback = studentPostLoginActivity.locationCallback;
                        if (studentCallback != null) {
                            LocationClient studentClient = studentPostLoginActivity.fusedLocationClient;
                            if (studentClient != null) {
                                studentClient.removeUpdates(studentCallback);
                                studentPostLoginActivity.locationCallback = null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                            }
                        }

                        Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                        PackageManager packageManager = studentPostLoginActivity.getPackageManager();
                        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                        if (intent.resolveActivity(packageManager) != null) {
                            UtilsCompanion companion = Utils.Companion;
                            String poststudentreqid = studentPostLoginActivity.requestId;
                            companion.getClass();
                            String postrequestData = UtilsCompanion.createRequest(poststudentreqid);
                            intent.putExtra("request", postrequestData);
                            System.currentTimeMillis();
                            System.currentTimeMillis();
                            studentPostLoginActivity.startActivityForResult(intent, 123);
                        } else {
                            View view = studentPostLoginActivity.findViewById(android.R.id.content);
                            Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
                            MessageBar.make(view, studentPostLoginActivity.getString(2131755111)).show();
                        }

                        ActivityHolder studentpostlocationCallback = studentPostLoginActivity.locationCallback;
                        if (studentpostlocationCallback != null) {
                            LocationClient studentPendingClient = studentPostLoginActivity.fusedLocationClient;
                            if (studentPendingClient != null) {
                                studentPendingClient.removeUpdates(studentpostlocationCallback);
                                studentPostLoginActivity.locationCallback = null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                                throw null;
                            }
                        }
                    }
                    break;
                }
              }

            return;
          }

         // Clears the pending flag and reads the status together under the resolution's lock. The
         // resolution is shown outside the lock, with request code 2441, and only when a status
         // has been set.
         default: {
            ActivityHolder ignored = (ActivityHolder) listener;
            ResolutionState testApiFailures = ((LocationRequestState) payload).resolution;
            ConnectionStatus status;
            synchronized(testApiFailures) {
               testApiFailures.pending = false;
               status = (ConnectionStatus) ((ResultHolder) testApiFailures.holder).value;
            }

            if (status != null) {
               LocationClient apiExceptionClass = (LocationClient) testApiFailures.client;
               apiExceptionClass.showResolution(status, 2441);
            }
            return;
         }
      }
   }

   /**
    * Returns the application context held by an EmojiInitializer payload. DependencyProvider wraps
    * its EmojiInitializer in a kind-0 holder so that its context providers can read this.
    */
   @Override
   public Object get(){
      return ((EmojiInitializer) payload).appContext;
   }

   @Override
   public int getFlags(){
      return ((ContentInfo) payload).getFlags();
   }

   /**
    * Removes only the callbacks posted with this menu as token, which is the delayed HoverRunnable
    * from onItemHoverEnter, and leaves other menus' work queued.
    */
   @Override
   public void onItemHoverExit(MenuModel handler, MenuItem item) {
      ((CascadingPopup) payload).handler.removeCallbacksAndMessages(handler);
   }

   /**
    * Every diagnostic is logged with the same fixed message, whatever the code or data.
    */
   @Override
   public void onDiagnosticReceived(int diagnosticCode, Object data){
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   @Override
   public ContentInfo getWrapped(){
      return (ContentInfo) payload;
   }

   /**
    * Maps the result code to its name and logs it. Codes 6, 7 and 8 are logged as errors with data
    * as the Throwable, the rest at debug level. Unlisted codes such as 9 log an empty message. The
    * code is then set as the receiver's result code.
    */
   @Override
   public void onResultReceived(int diagnosticCode, Object data){
      String diagnosticsCodeWrapper;
      switch (diagnosticCode) {
         case 1:
            diagnosticsCodeWrapper = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            diagnosticsCodeWrapper = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            diagnosticsCodeWrapper = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            diagnosticsCodeWrapper = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            diagnosticsCodeWrapper = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            diagnosticsCodeWrapper = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            diagnosticsCodeWrapper = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            diagnosticsCodeWrapper = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            diagnosticsCodeWrapper = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            diagnosticsCodeWrapper = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            diagnosticsCodeWrapper = "";
      }

      if (diagnosticCode == 6 || diagnosticCode == 7 || diagnosticCode == 8) {
         Log.e("ProfileInstaller", diagnosticsCodeWrapper, (Throwable)data);
      } else {
         Log.d("ProfileInstaller", diagnosticsCodeWrapper);
      }

      ((ProfileInstallReceiver) payload).setResultCode(diagnosticCode);
   }

   @Override
   public void setUri(Uri uri){
      ContentInfoHelper.setLinkUri((ContentInfo.Builder) payload,uri);
   }

   @Override
   public int getSource(){
      return ((ContentInfo) payload).getSource();
   }

   /**
    * Kind 19 creates the object through Allocators.DEFAULT without running any constructor; other
    * kinds call the stored no-arg Constructor. Failures become RuntimeException. For
    * InvocationTargetException the constructor's own exception becomes the cause, not the wrapper.
    */
   @Override
   public Object construct(){
      switch (kind) {
         case 19: {
            Class type = (Class) payload;
            try {
               return Allocators.DEFAULT.allocate(type);
            } catch (Exception e) {
               throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
         }
         default: {
            Constructor constructor = (Constructor) payload;
            try {
               // A null argument array counts as zero arguments for newInstance.
               return constructor.newInstance(null);
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e);
            } catch (InvocationTargetException e2) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args", e2.getCause());
            } catch (IllegalAccessException e2) {
               throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e2);
            }
         }
      }
   }

   @Override
   public void setFlags(int flag){
      ContentInfoHelper.setFlags((ContentInfo.Builder) payload,flag);
   }

   /**
    * Sends the payload to the remote service's binder as a one-way call with transaction code 1,
    * then completes the task with null. Any throwable, checked ones included, is rethrown
    * unchanged through rethrowUnchecked.
    */
   public void invokeRemote(Object client, Object result){
      try {
        ParcelData data = (ParcelData) this.payload;
        ServiceClient serviceClient = (ServiceClient) client;
        TaskSource completion = (TaskSource) result;
        ProxyBase proxy = (ServiceProxy) serviceClient.getService();

        Parcel parcel = Parcel.obtain();
        // The parcel holds the interface token, then 1 followed by the parcelable, or a lone 0
        // when data is null.
        parcel.writeInterfaceToken(proxy.descriptor);
        if (data == null) {
          parcel.writeInt(0);
        } else {
          parcel.writeInt(1);
          data.writeToParcel(parcel, 0);
        }

        try {
          // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed. recycle runs in finally,
          // so the parcel goes back to the pool even when transact throws.
          proxy.remote.transact(1, parcel, null, 1);
        } finally {
          parcel.recycle();
        }

        // The task completes as soon as the one-way call returns, without any reply from the
        // remote side.
        completion.task.setResult(null);
      } catch (Throwable undeclared) {
        throw rethrowUnchecked(undeclared);
      }
   }

   public AccessibilityNodeInfoCompat findHandler(int virtualViewId){
      return null;
   }

   public AccessibilityNodeInfoCompat findFallbackHandler(int focusType) {
      return null;
   }

   /**
    * The cast is to an erased type parameter, so the original throwable, checked or not,
    * propagates without wrapping. The declared return type lets callers write throw
    * rethrowUnchecked(...).
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * For each package name, getPackageInfo succeeds only when that package is installed; a missing
    * package throws NameNotFoundException, which is ignored. Every installed match is logged. The
    * result is true if any match was found, and an empty list returns false.
    */
   public boolean hasRootApps(ArrayList list) {
      PackageManager pm = ((MainActivity)payload).getPackageManager();
      Iterator itr = list.iterator();
      boolean condition = false;

      while (itr.hasNext()) {
         String finalAppData = (String) itr.next();
         try {
            pm.getPackageInfo(finalAppData, 0);
            Logs.report(finalAppData + " ROOT management app detected!");
            condition = true;
         } catch (PackageManager.NameNotFoundException e) {}
      }
      return condition;
   }

   public boolean onRemoteTransact(int virtualViewId, int action, Bundle arguments){
      return false;
   }

   @Override
   public void setExtras(Bundle bundle){
      ContentInfoHelper.setExtras((ContentInfo.Builder) payload, bundle);
   }

   @Override
   public int size() {
      // A holder with a null map reports size 0.
      HashMap d1 = (HashMap) payload;
      if (d1 ==null)  return 0;
      return ((HashMap) payload).size();
   }

   @Override
   public String toString(){
      // Kind 2 prints the annotation map or [null], and kind 5 wraps the ContentInfo in
      // ContentInfoCompat{...}; other kinds use Object.toString.
      switch (kind) {
          case 2:
              HashMap d1 = (HashMap) payload;
              return d1 == null ? "[null]" : d1.toString();
          case 5:
              return "ContentInfoCompat{" + (ContentInfo) payload + "}";
          default:
              return super.toString();
      }
   }

   /**
    * Sets the delivered flag under request.lock, so code that synchronizes on the same lock sees
    * it. It then adds a post-response marker and hands a ResponseRunnable with the request,
    * response and callback to the HandlerExecutor payload.
    */
   public void deliverResponse(ApiRequest request, Response response, Runnable callback) {
      Object lock = request.lock;
      synchronized(lock) {
         request.responseDelivered = true;
      }

      request.addMarker("post-response");
      ((HandlerExecutor)payload).execute(new ResponseRunnable(request, response, callback));
   }


   /**
    * Kind 27; deliverResponse posts its work through this executor payload.
    */
   public TypedHolder(Handler handler) {
      this.kind = 27;
      this.payload = new HandlerExecutor(handler, 2);
   }

   public TypedHolder() {
      this.kind = 6;
      this.payload = new NodeProviderBridge(this);
   }

   /**
    * Kind 4 builder payload, which setUri, setFlags, setExtras and build then act on.
    */
   public TypedHolder(ClipData d2,int diagnosticCode){
      this.kind = 4;
      this.payload = ContentInfoHelper.newBuilder(d2,diagnosticCode);
   }

   public TypedHolder(EditText editText){
      this.kind = 13;
      this.payload = new EkycHandler(editText);
   }

   public TypedHolder(TextView textView){
      this.kind =14;
      this.payload = new TextViewHelper(textView);
   }

   /**
    * Kind 5 payload, read by getClip, getFlags, getSource, getWrapped and toString. The getClass
    * call throws NullPointerException at once on a null argument.
    */
   public TypedHolder(ContentInfo contentInfo){
      this.kind = 5;
      contentInfo.getClass();
      this.payload = (ContentInfo)contentInfo;
   }

   /**
    * Generic form. The caller must pair the kind and payload type the methods expect, for example
    * kind 2 with an annotation HashMap, 19 with a Class, or 21 with a LocationResult.
    */
   public TypedHolder(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public TypedHolder(ApiRegistration handler, ConnectionStatus newColumn) {
      this.kind = 12;
      this.payload = handler;
   }

}
