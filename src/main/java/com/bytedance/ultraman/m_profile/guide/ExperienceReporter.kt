/*
 * Reports two guide analytics events through EventTracker, each with a parameter map built from
 * RuleParams.factory: a toast shown before the start, tagged with its type, and the start click,
 * tagged with the chosen gender, birth year and month.
 */
package com.bytedance.ultraman.m_profile.guide

import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.event.RuleParams

object ExperienceReporter {
    fun reportToastBeforeStart(type: String) {
        EventTracker.instance.reportEvent("toast_before_start_experience",
                RuleParams.factory.params.put("type", type).params)
    }

    fun reportStartClick(gender: String, year: String, month: String) {
        EventTracker.instance.reportEvent("start_experience_click",
                RuleParams.factory.params
                        .put("gender", gender)
                        .put("year", year)
                        .put("month", month)
                        .params)
    }
}
