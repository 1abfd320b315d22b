/*
 * Defines the dialog settings of the QR code node and turns them into one GET request to /v1/qr.
 * Content is required and always sent. Each optional query parameter has a boolean "Set …" toggle
 * that shows its field in the dialog and decides in getRequestParams whether the value is sent.
 * The response type and the result format choose how the reply is requested and then mapped into
 * the output table. The list of result formats comes from a built-in raw-body mapper plus any
 * extension mappers registered for the "renderQrCode" operation, sorted by priority.
 */
package io.peldavia.api.operation.renderqrcode;

import io.peldavia.api.ExtensionResponseMapper;
import io.peldavia.api.HttpRequestNodeParameters;
import io.peldavia.api.NodeParametersUtils;
import io.peldavia.api.ResponseMapper;
import io.peldavia.api.SimpleResponseMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.knime.core.node.InvalidSettingsException;
import org.knime.node.parameters.NodeParametersInput;
import org.knime.node.parameters.Widget;
import org.knime.node.parameters.experimental.widget.WidgetInternal;
import org.knime.node.parameters.migration.Migrate;
import org.knime.node.parameters.migration.Migration;
import org.knime.node.parameters.updates.Effect;
import org.knime.node.parameters.updates.ValueReference;
import org.knime.node.parameters.updates.util.BooleanReference;
import org.knime.node.parameters.widget.choices.ChoicesProvider;
import org.knime.node.parameters.widget.choices.StringChoicesProvider;
import org.knime.node.parameters.widget.number.NumberInputWidget;
import org.knime.node.parameters.widget.number.NumberInputWidgetValidation;
import org.knime.node.parameters.widget.text.TextInputWidget;
import org.knime.node.parameters.widget.text.TextInputWidgetValidation.PatternValidation;

@SuppressWarnings("restriction")
final class RenderQrCodeNodeParameters implements HttpRequestNodeParameters {

