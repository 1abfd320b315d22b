// Stand-in for KNIME (see README).
package org.knime.core.node.port;

import java.lang.reflect.ParameterizedType;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.ModelContentRO;
import org.knime.core.node.ModelContentWO;

public abstract class AbstractSimplePortObjectSpec implements PortObjectSpec {
    protected abstract void save(ModelContentWO model);

    protected abstract void load(ModelContentRO model) throws InvalidSettingsException;

    /** Saves a spec, and loads it into a new instance of the class that the subclass names. */
    public abstract static class AbstractSimplePortObjectSpecSerializer<T extends AbstractSimplePortObjectSpec> {
        public void savePortObjectSpec(final T spec, final ModelContentWO model) {
            spec.save(model);
        }

        public T loadPortObjectSpec(final ModelContentRO model) throws Exception {
            final T spec = newInstance(getClass());
            spec.load(model);
            return spec;
        }
    }

    /** Creates the class that a serializer subclass gives as its type argument. */
    @SuppressWarnings("unchecked")
    static <T> T newInstance(final Class<?> serializer) throws ReflectiveOperationException {
        final var type = (ParameterizedType) serializer.getGenericSuperclass();
        return ((Class<T>) type.getActualTypeArguments()[0]).getConstructor().newInstance();
    }
}
