// Stand-in for the player kit SDK: ObjectMapper.
package com.ss.android.ugc.playerkit.common;

public interface ObjectMapper {
}
