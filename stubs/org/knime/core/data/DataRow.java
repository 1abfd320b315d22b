// Stand-in for the KNIME Analytics Platform type of this name (see README).
package org.knime.core.data;

public interface DataRow {
    DataCell getCell(int index);
}
