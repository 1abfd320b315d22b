// Stand-in for KNIME (see README).
package org.knime.core.node;

public class ModelContent extends NodeSettings implements ModelContentRO, ModelContentWO {
    @Override
    public String[] getStringArray(final String key) throws InvalidSettingsException {
        return (String[]) get(key);
    }

    @Override
    public void addStringArray(final String key, final String... values) {
        this.values.put(key, values);
    }
}
