/*
 * A text view that applies a typography spec, picked by an integer code from XML or by
 * setTextSpec, from twenty text appearance styles. The companion maps a code to a style resource
 * and to a TextSpec, and both lookups index arrays kept in enum order. At construction the spec
 * style supplies only text size and line height, while setTextSpec applies the whole style.
 */
package com.bytedance.dux.text

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A TextView supports different Typography spec and lineHeight.
 *
 */
open class DuxTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  /**
   * Runs only when attributes are given; a missing dux_text_spec reads as -1, so the chain stops
   * and the view keeps its ordinary styling.
   */
  init {
    // 读取 xml 中声明的文字规范，并应用其字号与行高
    attrs?.let { attrs ->
      val typedArray =
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.dux_text_spec), defStyleAttr, 0)
      val specCode = typedArray?.getInt(0, -1)
      typedArray?.recycle()
      specCode
    }?.takeIf {
      it != -1
    }?.let { specCode ->
      val styleId = SpecLookup.styleIdAt(specCode)
      // 文字大小
      val textSizeArray = context.obtainStyledAttributes(
        styleId,
        intArrayOf(
          android.R.attr.textSize,
          android.R.attr.typeface,
          android.R.attr.textStyle,
          android.R.attr.textColor,
          android.R.attr.textColorHint,
          android.R.attr.textColorLink,
          android.R.attr.shadowColor,
          android.R.attr.shadowDx,
          android.R.attr.shadowDy,
          android.R.attr.shadowRadius,
          android.R.attr.fontFamily,
          android.R.attr.textFontWeight,
          R.attr.dux_fontSizeScaleFactor,
          R.attr.dux_lineHeightScaleFactor,
          R.attr.dux_typographyStyle,
          R.attr.dux_typography
        )
      )
      try {
        // Position 0 is textSize, read as whole pixels and applied in px so density is not applied
        // twice, e.g. 16dp at density 3 arrives as 48 and stays 48.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeArray.getDimensionPixelSize(0, 0).toFloat())
      } finally {
        textSizeArray.recycle()
      }
      // 行高
      val lineHeightArray = context.obtainStyledAttributes(
        styleId,
        intArrayOf(
          android.R.attr.textAppearance,
          R.attr.dux_displayLarge,
          R.attr.dux_displayMedium,
          R.attr.dux_displaySmall,
          R.attr.dux_headlineLarge,
          R.attr.dux_headlineMedium,
          R.attr.dux_headlineSmall,
          R.attr.dux_bodyLarge,
          R.attr.dux_bodyMedium,
          R.attr.dux_bodySmall,
          R.attr.dux_labelLarge,
          R.attr.dux_labelMedium,
          R.attr.dux_labelSmall,
          R.attr.dux_titleLarge,
          R.attr.dux_titleMedium,
          R.attr.dux_fontSizeScaleFactor,
          R.attr.dux_lineHeightScaleFactor,
          R.attr.dux_lineHeight,
          R.attr.dux_letterSpacing,
          R.attr.dux_typographyStyle,
          R.attr.dux_typography
        )
      )
      // A failure here is printed and swallowed, so the text size already set stays and
      // construction still finishes; the array is recycled either way.
      try {
        // Reads position 17 of the array above, in pixels, 0 if absent; reordering that array
        // changes what is read.
        setLineHeight(lineHeightArray.getDimensionPixelSize(17, 0))
      } catch (e: Exception) {
        e.printStackTrace()
      } finally {
        lineHeightArray.recycle()
      }
    }

  }

  /**
   * Only forwards to the superclass, so this takes the default unit (sp), unlike the px value used
   * during construction.
   */
  override fun setTextSize(size: Float) {
    super.setTextSize(size)
  }

  /**
   * Codes outside 0 to 19 give null and are ignored, leaving the current appearance; code 6
   * resolves to P2 and then DuxTextAppearance_P2.
   */
  fun setTextSpec(typographySpecCode: Int) {
    val typographySpec = SpecLookup.specAt(typographySpecCode)
    if (typographySpec != null) {
      setTextSpec(typographySpec)
    }
  }

  /**
   * Applies the whole style as a text appearance, not just size and line height.
   */
  fun setTextSpec(typographySpec: TextSpec) {
    TextViewCompat.setTextAppearance(this, SpecLookup.styleIdAt(typographySpec.ordinal))
  }

  // 文字规范，ordinal 与样式列表中的下标一一对应
  enum class TextSpec {
    H0,
    H1,
    H2,
    H3,
    H4,
    P1,
    P2,
    P3,
    T1,
    T2,
    H0S,
    H1S,
    H2S,
    H3S,
    H4S,
    P1S,
    P2S,
    P3S,
    T1S,
    T2S;

    /**
     * T2S has ordinal 19 and so resolves to the last entry, DuxTextAppearance_T2S.
     */
    fun getStyleRes(): Int {
      return SpecLookup.styleIdAt(ordinal)
    }
  }

  // 规范编号与样式、规范之间的映射，越界时返回默认值
  companion object SpecLookup {
    /**
     * Kept in enum order; a new spec needs an entry at the same index here and in specs.
     */
    private val styleIds = arrayOf(
      R.style.DuxTextAppearance_H0,
      R.style.DuxTextAppearance_H1,
      R.style.DuxTextAppearance_H2,
      R.style.DuxTextAppearance_H3,
      R.style.DuxTextAppearance_H4,
      R.style.DuxTextAppearance_P1,
      R.style.DuxTextAppearance_P2,
      R.style.DuxTextAppearance_P3,
      R.style.DuxTextAppearance_T1,
      R.style.DuxTextAppearance_T2,
      R.style.DuxTextAppearance_H0S,
      R.style.DuxTextAppearance_H1S,
      R.style.DuxTextAppearance_H2S,
      R.style.DuxTextAppearance_H3S,
      R.style.DuxTextAppearance_H4S,
      R.style.DuxTextAppearance_P1S,
      R.style.DuxTextAppearance_P2S,
      R.style.DuxTextAppearance_P3S,
      R.style.DuxTextAppearance_T1S,
      R.style.DuxTextAppearance_T2S
    )


    /**
     * Out-of-range codes such as -1 or 20 yield 0 instead of throwing.
     */
    private fun styleIdAt(specCode: Int): Int {
      return specCode.let {
        if (it < 0 || it >= styleIds.size) 0 else styleIds[it]
      }
    }


    // 延迟创建规范列表
    private val specs by lazy {
      // Same order as the enum, so specAt(n).ordinal equals n for every valid n.
      arrayOf(TextSpec.H0, TextSpec.H1, TextSpec.H2, TextSpec.H3, TextSpec.H4,
        TextSpec.P1, TextSpec.P2, TextSpec.P3,
        TextSpec.T1, TextSpec.T2,
        TextSpec.H0S, TextSpec.H1S, TextSpec.H2S, TextSpec.H3S, TextSpec.H4S,
        TextSpec.P1S, TextSpec.P2S, TextSpec.P3S, TextSpec.T1S, TextSpec.T2S)
    }

    private fun specAt(specCode: Int): TextSpec? {
      return specCode.let {
        if (it < 0 || it >= specs.size) null else specs[it]
      }
    }
  }
}
