// Stand-in for KNIME (see README).
package org.knime.node.parameters.widget.credentials;

/**
 * Unlike KNIME's class, this stub has no getUsername.
 */
public final class Credentials {
    private final String username;
    private final String password;

    public Credentials() {
        this("", "");
    }

    public Credentials(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
