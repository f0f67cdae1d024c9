/*
 * Mutable holder pairing a user id with a list of goods publish models. equals and hashCode use
 * only userId, so settings with the same id, or both with null ids, are equal whatever their lists
 * hold.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BusinessGoodsPublishSetting implements Serializable {
    private List<Object> goodsPublishModels;
    private String userId;

    public List<Object> getGoodsPublishModels() {
        return goodsPublishModels;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    public void setGoodsPublishModels(List<Object> goodsPublishModels) {
        this.goodsPublishModels = goodsPublishModels;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BusinessGoodsPublishSetting setting = (BusinessGoodsPublishSetting) o;
        // A null id equals only another null id; for example, null and "a" are unequal.
        return userId != null ? userId.equals(setting.userId) : setting.userId == null;
    }
}
