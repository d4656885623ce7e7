package wifiscanner;

/**
 * One onboarding page: the drawable resource id of its image.
 */
public class OnboardItem {
    /**
     * Package-private, so classes in wifiscanner can set it without the setter.
     */
    int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
