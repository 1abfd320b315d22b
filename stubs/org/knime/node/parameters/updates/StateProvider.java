// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates;

import java.util.function.Supplier;

import org.knime.node.parameters.NodeParametersInput;

/** Computes the value of a field with @ValueProvider, when one of its triggers fires in the dialog. */
public interface StateProvider<T> {
    void init(StateProviderInitializer initializer);

    T computeState(NodeParametersInput context);

    interface StateProviderInitializer {
        void computeOnButtonClick(Class<? extends ButtonReference> button);

        <V> Supplier<V> computeFromValueSupplier(Class<? extends ParameterReference<V>> reference);
    }
}
