/*
 * Feeds onboarding pages to a ViewPager. Each page inflates onboard_item and shows one item's
 * image. The inflated view itself is the page key, which isViewFromObject and destroyItem rely on.
 */
package wifiscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import org.lanmetix.hackunalite.R;

public class OnboardPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument. The adapter keeps the caller's
     * list, so changes to it show up in getCount.
     */
    ArrayList<OnboardItem> items = new ArrayList<>();

    public OnboardPagerAdapter(Context context, ArrayList<OnboardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of onboard_item must be a LinearLayout, or this cast throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated without attaching, then added explicitly below. The pager expects
        // instantiateItem to add the page itself.
        View view = layoutInflater.inflate(R.layout.onboard_item, container, false);
        OnboardItem item = items.get(position);

        ImageView imageView = view.findViewById(R.id.iv_onboard);

        imageView.setImageResource(item.getImageId());

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
