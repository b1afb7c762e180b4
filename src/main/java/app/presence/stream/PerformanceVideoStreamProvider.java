/*
 * A quality profile that logs the device's performance tier level but does not otherwise use it.
 * buildConstraints returns a single group holding the medium constraints, and buildStreamInfos
 * returns the default stream info; both come from BaseQualityProfiles.
 */
package app.presence.stream;

import com.lanlevio.fbrapp.utils.VideoStreamConstraints;
import com.lanlevio.fbrapp.utils.VideoStreamInfo;

import app.presence.layout.MachinePerformanceCategory;
import app.util.text.TextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PerformanceVideoStreamProvider extends BaseQualityProfiles {

    /**
     * The class name is used as the log tag.
     */
    public final String Companion = PerformanceVideoStreamProvider.class.getName();

    @Override
    public VideoStreamConstraints[][] buildConstraints(MachinePerformanceCategory machinePerformanceCategory) {
        // A null category throws here before anything is logged.
        Intrinsics.checkNotNullParameter(machinePerformanceCategory, "machinePerformanceCategory");
        String tag = Companion;
        StringBuilder newBuilderWith = TextHelper.newBuilderWith((String) "Machine performance category is ");

        // The tier's numeric level is appended to the message, for example 2 for the mid tier.
        TextHelper.logInfoAppended(newBuilderWith, machinePerformanceCategory.level, tag);

        // One row with one entry is returned whatever the tier.
        return new VideoStreamConstraints[][]{new VideoStreamConstraints[]{mediumConstraints}};
    }


    @Override
    public VideoStreamInfo[] buildStreamInfos(
            MachinePerformanceCategory machinePerformanceCategory) {
            Intrinsics.checkNotNullParameter(machinePerformanceCategory, "machinePerformanceCategory");

            return new VideoStreamInfo[]{defaultStreamInfo};
    }
}
