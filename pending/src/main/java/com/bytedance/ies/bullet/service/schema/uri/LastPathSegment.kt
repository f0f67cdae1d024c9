/*
 * Declares a String URI part named last_path_segment, read through lastSegmentConverter.
 */
package com.bytedance.ies.bullet.service.schema.uri

import com.bytedance.ies.bullet.service.schema.convert.UriPart

class LastPathSegment(value: String? = null) :
    UriPart<String>("last_path_segment", UriTypes.lastSegmentConverter, value)
