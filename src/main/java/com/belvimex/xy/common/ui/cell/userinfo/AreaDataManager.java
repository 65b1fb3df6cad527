package com.belvimex.xy.common.ui.cell.userinfo;

import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.bean.AreaData;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

/**
 * The provinces, cities and districts the area picker offers, read once from the app's area.json
 * asset.
 */
public final class AreaDataManager {
    private static AreaDataManager instance;
    private final AreaData areaData;

    private AreaDataManager() {
        try (InputStream in = GlobalApplication.getAppContext().getAssets().open("area.json")) {
            areaData = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .readValue(in, AreaData.class);
        } catch (IOException e) {
            throw new IllegalStateException("area.json", e);
        }
    }

    public static synchronized AreaDataManager getInstance() {
        if (instance == null) {
            instance = new AreaDataManager();
        }
        return instance;
    }

    public AreaData getAreaData() {
        return areaData;
    }

    /** An area text as the picker writes it ("province city [district]") in its parts. */
    public static String[] splitArea(String area) {
        return area.trim().split("\\s+");
    }
}
