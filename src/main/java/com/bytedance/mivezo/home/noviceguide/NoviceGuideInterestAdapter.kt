/*
 * Shows a grid of category cards for picking interests, keeping which ones are picked in the view
 * model's interestListLiveData as a list of category IDs. Each bind and each click reads that list
 * to choose between the selected and unselected ring backgrounds. A click adds or removes the
 * card's ID through markSelected or markUnselected, which rebuild the list and write it back.
 * Every bound holder is remembered so setAllClickable can change clickability for the whole grid,
 * and later binds reapply the last setting. The grid stays empty until setData supplies a list.
 */
package com.bytedance.mivezo.home.noviceguide

import com.bytedance.common.utility.UIUtils
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.ImageRequestBuilder
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.general.card.CategoryInfo
import com.bytedance.mivezo.home.R
import com.bytedance.ultraman.home.ui.viewmodel.NoviceGuideViewModel
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getDrawableById
import com.ss.android.ugc.aweme.base.utils.DimensionUtils
import com.ss.android.ugc.aweme.base.utils.StringValue
import java.util.ArrayList
import java.util.LinkedHashSet

class NoviceGuideInterestAdapter(private val viewModel: NoviceGuideViewModel) :
    RecyclerView.Adapter<NoviceGuideInterestAdapter.NoviceGuideInterestViewHolder>() {

    class NoviceGuideInterestViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Null until setData is called, so getItemCount reports 0 and onBindViewHolder binds nothing.
     */
    private var categoryList: ArrayList<CategoryInfo>? = null

    /**
     * Stays false until setAllClickable is first called; from then on onBindViewHolder reapplies
     * the stored clickable flag to each newly bound item.
     */
    private var selectionEnabled = false

    private var clickable = true

    /**
     * Every bind appends here; setAllClickable walks this list to set each item's clickability.
     */
    private val holders = arrayListOf<NoviceGuideInterestViewHolder>()

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    fun setData(data: ArrayList<CategoryInfo>) {
        this.categoryList = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoviceGuideInterestViewHolder {
        // Two columns: screen width minus both side margins and the gap between them
        val width = parent.context?.let {
            (UIUtils.getScreenWidth(it) - (StringValue.dp2px(24.0) * 2 + StringValue.dp2px(15.0))) / 2
        }
        // For example, a 445-pixel width gives a height of 308, because 445 × 0.6923077 ≈ 308.07
        // and toInt truncates.
        val height = width?.times(0.6923077f)?.toInt()

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_item_novice_guide_stage_page_category, parent, false)
        // Without a context, both sizes are null and the layout params are set to null instead of
        // a fixed size.
        itemView.layoutParams =
            if (width == null || height == null) null else ViewGroup.LayoutParams(
                width,
                height
            )
        return NoviceGuideInterestViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: NoviceGuideInterestViewHolder, position: Int) {
        // Recorded before the data lookup, so holders whose position has no item are still
        // tracked.
        holders.add(holder)
        categoryList?.getOrNull(position)?.let { categoryInfo ->
            holder.itemView?.run {
                // A null list value falls to the else branch, so the card shows the unselected
                // ring.
                when (viewModel.interestListLiveData.value?.contains(categoryInfo.categoryId)) {
                    true -> findViewById<ImageView>(R.id.novice_guide_item_category_select).background =
                        getDrawableById(R.drawable.no_bg_shape_ring4_solid_1ffe2c55)
                    else -> findViewById<ImageView>(R.id.novice_guide_item_category_select).background =
                        getDrawableById(R.drawable.no_bg_shape_ring4_solid_4dpercent5)
                }
                // This runs after the ring is chosen, so a card whose checkType is 1 ends with the
                // selected ring even if its ID was not yet in the list.
                bindItem(this, categoryInfo)
                bindClickListener(this, categoryInfo)

                // Only applies once setAllClickable has run, keeping newly bound cards in line
                // with the rest of the grid.
                if (selectionEnabled) setAllClickable(clickable)
            }
        }
    }

    private fun bindItem(view: View, info: CategoryInfo) {
        view.findViewById<DmtTextView>(R.id.novice_guide_item_category_title).text = info.name
        loadIcon(
            view.findViewById(R.id.novice_guide_item_category_avatar_view),
            info.common_icon
        )
        // A preselected card marks the guide finished and adds its ID to the interest list on
        // every bind, not only the first.
        if (info.checkType == 1) {
            viewModel.finishedLiveData.value = true
            markSelected(info)
            view.findViewById<ImageView>(R.id.novice_guide_item_category_select).background =
                getDrawableById(R.drawable.no_bg_shape_ring4_solid_1ffe2c55)
        }
    }

    private fun loadIcon(
        iconView: SmartImageView?,
        struct: ImageCommonStruct?,
        doOnLoadSuccess: ((ImageRequestBuilder) -> Unit)? = null
    ) {
        iconView?.run {
            // The same pixel size is used for both width and height of the requested image.
            val circleIconSize = DimensionUtils.getDimensionPixelSize(R.dimen.home_model_recommend_avatar_size)
            ImageLoaderKit.loadCommonStruct(
                this,
                struct,
                circleIconSize,
                circleIconSize,
                tag = "interest_page"
            ) {
                this.placeholder(R.drawable.no_bg_shape_oval_solid_mask)
                this.error(R.drawable.no_bg_shape_oval_solid_mask)
                // The optional hook runs inside the builder block, after the placeholder and error
                // drawables are set.
                doOnLoadSuccess?.invoke(this)
            }
        }
    }

    override fun getItemCount() = categoryList?.size ?: 0

    private fun bindClickListener(itemView: View, categoryInfo: CategoryInfo) {
        itemView.setOnClickListener {
            // Membership is checked at click time, so the click toggles the state currently held
            // in the view model.
            when (viewModel.interestListLiveData.value?.contains(categoryInfo.categoryId)) {
                true -> {
                    markUnselected(
                        categoryInfo
                    )
                    it.findViewById<ImageView>(R.id.novice_guide_item_category_select).background =
                        getDrawableById(R.drawable.no_bg_shape_ring4_solid_4dpercent5)
                }
                else -> {
                    markSelected(
                        categoryInfo
                    )
                    it.findViewById<ImageView>(R.id.novice_guide_item_category_select).background =
                        getDrawableById(R.drawable.no_bg_shape_ring4_solid_1ffe2c55)
                    // Only selecting a card plays the animation; deselecting just swaps the ring.
                    playScaleAnimation(itemView.findViewById(R.id.novice_guide_item_category_select))
                }
            }
        }
    }

    fun setAllClickable(clickable: Boolean) {
        // Once this is called, selectionEnabled is never reset to false.
        selectionEnabled = true
        this.clickable = clickable
        for (holder in holders) {
            holder.itemView.isClickable = clickable
        }
    }

    companion object

    private fun playScaleAnimation(target: View) {
        // The scale is set before the animators start, so the first frame already shows the
        // shrunken ring.
        target.scaleX = 0.9f
        target.scaleY = 0.9f
        val scaleXAnimator =
            ObjectAnimator.ofFloat(target, View.SCALE_X.name, 0.9f, 1.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y.name, 0.9f, 1.1f)
        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            duration = 160
            interpolator =
                PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
            start()
        }
        // This second set starts 160 ms late, just as the first one ends, so the ring grows 0.9 →
        // 1.1 and then settles 1.1 → 1.0 over 320 ms in total.
        val scaleBackXAnimator =
            ObjectAnimator.ofFloat(target, View.SCALE_X.name, 1.1f, 1f)
        val scaleBackYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y.name, 1.1f, 1f)
        AnimatorSet().apply {
            playTogether(scaleBackXAnimator, scaleBackYAnimator)
            startDelay = 160
            duration = 160
            interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
            start()
        }
    }

    private fun markSelected(
        categoryInfo: CategoryInfo
    ) {
        // A LinkedHashSet keeps the existing order and drops duplicates. For example, adding a to
        // [a, b] leaves [a, b], and adding c gives [a, b, c].
        val checkedListSet = LinkedHashSet<String>()
        viewModel.interestListLiveData.value?.let(checkedListSet::addAll)
        // With a null categoryId, the list is still written back unchanged and checkType is left
        // as it was.
        categoryInfo.categoryId?.run {
            categoryInfo.checkType = 1
            checkedListSet.add(this)
        }
        // This assigns LiveData.value, which must be done on the main thread, as click handlers
        // and binds are.
        viewModel.interestListLiveData.value = checkedListSet.toList()
    }

    private fun markUnselected(
        categoryInfo: CategoryInfo
    ) {
        val checkedListSet = LinkedHashSet<String>()
        viewModel.interestListLiveData.value?.let(checkedListSet::addAll)
        categoryInfo.categoryId?.run {
            categoryInfo.checkType = 0
            // Removing an ID that is not present leaves the list unchanged, but checkType is still
            // set to 0.
            checkedListSet.remove(this)
        }
        viewModel.interestListLiveData.value = checkedListSet.toList()
    }
}
