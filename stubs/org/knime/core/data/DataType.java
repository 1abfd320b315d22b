// Stand-in for KNIME (see README).
package org.knime.core.data;

public final class DataType {
    private final Class<? extends DataCell> cellClass;

    private DataType(final Class<? extends DataCell> cellClass) {
        this.cellClass = cellClass;
    }

    public static DataType getType(final Class<? extends DataCell> cellClass) {
        // New instance on each call; KNIME caches one per class.
        return new DataType(cellClass);
    }
}
