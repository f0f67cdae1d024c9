// Stand-in for the model container SDK: a model that keeps keyed extra values beside its fields.
package com.ss.android.ugc.aweme.container;

import java.util.Map;

public interface ContainerHost {
    void setExtras(Map<String, Object> extras);

    Map<String, Object> getExtras();

    /** Called once the builder has filled the model. */
    void finishBuild();
}
