/*
 * Holds the observable state of one media stream: whether it is active, its csrc and its video
 * resolution, each kept as an observable variable. The constructor takes caller-supplied variables
 * or fresh defaults chosen by a bit mask, and equals, hashCode and toString work on the three
 * variable objects.
 */
package app.surface;

import android.util.Size;

import app.util.text.TextHelper;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;

import java.util.Objects;

public final class StreamInfo {

    /**
     * Starts as Boolean.FALSE when built by default.
     */
    public ObservableVariable<Boolean> active;

    /**
     * Built with a null initial value when created by default; the same holds for resolution.
     */
    public ObservableVariableWithOptional<String> csrc;

    public ObservableVariableWithOptional<Size> resolution;

    // Each set bit of defaultsMask replaces the matching argument with a fresh default variable
    public StreamInfo(ObservableVariable active, ObservableVariableWithOptional csrc, ObservableVariableWithOptional resolution, int defaultsMask) {
        ObservableVariable<Boolean> variable;
        ObservableVariableWithOptional<String> optional;
        ObservableVariableWithOptional<Size> videoSize;
        // Example: defaultsMask = 5 (bits 1 and 4) builds fresh active and resolution variables but keeps the
        // csrc that was passed in.
        if ((defaultsMask & 1) != 0) {
            variable = new ObservableVariable<>(Boolean.FALSE, false, 2, null);
        } else {
            variable = active;
        }
        if ((defaultsMask & 2) != 0) {
            optional = new ObservableVariableWithOptional<>(null, false, 2, null);
        } else {
            optional = csrc;
        }
        if ((defaultsMask & 4) != 0) {
            videoSize = new ObservableVariableWithOptional<>(null, false, 2, null);
        } else {
            videoSize = resolution;
        }
        this.active = variable;
        this.csrc = optional;
        this.resolution = videoSize;
    }

    public StreamInfo() {
        // Mask 7 sets all three bits, so active, csrc and resolution each get a fresh default
        // variable and the null arguments are never used.
        this(null, null, null, 7);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StreamInfo) {
                StreamInfo streamInfo = (StreamInfo) obj;
                // Equality depends on the variable objects' own equals; Objects.equals lets a null
                // field match only a null field.
                if (Objects.equals(this.active, streamInfo.active) && Objects.equals(this.csrc, streamInfo.csrc) && Objects.equals(this.resolution, streamInfo.resolution)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ObservableVariable<Boolean> active = this.active;
        int resolutionHash = 0;
        // The result is (h(active) * 31 + h(csrc)) * 31 + h(resolution), with null fields counted
        // as 0, so a StreamInfo with all three fields null hashes to 0.
        int hashCode = (active != null ? active.hashCode() : 0) * 31;
        ObservableVariableWithOptional<String> csrc = this.csrc;
        int hashCode2 = (hashCode + (csrc != null ? csrc.hashCode() : 0)) * 31;
        ObservableVariableWithOptional<Size> resolution = this.resolution;
        if (resolution != null) {
            resolutionHash = resolution.hashCode();
        }
        return hashCode2 + resolutionHash;
    }

    
    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderWith("StreamInfo(active=");
        builder.append(this.active);
        builder.append(", csrc=");
        builder.append(this.csrc);
        builder.append(", resolution=");
        builder.append(this.resolution);
        builder.append(")");
        return builder.toString();
    }
}
