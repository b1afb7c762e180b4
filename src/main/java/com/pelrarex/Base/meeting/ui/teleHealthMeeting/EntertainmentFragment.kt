/*
 * Shows a telehealth waiting-room screen with the visit's provider, time, concern text, waiting
 * message and lists of articles and videos. The class must receive onStateChanged with a non-null
 * state before the view is created, because that call fills the lateinit image loader and factory
 * that the lazy viewModel and image loading read. onViewCreated reads the activity-scoped
 * TeleHealthViewModel to fill every view. It also subscribes to the view model's streams through
 * one CompositeDisposable, which onDestroyView clears. Layout values for tablets are applied at
 * creation and again on each configuration change, with separate portrait and landscape values.
 */
package com.pelrarex.Base.meeting.ui.teleHealthMeeting

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.pelrarex.Base.R
import com.pelrarex.Base.rest.model.dam.AssetsItem
import com.pelrarex.Base.rest.model.meeting.teleHealthAttributes.DataItemResponse
import com.pelrarex.Base.util.TypeFace
import com.pelrarex.Base.view.RobottoTextView
import com.pelrarex.Base.view.ToastInfoView

import app.TimeOfDayBackgroundFragment
import app.alerts.DateFormats
import app.analytics.Analytics
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.meeting.ImageLoader
import app.meeting.UiUtils
import app.meeting.factories.viewmodel.DefaultViewModelFactory
import app.meeting.overlay.RemoteVideoState
import app.meeting.overlay.SelfViewState
import app.media.list.AssetsListAdapter
import app.media.list.DataItemListAdapter
import app.media.list.GroupArrowClickListener
import app.media.list.TagToggleSpan
import app.media.list.TeleHealthViewModel
import app.util.ChildClickForwarder
import app.util.GradientUtil
import app.util.StyledTypefaceSpan

import app.di2.DaggerMeetingComponent

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_entertainment.*

import org.json.JSONException
import org.json.JSONObject

import unnamed.EntertainmentErrorLogger
import unnamed.EntertainmentListConsumer

import java.util.Locale

/**
 * Reads its data from the activity-scoped view model, so it sees the same TeleHealthViewModel
 * instance as other fragments of that activity that use the same provider.
 */
class EntertainmentFragment : TimeOfDayBackgroundFragment() {

    /**
     * Set only in onStateChanged; reading it earlier throws UninitializedPropertyAccessException,
     * and the lazy viewModel is the first reader.
     */
    lateinit var factory: DefaultViewModelFactory
    /**
     * Lazy so the first subscription creates it; it is cleared rather than disposed in
     * onDestroyView, so it can accept new disposables when the view is recreated.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Set in onStateChanged and passed to both list adapters and to loadProviderImage.
     */
    lateinit var picassoCache: ImageLoader

    /**
     * Short weekday, month, day, then 12-hour time with AM/PM marker, separated by a bar; used for
     * tvTime.
     */
    private val dateFormatPattern = "EE MMM d | hh:mm a"
    /**
     * Scoped to requireActivity(), so this must not be read before the fragment is attached, and
     * factory must already be set.
     */
    val viewModel: TeleHealthViewModel by lazy {
        ViewModelProvider(requireActivity(), factory).get(TeleHealthViewModel::class.java)
    }

    /**
     * Converts through DateFormats.dpToPx and truncates to Int; returns 0 when the fragment has no
     * context, so margins become 0 when detached.
     */
    fun toPixels(dp: Float): Int {
        return context?.let {
            DateFormats.dpToPx(it, dp).toInt()
        } ?: 0
    }

    /**
     * Does nothing on null state, which leaves picassoCache and factory unset.
     */
    override fun onStateChanged(state: MeetingModuleB?) {
        if (state != null) {
            val activityComponent =
                (state as AppComponentHolder).buildActivityComponent(activity) as DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl
            picassoCache = activityComponent.scheduleComponent.apiComponent.meetingComponent.overlayManager.get()
            factory = activityComponent.viewModelFactory.get()
        }
    }

