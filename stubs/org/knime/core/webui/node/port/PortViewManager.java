// Stand-in for KNIME (see README).
package org.knime.core.webui.node.port;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registry of the views that a port type shows once configured and once executed. */
public final class PortViewManager {
    private static final Map<Class<?>, PortViews> VIEWS = new ConcurrentHashMap<>();

    /** The factory takes the spec or the port object, as the indices that select it say. */
    @SuppressWarnings("rawtypes")
    public record PortViewDescriptor(String label, PortViewFactory viewFactory) {
    }

    public record PortViews(List<PortViewDescriptor> viewDescriptors, List<Integer> configuredIndices,
        List<Integer> executedIndices) {
    }

    public static void registerPortViews(final Class<?> portObjectClass, final List<PortViewDescriptor> views,
        final List<Integer> configuredIndices, final List<Integer> executedIndices) {
        VIEWS.put(portObjectClass, new PortViews(views, configuredIndices, executedIndices));
    }

    public static PortViews getPortViews(final Class<?> portObjectClass) {
        return VIEWS.get(portObjectClass);
    }

    private PortViewManager() {
    }
}
