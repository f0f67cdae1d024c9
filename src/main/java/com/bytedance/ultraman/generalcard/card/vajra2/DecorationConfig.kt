package com.bytedance.ultraman.generalcard.card.vajra2

/**
 * Options for [TransformersLayout.setOptions]: grid size, spacing and the scroll indicator's look.
 * A value left at 0 keeps the layout's current one.
 */
class DecorationConfig private constructor(builder: DecorationConfigBuilder) {
    val rowCount = builder.rowCount
    val columnCount = builder.columnCount
    val itemWidth = builder.itemWidth
    val itemHeight = builder.itemHeight
    val itemSpacing = builder.itemSpacing
    val topMargin = builder.topMargin
    val bottomMargin = builder.bottomMargin
    val reorderItems = builder.reorderItems
    val normalColor = builder.normalColor
    val selectedColor = builder.selectedColor
    val loopEnabled = builder.loopEnabled
    val indicatorSize = builder.indicatorSize
    val verticalSpacing = builder.verticalSpacing
    val horizontalSpacing = builder.horizontalSpacing
    val startPadding = builder.startPadding
    val endPadding = builder.endPadding
    val showDivider = builder.showDivider

    class DecorationConfigBuilder {
        internal var rowCount = 0
        internal var columnCount = 0
        internal var itemWidth = 0
        internal var itemHeight = 0
        internal var itemSpacing = 0
        internal var topMargin = 0
        internal var bottomMargin = 0
        internal var reorderItems = false
        internal var normalColor = 0
        internal var selectedColor = 0
        internal var loopEnabled = false
        internal var indicatorSize = 0
        internal var verticalSpacing = 0
        internal var horizontalSpacing = 0
        internal var startPadding = 0
        internal var endPadding = 0
        internal var showDivider = false

        fun rowCount(value: Int) = apply { rowCount = value }
        fun columnCount(value: Int) = apply { columnCount = value }
        fun itemWidth(value: Int) = apply { itemWidth = value }
        fun itemHeight(value: Int) = apply { itemHeight = value }
        fun itemSpacing(value: Int) = apply { itemSpacing = value }
        fun topMargin(value: Int) = apply { topMargin = value }
        fun bottomMargin(value: Int) = apply { bottomMargin = value }

        /** Turns on reordering the data into pages (the layout's transform mode). */
        fun enabled(value: Boolean) = apply { reorderItems = value }
        fun normalColor(value: Int) = apply { normalColor = value }
        fun selectedColor(value: Int) = apply { selectedColor = value }
        fun loopEnabled(value: Boolean) = apply { loopEnabled = value }
        fun indicatorSize(value: Int) = apply { indicatorSize = value }
        fun verticalPadding(value: Int) = apply { verticalSpacing = value }
        fun horizontalSpacing(value: Int) = apply { horizontalSpacing = value }
        fun startPadding(value: Int) = apply { startPadding = value }
        fun endPadding(value: Int) = apply { endPadding = value }
        fun showDivider(value: Boolean) = apply { showDivider = value }
        fun build() = DecorationConfig(this)
    }
}
