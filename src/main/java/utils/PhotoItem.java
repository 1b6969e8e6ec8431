package utils;

/**
 * One promoted app: its icon and the package whose store page a tap opens.
 */
public class PhotoItem {
    private final String imageUrl;
    private final String packageName;

    /**
     * Either value may be "": ConfigStore passes optString results, which are "" for a missing
     * field.
     */
    public PhotoItem(String imageUrl, String packageName) {
        this.imageUrl = imageUrl;
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
