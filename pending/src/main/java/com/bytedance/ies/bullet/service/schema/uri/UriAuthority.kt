/*
 * Declares a String URI part named authority, read through authorityConverter.
 */
package com.bytedance.ies.bullet.service.schema.uri

import com.bytedance.ies.bullet.service.schema.convert.UriPart

class UriAuthority(value: String? = null) :
    UriPart<String>("authority", UriTypes.authorityConverter, value)
