/*
 * Holds a native ad video's URL, width and height as given to the constructor, without checks, and
 * only reads them back.
 */
package unnamed;

/**
 * A native ad's video: its URL and size.
 */
public class VideoAsset {

    private final String url;
    private final int width;
    private final int height;

    public VideoAsset(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
