// Stand-in for the simkit player SDK: answers simkit's questions about a source from the source itself.
package com.ss.android.ugc.aweme.simkit.impl.simapi;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.simkit.api.ISimApi;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource;

import java.io.File;

public class SimApiImpl implements ISimApi {
    private final ISimPlayerConfig playerConfig;
    private final IPlayerExperiment experiment;

    public SimApiImpl(ISimPlayerConfig playerConfig, IPlayerExperiment experiment) {
        this.playerConfig = playerConfig;
        this.experiment = experiment;
    }

    /** URLs are kept for 40 minutes. */
    @Override
    public long getCacheDuration() {
        return 40 * 60;
    }

    /** The source's path when it names an existing file. */
    @Override
    public String getLocalPath(BitrateSelectSource source) {
        if (source == null || TextUtils.isEmpty(source.getPath())) {
            return null;
        }
        return new File(source.getPath()).isFile() ? source.getPath() : null;
    }

    @Override
    public boolean hasLocalPath(BitrateSelectSource source) {
        return getLocalPath(source) != null;
    }

    @Override
    public boolean isBytevc1(BitrateSelectSource source) {
        return source != null && source.getBitRateInfo() != null && source.getBitRateInfo().isBytevc1() == 1;
    }

    @Override
    public SrStrategy getSrStrategy() {
        return new SrStrategy() {
            @Override
            public boolean isForceCloseSr(BitrateSelectSource source) {
                return false;
            }

            @Override
            public boolean isOriginalSplashAd(BitrateSelectSource source) {
                return false;
            }
        };
    }

    @Override
    public UrlConverter getUrlConverter() {
        return null;
    }
}
