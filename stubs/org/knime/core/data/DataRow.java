// Stand-in for KNIME (see README).
package org.knime.core.data;

public interface DataRow {
    DataCell getCell(int index);
}
