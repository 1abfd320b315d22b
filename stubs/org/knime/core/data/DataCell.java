// Stand-in for KNIME (see README).
package org.knime.core.data;

public abstract class DataCell {
}
