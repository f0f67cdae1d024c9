/*
 * Declares a String URI part named first_path_segment, read through firstSegmentConverter.
 */
package com.bytedance.ies.bullet.service.schema.uri

import com.bytedance.ies.bullet.service.schema.convert.UriPart

class FirstPathSegment(value: String? = null) :
    UriPart<String>("first_path_segment", UriTypes.firstSegmentConverter, value)
