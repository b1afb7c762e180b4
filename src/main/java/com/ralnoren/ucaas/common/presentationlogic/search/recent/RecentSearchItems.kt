/*
 * Draws the rows of a recent-search list with Jetpack Compose, in two styles: a rich row with a
 * subject-specific avatar, title and description, and a plain row with a clock icon, the typed
 * query and an optional tab tag. In both rows, a tap on the row goes to the caller's listener, and
 * a tap on the trailing clear icon calls removeSearchHint on the view model with the same hint.
 * Only the rich row reads shared state: it collects the view model's updatePresence flow and, each
 * time that value changes, fetches the contact's details again. Those details supply the presence
 * badge and the social-status emoji.
 */
package com.ralnoren.ucaas.common.presentationlogic.search.recent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.rensatia.contact.recent.RecentSearchHint
import com.rensatia.contact.recent.SelectedTab
import com.rensatia.contact.recent.SubjectType
import com.rensatia.presence.AvailabilityStatus
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.utility.MessageProfileIcons
import com.ralnoren.ucaas.common.presentationlogic.utility.MultipleProfilePictureUI
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.presentationlogic.utility.circleShape
import com.ralnoren.ucaas.common.presentationlogic.utility.getStatusIcon
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.clearIconTintColor
import com.ralnoren.ucaas.common.theme.metaData1
import com.ralnoren.ucaas.common.theme.recentSearchTagBackground
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.title2

/**
 * Builds one row for a hint with a subject. fileIcon maps a MIME type, or null, to a drawable id;
 * the File branch uses it as the fallback image and as the error image.
 */
