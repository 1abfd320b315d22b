// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.credentials;

public @interface PasswordWidget {
    String passwordLabel();
}
