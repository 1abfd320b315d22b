// Stand-in for KNIME (see README).
package org.knime.node.parameters.updates;

public @interface Effect {
    /** A BooleanReference, or a provider that decides on its own. */
    Class<?> predicate();

    EffectType type();

    enum EffectType { SHOW, DISABLE }
}
