package com.rensatia.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.rensatia.ui.util.CircleTransformation
import com.rensatia.ui.util.RoundCornersTransform
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/*providing generic configuration for image downloading and caching using Picasso
Need to follow 2 things.
1) Call cancelImageRequest() function when images are not needed at all.
2) Provide correct placeholders wherever neeeded.*/

class ImageLoader {

    /**
     * Stops a pending load for this view, so a late result is not drawn into a view that has been
     * reused or no longer needs it.
     */
    fun cancelImageRequest(imageView: ImageView) {
        Picasso.get().cancelRequest(imageView)
    }

    /*Displays image from url into circle view*/
    fun displayCircleImageWithBorder(
        imageUrl: String, imageView: ImageView,
        borderWidth: Float = 2f,
        borderColor: Int = Color.WHITE,
        callback: Callback? = null
    ) {
        // A null callback is accepted, so the caller gets no success or error notice.
        Picasso.get()
            .load(imageUrl)
            .transform(CircleTransformation(borderWidth, borderColor))
            .into(imageView, callback)
    }

    /*Placeholder image will be shown initially. After image is loaded, it is displayed into circular view*/
    fun displayCircularImage(
        imageUrl: String, imageView: ImageView,
        drawable: Drawable
    ) {
        // Width 0 and colour 0 give a circle crop with no visible border.
        Picasso.get()
            .load(imageUrl)
            .placeholder(drawable)
            .transform(CircleTransformation(0f, 0))
            .into(imageView)
    }

    /*Simply display image from url into imageView*/
    fun displayImage(
        imageUrl: String, imageView: ImageView,
        callback: Callback? = null
    ) {
        Picasso.get()
            .load(imageUrl)
            .into(imageView, callback)
    }

    /*Rotate image by given degree and resize it*/
    fun displayImageFromUriWithRotation(
        uri: Uri, imageView: ImageView, targetWidth: Int, targetHeight: Int,
        degree: Float = 0f
    ) {
        // Rotation is applied with the resize in one request. A degree of 0 leaves the image
        // unrotated.
        Picasso.get()
            .load(uri)
            .rotate(degree)
            .resize(targetWidth, targetHeight)
            .into(imageView)
    }

    /*display image into ImageView from Uri*/
    fun displayImageUri(
        imageUri: Uri,
        imageView: ImageView
    ) {
        Picasso.get().load(imageUri)
            .into(imageView)
    }

    /* displays the image on the view with given placeholder initially shown */
    fun displayImageWithPlaceHolder(
        imageUrl: String, imageView: ImageView,
        drawable: Drawable, callback: Callback? = null
    ) {
        Picasso.get()
            .load(imageUrl)
            .placeholder(drawable)
            .into(imageView, callback)
    }

    /*Resize image and add rounded corners to it*/
    fun displayImageWithRoundedCorners(
        imageUrl: String, imageView: ImageView,
        targetWidth: Int, targetHeight: Int, cornerRadius: Int = 10,
        callback: Callback? = null
    ) {
        // The radius defaults to 10. Picasso only allows centerCrop after resize, so the resize
        // call must stay in this chain.
        Picasso.get()
            .load(imageUrl)
            .resize(targetWidth, targetHeight)
            .transform(RoundCornersTransform(cornerRadius, 0))
            .centerCrop() //clip out any overflow caused by resize
            .into(imageView, callback)
    }

    /*load image from uri and clip it into required size*/
    fun displayThumbnailImageFromUri(
        uri: Uri,
        imageView: ImageView, targetWidth: Int, targetHeight: Int
    ) {
        // Both target sizes are needed here: Picasso rejects centerCrop without a prior resize.
        Picasso.get().load(uri)
            .resize(targetWidth, targetHeight)
            .centerCrop()
            .into(imageView)
    }

    /*Resize image from url and set it into imageView*/
    fun resizeAndDisplayImage(
        imageUrl: String, imageView: ImageView,
        targetWidth: Int, targetHeight: Int, rotation: Float = 0f
    ) {
        // Same chain as the rounded version but with no corner transform. The default rotation of
        // 0 leaves the image unrotated.
        Picasso.get()
            .load(imageUrl)
            .rotate(rotation)
            .resize(targetWidth, targetHeight)
            .centerCrop() //clip out any overflow caused by resize
            .into(imageView)
    }

}
