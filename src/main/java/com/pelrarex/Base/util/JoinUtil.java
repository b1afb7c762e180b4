package com.pelrarex.Base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JoinUtil {

    public static final String className = JoinUtil.class.getName();

    /**
     * Pattern for standard userId:
     * First 2 characters are alphabetic.
     * Next 5 characters are numeric.
     */
    public static final Pattern userIdPattern = Pattern.compile("^[a-z]{2}[0-9]{5}$");

    /**
     * Pattern for standard room naming:
     * 8 characters of a-h, j, k, p-z.
     * This excludes the characters i,l,m,n,o.
     */
    public static final Pattern passcodePattern = Pattern.compile("^[abcdefghjkpqrstuvwxyz]{8}$");

    public enum JoinType {
        MEETING(0), A2M_EVENT(1), ERROR(2);
        private int value;
        private JoinType(int value) {
            this.value = value;
        }
    }

    /**
     * Only the exact string "111" matches; null returns false.
     */
    public static boolean isDemoCode(String meetingCode) {
        if ("111".equals(meetingCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both patterns are lowercase, so "ab12345" and "abcdefgh" pass but "AB12345" fails. joinId
     * must not be null, because Pattern.matcher rejects null.
     */
    public static boolean isValidJoinId(String joinId) {
        Matcher userIdMatcher = userIdPattern.matcher(joinId);
        Matcher passcodeMatcher = passcodePattern.matcher(joinId);
        if (userIdMatcher.matches() || passcodeMatcher.matches()) {
            return true;
        }
        return false;
    }
}
