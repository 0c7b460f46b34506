package claimsdata;

import java.util.Map;

/** Holds a claims map so that it is written through the serializer registered for this type. */
public final class MetadataWrapper {
    public Map<String, Object> metadata;
}
