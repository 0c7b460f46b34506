/*
 * Serializes objects to JSON strings through the one Jackson ObjectMapper each instance owns.
 * Modules and feature options applied to that mapper shape every later writeAsString call.
 */
package jsonmapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import jsonmodule.CustomModule;

/** Writes objects as JSON; Jackson's ObjectMapper does the work. Kind 0 is a default mapper. */
public final class JsonMapper {
    private final ObjectMapper mapper = new ObjectMapper();

    public JsonMapper(int kind) {
    }

    public void addModule(CustomModule module) {
        // A module whose registry is null registers but adds no serializers.
        this.mapper.registerModule(module);
    }

    @SuppressWarnings("deprecation")
    public void setOption(MapperFeature option, boolean enabled) {
        this.mapper.configure(option, enabled);
    }

    public String writeAsString(Object value) throws JsonProcessingException {
        return this.mapper.writeValueAsString(value);
    }
}
