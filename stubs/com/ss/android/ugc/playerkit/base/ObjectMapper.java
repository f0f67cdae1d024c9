// Stand-in for the player kit SDK: ObjectMapper.
package com.ss.android.ugc.playerkit.base;

public class ObjectMapper {
}
