/*
 * Runs EmojiInitializer's load against a font provider placed in the static
 * FontRequestMetadataLoader.fontProvider and checks both outcomes: metadata whose bytes match the
 * provider's font, or a failure when the provider's result is not OK. load() blocks until a
 * callback answers, and the static provider is cleared after each test.
 */
package app.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.emoji2.text.FontRequestMetadataLoader;

import app.metadata.EmojiMetadata;
import emojifont.EmojiFontProvider;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shared.LoaderCallback;

/** EmojiInitializer loads the emoji font through TaskRunnable kind 2 from the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmojiInitializerTest {

    /**
     * Whichever callback fires counts it down once, and load waits on it, so the assertions only
     * ever read outcome after it has been set.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private Object outcome;

    @After
    public void noProvider() {
        // The provider is static, so clearing it keeps one test's provider from reaching the next
        // test.
        FontRequestMetadataLoader.fontProvider = null;
    }

    private Object load() throws InterruptedException {
        new EmojiInitializer(RuntimeEnvironment.getApplication()).load(new LoaderCallback() {
            @Override
            public void onLoaded(EmojiMetadata metadata) {
                outcome = metadata;
                done.countDown();
            }

            @Override
            public void onFailed(Throwable throwable) {
                outcome = throwable;
                done.countDown();
            }
        });
        // Fails after ten seconds instead of hanging when neither callback is called.
        assertTrue("no answer from the loader", done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void loadsTypefaceAndEmojiMetadataFromTheProvidersFont() throws Exception {
        byte[] emji = {0x0C, 0, 0, 0, 'E', 'M', 'J', 'I'};
        FontRequestMetadataLoader.fontProvider = new EmojiFontProvider(emji, 0);
        EmojiMetadata metadata = (EmojiMetadata) load();
        assertNotNull(metadata.typeface);
        ByteBuffer read = metadata.metadata;
        byte[] got = new byte[read.remaining()];
        read.get(got);
        assertArrayEquals(emji, got);
    }

    @Test
    public void providerResultOtherThanOkFailsTheLoad() throws Exception {
        // The second constructor argument, 1 here, is the code quoted in the message; with 0, as
        // in the other test, the load succeeds.
        FontRequestMetadataLoader.fontProvider = new EmojiFontProvider(new byte[]{1}, 1);
        assertEquals("fetchFonts result is not OK. (1)", ((Throwable) load()).getMessage());
    }
}
