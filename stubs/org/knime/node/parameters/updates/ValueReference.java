// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ValueReference {
    Class<? extends ParameterReference<?>> value();
}
