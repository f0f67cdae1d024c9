/*
 * Serializable Gson record of a schema string and a boxed income that stays null when absent.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class IncomeInfo implements Serializable {
    @SerializedName("schema")
    public String schema;
    @SerializedName("income")
    public Double income;
}
