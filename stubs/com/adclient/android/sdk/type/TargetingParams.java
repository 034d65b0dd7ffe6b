// Stand-in for the AdClient SDK's targeting values: what the adapters read, set by the SDK's caller.
package com.adclient.android.sdk.type;

import android.location.Location;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TargetingParams {
    private Location location;
    private Gender gender;
    private long birthday;
    private int age;
    private int minAge;
    private int maxAge;
    private String language;
    private boolean forFamily;
    private boolean forChildren;
    private List<String> keywords = new ArrayList<>();
    private List<String> interests = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<String> searchQueries = new ArrayList<>();

    public Location getLocation() { return location; }
    public void setLocation(Location location) { this.location = location; }
    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
    /** Birthday in epoch milliseconds, 0 when unknown. */
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public Date getBirthdayDate() { return birthday > 0 ? new Date(birthday) : null; }

    public int getBirthYear() {
        if (birthday <= 0) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        return calendar.get(Calendar.YEAR);
    }

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getMinAge() { return minAge; }
    public int getMaxAge() { return maxAge; }
    public void setAgeRange(int minAge, int maxAge) { this.minAge = minAge; this.maxAge = maxAge; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public boolean isForFamily() { return forFamily; }
    public void setForFamily(boolean forFamily) { this.forFamily = forFamily; }
    public boolean isForChildren() { return forChildren; }
    public void setForChildren(boolean forChildren) { this.forChildren = forChildren; }
    public List<String> getKeywords() { return keywords; }
    public void setKeywords(List<String> keywords) { this.keywords = keywords; }
    public List<String> getInterests() { return interests; }
    public void setInterests(List<String> interests) { this.interests = interests; }
    public List<String> getCategories() { return categories; }
    public void setCategories(List<String> categories) { this.categories = categories; }
    public List<String> getSearchQueries() { return searchQueries; }
    public void setSearchQueries(List<String> searchQueries) { this.searchQueries = searchQueries; }
}
