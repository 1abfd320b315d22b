// Stand-in for KNIME (see README).
package org.knime.core.data.def;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataRow;

public final class DefaultRow implements DataRow {
    /**
     * Unreadable here; KNIME's row gives it through getKey.
     */
    private final String key;
    private final DataCell[] cells;

    public DefaultRow(final String key, final DataCell... cells) {
        this.key = key;
        this.cells = cells;
    }

    @Override
    public DataCell getCell(final int index) {
        return cells[index];
    }
}
