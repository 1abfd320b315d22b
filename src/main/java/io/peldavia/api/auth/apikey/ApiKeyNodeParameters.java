/*
 * Holds the settings of the API Key node: one password field for the bearer token. A custom
 * persistor decides how that field is written to and read from node settings, under the single key
 * "bearer". ApiKeyNodeModel reads the password from this field when it builds the configuration
 * spec.
 */
package io.peldavia.api.auth.apikey;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;
import org.knime.node.parameters.NodeParameters;
import org.knime.node.parameters.Widget;
import org.knime.node.parameters.migration.Migrate;
import org.knime.node.parameters.persistence.NodeParametersPersistor;
import org.knime.node.parameters.persistence.Persistor;
import org.knime.node.parameters.widget.credentials.Credentials;
import org.knime.node.parameters.widget.credentials.PasswordWidget;

class ApiKeyNodeParameters implements NodeParameters {

    /**
     * Shown in the dialog as a masked password input; the empty passwordLabel leaves the input
     * without a label of its own.
     */
    @Widget(
        title = "Bearer Token",
        description = """
                The token which authenticates the requests, as issued by the API provider. It is sent in
                the <tt>Authorization</tt> header of every request, prefixed with <tt>Bearer</tt>.
                <p>Connect the configuration output port of this node to all nodes which shall use this
                token.</p>
                """
    )
    @Migrate(loadDefaultIfAbsent = true)
    @PasswordWidget(passwordLabel = "")
    @Persistor(BearerPersistor.class)
    Credentials bearer = new Credentials();

    /**
     * Stores the Credentials as a plain string under "bearer", keeping only the password; a round
     * trip of Credentials("user", "tok") therefore loads back as Credentials("", "tok").
     */
    private final static class BearerPersistor implements NodeParametersPersistor<Credentials> {
        final static String CONFIG_KEY = "bearer";

        @Override
        public Credentials load(NodeSettingsRO settings) throws InvalidSettingsException {
            // The username is always restored as empty, since save never writes one.
            return new Credentials("", settings.getString(CONFIG_KEY));
        }

        @Override
        public void save(Credentials obj, NodeSettingsWO settings) {
            // Only the password is written; any username set on the object is dropped.
            settings.addString(CONFIG_KEY, obj.getPassword());
        }

        @Override
        public String[][] getConfigPaths() {
            // Reports the one settings key this persistor touches, so the framework knows which
            // path belongs to the bearer field.
            return new String[][]{ { CONFIG_KEY } };
        }
    }
}
