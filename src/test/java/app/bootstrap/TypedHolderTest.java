/*
 * Exercises three roles of TypedHolder under Robolectric. Built from a ClipData and a source, it
 * builds a payload whose source is a kind-5 wrapper that reports the same clip, source, flags and
 * link. Inside a receiver, it logs a profile-install result under ProfileInstaller and makes it
 * the ordered broadcast's result code. As a cascading popup's hover handler, it opens the hovered
 * item's submenu only after a delay.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;

import androidx.profileinstaller.ProfileInstallReceiver;

import content.ContentPayload;
import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuInfo;
import menu.MenuModel;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** TypedHolder's ContentInfo builder and wrapper, profile-install diagnostics and cascading-menu hover. */
@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest {

    @Test
    public void builderKindBuildsAWrapperOfTheContent() {
        ClipData clip = ClipData.newPlainText("label", "hello");
        TypedHolder builder = new TypedHolder(clip, ContentInfo.SOURCE_CLIPBOARD);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setUri(Uri.parse("https://example.org/a"));
        builder.setExtras(new Bundle());
        ContentPayload payload = builder.build();

        TypedHolder wrapper = (TypedHolder) payload.source;
        assertEquals(5, wrapper.kind);
        assertSame(clip, wrapper.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, wrapper.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, wrapper.getFlags());
        // getWrapped exposes the platform ContentInfo, and its link URI is the one given to
        // setUri.
        assertEquals(Uri.parse("https://example.org/a"), wrapper.getWrapped().getLinkUri());
        assertTrue(wrapper.toString().startsWith("ContentInfoCompat{"));
    }

    /** Answers its broadcast through a TypedHolder diagnostics callback. */
    public static final class Receiver extends ProfileInstallReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Code 6 is logged as RESULT_BASELINE_PROFILE_NOT_FOUND with the exception attached,
            // as the assertions below check.
            new TypedHolder(0, this).onResultReceived(6, new IOException("no profile"));
        }
    }

    @Test
    public void profileResultIsLoggedAndBecomesTheBroadcastResult() {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new Receiver(), new IntentFilter("h7.PROFILE"), Context.RECEIVER_NOT_EXPORTED);
        final int[] result = {-1};
        // The final receiver of the ordered broadcast records whatever result code the Receiver
        // left; the starting code is 0.
        context.sendOrderedBroadcast(new Intent("h7.PROFILE").setPackage(context.getPackageName()), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                result[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Robolectric delivers broadcasts on the main looper, so idling it runs both receivers
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, result[0]);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(Log.ERROR, last.type);
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", last.msg);
        assertEquals("no profile", last.throwable.getMessage());
    }

    @Test
    public void hoverClosesTheDeeperMenuAndOpensTheItemsSubMenuAfterADelay() {
        CascadingPopup popup = new CascadingPopup();
        MenuModel root = new MenuModel(null);
        MenuModel deeper = new MenuModel(root);
        MenuModel sub = new MenuModel(root);
        // sub starts closed, so only the hover can open it.
        sub.open = false;
        // root and deeper form the showing stack, and hovering an item of root has to close
        // deeper, the menu above it.
        popup.showingMenus.add(new MenuInfo(root));
        popup.showingMenus.add(new MenuInfo(deeper));
        TypedHolder hover = new TypedHolder(0, popup);
        MenuEntry more = new MenuEntry("More", sub);

        hover.onItemHoverEnter(root, more);
        // At 150 ms nothing has run yet; by 210 ms the posted action has closed deeper and opened
        // sub, while root stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(deeper.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(deeper.open);
        assertTrue(sub.open);
        assertTrue(root.open);

        // Leaving the item before the delay cancels it; a menu not in the stack posts nothing.
        sub.open = false;
        hover.onItemHoverEnter(root, more);
        // Exiting the item removes the pending action, so sub is still closed even 300 ms later.
        hover.onItemHoverExit(root, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(sub.open);
        // A fresh MenuModel is not in showingMenus, so hovering over it schedules nothing.
        hover.onItemHoverEnter(new MenuModel(null), more);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(sub.open);
    }
}