@Composable
fun RecentSearchTitleWithDescBlock(
    recentSearchHint: RecentSearchHint,
    recentSearchViewModel: RecentSearchViewModel,
    onRecentItemClickListener: (RecentSearchHint) -> Unit,
    fileIcon: (String?) -> Int
) {
    // The collected value serves only as the LaunchedEffect key below, so each new emission makes
    // the contact details load again.
    val updatePresence by recentSearchViewModel.updatePresence.collectAsState()
    // Survives recomposition and stays null until the first fetch finishes. Until then the avatar
    // shows Offline and the title has no emoji.
    val detailsState = remember { mutableStateOf<UserDetails?>(null) }
    // Reload the contact details whenever the presence update flag changes
    LaunchedEffect(updatePresence) {
        // LaunchedEffect runs on first composition and again whenever updatePresence changes,
        // cancelling any run still in progress. The subjectId comes from the hint as it stood when
        // the effect started.
        val subjectId = recentSearchHint.subjectId
        // The result replaces the held details and may be null, which readers treat the same as
        // not loaded yet.
        detailsState.value = recentSearchViewModel.getContactDetail(subjectId)
    }
    Row(
        modifier = Modifier
            .height(ralnorenDimension.recentSearchCellHeight)
            .fillMaxWidth()
            .clickable {
                // The clear icon has its own clickable, so taps on it remove the hint and do not
                // reach this listener.
                onRecentItemClickListener(recentSearchHint)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // subjectType is a string matched against enum names. Any other value, null included,
        // falls to the else branch, which shows a contact-style avatar with presence.
        when (recentSearchHint.subjectType) {
            SubjectType.Meeting.name -> {
                // Fixed meeting drawable. Color.Unspecified keeps the drawable's own colours
                // rather than tinting it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_search_meeting_video_icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier
                        .padding(ralnorenDimension.recentSearchIconsPadding)
                        .wrapContentSize()
                        .size(ralnorenDimension.recentSearchProfileImageSize)
                )
            }

            SubjectType.File.name -> {
                // The file icon appears only when the hint has a title. Without one the leading
                // slot stays empty and the text column starts at the row edge.
                recentSearchHint.title?.let {
                    // Coil loads the hint's image when there is one, otherwise the drawable id for
                    // its MIME type; if loading fails it shows fileIcon(null).
                    Icon(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(recentSearchHint.image ?: fileIcon(recentSearchHint.mimeType))
                                .error(fileIcon(null))
                                .build()
                        ),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .padding(
                                start = ralnorenDimension.recentSearchIconsPadding,
                                end = ralnorenDimension.recentSearchIconsPadding
                            )
                            .wrapContentSize()
                            .size(ralnorenDimension.recentSearchProfileImageSize)
                    )
                }
            }

            SubjectType.Message.name -> {
                // For messages, image and title hold comma-joined lists. For example, image
                // "a,b,c" with title "Ann, Bob, Cy" gives first "a"/"Ann", last "c"/"Cy", and
                // contactLength 3 + 1 = 4.
                val contactImageIdList = recentSearchHint.image?.split(",") ?: emptyList()
                val contactFirstNameList = recentSearchHint.title?.split(",") ?: emptyList()
                // Only the image count picks the group layout; the title count plays no part. One
                // image, or none, goes to the single-avatar branch.
                if (contactImageIdList.size > 1) {
                    MultipleProfilePictureUI(
                        imageModifier = Modifier
                            .padding(ralnorenDimension.recentSearchIconsPadding)
                            .wrapContentSize()
                            .size(ralnorenDimension.recentSearchProfileImageSize),
                        contactFirstNameFirst = contactFirstNameList.first().trim(),
                        contactFirstNameLast = contactFirstNameList.last().trim(),
                        contactImageFirst = contactImageIdList.first().toString(),
                        contactImageLast = contactImageIdList.last().toString(),
                        contactLength = contactImageIdList.size + 1,
                    )
                } else {
                    // Single conversation: title and image pass through unsplit. Presence comes
                    // from the loaded details, and a missing status is mapped as Offline.
                    MessageProfileIcons(
                        imageModifier = Modifier
                            .padding(ralnorenDimension.recentSearchIconsPadding)
                            .wrapContentSize()
                            .size(ralnorenDimension.recentSearchProfileImageSize)
                            .circleShape(),
                        imageFirstName = recentSearchHint.title,
                        imageId = recentSearchHint.image,
                        isLargerView = true,
                        defaultImageId = recentSearchHint.defaultImageId,
                        userIconTextStyle = ralnorenTypography.title2,
                        status = AvailabilityStatus.mapMessageToType(
                            detailsState.value?.availabilityStatus ?: AvailabilityStatus.Offline.message
                        ).getStatusIcon(),
                        modifierPresence = Modifier
                            .padding(ralnorenDimension.recentSearchIconsPadding),
                    )
                }

            }

            SubjectType.Channel.name -> {
                // Channels show no presence badge and fall back to the channel default avatar when
                // there is no image.
                ProfilePictureUI(
                    imageModifier = Modifier
                        .padding(ralnorenDimension.recentSearchIconsPadding)
                        .wrapContentSize()
                        .size(ralnorenDimension.recentSearchProfileImageSize),
                    imageId = recentSearchHint.image,
                    defaultImageResId = R.drawable.ic_channel_default_avatar
                )
            }

            else -> {
                // Default contact avatar. Presence uses the same Offline fallback as the
                // single-message case.
                ProfilePictureUI(
                    imageModifier = Modifier
                        .padding(ralnorenDimension.recentSearchIconsPadding)
                        .wrapContentSize()
                        .size(ralnorenDimension.recentSearchProfileImageSize),
                    imageId = recentSearchHint.image,
                    isLargerView = true,
                    status = AvailabilityStatus.mapMessageToType(
                        detailsState.value?.availabilityStatus ?: AvailabilityStatus.Offline.message
                    ).getStatusIcon(),
                    modifierPresence = Modifier
                        .padding(ralnorenDimension.recentSearchIconsPadding),
                )
            }
        }
        // weight(1f) gives the text column all space left after the avatar, which keeps the clear
        // icon at the trailing edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top
        ) {
            // The emoji is shown only when socialStatus is non-empty. With no details loaded,
            // socialStatus is null, so the string is empty.
            val emojiStatus =
                if (detailsState.value?.socialStatus.isNullOrEmpty()) ""
                else detailsState.value?.socialStatusEmoji
            // The template always adds a space after the title, even when the emoji string is
            // empty. The text is cut to one line with an ellipsis.
            recentSearchHint.title?.let {
                BjnTextView(
                    text = "$it $emojiStatus",
                    style = ralnorenTypography.title2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = ralnorenColors.textColor
                )
            }
            // The description line is left out entirely when desc is null, so the row then shows
            // the title alone.
            recentSearchHint.desc?.let {
                BjnTextView(
                    text = it,
                    style = ralnorenTypography.subtitle3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = ralnorenColors.textColor
                )
            }

        }
        // Trailing clear control. Taking the removed row off screen depends on the view model
        // updating whatever list feeds these rows.
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            tint = ralnorenColors.clearIconTintColor,
            modifier = Modifier
                .padding(ralnorenDimension.recentSearchIconsPadding)
                .wrapContentSize()
                .clickable {
                    // The whole hint object is passed, not just its subject id.
                    recentSearchViewModel.removeSearchHint(recentSearchHint)
                }
        )
    }
}

