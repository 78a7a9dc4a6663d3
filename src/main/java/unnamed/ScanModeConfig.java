package unnamed;

import com.taobao.android.scancode.common.object.ScancodeType;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The kinds of code a scan screen reads: by default links and text (QR), products, medicines,
 * parcels and anti-fake codes; the friend-adding screen only QR codes.
 */
public class ScanModeConfig {
    /**
     * DEFAULT and TAO_FRIEND are shared: addType or addAll on either changes them for every screen
     * that uses them.
     */
    public static final ScanModeConfig DEFAULT = new ScanModeConfig(ScancodeType.QR, ScancodeType.PRODUCT,
            ScancodeType.MEDICINE, ScancodeType.EXPRESS, ScancodeType.ANTI_FAKE);
    public static final ScanModeConfig TAO_FRIEND = new ScanModeConfig(ScancodeType.QR);

    /**
     * Keeps insertion order and drops duplicates.
     */
    private final Set<ScancodeType> types = new LinkedHashSet<ScancodeType>();

    public ScanModeConfig(ScancodeType... types) {
        addAll(types);
    }

    /**
     * The live set, not a copy: changing it changes this config.
     */
    public Collection<ScancodeType> getTypes() {
        return types;
    }

    public boolean contains(ScancodeType type) {
        return type != null && types.contains(type);
    }

    public void addType(ScancodeType type) {
        if (type != null) {
            types.add(type);
        }
    }

    public void addAll(ScancodeType[] more) {
        if (more != null) {
            types.addAll(Arrays.asList(more));
        }
    }

    /** Whether the other mode reads the same kinds of code. */
    public boolean matches(ScanModeConfig other) {
        // Order does not count: QR then PRODUCT matches PRODUCT then QR.
        return other != null && types.equals(other.types);
    }
}
