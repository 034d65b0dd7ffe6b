// Stand-in for Google Mobile Ads: an ad request and its builder, holding the targeting it is given.
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Location location;
    private final Date birthday;
    private final int gender;
    private final boolean designedForFamilies;
    private final boolean childDirected;
    private final Set<String> keywords;

    private AdRequest(Builder builder) {
        location = builder.location;
        birthday = builder.birthday;
        gender = builder.gender;
        designedForFamilies = builder.designedForFamilies;
        childDirected = builder.childDirected;
        keywords = builder.keywords;
    }

    public Location getLocation() {
        return location;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public boolean isDesignedForFamilies() {
        return designedForFamilies;
    }

    public boolean isChildDirected() {
        return childDirected;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public static class Builder {
        private Location location;
        private Date birthday;
        private int gender;
        private boolean designedForFamilies;
        private boolean childDirected;
        private final Set<String> keywords = new LinkedHashSet<>();

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            this.designedForFamilies = designedForFamilies;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