    /**
     * Required text: the widget rejects an empty entry and validate() rejects null or empty, since
     * the request always includes it.
     */
    @Widget(title = "Content", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @TextInputWidget(minLengthValidation = PatternValidation.IsNotEmptyValidation.class)
    String content = null;

    /**
     * The toggle pattern used here repeats for each optional parameter: the boolean is the
     * predicate referenced by the value field's SHOW effect and is checked again when the request
     * is built.
     */
    @Widget(title = "Set Format", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(FormatEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean formatEnabled = false;

    private static final class FormatEnabledRef implements BooleanReference {
    }

    /**
     * Hiding the field does not clear it; the stored value, "svg" by default, is kept and sent
     * only when formatEnabled is true.
     */
    @Widget(title = "Format", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = FormatEnabledRef.class, type = Effect.EffectType.SHOW)
    @ChoicesProvider(FormatChoicesProvider.class)
    String format = "svg";

    private static final class FormatChoicesProvider implements StringChoicesProvider {
        @Override
        public List<String> choices(NodeParametersInput context) {
            return Arrays.asList(FORMAT_VALUES);
        }
    }

    /**
     * Static arrays are initialised when the class loads, so the providers that read them at
     * dialog time always see them filled.
     */
    private static final String[] FORMAT_VALUES = {
        "svg",
        "png",
    };

    @Widget(title = "Set Preset", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(PresetEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean presetEnabled = false;

    private static final class PresetEnabledRef implements BooleanReference {
    }

    /**
     * The default is the first preset, "classic"; as an instance initialiser it runs after the
     * static PRESET_VALUES array exists.
     */
    @Widget(title = "Preset", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = PresetEnabledRef.class, type = Effect.EffectType.SHOW)
    @ChoicesProvider(PresetChoicesProvider.class)
    String preset = PRESET_VALUES[0];

    private static final class PresetChoicesProvider implements StringChoicesProvider {
        @Override
        public List<String> choices(NodeParametersInput context) {
            return Arrays.asList(PRESET_VALUES);
        }
    }

    /**
     * The order sets the dropdown order and the default; moving a different entry to the front
     * changes the default preset for new nodes.
     */
    private static final String[] PRESET_VALUES = {
        "classic",
        "modern",
        "elegant",
        "midnight",
        "ocean",
        "sunset",
        "forest",
        "brushstroke",
        "calligraphy",
        "mosaic",
        "doodle",
        "paintSplash",
        "critters",
        "pacman",
        "halloween",
        "brixx",
        "tetris",
        "bubbles",
        "botanical",
        "autumn",
        "grass",
        "bacteria",
        "organic",
        "circuit",
        "connected",
        "rainyDay",
        "blocky",
        "christmas",
        "valentines",
        "icy",
        "summer",
        "newYear",
        "fiesta",
        "carnival",
        "purple-chain",
        "explosion",
        "nickelodeon",
        "glitched",
        "cyberpunk",
        "handmade",
        "retroWave",
        "neonDrip",
        "slimer",
        "arcade",
        "tropicalPunch",
        "discoFloor",
        "vinylGroove",
        "zigzag",
        "midCentury",
        "retroTriangle",
        "retroWave70s",
        "synthwave",
        "hypnotic",
        "pinwheel",
        "galaxy",
        "patchwork",
        "stitches",
        "puzzle",
        "instagram",
        "whatsapp",
        "youtube",
        "tiktok",
        "linkedin",
        "facebook",
        "darkBush",
        "minecraft",
        "architecture",
        "candyBlocks",
        "escher",
        "dither",
        "ditherRainbow",
        "deepBlue",
        "oldFilm",
        "el-nino",
        "petals",
        "washi-tape",
        "comic-fries",
        "vernissage",
        "comic-bricks",
        "windswept",
        "woodwork",
        "blotchy",
        "morseCode",
        "ripple",
        "florist",
        "boa",
    };

    @Widget(title = "Set Size", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(SizeEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean sizeEnabled = false;

    private static final class SizeEnabledRef implements BooleanReference {
    }

    /**
     * Dialog input is bounded to 64 through 4096 by the two validation classes below; the default
     * 64 sits at the lower bound.
     */
    @Widget(title = "Size", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = SizeEnabledRef.class, type = Effect.EffectType.SHOW)
    @NumberInputWidget(minValidation = SizeMinValidation.class, maxValidation = SizeMaxValidation.class)
    int size = 64;

    private static final class SizeMinValidation extends NumberInputWidgetValidation.MinValidation {
        @Override
        public double getMin() {
            return 64;
        }
    }

    private static final class SizeMaxValidation extends NumberInputWidgetValidation.MaxValidation {
        @Override
        public double getMax() {
            return 4096;
        }
    }

    @Widget(title = "Set Margin", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(MarginEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean marginEnabled = false;

    private static final class MarginEnabledRef implements BooleanReference {
    }

    /**
     * Dialog input is bounded to 0 through 20; the default 0 is the lower bound.
     */
    @Widget(title = "Margin", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = MarginEnabledRef.class, type = Effect.EffectType.SHOW)
    @NumberInputWidget(minValidation = MarginMinValidation.class, maxValidation = MarginMaxValidation.class)
    int margin = 0;

    private static final class MarginMinValidation extends NumberInputWidgetValidation.MinValidation {
        @Override
        public double getMin() {
            return 0;
        }
    }

    private static final class MarginMaxValidation extends NumberInputWidgetValidation.MaxValidation {
        @Override
        public double getMax() {
            return 20;
        }
    }

    @Widget(title = "Set Dark", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(DarkEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean darkEnabled = false;

    private static final class DarkEnabledRef implements BooleanReference {
    }

    /**
     * Free text with no validation; sent as entered when darkEnabled is true.
     */
    @Widget(title = "Dark", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = DarkEnabledRef.class, type = Effect.EffectType.SHOW)
    String dark = null;

    @Widget(title = "Set Bg", description = """
            """
    )
    @WidgetInternal(hideControlInNodeDescription = "The title is self-explanatory and the same for every optional parameter, hence it would only add noise to the node description.")
    @ValueReference(BgEnabledRef.class)
    @Migrate(loadDefaultIfAbsent = true)
    boolean bgEnabled = false;

    private static final class BgEnabledRef implements BooleanReference {
    }

    /**
     * Free text with no validation, like dark; sent only when bgEnabled is true.
     */
    @Widget(title = "Bg", description = "\n")
    @Migrate(loadDefaultIfAbsent = true)
    @Effect(predicate = BgEnabledRef.class, type = Effect.EffectType.SHOW)
    String bg = null;

    /**
     * Offered as the request's response type; this list is separate from the format query
     * parameter.
     */
    private static final String[] RESPONSE_TYPE_VALUES = {
        "image/svg+xml",
        "image/png"
    };

    /**
     * Must stay below the array declaration, because a static initialiser may not read a static
     * field declared after it.
     */
    private static final String RESPONSE_TYPE_DEFAULT_VALUE = RESPONSE_TYPE_VALUES[0];

    private static final class ResponseTypeChoicesProvider implements StringChoicesProvider {
        @Override
        public List<String> choices(NodeParametersInput context) {
            // Returns a fresh list built from the array, so callers cannot change the array
            // through it.
            return Arrays.stream(RESPONSE_TYPE_VALUES).toList();
        }
    }

    @Widget(
        title = "Response Type",
        description = """
                Specify the response type. The following response types are available:
                <ul>
                \t<li><tt>image/svg+xml</tt> – </li>
                \t<li><tt>image/png</tt> – </li>
                </ul>
                """
    )
    @Migrate(loadDefaultIfAbsent = true)
    @ChoicesProvider(ResponseTypeChoicesProvider.class)
    @SuppressWarnings("java:S1170") // constant fields do not get serialized
    String responseType = RESPONSE_TYPE_DEFAULT_VALUE;


    @Widget(
        title = "Result Format",
        description = """
                <p>Specify how the response should be mapped to the table output. The following formats are available:</p>
                <p><b>Raw Response:</b> Returns the raw response in a single row with the following columns:</p>
                <ul>
                \t<li><b>body:</b> Response body</li>
                \t<li><b>status:</b> HTTP status code</li>
                </ul>
                """
    )
    @Migration(NodeParametersUtils.ResponseMapperMigration.class)
    @ChoicesProvider(RenderQrCodeNodeParametersResponseMapperChoicesProvider.class)
    String resultFormat = MAPPERS.get(0).identifier();

    /**
     * Shared by every instance and the choices provider; the static block is its only writer.
     */
    private static final List<ResponseMapper> MAPPERS = new ArrayList<>();

    static {
        // Always added first, so the list is never empty and MAPPERS.get(0) in the field default
        // cannot fail.
        MAPPERS.add(new SimpleResponseMapper.Builder()
                .withBody()
            .build());

        // Adds any extension mappers registered for this operation id; there may be none.
        MAPPERS.addAll(ExtensionResponseMapper.matchingOperationId("renderQrCode"));

        // List.sort is stable, so mappers with equal priority keep their insertion order and the
        // raw-body mapper wins a tie for first place.
        MAPPERS.sort(Comparator.comparing(ResponseMapper::priority));
    }

    private final static class RenderQrCodeNodeParametersResponseMapperChoicesProvider extends NodeParametersUtils.ResponseMapperChoicesProvider {
        @Override
        public List<ResponseMapper> getResponseMappers() {
            // Hands out the shared list itself, so the dialog choices and pickResponseMapper in
            // getRequestParams draw on the same mappers.
            return MAPPERS;
        }
    }

    @Override
    public void validate() throws InvalidSettingsException {
        // Content is checked for null as well as empty because its field default is null.
        if(content == null || content.isEmpty()) {
            throw new InvalidSettingsException("Value for “Content” is required.");
        }

        // The result format names the mapper to pick later; without it no mapper could be chosen.
        if(resultFormat == null || resultFormat.isEmpty()) {
            throw new InvalidSettingsException("Value for “Result Format” is required.");
        }
    }

    @Override
    public HttpRequestParams getRequestParams() {
        // Content is always added; each optional parameter is added only when its toggle is set.
        // With only formatEnabled and sizeEnabled on and size 512, the query holds content,
        // format=svg and size=512 in that order.
        var builder = new HttpRequestParams.Builder();
        builder.setMethod("GET");
        builder.setPath("/v1/qr");
        builder.addParam(new Param(ParamType.QUERY, "content", content));
        if(formatEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "format", format));
        }
        if(presetEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "preset", preset));
        }
        if(sizeEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "size", size));
        }
        if(marginEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "margin", margin));
        }
        if(darkEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "dark", dark));
        }
        if(bgEnabled) {
            builder.addParam(new Param(ParamType.QUERY, "bg", bg));
        }
        // A GET to this path carries no body; all input travels in the query string.
        builder.setBodyType(BodyType.NONE);
        builder.setResponseType(responseType);
        // Picks the mapper from MAPPERS whose identifier matches the stored resultFormat, tying
        // the table layout to the dialog choice.
        builder.pickResponseMapper(MAPPERS, resultFormat);
        return builder.build();
    }
}
