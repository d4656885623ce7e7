/*
 * Feeds premium feature cards to a ViewPager. Each page inflates premium_card_item and fills its
 * image, title and description from one card. The inflated view is returned as the page key.
 * destroyItem removes it again and isViewFromObject matches it.
 */
package wifiscanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import org.lanmetix.hackunalite.R;

public class PremiumCardPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The caller's list is kept as is, so later changes to it are seen by getCount and
     * instantiateItem.
     */
    private ArrayList<PremiumCard> cards;

    public PremiumCardPagerAdapter(Context context, ArrayList<PremiumCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any View type is accepted here, so the root of premium_card_item can be any view.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated without attaching and then added explicitly, because the pager expects
        // instantiateItem to add the page to the container.
        View view = layoutInflater.inflate(R.layout.premium_card_item, container, false);

        ImageView bannerImageView = view.findViewById(R.id.bannerIv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView descriptionTv = view.findViewById(R.id.descriptionTv);

        PremiumCard card = cards.get(position);

        String title = card.getTitle();
        String description = card.getDescription();
        int bannerImage = card.getBannerImage();

        bannerImageView.setImageResource(bannerImage);
        titleTv.setText(title);
        descriptionTv.setText(description);

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object passed in is the view returned by instantiateItem, so this checks whether the
        // given view is that page.
        return view.equals(object);
    }
}
