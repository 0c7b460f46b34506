package app.typeface;

import app.fontimpl.TypefaceFactory;

/**
 * Holds the typeface factory used to turn provider fonts into typefaces.
 */
public final class TypefaceLoader {
    public static final TypefaceFactory impl = new TypefaceFactory();

    private TypefaceLoader() {
    }
}
