package jsonmodule;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.ser.Serializers;
import com.fasterxml.jackson.databind.type.ClassKey;

import java.util.HashMap;

/**
 * Serializers by type. A class mapping matches the class or a subclass; an interface mapping
 * matches any class that implements the interface. Either map may be null.
 */
public final class TypeRegistry extends Serializers.Base {
    public HashMap<ClassKey, JsonSerializer<?>> classMappings;
    public HashMap<ClassKey, JsonSerializer<?>> interfaceMappings;

    @Override
    public JsonSerializer<?> findSerializer(SerializationConfig config, JavaType type, BeanDescription beanDesc) {
        for (Class<?> cls = type.getRawClass(); cls != null; cls = cls.getSuperclass()) {
            if (this.classMappings != null) {
                JsonSerializer<?> serializer = this.classMappings.get(new ClassKey(cls));
                if (serializer != null) {
                    return serializer;
                }
            }
            JsonSerializer<?> serializer = findInterface(cls);
            if (serializer != null) {
                return serializer;
            }
        }
        return null;
    }

    private JsonSerializer<?> findInterface(Class<?> cls) {
        if (this.interfaceMappings == null) {
            return null;
        }
        if (cls.isInterface()) {
            JsonSerializer<?> serializer = this.interfaceMappings.get(new ClassKey(cls));
            if (serializer != null) {
                return serializer;
            }
        }
        for (Class<?> iface : cls.getInterfaces()) {
            JsonSerializer<?> serializer = findInterface(iface);
            if (serializer != null) {
                return serializer;
            }
        }
        return null;
    }
}
