package unnamed;

/**
 * One key in the Settings grid: its drawable and whether it is the chosen one.
 */
public class FrameItem {
    public final int imageRes;
    private boolean selected;

    public FrameItem(int imageRes, boolean selected) {
        this.imageRes = imageRes;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
