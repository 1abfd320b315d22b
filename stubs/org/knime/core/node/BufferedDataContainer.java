// Stand-in for KNIME (see README).
package org.knime.core.node;

import java.util.ArrayList;
import java.util.List;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;

/** Collects rows; close turns them into the table. */
public class BufferedDataContainer {
    private final DataTableSpec spec;
    private final List<DataRow> rows = new ArrayList<>();
    private BufferedDataTable table;

    BufferedDataContainer(final DataTableSpec spec) {
        this.spec = spec;
    }

    public void addRowToTable(final DataRow row) {
        rows.add(row);
    }

    public void close() {
        table = new BufferedDataTable(spec, List.copyOf(rows));
    }

    /**
     * Null before close; KNIME throws IllegalStateException instead.
     */
    public BufferedDataTable getTable() {
        return table;
    }
}
