/*
 * Builds component descriptors that add ServiceComponent name/value pairs to a set. forKey fixes
 * both strings up front. forFormatted waits until the container builds the component, then the
 * mapper turns the required Context into the value string.
 */
package app.component;

import app.provider.ComponentDescriptor;
import app.provider.DependencySpec;
import app.provider.DescriptorContainer;

import android.content.Context;

public abstract class ComponentFactory {
    public static ComponentDescriptor<ServiceComponent> forKey(String name, String key) {
        return ComponentDescriptor
                .forSetValue(
                        ServiceComponent.create(name, key),
                        ServiceComponent.class
                );
    }

    public static ComponentDescriptor<ServiceComponent> forFormatted(
            String name,
            ContextStringMapper mapper
    ) {
        return ComponentDescriptor
                .setBuilder(ServiceComponent.class)
                .addDependency(DependencySpec.required(Context.class))
                .factory(container -> {
                    return create(name, mapper, container);
                })
                .build();
    }

    private static ServiceComponent create(
            String key,
            ContextStringMapper mapper,
            DescriptorContainer container
    ) {
        // The Context can be read here because forFormatted declared it as a required dependency;
        // the mapper's output becomes the value and the key argument becomes the name.
        String value = mapper.format((Context) container.get(Context.class));

        return ServiceComponent.create(key, value);
    }

    public interface ContextStringMapper {
        String format(Object arg);
    }
}