    /**
     * Runs from onViewCreated and again from onResume, so a query edited while the fragment was
     * paused is shown on return.
     */
    fun updateConcernText() {
        // Null and empty query are treated alike and show the grey hint; any other value, even
        // whitespace, is shown in black.
        if (viewModel.query == null || viewModel.query?.length == 0) {
            tvConcerns?.text = getString(R.string.hint_concern)
            tvConcerns?.setTextColor(activity!!.getColor(R.color.grey_shade_52))
        } else {
            tvConcerns?.text = viewModel.query
            tvConcerns?.setTextColor(activity!!.getColor(R.color.black))
            // Runs after the text is set, because the extension reads the current text as its
            // input.
            tvConcerns.makeTextViewFilled(activity?.getString(R.string.show_more) ?: "")
        }
    }

    /**
     * shortens long text and marks the "show more" part as clickable
     */
    private fun RobottoTextView.makeTextViewFilled(showMore: String) {
        // Keeps the full, untruncated text in the view's tag before the text is replaced;
        // TagToggleSpan receives this view.
        tag = text.toString()
        // Texts of 150 or more characters keep their first 149 characters plus "... " and the
        // label; a 200-character query becomes 149 characters + "... " + label. Shorter texts are
        // kept whole with no label.
        text = if (text.toString().length >= 150)
            text.subSequence(0, 149).toString() + "... " + showMore
        else text.toString()
        movementMethod = LinkMovementMethod.getInstance()
        // The text is parsed as legacy HTML, so any markup in the query is rendered, and span
        // indexes are taken from the parsed plain string.
        val spanned = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY)
        val clickableText = activity?.getString(R.string.show_more) ?: ""
        val str = spanned.toString()
        val builder = SpannableStringBuilder(spanned)
        // Only when the label is present are the click, color and medium-typeface spans added; all
        // three cover the first occurrence of the label.
        if (str.contains(clickableText)) {
            builder.setSpan(
                TagToggleSpan(this),
                str.indexOf(clickableText),
                str.indexOf(clickableText) + clickableText.length,
                0
            )
            val color = activity!!.getColor(R.color.notification_color)
            builder.setSpan(
                ForegroundColorSpan(color),
                str.indexOf(clickableText),
                str.indexOf(clickableText) + clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val typeface = TypeFace.loadTypeface(activity, TypeFace.RobotoType.MEDIUM)
            builder.setSpan(
                StyledTypefaceSpan("", typeface),
                str.indexOf(clickableText),
                str.indexOf(clickableText) + clickableText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // SPANNABLE buffer type keeps the spans attached so LinkMovementMethod can dispatch clicks
        // to TagToggleSpan.
        setText(builder, TextView.BufferType.SPANNABLE)
    }

    fun hideConcernViews() {
        ivEdit?.visibility = View.GONE
        tvConcernLabel?.visibility = View.GONE
        tvConcerns?.visibility = View.GONE
    }

    /**
     * Returns false when there is no context, so a detached fragment is treated as landscape.
     */
    fun isPortrait(): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Blank or null URLs show the bundled doctor thumbnail directly; other URLs load through the
     * image loader with that same thumbnail as placeholder and error image.
     */
    fun loadProviderImage(view: ImageView?, url: String?) {
        if (url.isNullOrBlank()) {
            view?.setImageDrawable(activity?.getDrawable(R.drawable.ic_doctor_thumbnail))
        } else {
            picassoCache.picasso?.load(url)
                ?.placeholder(R.drawable.ic_doctor_thumbnail)
                ?.error(R.drawable.ic_doctor_thumbnail)
                ?.into(view, null)

        }
    }

    /**
     * Landscape tablet values: guidelines at 25% and 75%, designation bottom padding 1dp, concern
     * label top 24dp, tvGood 24dp top and 12dp bottom, edit icon top 10dp.
     */
    fun applyTabletLayout() {
        tvDesignation.setPadding(0, 0, 0, toPixels(1f))
        DateFormats.updateGuidePercent(verticalGuidelineStart, 0.25f)
        DateFormats.updateGuidePercent(verticalGuidelineEnd, 0.75f)

        // Margins are changed on the existing params and then assigned back, because reassigning
        // layoutParams is what triggers a new layout pass.
        val tvConcernLayoutParams = tvConcernLabel.layoutParams as ConstraintLayout.LayoutParams
        tvConcernLayoutParams.setMargins(0, toPixels(24f), 0, 0)
        tvConcernLabel.layoutParams = tvConcernLayoutParams

        val tvGoodLayoutParams = tvGood.layoutParams as ConstraintLayout.LayoutParams
        tvGoodLayoutParams.setMargins(
            0,
            toPixels(24f),
            0, toPixels(12f)
        )
        tvGood.layoutParams = tvGoodLayoutParams

        val editLayoutParams = ivEdit.layoutParams as ConstraintLayout.LayoutParams
        editLayoutParams.setMargins(0, toPixels(10f), 0, 0)
        ivEdit.layoutParams = editLayoutParams
    }

    /**
     * Builds a one-group list whose header reads title plus the item count, e.g. "Videos (3)";
     * null items give an empty child list.
     */
    fun setUpAssetsExpandableList(
        items: List<AssetsItem>?,
        title: String,
        isVideo: Boolean,
        expandableListView: ExpandableListView?
    ) {
        val listDataHeader = arrayListOf<String>()
        listDataHeader.add(title + " (" + "${items?.size})")

        val listDataChild = HashMap<String, List<AssetsItem>>()
        // Copies the items into a new list so the click handler and adapter use the same snapshot,
        // independent of later changes to the caller's list.
        val dataItemList = arrayListOf<AssetsItem>().also {
            items?.let { f -> it.addAll(f) }
        }
        listDataChild[listDataHeader[0]] = dataItemList

        val dataItemListAdapter =
            activity?.let {
                AssetsListAdapter(
                    it,
                    listDataHeader,
                    listDataChild,
                    picassoCache,
                    isVideo
                )
            }
        expandableListView?.setAdapter(dataItemListAdapter)
        // Article or video handling is chosen by comparing title with the localized articles
        // string, not by isVideo; any other title plays the item as a video.
        expandableListView?.setOnChildClickListener(ChildClickForwarder { parent, v, groupPosition, childPosition, id ->
            if (title == (activity?.getString(R.string.articles) ?: "Articles")) {
                trackResourceViewed(false)
                (parentFragment as TeleHealthFragment?)?.let {
                    // childPosition indexes the copied list, which matches the adapter's only
                    // group; a null assetUrl is passed on as an empty string.
                    val data = dataItemList[childPosition].assetUrl
                    it.showArticleWebView(data ?: "")
                }
            } else {
                trackResourceViewed(true)
                (parentFragment as TeleHealthFragment?)?.let {
                    val data = dataItemList[childPosition].assetUrl
                    it.playVideo(data ?: "")
                }
            }
        })

        // One slot because the list has exactly one group; GroupArrowClickListener gets this array
        // to track the arrow state.
        val isGroupClicked = BooleanArray(1) { false }
        expandableListView?.setOnGroupClickListener(
            GroupArrowClickListener(
                this,
                isGroupClicked
            )
        )
    }


    /**
     * Same one-group setup as setUpAssetsExpandableList, but for DataItemResponse items, a
     * non-null list, and the item's url field.
     */
    fun setUpExpandableList(
        items: List<DataItemResponse>,
        title: String,
        isVideo: Boolean,
        expandableListView: ExpandableListView?
    ) {
        val listDataHeader = arrayListOf<String>()
        listDataHeader.add(title + " (" + "${items.size})")

        val listDataChild = HashMap<String, List<DataItemResponse>>()
        val dataItemList = arrayListOf<DataItemResponse>().also {
            it.addAll(items)
        }
        listDataChild[listDataHeader[0]] = dataItemList

        val dataItemListAdapter =
            activity?.let {
                DataItemListAdapter(
                    it,
                    listDataHeader,
                    listDataChild,
                    picassoCache,
                    isVideo
                )
            }
        expandableListView?.setAdapter(dataItemListAdapter)
        expandableListView?.setOnChildClickListener(ChildClickForwarder { parent, v, groupPosition, childPosition, id ->
            if (title == (activity?.getString(R.string.articles) ?: "Articles")) {
                trackResourceViewed(false)
                (parentFragment as TeleHealthFragment?)?.let {
                    val data = dataItemList[childPosition].url
                    it.showArticleWebView(data)
                }
            } else {
                trackResourceViewed(true)
                (parentFragment as TeleHealthFragment?)?.let {
                    val data = dataItemList[childPosition].url
                    it.playVideo(data)
                }
            }
        })

        // Tracks whether the single group's arrow is pointing down; it starts false, matching a
        // collapsed group.
        val isGroupClicked = BooleanArray(1) { false }
        expandableListView?.setOnGroupClickListener { parent, v, groupPosition, id ->
            val image: ImageView? = v?.findViewById(R.id.ivArrow)
            // Each click flips the state, so the first click rotates the arrow down and the next
            // rotates it back up.
            isGroupClicked[groupPosition] = !isGroupClicked[groupPosition]
            if (isGroupClicked[groupPosition]) {
                rotateArrowDown(image)

            } else {
                rotateArrowUp(image)
            }
            // Returning false leaves the click unconsumed, so ExpandableListView still expands or
            // collapses the group itself.
            return@setOnGroupClickListener false
        }
    }

    /**
     * rotate arrow upwards
     */
    fun rotateArrowUp(image: ImageView?) {
        // Animates the view's rotation property from 180 to 0 degrees over 200 ms; it is the
        // reverse of rotateArrowDown.
        ObjectAnimator.ofFloat(image, "rotation", 180f, 0f).apply {
            duration = 200
            start()
        }
    }


    /**
     * rotate arrow downwards
     */
    fun rotateArrowDown(image: ImageView?) {
        // Animates rotation from 0 to 180 degrees over 200 ms.
        ObjectAnimator.ofFloat(image, "rotation", 0f, 180f).apply {
            duration = 200
            start()
        }
    }

    /**
     * Sends "teleVisitResourceViewed" with Type set to "video" or "article"; the event is still
     * sent if building the JSON fails.
     */
    fun trackResourceViewed(isVideo: Boolean) {
        val jsonObj = JSONObject()
        try {
            if (isVideo) {
                jsonObj.put("Type", "video")
            } else {
                jsonObj.put("Type", "article")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Analytics.trackEventWithProperties("teleVisitResourceViewed", jsonObj)
    }


    /**
     * update layout according to orientation
     */
    @SuppressLint("LogNotTimber")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones do nothing here; only tablet layouts are adjusted on rotation.
        if (context != null && DateFormats.isTabletLayout(context)) {
            if (isPortrait()) {
                // Portrait tablet values: designation padding 46dp, guidelines at 20% and 80%,
                // concern label top 32dp, tvGood 32dp top and 12dp bottom, edit icon top 16dp.
                tvDesignation.setPadding(0, 0, 0, toPixels(46f))
                DateFormats.updateGuidePercent(verticalGuidelineStart, 0.20f)
                DateFormats.updateGuidePercent(verticalGuidelineEnd, 0.80f)
                val tvConcernLayoutParams =
                    tvConcernLabel.layoutParams as ConstraintLayout.LayoutParams
                tvConcernLayoutParams.setMargins(0, toPixels(32f), 0, 0)
                tvConcernLabel.layoutParams = tvConcernLayoutParams

                val tvGoodLayoutParams =
                    tvGood.layoutParams as ConstraintLayout.LayoutParams
                tvGoodLayoutParams.setMargins(
                    0,
                    toPixels(32f),
                    0, toPixels(12f)
                )
                tvGood.layoutParams = tvGoodLayoutParams

                val editLayoutParams =
                    ivEdit.layoutParams as ConstraintLayout.LayoutParams
                editLayoutParams.setMargins(0, toPixels(16f), 0, 0)
                ivEdit.layoutParams = editLayoutParams


            } else {
                // Landscape reuses the same values that onViewCreated applies at creation.
                applyTabletLayout()
            }
        }
    }


    /** The view with this id in the fragment's view, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_entertainment, container, false)
    }


    override fun onDestroyView() {
        // clear() disposes every subscription from this view but keeps the container usable for
        // the next onViewCreated.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // update concern text
        updateConcernText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Portrait tablets keep the values from the layout XML at creation; landscape values are
        // applied in code.
        if (DateFormats.isTabletLayout(context) && !isPortrait()) {
            applyTabletLayout()
        }

        // update concern text
        updateConcernText()

        //load view based on data from viewModel
        tvDoctorName?.text = viewModel.meetingId ?: activity?.getString(R.string.health_provider)

        tvDesignation?.text = viewModel.title

        val dateFormat = DateFormats.getDateFormat(dateFormatPattern)
        tvTime?.text = dateFormat.format(viewModel.joinTime)

        // When features exist and admin settings are not enabled, the lists come from the
        // waiting-room resources; otherwise, including when features is null, they come from the
        // view model's video and document streams.
        if (viewModel.meetingInfo?.features != null && viewModel.meetingInfo?.features?.isAdminTeleHealthSettingsEnabled() != true){
            val teleHealthResources = viewModel.meetingInfo?.teleHealthWaitingRoomResponse?.resources
            // Without resources the tvGood heading is hidden and no list is set up.
            if (teleHealthResources != null) {
                tvGood?.visibility = View.VISIBLE
                teleHealthResources.articles?.let { teleHealthResource ->
                    teleHealthResource.data?.let { dataItemResponses ->
                        setUpExpandableList(dataItemResponses,
                            activity?.getString(R.string.articles) ?: "Articles",
                            false,
                            expandableArticleListView)
                    }
                }

                teleHealthResources.videos?.let { teleHealthResource ->
                    teleHealthResource.data?.let { dataItemResponses ->
                        setUpExpandableList(dataItemResponses,
                            activity?.getString(R.string.videos) ?: "Videos",
                            true,
                            expandableVideoListView)
                    }
                }
            } else {
                tvGood?.visibility = View.GONE
            }
        }else{
            //load videos
            val videosDisposable =
                viewModel.videos.rxObservable.distinctUntilChanged().subscribe(
                    EntertainmentListConsumer<Any>(
                        0,
                        this
                    ), EntertainmentErrorLogger.ZERO_MODE_INSTANCE
                )
            compositeDisposable.add(videosDisposable)
            //load documents
            val documentsDisposable =
                viewModel.documents.rxObservable.distinctUntilChanged().subscribe(
                    EntertainmentListConsumer<Any>(
                        1,
                        this
                    ), EntertainmentErrorLogger.ONE_MODE_INSTANCE
                )
            compositeDisposable.add(documentsDisposable)
        }

        ivEdit?.let {
            // bindClick receives the disposable container, so the click subscription is cleared
            // with the others on view destruction.
            DateFormats.bindClick(it, compositeDisposable) {
                // Commits the query before emitting the refresh request.
                viewModel.commitQuery()
                viewModel.refreshRequests.onNext(0)
            }
        }

        btnCopyLink?.let {
            DateFormats.bindClick(it, compositeDisposable) {
                UiUtils.copyToClipboard(
                    activity,
                    viewModel.meetingInfo?.participantJoinURL
                )
                Analytics.trackEvent("Copied URL")
                // Shows a short toast with a check icon above the text after the join URL is
                // copied and the analytics event sent.
                val strng = resources.getString(R.string.copied)

                ToastInfoView.showWithIcon(
                    activity,
                    strng,
                    Toast.LENGTH_SHORT,
                    R.drawable.ic_check,
                    ToastInfoView.IconPosition.TOP
                )
            }
        }

        //apply background color for teleVisit
        val backgroundColor =
            viewModel.meetingInfo?.teleHealthWaitingRoomResponse?.backgroundColor ?: ""
        // Blank color uses the default resource; a value that DateFormats accepts as a color
        // becomes a solid fill; anything else goes to GradientUtil as a gradient description.
        if (backgroundColor.isBlank()) {
            activity?.let {
                val backgroundDrawable = ColorDrawable(it.getColor(R.color.tele_health_default))
                top_view?.background = backgroundDrawable
            }

        } else if (DateFormats.isValidColor(backgroundColor)) {
            val color = Color.parseColor(backgroundColor)
            val backgroundDrawable = ColorDrawable(color)
            top_view?.background = backgroundDrawable
        } else {
            top_view?.background = GradientUtil.createGradientDrawable(backgroundColor)
        }
        // The copy-link button shows only when a waiting-room response exists and its share flag
        // is set.
        viewModel.meetingInfo?.teleHealthWaitingRoomResponse?.let {
            btnCopyLink.visibility =
                if (it.isShareLinkVisibility) View.VISIBLE else View.GONE
        } ?: run {
            btnCopyLink.visibility = View.GONE
        }

        viewModel.meetingInfo?.run {
            val imageUrl = meetingPicURL
            // The meeting picture is used only when profile pictures are enabled and the URL is
            // non-blank and not the literal "default"; otherwise providerImage is used, which may
            // itself fall back to the thumbnail.
            if (isUseProfilePicture && !imageUrl.isNullOrBlank() && imageUrl != "default") {
                loadProviderImage(ivProviderImage, meetingPicURL)
            } else {
                loadProviderImage(ivProviderImage, providerImage)
            }
        }

        layout_doctor?.let {
            // Waits for layout so measuredHeight is real; viewSpace then gets a top margin of half
            // that height, e.g. 240 px gives 120 px.
            DateFormats.onLayoutReady(it) {
                val height = layout_doctor?.measuredHeight ?: 0
                val params =
                    viewSpace?.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = height / 2
                viewSpace.layoutParams = params
                viewSpace.requestLayout()
            }
        }
        // searchText is set to hostName only when remote video is disabled, a host name exists,
        // and self view is not collapsed.
        if (viewModel.viewMode == RemoteVideoState.DisabledState.INSTANCE && !viewModel.hostName.isNullOrBlank() && viewModel.selfViewState != SelfViewState.Collapsed.INSTANCE) {
            viewModel.searchText = viewModel.hostName
        }

        val waitingText = viewModel.meetingInfo?.teleHealthWaitingRoomResponse?.waitingText
        // Only the language code is compared, so any unlisted language such as "pt" uses the
        // English text.
        val lang = Locale.getDefault().language


        val text = if (waitingText != null) {
            when (lang) {
                "es" -> {
                    waitingText.es
                }
                "ja" -> {
                    waitingText.ja
                }
                "fr" -> {
                    waitingText.fr
                }
                "de" -> {
                    waitingText.de
                }
                else -> {
                    waitingText.en
                }
            }
        } else {
            ""
        }

        // A missing or blank translation falls back to a resource string chosen by whether assets
        // are loaded.
        if (text.isNullOrBlank()) {
            tvTitle?.text =
                activity?.getString(
                    if (viewModel.isAssetsLoaded())
                        R.string.entered_virtual_wr
                    else R.string.patient_check_in_complete
                )

        } else {
            tvTitle?.text = text

        }

        if (viewModel.isAssetsLoaded()) {
            // hide concern view
            hideConcernViews()

        }

        viewModel.meetingInfo?.let {
            // Message order: the no-one-here message once started; otherwise by moderator-less
            // mode, no-one-here or waiting-for-moderator message; otherwise a resource string that
            // depends on assets being loaded.
            if (viewModel.started && !it.noOneHereMsg.isNullOrBlank()) {
                tvProvider?.text = it.noOneHereMsg
            } else {
                if (it.isModeratorLess() && !it.noOneHereMsg.isNullOrBlank()) {
                    tvProvider?.text = it.noOneHereMsg
                } else if (!it.isModeratorLess() && !it.waitingForModeratorMsg.isNullOrBlank()) {
                    tvProvider?.text = it.waitingForModeratorMsg
                } else {
                    if (viewModel.isAssetsLoaded()) {
                        tvProvider?.text = activity?.getText(R.string.the_provider_notified)
                    } else {
                        tvProvider?.text = activity?.getText(R.string.provider_notified)
                    }
                }
            }
        }
        compositeDisposable.add(
            viewModel.error.rxObservable.subscribe { isHideConcerns ->
                if (isHideConcerns) {
                    if (viewModel.isAssetsLoaded()) {
                        // hide concern view
                        hideConcernViews()
                    }
                    tvProvider?.visibility = View.GONE

                    ivEdit?.visibility = View.GONE
                    tvProvider?.visibility = View.GONE
                    viewModel.meetingInfo?.let {
                        if (!it.noOneHereMsg.isNullOrBlank()) {
                            // The no-one-here message replaces the title when present; otherwise
                            // the only-one string is used.
                            tvTitle?.text = it.noOneHereMsg
                        } else {
                            tvTitle?.text = activity?.getText(R.string.only_one)
                        }
                    }
                }
            }
        )

    }

    companion object {
        /**
         * fragment instance creator
         */
        @JvmField
        val newInstance: () -> EntertainmentFragment = {
            EntertainmentFragment()
        }
    }
}
