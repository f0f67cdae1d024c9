/*
 * Holds the ConverterSet objects that UriConverters fills with URI readers and writers; several
 * share String, but each is its own object, so each can map to a different URI part.
 */
package com.bytedance.ies.bullet.service.schema.uri

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.convert.ClassConverter
import com.bytedance.ies.bullet.service.schema.convert.ConverterSet

object UriTypes {
    val uriConverter : ConverterSet<Uri> = ClassConverter(Uri::class.java)
    val authorityConverter : ConverterSet<String> = ClassConverter(String::class.java)
    val pathConverter : ConverterSet<String> = ClassConverter(String::class.java)
    /**
     * List::class.java has no element type, so the cast to List<String> is unchecked.
     */
    val pathSegmentsConverter = ClassConverter(List::class.java) as ConverterSet<List<String>>
    val firstSegmentConverter : ConverterSet<String> = ClassConverter(String::class.java)
    val lastSegmentConverter : ConverterSet<String> = ClassConverter(String::class.java)
}
