package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset request bodies are encoded in and response bodies are decoded with. */
public final class TextCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private TextCharsets() {
    }
}
