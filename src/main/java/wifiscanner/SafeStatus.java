package wifiscanner;

/**
 * Holds one int; OnboardPagerAdapter uses it as a drawable resource id.
 */
public class SafeStatus {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
