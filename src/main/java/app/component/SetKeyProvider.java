/*
 * Produces one key string from ServiceComponent pairs. The descriptor asks the container for the
 * whole set of ServiceComponent entries, and the constructor flattens them once into key. getKey
 * then appends whatever the shared registry holds at each call, so registry changes show up
 * without rebuilding the provider.
 */
package app.component;

import app.provider.ComponentDescriptor;
import app.provider.DependencySpec;
import app.provider.DescriptorContainer;

import java.util.Iterator;
import java.util.Set;

public class SetKeyProvider implements KeyProvider {
    private final ComponentRegistry store;
    private final String key;

    SetKeyProvider(Set<ServiceComponent> keys, ComponentRegistry store) {
        this.key = buildKey(keys);
        this.store = store;
    }

    public static ComponentDescriptor<KeyProvider> descriptor() {
        return ComponentDescriptor
                .builder(KeyProvider.class)
                .addDependency(DependencySpec.setOf(ServiceComponent.class))
                .factory(container -> {
                    return create(container);
                })
                .build();
    }

    private static KeyProvider create(DescriptorContainer container) {
        Set<ServiceComponent> components = container.getSet(ServiceComponent.class);
        return new SetKeyProvider(components, ComponentRegistry.getInstance());
    }

    // Joins the components as "name/value" pairs separated by spaces.
    private static String buildKey(Set<ServiceComponent> keys) {
        // For a set holding name "a" with value "1" and name "b" with value "2", the result is
        // "a/1 b/2", in the set's iteration order; an empty set gives an empty string.
        StringBuilder keyBuilder = new StringBuilder();
        Iterator<ServiceComponent> iterator = keys.iterator();

        while (iterator.hasNext()) {
            ServiceComponent key = iterator.next();

            keyBuilder
                    .append(key.getName())
                    .append('/')
                    .append(key.getValue());

            if (iterator.hasNext()) {
                keyBuilder.append(' ');
            }
        }

        return keyBuilder.toString();
    }

    @Override
    public String getKey() {
        // The registry is read on every call. With an empty initial set and a non-empty registry,
        // the result starts with a space.
        if (store.getComponents().isEmpty()) {
            return key;
        } else {
            return key + " " + buildKey(store.getComponents());
        }
    }
}
