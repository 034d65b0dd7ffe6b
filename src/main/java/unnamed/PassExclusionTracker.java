package unnamed;

import java.util.ArrayList;

public class PassExclusionTracker {

    public static String MOBILE_NETWORK_ID = "EPOM_MOBILE_NETWORK";
    private ArrayList<Long> excludedIds = new ArrayList<>();
    private long passId;

    /**
     * Add new excludedId
     *
     * @param id The ad unit to be excluded
     */
    public void addExcludedId(Long id) {
        // Duplicate ids are ignored, so each id appears once, in the order it was first added.
        if (!excludedIds.contains(id)) {
            excludedIds.add(id);
        }
    }

    /**
     * Clear the set of excluded ad units.
     */
    public void clearExcludedIds() {
        if (excludedIds != null) {
            excludedIds.clear();
        }
    }

    public static boolean isMobileNetwork(String id) {
        return MOBILE_NETWORK_ID.equals(id);
    }

    /**
     * @return A string containing the excluded ids for the Ad Unit ids. If we have no ad units excluded, the string will be null.
     */
    public String buildPassExcludedParam(int passId) {
        // Uses the passId argument, not the field; for example passId 3 with ids [10, 42, 7] gives
        // "&passExcluded=3~10-42-7", and an empty list gives null, which callers must handle.
        String excludedParam = null;
        if (excludedIds != null && excludedIds.size() > 0) {
            excludedParam = "&passExcluded=" + passId + "~" + excludedIds.get(0);
            if (excludedIds.size() > 1) {
                for (int i = 1; i < excludedIds.size(); i++) {
                    excludedParam += "-" + excludedIds.get(i);
                }
            }
        }
        return excludedParam;
    }

    public long getPassId() {
        return passId;
    }

    public void setPassId(long passId) {
        this.passId = passId;
    }
}
