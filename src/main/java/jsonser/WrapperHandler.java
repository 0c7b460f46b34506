package jsonser;

import claimsdata.MetadataWrapper;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * Writes a wrapped claims map as one JSON object. Dates are written as whole seconds since the
 * epoch, as tokens carry them; other values as Jackson writes them.
 */
public final class WrapperHandler extends StdSerializer<MetadataWrapper> {

    public WrapperHandler(Class<MetadataWrapper> type) {
        super(type);
    }

    @Override
    public void serialize(MetadataWrapper wrapper, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        if (wrapper.metadata != null) {
            for (Map.Entry<String, Object> entry : wrapper.metadata.entrySet()) {
                gen.writeFieldName(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Date) {
                    gen.writeNumber(((Date) value).getTime() / 1000);
                } else {
                    provider.defaultSerializeValue(value, gen);
                }
            }
        }
        gen.writeEndObject();
    }
}
