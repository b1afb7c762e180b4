package com.pelrarex.Base.presentationlogic.gallery

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.pelrarex.Base.R

/**
 * Shown instead of returning at once when several gallery images are picked outside check-in.
 * It names how many images will be attached; Send hands them on as GALLERY_SELECTION_RESULT
 * (GALLERY_LIST), the result the gallery gives for a single image, and Cancel just closes it.
 */
class AttachmentConstraintsFragment : Fragment(R.layout.attachment_constraints) {

    companion object {
        const val TAG = "TAG_ATTACHMENT_CONSTRAINTS"

        /** [args] holds the picked images under GalleryFragment.GALLERY_LIST. */
        fun newInstance(args: Bundle) = AttachmentConstraintsFragment().apply { arguments = args }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val images = arguments?.getParcelableArrayList<TelePatientImageData>(GalleryFragment.GALLERY_LIST) ?: arrayListOf()
        view.findViewById<TextView>(R.id.tv_attachment_constraints).text =
            getString(R.string.attachment_constraints_message, images.size)
        view.findViewById<Button>(R.id.btn_attach).setOnClickListener {
            setFragmentResult(GalleryFragment.GALLERY_SELECTION_RESULT, bundleOf(GalleryFragment.GALLERY_LIST to images))
            close()
        }
        view.findViewById<Button>(R.id.btn_cancel_attach).setOnClickListener { close() }
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
