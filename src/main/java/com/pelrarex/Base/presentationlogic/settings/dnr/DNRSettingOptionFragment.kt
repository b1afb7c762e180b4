/*
 * Shows the DNR switch. The view is inflated into viewBindingInternal, and once the view is
 * created the switch takes its checked state from DNRSettingViewModel. After that, changes go to
 * DnrCheckedChangeListener, which is given this fragment.
 */
package com.pelrarex.Base.presentationlogic.settings.dnr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.pelrarex.Base.databinding.DnrSettingOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class DNRSettingOptionFragment : BaseFragment<DnrSettingOptionBinding>() {
  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    viewBindingInternal = DnrSettingOptionBinding.inflate(inflater, container, false)
  }

  internal val viewModel by viewModel<DNRSettingViewModel>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // The value is set before the listener is attached, so showing the stored value does not
      // itself fire a change.
      viewBinding.tvDNRTitle.isChecked = viewModel.dnrEnabled
      viewBinding.tvDNRTitle.setOnCheckedChangeListener(
          DnrCheckedChangeListener(this)
      )
  }
}
