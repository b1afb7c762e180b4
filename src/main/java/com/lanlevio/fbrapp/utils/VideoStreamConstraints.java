package com.lanlevio.fbrapp.utils;

/**
 * Quality limits of one requested video stream: the highest and lowest resolution (in lines,
 * e.g. 720, 360, 180, 90) and their frame rates. Callers may lower the qualities in place.
 */
public class VideoStreamConstraints {
    public int maxquality;
    public int maxfps;
    public int minquality;
    public int minfps;

    public VideoStreamConstraints(int maxquality, int maxfps, int minquality, int minfps) {
        this.maxquality = maxquality;
        this.maxfps = maxfps;
        this.minquality = minquality;
        this.minfps = minfps;
    }
}
