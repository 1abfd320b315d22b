// Stand-in for KNIME (see README).
package org.knime.core.data;

import java.util.List;

import org.knime.core.node.port.PortObjectSpec;

public final class DataTableSpec implements PortObjectSpec {
    private final String[] names;
    private final DataType[] types;

    /**
     * No duplicate-name check here; KNIME's constructor rejects duplicates.
     */
    public DataTableSpec(final String[] names, final DataType[] types) {
        this.names = names;
        this.types = types;
    }

    public List<String> getColumnNames() {
        return List.of(names);
    }
}
