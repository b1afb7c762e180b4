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
 * v.i.b.g.a. It does nothing when the filter is null or v.o.f.m holds for it, when the list is
 * null, or when nothing matches.
 */
public final class InterpreterFoundConsumer<T> implements s.b.m.d.f {
    public final InterpreterFragmentViewModel viewModel;
    public final v.m.d onInterpreterFound;

    @Override
    public void accept(Object o1) {
        List<RosterItemModel> list = (List<RosterItemModel>) o1;
        String str = this.viewModel.interpreterFilter;
        boolean z = false;
        if (str == null || v.o.f.m(str)) {
            z = true;
        }
        if (!z) {
            if (list != null) {
                InterpreterFragmentViewModel interpreterFragmentViewModel = this.viewModel;
                List<RosterItemModel> matches = new ArrayList<>();
                for (RosterItemModel item : list) {
                    if (v.i.b.g.a(item.lastName, interpreterFragmentViewModel.interpreterFilter) || v.i.b.g.a(item.firstName, interpreterFragmentViewModel.interpreterFilter)) {
                        matches.add(item);
                    }
                }
                // The first match in list order becomes selectedInterpreter; later matches are
                // ignored. The flags are set before the layout push and the callback, so
                // onInterpreterFound already sees interpreterFound true and the selection set.
                if (!matches.isEmpty()) {
                    String str3 = "Interpreter Found";
                    Log.i("InterpreterFragmentViewModel", str3);
                    this.viewModel.interpreterFound = true;
                    InterpreterFragmentViewModel interpreterFragmentViewModel2 = this.viewModel;
                    interpreterFragmentViewModel2.selectedInterpreter = matches.get(0);
                    InterpreterUiManager localInterpreterUiManager = this.viewModel.uiManager;
                    if (localInterpreterUiManager != null) {
                        ServerLayoutManager serverLayoutManager = localInterpreterUiManager.serverLayoutManager;
                        if (serverLayoutManager != null) {
                            // Requests ConstantPresenceLayout from the server. The outcome is only
                            // logged, and the value returned by the subscription is discarded.
                            s.b.m.b.d layoutCompletable = serverLayoutManager.applyLayoutToServer2(ServerLayout.ConstantPresenceLayout.INSTANCE, true);
                            String tag = LogUtil.TAG;
                            layoutCompletable.d(SchedulerTransformer2.INSTANCE).l(GalleryUpdatedAction.INSTANCE, ErrorLogConsumer.INSTANCE);
                        }
                    }
                    InterpreterUiManager localInterpreterUiManager2 = this.viewModel.uiManager;
                    if (localInterpreterUiManager2 != null) {
                        BottomSheetFragment localSheetFragment = localInterpreterUiManager2.bottomSheet;
                        if (localSheetFragment != null) {
                            localSheetFragment.interpreterSelected = true;
                        }
                    }
                    ((v.i.a.a) this.onInterpreterFound).invoke();
                }
            }
        }
    }

    public InterpreterFoundConsumer(InterpreterFragmentViewModel viewModel, v.m.d onInterpreterFound) {
        this.viewModel = viewModel;
        this.onInterpreterFound = onInterpreterFound;
    }
}
