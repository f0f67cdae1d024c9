/*
 * The float form variant; it adds nothing beyond the AbsDuxForm base.
 */
package com.bytedance.dux.forms

class DuxFloatForm : AbsDuxForm()
