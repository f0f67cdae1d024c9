/*
 * Shows a list of avatar images and tracks which one is picked in the shared selectedIndex
 * LiveData. setData seeds the selection with the position of the current user's avatar, and
 * tapping an item writes that item's position into selectedIndex. Each bound holder gets an
 * Observer that shows its select mask only when selectedIndex equals its own position. That
 * observer is registered on bind and on attach to the window, and removed on rebind and on detach,
 * so only holders on screen react to selection changes.
 */
package com.bytedance.ultraman.m_profile.editprofile.editavatar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.findLifecycleOwner
import com.bytedance.ultraman.utils.setVisible

class ProfileEditAvatarAdapter : KyBaseAdapter<UrlModel>() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Position of the selected avatar among the adapter's items. It is -1 when setData finds no
     * matching uri and null when setData is given a null list. All holder observers read it, and
     * the fragment observes it too.
     */
    val selectedIndex = MutableLiveData<Int>()

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only an AvatarViewHolder that bind has already given an observer is registered again
        // here; any other holder returns early.
        val observer = (holder as? AvatarViewHolder)?.observer ?: return
        findLifecycleOwner(holder.itemView.context)?.let {
            // This adds back the observer that detach removed, so a view that returns to the
            // screen follows the selection again. LiveData ignores a repeated observe with the
            // same observer and owner.
            selectedIndex.observe(it, observer)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(arrayOf<Any>(holder), this, patchRedirect, false, 7429).isSupported) {
            return
        }
        super.onViewDetachedFromWindow(holder)
        (holder as? AvatarViewHolder)?.observer?.let {
            // Once removed, a holder that is off screen no longer toggles its mask when the
            // selection changes.
            selectedIndex.removeObserver(it)
        }
    }

    override fun setData(list: List<UrlModel>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(list), this, patchRedirect, false, 7426).isSupported) {
            return
        }
        val avatar = getCurrentUser().avatar
        // Example: for item uris [a, b, c] and a user avatar uri of b, the index is 1. The value
        // is set before super.setData, so existing observers see the new index before the items
        // are replaced.
        selectedIndex.value = list?.indexOfFirst { TextUtils.equals(it.uri, avatar?.uri) }
        super.setData(list)
    }

    private fun bindAvatar(itemView: View, model: UrlModel) {
        if (PatchProxy.proxy(arrayOf<Any>(itemView, model), this, patchRedirect, false, 7430).isSupported) {
            return
        }
        val imageView = itemView.findViewById<SmartImageView>(R.id.me_iv_avatar_image_list_item)
        ImageLoaderKit.loadImage(imageView, model, "profile_edit_profile_edit_avatar_avatar")
    }

    private fun bindSelectButton(itemView: View, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(itemView, Integer.valueOf(position)), this, patchRedirect, false, 7427).isSupported) {
            return
        }
        // This sets the mask from the selection at bind time. Later changes reach the item through
        // the observer created in onBindBasicViewHolder.
        val selected = selectedIndex.value == position
        setVisible(itemView.findViewById<ShapeButton>(R.id.me_select_mask), selected)
        itemView.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf<Any?>(view), this, patchRedirect, false, 7423).isSupported) {
                    return
                }
                // Sets the position captured at bind. Every registered observer then runs, which
                // hides the mask on the old selection and shows it on this item.
                selectedIndex.value = position
            }
        })
    }

    override fun onCreateBasicViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        val redirect = PatchProxy.proxy(arrayOf<Any?>(group, Integer.valueOf(i)), this, patchRedirect, false, 7428)
        return if (redirect.isSupported) {
            redirect.result as RecyclerView.ViewHolder
        } else {
            val inflate =
                LayoutInflater.from(group?.context).inflate(R.layout.me_editprofile_item_avatar_list, group, false)
            AvatarViewHolder(inflate)
        }
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, Integer.valueOf(i)), this, patchRedirect, false, 7425).isSupported) {
            return
        }
        // A position beyond mItems binds nothing, and the holder keeps its old observer.
        mItems.getOrNull(i)?.let { model ->
            holder?.itemView?.let { itemView ->
                bindAvatar(itemView, model)
                bindSelectButton(itemView, i)
                // A new observer is created on every bind. The previous one is removed here, and the
                // holder keeps only the latest, which is the one removed on detach.
                (holder as? AvatarViewHolder)?.observer?.let {
                    selectedIndex.removeObserver(it)
                }
                val selectIndexObserver = object : Observer<Int> {
                    var patchRedirect: ChangeQuickRedirect? = null

                    override fun onChanged(index: Int?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(index), this, patchRedirect, false, 7424).isSupported) {
                            return
                        }
                        // i is the position captured for this bind, so a rebound holder compares
                        // against its new position.
                        val selected = index == i
                        setVisible(itemView.findViewById<ShapeButton>(R.id.me_select_mask), selected)
                    }
                }
                // If the context yields no lifecycle owner, the observer is not registered but is
                // still stored on the holder.
                findLifecycleOwner(itemView.context)?.let {
                    selectedIndex.observe(it, selectIndexObserver)
                }
                (holder as? AvatarViewHolder)?.observer = selectIndexObserver
            }
        }
    }

    class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The observer from the latest bind, which is the one removed on the next rebind or on
         * detach.
         */
        var observer: Observer<Int>? = null
    }
}
