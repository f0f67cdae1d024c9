// Stand-in for the data-layer SDK's helper that wraps a nullable value in an Optional.
package com.bytedance.jedi.model.util

import com.bytedance.jedi.model.datasource.Optional
import com.bytedance.jedi.model.datasource.ofNullable

fun <T> T?.optional(): Optional<T> = ofNullable()
