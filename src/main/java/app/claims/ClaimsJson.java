/*
 * Turns a claims map and a client-metadata map into two JSON strings using one shared mapper. The
 * static block runs once at class load and registers a handler for MetadataWrapper before any
 * instance can serialize, so every constructor call relies on that setup already being in place.
 */
package app.claims;

import claimsdata.MetadataWrapper;

import java.util.HashMap;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.type.ClassKey;

import jsonmapper.JsonMapper;

import jsonmodule.CustomModule;
import jsonmodule.TypeRegistry;

import jsonser.WrapperHandler;

import jwt.ClaimsConversionException;

import jwt.JwtAlgorithm;

public final class ClaimsJson {
    public static final JsonMapper MAPPER = new JsonMapper(0);

    static {
        CustomModule module = new CustomModule();
        WrapperHandler handler = new WrapperHandler(null);
        // The module's registry and its maps start out null, so each is created on first use.
        if (module.registry == null) {
            module.registry = new TypeRegistry();
        }
        TypeRegistry registry = module.registry;
        ClassKey key = new ClassKey(MetadataWrapper.class);
        // Interfaces and concrete classes are registered in separate maps
        if (MetadataWrapper.class.isInterface()) {
            if (registry.interfaceMappings == null) {
                registry.interfaceMappings = new HashMap<>();
            }
            registry.interfaceMappings.put(key, handler);
        } else {
            if (registry.classMappings == null) {
                registry.classMappings = new HashMap<>();
            }
            registry.classMappings.put(key, handler);
        }
        // The module is added only after the handler is in its map, and the sorting option is set
        // on the same shared mapper that every instance uses.
        MAPPER.addModule(module);
        MAPPER.setOption(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true);
    }

    public final String claimsJson;
    public final String metadataJson;

    public ClaimsJson(JwtAlgorithm keys, HashMap assertionClaims, HashMap clientMetadata) {
        try {
            JsonMapper mapper = MAPPER;
            this.claimsJson = mapper.writeAsString(assertionClaims);
            // Wrapping the metadata map makes it serialize as a MetadataWrapper, the type the
            // static block registered a handler for.
            MetadataWrapper wrapper = new MetadataWrapper();
            wrapper.metadata = clientMetadata;
            this.metadataJson = mapper.writeAsString(wrapper);
        } catch (JsonProcessingException e) {
            throw new ClaimsConversionException("Some of the Claims couldn't be converted to a valid JSON format.", e);
        }
    }
}
