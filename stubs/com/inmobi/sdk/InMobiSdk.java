// Stand-in for InMobi's SDK: init and the targeting setters hold what they are given; nothing goes over
// the network.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel { NONE, DEBUG }

    public enum Gender { MALE, FEMALE }

    private static JSONObject consent;
    private static LogLevel logLevel = LogLevel.NONE;
    private static Location location;
    private static int age;
    private static int yearOfBirth;
    private static Gender gender;
    private static String interests;
    private static String language;

    private InMobiSdk() {
    }

    /**
     * Only the consent object is kept; the context and account id are ignored, while the real SDK
     * starts up with that account id.
     */
    public static void init(Context context, String accountId, JSONObject consentObject) {
        consent = consentObject;
    }

    public static JSONObject getConsent() {
        return consent;
    }

    /**
     * A fixed value in this stub; the real SDK reports its own version.
     */
    public static String getVersion() {
        return "7.0.0";
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void setLocation(Location value) {
        location = value;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setAge(int value) {
        age = value;
    }

    public static int getAge() {
        return age;
    }

    public static void setYearOfBirth(int value) {
        yearOfBirth = value;
    }

    public static int getYearOfBirth() {
        return yearOfBirth;
    }

    public static void setGender(Gender value) {
        gender = value;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setInterests(String value) {
        interests = value;
    }

    public static String getInterests() {
        return interests;
    }

    public static void setLanguage(String value) {
        language = value;
    }

    public static String getLanguage() {
        return language;
    }
}
