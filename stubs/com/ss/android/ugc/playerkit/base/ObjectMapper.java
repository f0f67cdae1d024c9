// Stand-in for the player kit SDK: maps one value to another (seek and time mappers).
package com.ss.android.ugc.playerkit.base;

public interface ObjectMapper<K, V> {
    V apply(K value);
}
