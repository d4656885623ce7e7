/*
 * Immutable holder for one card's title, description and banner image, fixed in the constructor
 * and read only through the getters.
 */
package wifiscanner;

/**
 * One page of the upgrade screen's feature cards.
 */
public class PremiumCard {
    private final String title;
    private final String description;
    /**
     * The int is stored and returned exactly as passed.
     */
    private final int bannerImage;

    public PremiumCard(String title, String description, int bannerImage) {
        this.title = title;
        this.description = description;
        this.bannerImage = bannerImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getBannerImage() {
        return bannerImage;
    }
}
