// Stand-in for KNIME (see README).
package org.knime.core.node;

import java.util.Iterator;
import java.util.List;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.port.PortObject;

public class BufferedDataTable implements PortObject, Iterable<DataRow> {
    private final DataTableSpec spec;
    private final List<DataRow> rows;

    BufferedDataTable(final DataTableSpec spec, final List<DataRow> rows) {
        this.spec = spec;
        this.rows = rows;
    }

    @Override
    public DataTableSpec getSpec() {
        return spec;
    }

    @Override
    public Iterator<DataRow> iterator() {
        // Gives the list's own iterator; KNIME's returns a closeable row iterator.
        return rows.iterator();
    }
}
