// Stand-in for KNIME (see README).
package org.knime.node;

import org.knime.core.node.ExecutionContext;
import org.knime.node.parameters.NodeParameters;
import org.knime.core.node.port.PortObject;
import org.knime.core.node.port.PortObjectSpec;

/** What the configure and execute functions of a DefaultNode get and give. */
public interface DefaultModel {
    interface ConfigureInput {
        NodeParameters getParameters();

        PortObjectSpec getInSpec(int index);
    }

    interface ConfigureOutput {
        void setOutSpecs(PortObjectSpec... specs);
    }

    interface ExecuteInput {
        NodeParameters getParameters();

        PortObject getInPortObject(int index);

        ExecutionContext getExecutionContext();
    }

    interface ExecuteOutput {
        void setOutData(PortObject... data);
    }

    interface Configure {
        void configure(ConfigureInput input, ConfigureOutput output);
    }

    interface Execute {
        void execute(ExecuteInput input, ExecuteOutput output) throws Exception;
    }
}
