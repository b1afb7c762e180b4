/*
 * Runs a meeting's collaborative whiteboard and publishes its state, role, URL, board info, events
 * and JavaScript strings as observables for a web view. Four subscriptions set up in init drive
 * it: live-meeting whiteboarding updates, events from the board's JS bridge, content-receive
 * starts and call disconnects. The owner path goes from onConfirmBoardSelect to a presentation
 * token request, waits for Approved and then Granted, and ends in startOwnerBoard, which publishes
 * the context script and the board URL. The collaborator path takes the URL from a whiteboarding
 * update in onReceiveCollabBoard. The handlers and the public calls share the flags tokenGranted
 * and boardSelected, and endCollabBoard resets them together with the per-session subscriptions in
 * localDisposable.
 */
package com.rensatia.inmeeting.collabboard

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.collabboard.model.BoardInfo
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.CallState
import com.rensatia.media.ContentReceive
import com.rensatia.media.MediaProvider
import com.rensatia.media.PresentationManagerState
import com.rensatia.media.PresentationTokenRequest
import com.rensatia.media.PresentationManager
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

/**
 * The four init subscriptions go into compositeDisposable, while the per-session presentation
 * subscriptions go into localDisposable, which endCollabBoard clears.
 */
class CollabBoardManager(
    liveMeetingManager: LiveMeetingManager,
    private val presentationManager: PresentationManager,
    private val mediaProvider: MediaProvider,
    /* JS interface used by the board web view */
    val collabBoardJsInterface: CollabBoardJsInterface,
    private val environmentUtils: EnvironmentUtils,
    private val bjnScheduler: BjnScheduler,
    private val meetingSession: MeetingSession,
    mediaConnectionManager: MediaConnectionManager,
    compositeDisposable: CompositeDisposable,
    private val localDisposable: CompositeDisposable
) {

    /***************************************
     *                                     *
     *              State                  *
     *                                     *
     ***************************************/

    private val accessToken: String = meetingSession.userAccessToken?.replace("UserAccessToken", "")?.trim()
            ?: "null"

    /**
     * Carries one-off notifications, mostly forwarded from the JS bridge, to callers through the
     * read-only boardEvents.
     */
    private val eventsInternal = ObservableEvent<CollabBoardEvents>(false);

    /**
     * Starts as None; isCollabBoardIsNoneOrStopped counts None and Stopped as idle, so the
     * teardown triggers act only while Starting or Started.
     */
    private val state: ObservableVariable<CollabBoardState> = ObservableVariable(CollabBoardState.None)
    /**
     * Holds the latest command string for the page, such as EndBoardSession, ConfirmPresent or
     * UploadImage.
     */
    private val jsCommands: ObservableVariableWithOptional<String> = ObservableVariableWithOptional(null, false)
    /**
     * Holds the context script that clears and updates the page context and forwards window
     * messages to Android.receiveMessage.
     */
    private val authCommands: ObservableVariableWithOptional<String> = ObservableVariableWithOptional(null)
    /**
     * Null when no session is active; otherwise Owner after a board select or Collaborator after a
     * whiteboarding update.
     */
    private val role: ObservableVariableWithOptional<CollabBoardRole> = ObservableVariableWithOptional(null)
    /**
     * Set to null at a board select and filled once the owner board is ready, or straight away for
     * a collaborator.
     */
    private val url: ObservableVariableWithOptional<String?> = ObservableVariableWithOptional(null)
    /**
     * Filled by the Connected and BoardInformation JS events; endCollabBoard does not reset it.
     */
    private val boardInfo: ObservableVariableWithOptional<BoardInfo> = ObservableVariableWithOptional(null)

    private val boardEvents: Observable<CollabBoardEvents> = eventsInternal.readOnly()

    /**
     * True only after a Granted token result; while true, stopContentShare stops the presentation
     * and a content-receive start ends the board.
     */
    private var tokenGranted = false
    /**
     * While true, whiteboarding updates carrying a URL are ignored, so the owner's own board is
     * not reopened as a collaborator; a Granted result also loads the owner board only while this
     * is true.
     */
    private var boardSelected = false
    /**
     * Inserted into the owner board URL in startOwnerBoard.
     */
    private var boardId: String? = null;
    /**
     * Kept so that a new token request can remove the previous state subscription from
     * localDisposable.
     */
    private var presentationStateDisposable: Disposable? = null
    private var tokenRequestDisposable: Disposable? = null

    /* Collaboration board state view */
    val collabBoardState : ObservableValue<CollabBoardState> = state.readonly()

    /* JS commands to run on the board */
    val collabBoardJsCommands: ObservableValueWithOptional<String> = jsCommands.readonly()

    /* Auth / context commands */
    val collabBoardAuthCommands: ObservableValueWithOptional<String> = authCommands.readonly()

    /* View of collab board url */
    val collabBoardUrl : ObservableValueWithOptional<String?> = url.readonly()

    /* View of board info. (eg. boardId)*/
    val collabBoardInfo : ObservableValueWithOptional<BoardInfo> = boardInfo.readonly()

    /* Observer of collabBoardEvents */
    val collabBoardEvents: Observable<CollabBoardEvents>
        get() = boardEvents


    /* Current role in the collab board */
    val collabBoardRole: ObservableValueWithOptional<CollabBoardRole> = role.readonly()


    /***************************************
     *                                     *
     *              Init()                 *
     *                                     *
     ***************************************/

    init{
        /**
         * Collab board session updates from the live meeting
         */
        val whiteBoardingHandler = liveMeetingManager.whiteBoarding
                .rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                        { info ->
                            val board = info.value
                            // With enabled true and a URL, the user joins as collaborator unless
                            // they already selected a board as owner; a null board, enabled false
                            // or a null URL ends an active session.
                            if (board?.whiteBoardingEnabled == true && board.whiteBoardURL != null) {
                                if (!boardSelected) onReceiveCollabBoard(board.whiteBoardURL)
                            } else if (!isCollabBoardIsNoneOrStopped()) endCollabBoard()
                        },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                )

        /**
         * Events coming from the board's JS interface
         */
        val boardJSHandler = collabBoardJsInterface.jsEvents.rxObservable
                .filter { it.isPresent }
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                        {
                            // Maps each JS event to a manager action; any event not listed is
                            // ignored.
                            when (val event = it.value) {
                                // ViewBoards and RequestPresent are forwarded as plain events for
                                // callers to handle.
                                CollabBoardJsEvents.ViewBoards -> eventsInternal.postEvent(CollabBoardEvents.ViewBoard)
                                CollabBoardJsEvents.RequestPresent -> eventsInternal.postEvent(CollabBoardEvents.RequestPresent)
                                is CollabBoardJsEvents.BoardSelect -> eventsInternal.postEvent(CollabBoardEvents.BoardSelect(event.id, !isCollabBoardIsNoneOrStopped()))
                                is CollabBoardJsEvents.Connected -> { state.setValue(CollabBoardState.Started); event.boardInfo?.let { info -> boardInfo.setValue(info) } }
                                is CollabBoardJsEvents.BoardInformation -> boardInfo.setValue(event.boardInfo)
                                // Ends only an active session, so a repeated EndSession or
                                // Disconnected does not run teardown twice.
                                CollabBoardJsEvents.EndSession, is CollabBoardJsEvents.Disconnected -> if (!isCollabBoardIsNoneOrStopped()) endCollabBoard()
                                else -> {}
                            }
                        },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                )

        /**
         * Content receive updates from the media provider
         */
        val presentStateHandler = mediaProvider.contentReceive
                .compose(bjnScheduler.applyScheduler())
                .filter { it is ContentReceive.Started }
                .subscribe(
                        { if (tokenGranted) endCollabBoard() },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                )

        /**
         * Call state changes
         */
        val callState = mediaConnectionManager.callState
                .rxObservable
                .filter { it is CallState.Disconnected }
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                        { if (!isCollabBoardIsNoneOrStopped()) endCollabBoard() },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                )

        // Subscriptions live as long as the given composite disposable
        compositeDisposable.add(whiteBoardingHandler);
        compositeDisposable.add(boardJSHandler);
        compositeDisposable.add(presentStateHandler);
        // Uses the RxKotlin plusAssign extension, which adds the subscription just like add.
        compositeDisposable += callState;

    }


    /***************************************
     *                                     *
     *                Lib                  *
     *                                     *
     ***************************************/

    companion object{
        /**
         * The context scripts call Android.receiveMessage, so this name is the one under which the
         * page expects the JS interface.
         */
        const val JSInterfaceName: String = "Android";

    }


    /***************************************
     *                                     *
     *                API                  *
     *                                     *
     ***************************************/

    /**
     * Sets the owner context commands and returns the board list url.
     */
    fun viewCollabBoards(): String {
        // Context commands for the web view
        authCommands.setValue("window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)".format(String.format(
                "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")",
                accessToken,
                meetingSession.meetingToken,
                escapeForJs(meetingSession.joinInformation.joinName.getValue()),
                "owner")));

        // Launch Url
        return "${environmentUtils.getUrl(UrlType.WhiteBoardingUrl)}/board/list?webView=true"
    }

    /**
     * Clears the URL first so the web view does not keep a previous board while the token is
     * pending. It then marks the board as selected, stores the id and moves to Starting as Owner.
     * The board URL is published either now or when the token is Granted.
     */
    fun onConfirmBoardSelect(boardId: String) {
        // Reset URL
        url.setValue(null);

        // Sets boardSelected
        boardSelected = true;

        // Selecting current board
        this.boardId = boardId;

        // Sets collab board as starting
        state.setValue(CollabBoardState.Starting);

        // Sets current role as owner
        role.setValue(CollabBoardRole.Owner);

        // If token is already granted before just load board
        if(tokenGranted){
            Timber.tag(CollabBoardManager::class.java.simpleName).i("selectBoard called. Selecting board as \n" +
                    "                    token is already granted.-> Self collab hijack");
            // The token is already held, so the board loads at once without a new request.
            startOwnerBoard();
        }

        // If token is not granted yet then it must request for one
        else{
            Timber.tag(CollabBoardManager::class.java.simpleName).i("selectBoard called. Requesting for token ");
            // Each call replaces the previous presentation state subscription in localDisposable.
            // endCollabBoard clears them.
            presentationTokenRequest();
        }

        Timber.tag(CollabBoardManager::class.java.simpleName).i("Changing state to CollabBoardState.Starting after Board Select.")
    }

    /**
     * Asks the page to end its board session and releases the presentation. State, role and URL
     * are reset only by endCollabBoard, which the JS handler runs on EndSession or Disconnected.
     */
    fun exitCollabBoardSession() {
        jsCommands.setValue("window.EndBoardSession()");
        stopContentShare()

    }

    /**
     * Calls stopPresentation only when a token was granted, but always clears both flags.
     */
    fun stopContentShare() {
        if(tokenGranted){
            Timber.tag(CollabBoardManager::class.java.simpleName).i("Stopping current content share");
            presentationManager.stopPresentation()
        }

        // With tokenGranted false, a later content-receive start no longer ends the board.
        tokenGranted = false;
        boardSelected = false;

    }

    /**
     * Sends the page an UploadImage command with the given URI through jsCommands.
     */
    fun uploadImage(imgUri: String){
        this.jsCommands.setValue(String.format("window.UploadImage(%1s)", imgUri));
    }

    /**
     * Sends the page a ConfirmPresent command through jsCommands.
     */
    fun confirmPresent() {
        jsCommands.setValue("window.ConfirmPresent()");
    }


    /***************************************
     *                                     *
     *                Lib                  *
     *                                     *
     ***************************************/

    fun startOwnerBoard(){

        // Context commands for the web view
        val generateContext = String.format("window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)",
                String.format(
                        "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")",
                        accessToken,
                        meetingSession.meetingToken,
                        escapeForJs(meetingSession.joinInformation.joinName.getValue()),
                        "owner"
                ));

        // Publishes the owner context again, since the previous context may have been a
        // collaborator one; the script matches the one in viewCollabBoards.
        authCommands.setValue(generateContext);

        // Launch Url
        val boardUrl = String.format("%1s/board/%2s?webView=true&presenter=true&client=android",
                "${environmentUtils.getUrl(UrlType.WhiteBoardingUrl)}",
                boardId)

        Timber.tag(CollabBoardManager::class.java.simpleName).i("Updated url after fiber token granted");
        // The URL is set after the context script, so an observer of both sees the owner context
        // before the board URL changes. For board id abc, the path after the base URL is
        // /board/abc?webView=true&presenter=true&client=android.
        url.setValue(boardUrl);

    }

    // Requests the presentation token and observes the presentation state
    private fun presentationTokenRequest(){
        // Requesting for token
        Timber.tag(CollabBoardManager::class.java.simpleName).i("requestPresentationToken called");
        // The token is requested first, and the state is observed afterwards. Any previous state
        // subscription is removed, so only one listener reacts to Approved.
        presentationManager.requestPresentationToken()

        // The presentation state is observed only after the token request is sent. The
        // subscription lasts until the next request or until endCollabBoard clears localDisposable.
        presentationStateDisposable?.let { localDisposable.remove(it) }
        // Each Approved emission calls listenForTokenRequest, which replaces the token-result
        // listener.
        val stateDisposable = presentationManager.presentationManagerState
                .subscribe(
                        bjnScheduler.applyScheduler(),
                        { if (it == PresentationManagerState.Approved) listenForTokenRequest() },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                )
        presentationStateDisposable = stateDisposable
        // Adding it to localDisposable lets endCollabBoard dispose it together with the token
        // listener.
        localDisposable += stateDisposable
    }

    // Used by the subscription handlers
    private fun endCollabBoard() {
        // Disposing the presentation subscriptions first stops a late Granted result from
        // restarting the board during teardown.
        localDisposable.clear()
        Timber.tag(CollabBoardManager::class.java.simpleName).d("Ending collab board")
        // Stops the presentation if a token was held and clears tokenGranted and boardSelected.
        stopContentShare()
        // Drops the owner board id and role so that no session details stay set after teardown.
        boardId = null
        role.setValue(null)
        // Tells the page to end its board session.
        jsCommands.setValue("window.EndBoardSession()")
        // Stopped makes later end triggers no-ops until a new Starting.
        state.setValue(CollabBoardState.Stopped)
        boardSelected = false
    }

    // Used by the subscription handlers
    private fun isCollabBoardIsNoneOrStopped(): Boolean =
            state.getValue() is CollabBoardState.Stopped || state.getValue() is CollabBoardState.None

    // Used by the subscription handlers
    private fun listenForTokenRequest() {
        Timber.tag(CollabBoardManager::class.java.simpleName).i("listenForTokenRequest called")
        // Replaces any earlier token listener. Added to localDisposable, so endCollabBoard disposes it.
        tokenRequestDisposable?.let { localDisposable.remove(it) }
        // On Granted, it records the token, starts the presentation and loads the owner board only
        // if a board is still selected. If stopContentShare or a collaborator join cleared
        // boardSelected, the board is not loaded.
        localDisposable.add(presentationManager.presentationTokenRequest
                .subscribe(
                        bjnScheduler.applyScheduler(),
                        {
                            if (it == PresentationTokenRequest.Granted) {
                                tokenGranted = true
                                presentationManager.startPresentation()
                                if (boardSelected) startOwnerBoard()
                            }
                        },
                        { Timber.tag(CollabBoardManager::class.java.simpleName).e(it) }
                ).also { tokenRequestDisposable = it })
    }

    // Used by the subscription handlers: joins a board as collaborator
    private fun onReceiveCollabBoard(boardUrl: String) {
        // Clearing the selection keeps a later Granted result from replacing this board with the
        // owner board.
        boardSelected = false
        // Builds the same context script as the owner path, but with the collaborator role.
        authCommands.setValue(String.format("window.ClearContext()\n%1s\nfunction receiveMessage(event) {Android.receiveMessage(JSON.stringify(event.data));} \n window.addEventListener(\"message\", receiveMessage, false)",
                String.format(
                        "window.UpdateContext(\"%1s\",\"%2s\",\"%3s\",\"%4s\")",
                        accessToken,
                        meetingSession.meetingToken,
                        escapeForJs(meetingSession.joinInformation.joinName.getValue()),
                        "collaborator"
                )))
        // The URL from the whiteboarding update is used as it is, with no board id added.
        url.setValue(boardUrl)
        // Started follows only when the page sends Connected.
        state.setValue(CollabBoardState.Starting)
        role.setValue(CollabBoardRole.Collaborator)
        Timber.tag(CollabBoardManager::class.java.simpleName).i("Changing state to CollabBoardState.Starting after URL received from Web Socket.")
    }

    // Escapes a value placed inside a double-quoted JS string literal
    private fun escapeForJs(value: String?): String? =
            value?.replace("\\", "\\\\")?.replace("\"", "\\\"")?.replace("\n", "\\n")?.replace("\r", "\\r")

}
