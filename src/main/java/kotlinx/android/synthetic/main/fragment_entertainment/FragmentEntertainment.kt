// Stands in for the kotlin-android-extensions synthetic view properties of layout fragment_entertainment
// (the plugin no longer exists in Kotlin 2.x): one findViewById accessor per view id the fragment uses.
package kotlinx.android.synthetic.main.fragment_entertainment

import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.pelrarex.Base.R
import com.pelrarex.Base.view.RobottoTextView

/**
 * Every getter here calls requireView and findViewById afresh on each read, with no caching.
 * requireView throws before the fragment's view exists or after it is destroyed, and !! throws
 * when the id is absent from the current view.
 */
val Fragment.btnCopyLink: Button get() = requireView().findViewById<Button>(R.id.btnCopyLink)!!
/**
 * Nothing ties these getters to one layout: any Fragment can call them, and the lookup succeeds
 * only if its view holds the id.
 */
val Fragment.expandableArticleListView: ExpandableListView get() = requireView().findViewById<ExpandableListView>(R.id.expandableArticleListView)!!
val Fragment.expandableVideoListView: ExpandableListView get() = requireView().findViewById<ExpandableListView>(R.id.expandableVideoListView)!!
val Fragment.ivEdit: ImageView get() = requireView().findViewById<ImageView>(R.id.ivEdit)!!
val Fragment.ivProviderImage: ImageView get() = requireView().findViewById<ImageView>(R.id.ivProviderImage)!!
val Fragment.layout_doctor: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.layout_doctor)!!
/**
 * Typed as a plain View, so callers get only View members without a cast.
 */
val Fragment.top_view: View get() = requireView().findViewById<View>(R.id.top_view)!!
val Fragment.tvConcernLabel: TextView get() = requireView().findViewById<TextView>(R.id.tvConcernLabel)!!
/**
 * The view under this id must be the app's RobottoTextView, not a plain TextView, for the declared
 * type to hold.
 */
val Fragment.tvConcerns: RobottoTextView get() = requireView().findViewById<RobottoTextView>(R.id.tvConcerns)!!
val Fragment.tvDesignation: TextView get() = requireView().findViewById<TextView>(R.id.tvDesignation)!!
val Fragment.tvDoctorName: TextView get() = requireView().findViewById<TextView>(R.id.tvDoctorName)!!
val Fragment.tvGood: TextView get() = requireView().findViewById<TextView>(R.id.tvGood)!!
val Fragment.tvProvider: TextView get() = requireView().findViewById<TextView>(R.id.tvProvider)!!
val Fragment.tvTime: TextView get() = requireView().findViewById<TextView>(R.id.tvTime)!!
val Fragment.tvTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
/**
 * verticalGuidelineEnd and verticalGuidelineStart are also declared in the fragment_telehealth
 * package under the same names. Which one a caller gets depends on its import, and importing both
 * by name makes the call ambiguous. A Guideline sits in the view tree like any other view, so it
 * is found by id even though it draws nothing.
 */
val Fragment.verticalGuidelineEnd: Guideline get() = requireView().findViewById<Guideline>(R.id.verticalGuidelineEnd)!!
val Fragment.verticalGuidelineStart: Guideline get() = requireView().findViewById<Guideline>(R.id.verticalGuidelineStart)!!
val Fragment.viewSpace: Space get() = requireView().findViewById<Space>(R.id.viewSpace)!!
