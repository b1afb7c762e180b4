/*
 * Inflates the files page layout binding and passes it to the base fragment through
 * setViewBindingInternal when the base fragment asks for its binding.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.pelrarex.Base.databinding.FilesFragmentBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

@StabilityInferred(parameters = 0)
class UcaasFilesFragment : BaseFragment<FilesFragmentBinding>() {
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false for attachToRoot means container only supplies layout parameters; the
        // inflated view is not added to it here.
        setViewBindingInternal(FilesFragmentBinding.inflate(inflater, container, false))
    }
}
