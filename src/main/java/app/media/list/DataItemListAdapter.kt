/*
 * Backs an expandable list of data items. Each group is a title from groupTitles, and its children
 * are the DataItemResponse list stored under that title in childData. Views are inflated when none
 * is recycled and then refilled for the requested position on each call. The isVideo flag is set
 * once in the constructor and chooses the child layout, the group icon and the thumbnail
 * placeholder. It also decides whether a finished thumbnail load updates a play icon. Images are
 * loaded through the picasso instance of the given ImageLoader.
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
import com.pelrarex.Base.rest.model.meeting.teleHealthAttributes.DataItemResponse
import com.pelrarex.Base.view.RobottoTextView
import java.lang.Exception

class DataItemListAdapter(private val activity: Activity,
                          private val groupTitles: List<String>,
                          private val childData: HashMap<String, List<DataItemResponse>>,
                          private val picassoCache: ImageLoader,
                          private val isVideo: Boolean) : BaseExpandableListAdapter() {

    fun loadThumbnail(imageView: ImageView, url: String, playIconView: ImageView?) {
        val placeHolder = if (isVideo) activity.getDrawable(R.color.silver)
        else activity.getDrawable(R.drawable.ic_articles)
        if (url.isBlank()) {
            imageView.setImageDrawable(placeHolder)
        } else {
            val secureUrl = url.replace("http:", "https:")
            picassoCache.picasso
                    ?.load(secureUrl)
                    ?.placeholder(placeHolder)
                    ?.error(placeHolder)
                    ?.into(imageView, object : com.squareup.picasso.Callback {
                        // Non-video rows pass a null play icon view, so these callbacks only
                        // change a view in video mode.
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
     * Gives null for a title missing from childData. Positions outside groupTitles or the child
     * list throw instead.
     */
    override fun getChild(groupPosition: Int, childPosititon: Int): Any? {
        return childData[groupTitles[groupPosition]]?.get(childPosititon)
    }

    /**
     * These ids restart at zero in every group, so they are not unique across the list;
     * hasStableIds returns false accordingly.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (convertView == null) {
            val infalInflater = activity.layoutInflater
            // Because isVideo is fixed, a recycled view always comes from the layout that matches
            // the lookups below.
            convertView = if (isVideo) infalInflater.inflate(R.layout.layout_child_video_el, null)
            else infalInflater.inflate(R.layout.layout_child_el, null)
        }
        if (isVideo) {
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_item)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.title.orEmpty()
            }
            // The duration string is shown exactly as received; a null value gives empty text.
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_duration)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.duration.orEmpty()
            }
            convertView?.findViewById<ImageView>(R.id.ivMedia)?.let {
                val ivPlayIcon = convertView.findViewById<ImageView>(R.id.ivPlayIcon)
                loadThumbnail(it, childData[groupTitles[groupPosition]]?.get(childPosition)?.thumbnailUrl.orEmpty(), ivPlayIcon)
            }
        } else {
            convertView?.findViewById<RobottoTextView>(R.id.tv_media_item)?.apply {
                text = childData[groupTitles[groupPosition]]?.get(childPosition)?.title.orEmpty()
            }
            convertView?.findViewById<ImageView>(R.id.ivMedia)?.let {
                loadThumbnail(it, childData[groupTitles[groupPosition]]?.get(childPosition)?.thumbnailUrl.orEmpty(), null)
            }
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Groups whose title has no list in childData report zero children, which is consistent
        // with getChild returning null.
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
        // The group title and icon are filled in for every view, whether inflated or recycled.
        if (convertView == null) {
            val infalInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = infalInflater.inflate(R.layout.layout_group_el, null)
        }
        convertView?.findViewById<RobottoTextView>(R.id.tv_media)?.apply {
            text = groupTitles[groupPosition]
        }
        convertView?.findViewById<ImageView>(R.id.ivMedia)?.apply {
            if (isVideo) {
                setImageDrawable(context.getDrawable(R.drawable.ic_video))
            } else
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
