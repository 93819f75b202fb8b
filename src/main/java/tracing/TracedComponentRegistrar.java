/*
 * Rebuilds a registrar's component list in the same order. Each component whose name is non-null
 * gets a new factory that runs the original factory between TraceStack.push and pop. Unnamed
 * components are added unchanged.
 */
package tracing;

import T3.c_2;
import T3.e_2;
import T3.j_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/** Wraps the factory of every named component so that its creation runs inside a trace. */
public class TracedComponentRegistrar implements j_2 {
    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (c_2 component : componentRegistrar.getComponents()) {
            final String name = component.i();
            if (name != null) {
                // The lambda needs this final copy because the loop variable is reassigned on the
                // next line.
                final c_2 traced = component;
                component = component.t(container -> createTraced(name, traced, container));
            }

            arrayList.add(component);
        }
        return arrayList;
    }

    private static Object createTraced(String name, c_2 component, e_2 container) {
        try {
            TraceStack.push(name);
            return component.h().a(container);
        } finally {
            TraceStack.pop();
        }
    }
}
