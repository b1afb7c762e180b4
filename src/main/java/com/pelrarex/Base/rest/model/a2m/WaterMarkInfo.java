package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The object holds the information for the watermark image in webinar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaterMarkInfo extends Model {

    private static final float DEF_OPACITY = 0.5f;

    /**
     * The image fields use snake_case JSON keys through JsonProperty. opacity has no annotation
     * and maps under its own name.
     */
    @JsonProperty("image_id")
    private String mImageId;

    @JsonProperty("image_name")
    private String mImageName;

    @JsonProperty("image_url")
    private String mImageUrl;

    /**
     * This is boxed so that an absent opacity is null and can be told apart from 0.
     */
    private Float opacity;

    /**
     * The unique id of the watermark image ,which will be displayed in webinar.
     */
    public String getImageId() {
        return mImageId;
    }

    /**
     * The name of the watermark image ,which will be displayed in webinar.
     */
    public String getImageName() {
        return mImageName;
    }

    /**
     * The url of the watermark image ,which will be displayed in webinar.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * The opacity of the image, from 0 to 1; a missing or out-of-range value is reset to the default.
     */
    public float getOpacity() {
        // The default is written back into the field, so after one call any later read or
        // serialization also sees 0.5. For example, null or 1.2 become 0.5, while 0 and 1 are
        // kept.
        if (opacity == null || opacity < 0.0f || opacity > 1.0f) {
            opacity = DEF_OPACITY;
        }
        return opacity;
    }

    /**
     * The id of the watermark image.
     */
    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    /**
     * Set the name of the watermark image.
     */
    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    /**
     * Set the url of the watermark image.
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    /**
     * The opacity of the image, from 0 to 1.
     */
    public void setOpacity(Float opacity) {
        // There is no range check here. Bad values are only replaced when getOpacity runs.
        this.opacity = opacity;
    }
}
