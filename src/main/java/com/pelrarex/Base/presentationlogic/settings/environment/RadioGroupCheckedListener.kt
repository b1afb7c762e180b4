package com.pelrarex.Base.presentationlogic.settings.environment

import android.widget.RadioGroup
import com.pelrarex.Base.R

/** Applies the cluster of the radio button the user checks; an id without a cluster changes nothing. */
class RadioGroupCheckedListener(private val fragment: ClusterSelectionFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val environment = when (checkedId) {
            R.id.radioButtonProd -> "prod"
            R.id.radioButtonStage -> "stage"
            R.id.radioButtonQA -> "cargoLab"
            R.id.radioButtonGsam -> "gsam"
            R.id.radioButtonGsamStage -> "gsamStage"
            else -> return
        }
        fragment.selectEnvironment(environment)
    }
}
