// Stand-in for KNIME (see README).
package org.knime.node;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.knime.core.node.ExecutionContext;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.port.PortObject;
import org.knime.core.node.port.PortObjectSpec;
import org.knime.node.parameters.NodeParameters;
import org.knime.node.parameters.migration.Migrate;
import org.knime.node.parameters.migration.Migration;
import org.knime.node.parameters.persistence.NodeParametersPersistor;
import org.knime.node.parameters.persistence.Persistor;

/**
 * What KNIME does with a DefaultNode: each field of its parameters class is a setting, saved under
 * the field's name or by its @Persistor, and configure and execute run the node's functions.
 */
public final class DefaultNodeModel implements DefaultModel.ConfigureInput, DefaultModel.ConfigureOutput,
    DefaultModel.ExecuteInput, DefaultModel.ExecuteOutput {

    private final DefaultNode node;
    private NodeParameters parameters;
    private PortObjectSpec[] inSpecs;
    private PortObjectSpec[] outSpecs;
    private PortObject[] inData;
    private PortObject[] outData;

    DefaultNodeModel(final DefaultNode node) throws ReflectiveOperationException {
        this.node = node;
        this.parameters = newInstance(node.parametersClass);
    }

    public void validateSettings(final NodeSettings settings) throws Exception {
        load(node.parametersClass, settings).validate();
    }

    public void loadValidatedSettingsFrom(final NodeSettings settings) throws Exception {
        parameters = load(node.parametersClass, settings);
    }

    public void saveSettingsTo(final NodeSettings settings) throws Exception {
        for (final Field field : fields(parameters.getClass())) {
            final NodeParametersPersistor<Object> persistor = persistor(field);
            if (persistor != null) {
                persistor.save(field.get(parameters), settings);
            } else {
                // Stores the field's object as it is; KNIME's default persistence writes each
                // field according to its type.
                settings.values.put(field.getName(), field.get(parameters));
            }
        }
    }

    public PortObjectSpec[] configure(final PortObjectSpec... specs) {
        inSpecs = specs;
        node.configure.configure(this, this);
        return outSpecs;
    }

    public PortObject[] execute(final PortObject... data) throws Exception {
        inData = data;
        node.execute.execute(this, this);
        return outData;
    }

    /** What KNIME does to run the node in a workflow: validate and load the settings, configure, execute. */
    public PortObject[] run(final NodeSettings settings, final PortObject... data) throws Exception {
        validateSettings(settings);
        loadValidatedSettingsFrom(settings);
        configure(Arrays.stream(data).map(PortObject::getSpec).toArray(PortObjectSpec[]::new));
        return execute(data);
    }

    @Override
    public NodeParameters getParameters() {
        return parameters;
    }

    @Override
    public PortObjectSpec getInSpec(final int index) {
        return inSpecs[index];
    }

    @Override
    public PortObject getInPortObject(final int index) {
        return inData[index];
    }

    @Override
    public ExecutionContext getExecutionContext() {
        // A fresh context on each call, whereas KNIME hands over the context of the running
        // execution.
        return new ExecutionContext();
    }

    @Override
    public void setOutSpecs(final PortObjectSpec... specs) {
        outSpecs = specs;
    }

    @Override
    public void setOutData(final PortObject... data) {
        outData = data;
    }

    /**
     * A field whose keys are all absent keeps its default with @Migrate(loadDefaultIfAbsent), or
     * takes the value of its @Migration.
     */
    static NodeParameters load(final Class<? extends NodeParameters> type, final NodeSettings settings)
        throws Exception {
        final NodeParameters loaded = newInstance(type);
        for (final Field field : fields(type)) {
            final NodeParametersPersistor<Object> persistor = persistor(field);
            final String[][] paths = persistor == null ? new String[][]{{field.getName()}} : persistor.getConfigPaths();
            // Only the first key of each config path is looked up, so a nested path counts as
            // present whenever its top-level key exists; KNIME checks the whole path.
            final boolean absent = Arrays.stream(paths).noneMatch(path -> settings.values.containsKey(path[0]));
            final Migrate migrate = field.getAnnotation(Migrate.class);
            final Migration migration = field.getAnnotation(Migration.class);
            if (absent && migrate != null && migrate.loadDefaultIfAbsent()) {
                continue;
            }
            if (absent && migration != null) {
                field.set(loaded, newInstance(migration.value()).load(settings));
            } else {
                field.set(loaded, persistor != null ? persistor.load(settings) : settings.get(field.getName()));
            }
        }
        return loaded;
    }

    /** The instance fields that hold settings; a Void field is a button and holds none. */
    static List<Field> fields(final Class<?> type) {
        final List<Field> fields = Arrays.stream(type.getDeclaredFields())
            .filter(f -> !Modifier.isStatic(f.getModifiers()) && f.getType() != Void.class).toList();
        fields.forEach(f -> f.setAccessible(true));
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static NodeParametersPersistor<Object> persistor(final Field field) throws ReflectiveOperationException {
        final Persistor persistor = field.getAnnotation(Persistor.class);
        return persistor == null ? null : (NodeParametersPersistor<Object>) newInstance(persistor.value());
    }

    /** Parameters classes and their nested providers may be private, as in KNIME. */
    static <T> T newInstance(final Class<T> type) throws ReflectiveOperationException {
        final Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
