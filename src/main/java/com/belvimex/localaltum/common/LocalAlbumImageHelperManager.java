package com.belvimex.localaltum.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one LocalImageHelper per picking type (a screen's key such as "avatar" or "case"), so each
 * keeps its own picked and submitted images; the album screens work on the current type's helper.
 */
public final class LocalAlbumImageHelperManager {
    private static final String DEFAULT_TYPE = "default";
    private static LocalAlbumImageHelperManager instance = new LocalAlbumImageHelperManager();

    private final Map<String, LocalImageHelper> helpers = new HashMap<String, LocalImageHelper>();
    private String currentType = DEFAULT_TYPE;

    public static LocalAlbumImageHelperManager getInstance() {
        return instance;
    }

    /**
     * The type's helper, made when it has none yet; the type becomes the current one.
     */
    public synchronized LocalImageHelper createIfNotExsitAndGetHelper(String type) {
        // A null type becomes the default here, so the map is keyed by currentType rather than by
        // the argument.
        setCurrentType(type);
        LocalImageHelper helper = helpers.get(currentType);
        if (helper == null) {
            helper = new LocalImageHelper();
            helpers.put(currentType, helper);
        }
        return helper;
    }

    public synchronized LocalImageHelper getCunrrentTypeHelper() {
        // This re-sets the current type to itself. It only makes a new helper when the current
        // type's helper was cleared or never made.
        return createIfNotExsitAndGetHelper(currentType);
    }

    public synchronized void setCurrentType(String type) {
        currentType = type == null ? DEFAULT_TYPE : type;
    }

    /** Drops every type's helper. */
    public synchronized void clear() {
        helpers.clear();
    }

    /** Drops the helpers of the given types. */
    public synchronized void clear(String... types) {
        for (String type : types) {
            // The current type stays as it is. Asking for its helper after it was removed makes a
            // new, empty one.
            helpers.remove(type);
        }
    }
}
