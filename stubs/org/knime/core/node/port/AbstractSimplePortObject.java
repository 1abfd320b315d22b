// Stand-in for KNIME (see README).
package org.knime.core.node.port;

import org.knime.core.node.CanceledExecutionException;
import org.knime.core.node.ExecutionMonitor;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.ModelContentRO;
import org.knime.core.node.ModelContentWO;

public abstract class AbstractSimplePortObject implements PortObject {
    protected abstract void save(ModelContentWO model, ExecutionMonitor exec) throws CanceledExecutionException;

    protected abstract void load(ModelContentRO model, PortObjectSpec spec, ExecutionMonitor exec)
        throws InvalidSettingsException, CanceledExecutionException;

    /** Saves a port object, and loads it with its spec into a new instance of the class that the subclass names. */
    public abstract static class AbstractSimplePortObjectSerializer<T extends AbstractSimplePortObject> {
        public void savePortObject(final T object, final ModelContentWO model) throws Exception {
            object.save(model, new ExecutionMonitor());
        }

        public T loadPortObject(final ModelContentRO model, final PortObjectSpec spec) throws Exception {
            final T object = AbstractSimplePortObjectSpec.newInstance(getClass());
            object.load(model, spec, new ExecutionMonitor());
            return object;
        }
    }
}