/**
 * Row for a plain query hint with no subject: a clock icon, the search text and, for a specific
 * tab, a tag showing that tab.
 */
@Composable
fun RecentSearchSimpleView(
    recentSearchHint: RecentSearchHint,
    recentSearchViewModel: RecentSearchViewModel,
    onRecentItemClickListener: (RecentSearchHint) -> Unit
) {
    Row(
        modifier = Modifier
            .height(ralnorenDimension.recentSearchCellHeight)
            .fillMaxWidth()
            .clickable {
                onRecentItemClickListener(recentSearchHint)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No tint is given, so the Material Icon uses the current content colour, unlike the other
        // drawables here, which keep their own colours.
        Icon(
            painter = painterResource(id = R.drawable.ic_recent_clock),
            contentDescription = null,
            modifier = Modifier
                .padding(ralnorenDimension.recentSearchIconsPadding)
        )
        // weight(1f) makes this inner row fill the space between the clock and the clear icon.
        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            recentSearchHint.searchKey?.let {
                // weight(1f, false) lets a long query shrink so the tag still fits, without
                // stretching a short query, so the tag sits right after the text. The query may
                // wrap to two lines before it is cut off.
                BjnTextView(
                    text = it,
                    modifier = Modifier
                        .weight(1f, false)
                        .padding(
                            start = ralnorenDimension.recentTagTextStartPadding,
                            end = ralnorenDimension.recentTagTextEndPadding
                        ),
                    style = ralnorenTypography.body1,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = ralnorenColors.textColor
                )

            }
            // The tag appears only when selectedTab is set and is not All; a null tab shows
            // nothing.
            recentSearchHint.selectedTab?.let {
                if (it != SelectedTab.All.name) {
                    // An unrecognised tab name gets the message tag icon, while its label below
                    // still shows the raw string.
                    val tabIcon = when (it) {
                        SelectedTab.Message.name -> {
                            R.drawable.ic_message_tag
                        }

                        SelectedTab.Meeting.name -> {
                            R.drawable.ic_meetings_tag
                        }

                        SelectedTab.Contact.name -> {
                            R.drawable.ic_contact_tag
                        }

                        SelectedTab.File.name -> {
                            R.drawable.ic_file_tag
                        }

                        else -> R.drawable.ic_message_tag
                    }
                    // Pill-shaped tag background, with its height fixed apart from the row height.
                    Row(
                        modifier = Modifier
                            .background(
                                color = ralnorenColors.recentSearchTagBackground,
                                shape = RoundedCornerShape(ralnorenDimension.roundedCornerShape)
                            )
                            .height(ralnorenDimension.recentTagHeight),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = tabIcon),
                            contentDescription = null,
                            tint = Color.Unspecified,
                            modifier = Modifier
                                .padding(
                                    start = ralnorenDimension.recentTagTextStartPadding
                                )
                        )
                        // The label is the raw tab name string, such as "Meeting", shown in one
                        // line with an ellipsis.
                        BjnTextView(
                            text = it,
                            modifier = Modifier
                                .padding(
                                    start = ralnorenDimension.recentTagTextStartPadding,
                                    end = ralnorenDimension.recentTagTextEndPadding
                                ),
                            style = ralnorenTypography.metaData1,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = ralnorenColors.textColor
                        )
                    }
                }
            }
        }
        // Works like the rich row's clear control: a tap removes this hint through the view model
        // and is not passed to the row listener.
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            tint = ralnorenColors.clearIconTintColor,
            modifier = Modifier
                .padding(ralnorenDimension.recentSearchIconsPadding)
                .wrapContentSize()
                .clickable {
                    recentSearchViewModel.removeSearchHint(recentSearchHint)
                }
        )
    }
}
