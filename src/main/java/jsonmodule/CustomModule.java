package jsonmodule;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.Module;

/** A Jackson module that adds the serializers of its registry, if it has one. */
public final class CustomModule extends Module {
    public TypeRegistry registry;

    @Override
    public String getModuleName() {
        return "CustomModule";
    }

    @Override
    public Version version() {
        return Version.unknownVersion();
    }

    @Override
    public void setupModule(SetupContext context) {
        if (this.registry != null) {
            context.addSerializers(this.registry);
        }
    }
}
