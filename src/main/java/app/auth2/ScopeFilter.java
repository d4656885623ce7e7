/*
 * Decides whether an API code is accepted by looking up its count in a map and testing that count
 * against a level range.
 */
package app.auth2;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;

final class ScopeFilter implements ScopeRule {

    private final int minLevel;
    private final int maxLevel;
    private final Map<String, Integer> counts;

    public ScopeFilter(int minLevel, int maxLevel, Map<String, Integer> counts) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.counts = Preconditions.checkNotNull(counts);
    }

    @Override
    public final boolean accepts(String apiCode) {
        // A minimum of 0 accepts everything; otherwise the code's value must lie in (minLevel, maxLevel].
        if (minLevel == 0) {
            return true;
        }
        // An empty or inverted range, such as a minimum of 3 and a maximum of 3, rejects every
        // code.
        if (maxLevel <= minLevel) {
            return false;
        }
        // A code missing from the map counts as 0. With a minimum of 1 and a maximum of 3, counts
        // 2 and 3 pass, while 1, 4 and missing codes fail.
        Integer i = counts.get(apiCode);
        if (i == null) {
            i = 0;
        }
        return i > minLevel && maxLevel >= i;
    }
}
