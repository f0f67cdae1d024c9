/*
 * Holds the settings for a bitrate selector. The service is given to the Builder's constructor;
 * the bitrate list, filters, listener, extras and selection mode are optional. build() copies the
 * builder's field references into a new config, and the getters return them unchanged. The lists
 * and map are stored as given rather than copied, so later changes to them show through.
 */
package com.ss.android.ugc.aweme.bitrateselector.api;

import com.ss.android.ugc.aweme.bitrateselector.api.model.Bitrate;
import com.ss.android.ugc.aweme.bitrateselector.api.model.BitrateFilter;
import com.ss.android.ugc.aweme.bitrateselector.api.model.BitrateListener;
import com.ss.android.ugc.aweme.bitrateselector.api.model.SelectorService;

import java.util.List;
import java.util.Map;

public class BitrateSelectorConfig {

  private SelectorService service;
  private List<? extends Bitrate> bitrates;
  private List<? extends BitrateFilter> filters;
  private BitrateListener listener;
  private Map<String, Object> extras;
  private SelectionMode mode;

  public SelectorService getService() {
    return this.service;
  }

  public List<? extends Bitrate> getBitrates() {
    return this.bitrates;
  }

  public List<? extends BitrateFilter> getFilters() {
    return this.filters;
  }

  public BitrateListener getListener() {
    return this.listener;
  }

  public SelectionMode getMode() {
    return this.mode;
  }

  /**
   * Private, so configs are made only through Builder.build().
   */
  private BitrateSelectorConfig(BitrateSelectorConfig.Builder builder) {
    service = builder.service;
    bitrates = builder.bitrates;
    filters = builder.filters;
    listener = builder.listener;
    extras = builder.extras;
    mode = builder.mode;
  }

  public static class Builder {

    private SelectorService service;
    private List<? extends Bitrate> bitrates;
    private List<? extends BitrateFilter> filters;
    private BitrateListener listener;
    private Map<String, Object> extras;
    /**
     * Mode is SHIFT unless setMode is called; passing null to setMode leaves it null.
     */
    private SelectionMode mode = SelectionMode.SHIFT;

    /**
     * build() can be called repeatedly; each call captures the builder's current references in a
     * new config.
     */
    public BitrateSelectorConfig build() {
      return new BitrateSelectorConfig(this);
    }

    public Builder setListener(BitrateListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setFilters(List<? extends BitrateFilter> filters) {
      this.filters = filters;
      return this;
    }

    /**
     * Nothing here checks the service for null.
     */
    public Builder(SelectorService service) {
      this.service = service;
    }

    public BitrateSelectorConfig.Builder setMode(SelectionMode mode) {
      this.mode = mode;
      return this;
    }

    public Builder setBitrates(List<? extends Bitrate> bitrates) {
      this.bitrates = bitrates;
      return this;
    }
  }
}
