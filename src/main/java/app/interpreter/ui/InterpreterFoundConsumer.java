/*
 * Receives a roster list and, on a match, marks the shared view model as having found its
 * interpreter. It then switches the server to a constant-presence layout, flags the bottom sheet
 * and runs a callback. It reads and writes InterpreterFragmentViewModel fields directly. It
 * reaches the layout manager and bottom sheet through the view model's uiManager, so those two
 * steps run only once a manager with them is attached. InterpreterUiManager.onRosterMoved clears
 * the found state again when the match leaves the participant list.
 */
package app.interpreter.ui;

import android.util.Log;

import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.client.core.session.sequin.ServerLayout;
import meetme.roster.RosterItemModel;
import app.util.LogUtil;
import app.util.SchedulerTransformer2;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks in a roster list for an entry whose last or first name matches interpreterFilter under
 * Intrinsics.areEqual. It does nothing when the filter is null or StringsKt.isBlank holds for it, when the list is
 * null, or when nothing matches.
 */
public final class InterpreterFoundConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;
    /**
     * Must also implement Function0, because accept casts it to Function0 and would throw
     * ClassCastException otherwise.
     */
    public final kotlin.reflect.KFunction onInterpreterFound;

    @Override
    public void accept(Object o1) {
        List<RosterItemModel> roster = (List<RosterItemModel>) o1;
        String filter = this.viewModel.interpreterFilter;
        boolean filterBlank = false;
        if (filter == null || kotlin.text.StringsKt.isBlank(filter)) {
            filterBlank = true;
        }
        if (!filterBlank) {
            if (roster != null) {
                InterpreterFragmentViewModel interpreterFragmentViewModel = this.viewModel;
                List<RosterItemModel> matches = new ArrayList<>();
                for (RosterItemModel item : roster) {
                    // The match is exact and case-sensitive. A filter of "Ana" matches firstName
                    // "Ana" but not "ana" or "Ana ". Null names never match, because the filter is
                    // known to be non-blank here.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(item.lastName, interpreterFragmentViewModel.interpreterFilter) || kotlin.jvm.internal.Intrinsics.areEqual(item.firstName, interpreterFragmentViewModel.interpreterFilter)) {
                        matches.add(item);
                    }
                }
                if (!matches.isEmpty()) {
                    Log.i("InterpreterFragmentViewModel", "Interpreter Found");
                    this.viewModel.interpreterFound = true;
                    InterpreterFragmentViewModel interpreterFragmentViewModel2 = this.viewModel;
                    // When several entries match, the first in roster order is selected and the
                    // others are dropped.
                    interpreterFragmentViewModel2.selectedInterpreter = matches.get(0);
                    InterpreterUiManager localInterpreterUiManager = this.viewModel.uiManager;
                    if (localInterpreterUiManager != null) {
                        ServerLayoutManager serverLayoutManager = localInterpreterUiManager.serverLayoutManager;
                        if (serverLayoutManager != null) {
                            // The Completable does nothing until it is subscribed on the next
                            // line, which passes the shared log-only handlers for success and
                            // error.
                            io.reactivex.rxjava3.core.Completable layoutCompletable = serverLayoutManager.applyLayoutToServer2(ServerLayout.ConstantPresenceLayout.INSTANCE, true);
                            String tag = LogUtil.TAG;
                            layoutCompletable.compose(SchedulerTransformer2.INSTANCE).subscribe(GalleryUpdatedAction.INSTANCE, ErrorLogConsumer.INSTANCE);
                        }
                    }
                    InterpreterUiManager localInterpreterUiManager2 = this.viewModel.uiManager;
                    if (localInterpreterUiManager2 != null) {
                        BottomSheetFragment localSheetFragment = localInterpreterUiManager2.bottomSheet;
                        if (localSheetFragment != null) {
                            localSheetFragment.interpreterSelected = true;
                        }
                    }
                    ((kotlin.jvm.functions.Function0) this.onInterpreterFound).invoke();
                }
            }
        }
    }

    public InterpreterFoundConsumer(InterpreterFragmentViewModel viewModel, kotlin.reflect.KFunction onInterpreterFound) {
        this.viewModel = viewModel;
        this.onInterpreterFound = onInterpreterFound;
    }
}
