package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.DockMenuOptionsUiHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Shows the dock tabs that did not fit in the bottom bar; picking one or hiding the list goes
 * through ModuleUIEventsManager.
 */
class UcaasMoreOptionsFragment : Fragment() {

    private val disposable = CompositeDisposable()
    private val dockMenuOptionsUiHandler: DockMenuOptionsUiHandler by inject { parametersOf(disposable) }
    private val moduleUIEventsManager: ModuleUIEventsManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                RalnorenTheme {
                    MoreMenuOptions(Modifier, dockMenuOptionsUiHandler) { moduleUIEventsManager.onHideMoreOptionsClick() }
                }
            }
        }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }
}
