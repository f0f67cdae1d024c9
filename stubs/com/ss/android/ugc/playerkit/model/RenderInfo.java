// Stand-in for the video engine SDK's first-frame render info: which source rendered, when and how.
package com.ss.android.ugc.playerkit.model;

public class RenderInfo {
  public String key;
  public String sourceId;
  public String requestId;
  public int index;
  public int videoModelIndex = -1;
  public long renderStartTime;
  public long renderEndTime;
  public boolean preRender;
  public boolean otherPlayer;
  public int firstSessionType;
  public String hwFailedReason;
  public int engineState;
  public boolean hadDisplay;

  public String getKey() { return key; }
  public String getSourceId() { return sourceId; }
  public String getRequestId() { return requestId; }
  public int getIndex() { return index; }
  public int getVideoModelIndex() { return videoModelIndex; }
  public long getRenderStartTime() { return renderStartTime; }
  public long getRenderEndTime() { return renderEndTime; }
  public boolean isPreRender() { return preRender; }
  public boolean isOtherPlayer() { return otherPlayer; }
  public int getFirstSessionType() { return firstSessionType; }
  public String getHwFailedReason() { return hwFailedReason; }
  public int getEngineState() { return engineState; }
  public boolean hadDisplay() { return hadDisplay; }
}
