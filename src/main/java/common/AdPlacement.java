package common;

/**
 * One ad placement from the server: the id of the ad unit to load.
 */
public class AdPlacement {
    /**
     * May hold spaces or be empty; BannerLoader trims it and loads nothing for an empty id.
     */
    private final String id;

    public AdPlacement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
