// Stand-in for KNIME (see README).
package org.knime.core.webui.data;

public interface InitialDataService<T> {
}
