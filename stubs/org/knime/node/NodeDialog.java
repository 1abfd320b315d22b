// Stand-in for KNIME (see README).
package org.knime.node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.knime.node.parameters.NodeParameters;
import org.knime.node.parameters.Widget;
import org.knime.node.parameters.experimental.button.SimpleButtonWidget;
import org.knime.node.parameters.updates.ButtonReference;
import org.knime.node.parameters.updates.ParameterReference;
import org.knime.node.parameters.updates.StateProvider;
import org.knime.node.parameters.updates.ValueProvider;
import org.knime.node.parameters.updates.ValueReference;
import org.knime.node.parameters.widget.choices.ChoicesProvider;

/** The dialog of a DefaultNode without a screen: widgets are found by their title. */
public final class NodeDialog {
    private final NodeParameters parameters;

    NodeDialog(final NodeParameters parameters) {
        this.parameters = parameters;
    }

    public List<String> choices(final String title) throws Exception {
        // Passes null where KNIME passes the dialog's parameters input, so a provider that reads
        // it cannot work here.
        return DefaultNodeModel.newInstance(widget(title).getAnnotation(ChoicesProvider.class).value()).choices(null);
    }

    /** Presses a button; returns the values that this recomputed, by the title of their widget. */
    public Map<String, Object> click(final String title) throws Exception {
        final Class<?> button = widget(title).getAnnotation(SimpleButtonWidget.class).ref();
        final Map<String, Object> updated = new LinkedHashMap<>();
        for (final Field field : DefaultNodeModel.fields(parameters.getClass())) {
            final ValueProvider provider = field.getAnnotation(ValueProvider.class);
            if (provider == null) {
                continue;
            }
            final StateProvider<?> state = DefaultNodeModel.newInstance(provider.value());
            final List<Class<?>> triggers = new ArrayList<>();
            state.init(new StateProvider.StateProviderInitializer() {
                @Override
                public void computeOnButtonClick(final Class<? extends ButtonReference> trigger) {
                    triggers.add(trigger);
                }

                @Override
                @SuppressWarnings("unchecked")
                public <V> Supplier<V> computeFromValueSupplier(final Class<? extends ParameterReference<V>> reference) {
                    return () -> (V) valueOf(reference);
                }
            });
            // Only providers triggered directly by this button are recomputed, once each; KNIME
            // also reruns providers that depend on a value this changes.
            if (triggers.contains(button)) {
                // Null again takes the place of the parameters input that KNIME gives
                // computeState.
                final Object value = state.computeState(null);
                field.set(parameters, value);
                updated.put(field.getAnnotation(Widget.class).title(), value);
            }
        }
        return updated;
    }

    private Object valueOf(final Class<?> reference) {
        try {
            for (final Field field : DefaultNodeModel.fields(parameters.getClass())) {
                final ValueReference ref = field.getAnnotation(ValueReference.class);
                if (ref != null && ref.value() == reference) {
                    return field.get(parameters);
                }
            }
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No field has the reference " + reference.getName());
    }

    private Field widget(final String title) throws NoSuchFieldException {
        for (final Field field : parameters.getClass().getDeclaredFields()) {
            final Widget widget = field.getAnnotation(Widget.class);
            if (widget != null && widget.title().equals(title)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new NoSuchFieldException(title);
    }
}
