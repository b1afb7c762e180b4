package app.surface;

import android.util.Size;

import app.util.text.TextHelper;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;

import java.util.Objects;

public final class StreamInfo {

    /**
     * Fields are public and can be reassigned, which changes equals and hashCode; don't reassign
     * them while the instance is a key in a hashed collection.
     */
    public ObservableVariable<Boolean> active;

    public ObservableVariableWithOptional<String> csrc;

    public ObservableVariableWithOptional<Size> resolution;

    // Each set bit of i replaces the matching argument with a fresh default variable
    public StreamInfo(ObservableVariable observableVariable, ObservableVariableWithOptional observableVariableWithOptional, ObservableVariableWithOptional observableVariableWithOptional2, int i) {
        ObservableVariable<Boolean> variable;
        ObservableVariableWithOptional<String> optional;
        ObservableVariableWithOptional<Size> videoSize;
        // Example: i = 5 (bits 1 and 4) builds fresh active and resolution variables but keeps the
        // csrc that was passed in.
        if ((i & 1) != 0) {
            variable = new ObservableVariable<>(Boolean.FALSE, false, 2, null);
        } else {
            variable = observableVariable;
        }
        if ((i & 2) != 0) {
            optional = new ObservableVariableWithOptional<>(null, false, 2, null);
        } else {
            optional = observableVariableWithOptional;
        }
        if ((i & 4) != 0) {
            videoSize = new ObservableVariableWithOptional<>(null, false, 2, null);
        } else {
            videoSize = observableVariableWithOptional2;
        }
        this.active = variable;
        this.csrc = optional;
        this.resolution = videoSize;
    }

    /**
     * Mask 7 sets all three bits, so active starts as FALSE and csrc and resolution start with
     * null values.
     */
    public StreamInfo() {
        this(null, null, null, 7);
    }

    /**
     * Compares the three variable objects with Objects.equals, so two null fields count as equal;
     * what else counts as equal is up to the variable classes.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StreamInfo) {
                StreamInfo streamInfo = (StreamInfo) obj;
                if (Objects.equals(this.active, streamInfo.active) && Objects.equals(this.csrc, streamInfo.csrc) && Objects.equals(this.resolution, streamInfo.resolution)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier combination with 0 for null fields, which keeps it consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        ObservableVariable<Boolean> observableVariable = this.active;
        int i = 0;
        int hashCode = (observableVariable != null ? observableVariable.hashCode() : 0) * 31;
        ObservableVariableWithOptional<String> observableVariableWithOptional = this.csrc;
        int hashCode2 = (hashCode + (observableVariableWithOptional != null ? observableVariableWithOptional.hashCode() : 0)) * 31;
        ObservableVariableWithOptional<Size> observableVariableWithOptional2 = this.resolution;
        if (observableVariableWithOptional2 != null) {
            i = observableVariableWithOptional2.hashCode();
        }
        return hashCode2 + i;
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
