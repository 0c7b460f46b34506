package jsonmodule;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.Serializers;
import com.fasterxml.jackson.databind.type.ClassKey;

import java.util.HashMap;

/**
 * Serializers by type, in two maps: one for classes and one for interfaces. Either map may be
 * null. Only a final class is registered, so a type is looked up in the class map by its own
 * class alone.
 */
public final class TypeRegistry extends Serializers.Base {
    public HashMap<ClassKey, JsonSerializer<?>> classMappings;
    public HashMap<ClassKey, JsonSerializer<?>> interfaceMappings;

    @Override
    public JsonSerializer<?> findSerializer(SerializationConfig config, JavaType type, BeanDescription beanDesc) {
        return this.classMappings == null ? null : this.classMappings.get(new ClassKey(type.getRawClass()));
    }
}
