/*
 * Shows age categories as equally sized cards and keeps the view model's tagList as the list of
 * chosen category ids. onCreateViewHolder sizes each card. onBindViewHolder fills in the title and
 * icon, then picks the select or unselect mark by checking whether tagList holds the item's id.
 * Taps and items whose checkType is 1 go through selectCategory or deselectCategory, which rebuild
 * tagList from its current value and also update checkType on the item itself. Reads of viewModel,
 * tagList and categoryList are null-guarded, so a null view model or list skips those steps
 * instead of failing.
 */
package com.bytedance.mivezo.m_profile.editprofile.editagetype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.ServiceFactory
import com.bytedance.lighten.core.u
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.general.card.CategoryInfo
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getDrawableById
import com.ss.android.ugc.aweme.base.utils.ResourceUtils
import com.ss.android.ugc.aweme.base.utils.UnitUtils
import com.bytedance.ultraman.utils.getScreenWidth

class ProfileEditAgeTypeAdapter(private val viewModel: ProfileEditViewModel?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list of cards; while it is null the adapter reports zero items and binds nothing.
     */
    private var categoryList: ArrayList<CategoryInfo>? = null

    class NoviceGuideInterestViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun createInterestViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProfileEditAgeTypeAdapter.NoviceGuideInterestViewHolder {
        // half of the screen width left after 2 x 24dp and 15dp of spacing
        val width = parent.context?.let {
            (getScreenWidth() - (UnitUtils.dp2px(24.0) * 2 + UnitUtils.dp2px(15.0))) / 2
        }
        /**
         * Height follows width at a fixed ratio, e.g. a width of 300 px gives (300 *
         * 0.6923077).toInt() = 207 px; it stays null when no width was computed.
         */
        var height: Int? = null
        width?.let {
            height = (it * 0.6923077f).toInt()
        }

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.profile_item_edit_age_type, parent, false).apply {
                // Fixed params give every card the same size whatever the inflated layout
                // declares; they are set to null when either dimension is missing.
                layoutParams =
                    if (width != null && height != null) ViewGroup.LayoutParams(
                        width as Int,
                        height as Int
                    ) else null
            }
        return NoviceGuideInterestViewHolder(itemView)
    }

    fun bindInterestViewHolder(holder: ProfileEditAgeTypeAdapter.NoviceGuideInterestViewHolder, position: Int) {
        // getOrNull makes an out-of-range position bind nothing, so the view keeps whatever it
        // last showed.
        val info = categoryList?.getOrNull(position)
        val itemView = holder.itemView
        info?.let {
            itemView?.apply {
                // The mark follows tagList membership, not checkType, and a null tagList counts as
                // not selected. This runs before bindItemView, so a checkType of 1 can still
                // switch the mark to selected.
                viewModel?.tagList?.value?.takeIf { it.contains(info.categoryId) }?.let {
                    findViewById<ImageView>(R.id.noviceInterestChoose).setBackground(getDrawableById(R.drawable.profile_age_select))
                } ?: findViewById<ImageView>(R.id.noviceInterestChoose).setBackground(getDrawableById(R.drawable.profile_age_unselect))
                bindItemView(this, info)
                bindClickListener(this, info)
            }
        }
    }

    private fun bindClickListener(itemView: View, info: CategoryInfo) {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Toggles the card: an id already in tagList is removed, while an absent id or a
                // missing tagList leads to selection and a pulse of the mark.
                viewModel?.tagList?.value?.takeIf { it.contains(info.categoryId) }?.let {
                    deselectCategory(info)
                    (view.findViewById<ImageView>(R.id.noviceInterestChoose))
                        .setBackground(getDrawableById(R.drawable.profile_age_unselect))
                } ?: run {
                    selectCategory(info)
                    (view.findViewById<ImageView>(R.id.noviceInterestChoose)).apply {
                        setBackground(getDrawableById(R.drawable.profile_age_select))
                        pulseView(itemView.findViewById<ImageView>(R.id.noviceInterestChoose))
                    }
                }
            }
        })
    }

    private fun bindItemView(view: View, item: CategoryInfo) {
        view.findViewById<DmtTextView>(R.id.interestTitle).text = item.name
        loadIcon(view.findViewById(R.id.preference_iv), item.common_icon)

        // A checkType of 1 preselects the card on every bind, setting loading to true and adding
        // the id again; the set in selectCategory keeps that from creating a duplicate.
        if (item.checkType == 1) {
            viewModel?.loading?.let { loading -> loading.value = true }
            selectCategory(item)
            (view.findViewById<ImageView>(R.id.noviceInterestChoose))
                .setBackground(getDrawableById(R.drawable.profile_age_select))
        }
    }

    private fun loadIcon(
        imageView: SmartImageView?,
        def: ImageCommonStruct?,
        requestListener: ((u: u) -> Unit)? = null
    ) {
        imageView?.let {
            // The icon is requested square at one pixel size; the block hands its receiver to
            // requestListener, if given, after the two placeholder calls.
            val iconSize = ResourceUtils.getDimensionPixelSize(2131165401)
            ImageLoaderKit.loadCommonStruct(imageView, def, iconSize, iconSize, null) {
                b(R.drawable.hashtag_placeholder)
                c(R.drawable.hashtag_placeholder)
                requestListener?.invoke(this)
            }
        }
    }

    private fun selectCategory(item: CategoryInfo) {
        // Copying into a LinkedHashSet keeps the order and ignores repeats, e.g. [a, b] plus b
        // stays [a, b], while plus c becomes [a, b, c].
        val newList = LinkedHashSet<String>()
        viewModel?.tagList?.value?.let { oldList ->
            newList.addAll(oldList)
        }
        // A null categoryId leaves checkType alone, but tagList is still reassigned with an equal
        // copy.
        item.categoryId?.let { id ->
            item.checkType = 1
            newList.add(id)
        }
        // Writes a fresh list rather than altering the old one, so the previous value object is
        // left as it was.
        viewModel?.tagList?.let { itl ->
            itl.value = newList.toList()
        }
    }

    private fun deselectCategory(item: CategoryInfo) {
        // Mirrors selectCategory: removing an id that is absent changes nothing in the set, yet
        // tagList is still rewritten.
        val newList = LinkedHashSet<String>()
        viewModel?.tagList?.value?.let { oldList ->
            newList.addAll(oldList)
        }
        item.categoryId?.let { id ->
            item.checkType = 0
            newList.remove(id)
        }
        viewModel?.tagList?.let { itl ->
            itl.value = newList.toList()
        }
    }

    /**
     * Sets the mark to 0.9 and grows it to 1.1 over 160 ms. The second set waits 160 ms, then
     * settles it to 1.0 over another 160 ms, so the pulse lasts 320 ms. Both sets start at once,
     * and only the start delay keeps them in order.
     */
    private fun pulseView(view: View) {
        view.scaleX = 0.9f
        view.scaleY = 0.9f

        val animatorX: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.1f)
        val animatorY: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.1f)
        val animatorSet1 = AnimatorSet()
        animatorSet1.playTogether(animatorX, animatorY)
        animatorSet1.duration = 160
        animatorSet1.interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
        animatorSet1.start()

        val animatorX2: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
        val animatorY2: ObjectAnimator =
            ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
        val animatorSet2 = AnimatorSet()
        animatorSet2.playTogether(animatorX2, animatorY2)
        animatorSet2.startDelay = 160
        animatorSet2.duration = 160
        animatorSet2.interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f)
        animatorSet2.start()
    }

    override fun getItemCount() = categoryList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a NoviceGuideInterestViewHolder for
        // every viewType.
        bindInterestViewHolder(holder as ProfileEditAgeTypeAdapter.NoviceGuideInterestViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createInterestViewHolder(parent, viewType)
    }

}
