// Stand-in for In Loco Media's user profile: holds the targeting it is given.
package com.inlocomedia.android.ads.profile;

import java.util.Date;

public class UserProfile {
    public enum Gender {
        MALE, FEMALE
    }

    private Gender gender;
    private Date birthdate;
    private int minAge;
    private int maxAge;

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getGender() {
        return gender;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setAgeRange(int minAge, int maxAge) {
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }
}
