/*
 * Backs an expandable list of media assets. Each group is a title from groupTitles, and its
 * children are the AssetsItem list stored under that same title in childData. Group and child
 * views are inflated when none is recycled, then filled for the requested position on every call.
 * The isVideo flag is fixed for the adapter's life and picks the child layout, the group icon and
 * the thumbnail placeholder. Only in video mode does a thumbnail load also set a play or error
 * icon. Thumbnails are fetched through the picasso instance held by the supplied ImageLoader.
 */
package app.media.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import app.meeting.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.rest.model.dam.AssetsItem
import com.pelrarex.Base.view.RobottoTextView
import java.lang.Exception

class AssetsListAdapter(private val activity: Activity, private val groupTitles: List<String>, private val childData: HashMap<String, List<AssetsItem>>,
                        private val picassoCache: ImageLoader, private val isVideo: Boolean) : BaseExpandableListAdapter() {

    fun loadThumbnail(imageView: ImageView, url: String, playIconView: ImageView?) {
        val placeHolder = if (isVideo) activity.getDrawable(R.color.silver) else activity.getDrawable(R.drawable.ic_articles)
        if (url.isBlank()) {
            imageView.setImageDrawable(placeHolder)
        } else {
            val secureUrl = url.replace("http:", "https:")
            picassoCache.picasso
                    ?.load(secureUrl)
                    ?.placeholder(placeHolder)
                    ?.error(placeHolder)
                    ?.into(imageView, object : com.squareup.picasso.Callback {
                        // Only the video child layout has a play icon view; non-video rows pass
                        // null, so both callbacks do nothing there.
                        override fun onSuccess() {
                            if (isVideo) {
                                playIconView?.setImageDrawable(activity.getDrawable(R.drawable.ic_play))
                            }
                        }

                        override fun onError(e: Exception) {
                            if (isVideo) {
                                playIconView?.setImageDrawable(activity.getDrawable(R.drawable.ic_video_th))
                            }
                        }
                    })
        }
    }

    /**
     * Returns null when the group's title has no entry in childData. A child or group position
     * past the end of its list throws.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        return childData[groupTitles[groupPosition]]?.get(childPosititon)
    }

    /**
     * Child ids are plain positions, so they repeat across groups; hasStableIds returning false
     * matches this.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (convertView == null) {
            val infalInflater = activity.layoutInflater
            // The layout depends only on isVideo, which never changes, so a recycled view always
            // holds the fields that the branch below looks up.
            convertView = if(isVideo) infalInflater.inflate(R.layout.layout_child_video_el, null)
            else infalInflater.inflate(R.layout.layout_child_el, null)
        }
        if(isVideo) {
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_item)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.title.orEmpty()
            }
            // A missing properties object or duration leaves the text empty; any other value is
            // shown through toString with no formatting.
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_duration)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.properties?.duration?.toString().orEmpty()
            }
            convertView?.findViewById<ImageView>(R.id.ivMedia)?.let {
                val ivPlayIcon = convertView.findViewById<ImageView>(R.id.ivPlayIcon)
                loadThumbnail(it, childData[groupTitles[groupPosition]]?.get(childPosition)?.assetThumbnailUrl.orEmpty(), ivPlayIcon)
            }
        } else {
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_item)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.title.orEmpty()
            }
            convertView?.findViewById<ImageView>(R.id.ivMedia)?.let {
                loadThumbnail(it, childData[groupTitles[groupPosition]]?.get(childPosition)?.assetThumbnailUrl.orEmpty(), null)
            }
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A title with no list in childData counts as an empty group, which matches getChild
        // returning null for it.
        return childData[groupTitles[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupTitles[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groupTitles.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        // A new view is inflated when none is recycled. Title and icon are set for the current
        // group on every call.
        if (convertView == null) {
            val infalInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.layout_group_el, null)
        }
        convertView?.findViewById<RobottoTextView>(R.id.tv_media)?.apply {
            text = groupTitles[groupPosition]
        }
        convertView?.findViewById<ImageView>(R.id.ivMedia)?.apply {
            if (isVideo)
                setImageDrawable(context.getDrawable(R.drawable.ic_video))
            else
                setImageDrawable(context.getDrawable(R.drawable.ic_articles))
        }
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(arg0: Int, arg1: Int): Boolean {
        return true
    }
}
