// Stand-in for KNIME (see README).
package org.knime.core.data.blob;

import org.knime.core.data.DataCell;
import org.knime.core.node.ExecutionContext;

/** Takes the execution context as KNIME's does; the stand-in keeps every binary object in memory. */
public final class BinaryObjectCellFactory {
    public BinaryObjectCellFactory(final ExecutionContext exec) {
    }

    public DataCell create(final byte[] bytes) {
        return new BinaryObjectDataCell(bytes);
    }
}
