// Stand-in for KNIME (see README).
package org.knime.core.node;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings as a map from key to value; values keep the type they were added with. */
public class NodeSettings implements NodeSettingsRO, NodeSettingsWO {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(final String key) throws InvalidSettingsException {
        if (!values.containsKey(key)) {
            throw new InvalidSettingsException("Config for key \"" + key + "\" not found.");
        }
        return values.get(key);
    }

    @Override
    public String getString(final String key) throws InvalidSettingsException {
        return (String) get(key);
    }

    @Override
    public void addString(final String key, final String value) {
        values.put(key, value);
    }

    public void addBoolean(final String key, final boolean value) {
        values.put(key, value);
    }

    public void addInt(final String key, final int value) {
        values.put(key, value);
    }
}
