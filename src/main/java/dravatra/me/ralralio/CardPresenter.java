/*
 * Shows each Channel as a leanback ImageCardView, using the network name as the title and the
 * description as the content text. onCreateViewHolder builds the card and loads the colours and
 * fallback image. onBindViewHolder fills a recycled card, and Glide loads the square logo when one
 * exists. onUnbindViewHolder clears the images, so a reused card does not keep the previous
 * channel's logo. Selection changes recolour the card through the shared static colours.
 */
package dravatra.me.ralralio;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;

import dravatra.me.ralralio.models.Channel;

public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";

    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;
    /**
     * Static, so every instance shares the two colours. Each onCreateViewHolder call reloads them
     * from the parent's context.
     */
    private static int sSelectedBackgroundColor;
    private static int sDefaultBackgroundColor;
    private Drawable mDefaultCardImage;

        /**
         * Paints the card and its info area in the same colour, so the whole card reads as
         * selected or unselected.
         */
        private static void updateCardBackgroundColor(ImageCardView view, boolean selected) {
        int color = selected ? sSelectedBackgroundColor : sDefaultBackgroundColor;

        view.setBackgroundColor(color);
        view.setInfoAreaBackgroundColor(color);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");

        sDefaultBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.default_background);
        sSelectedBackgroundColor =
                ContextCompat.getColor(parent.getContext(), R.color.selected_background);

        mDefaultCardImage = ContextCompat.getDrawable(parent.getContext(), R.drawable.movie);
        // Subclassed so that every selection change, including focus moves on a TV, recolours the
        // card before the normal selection handling runs.
        ImageCardView cardView = new ImageCardView(parent.getContext()) {
                    @Override
            public void setSelected(boolean selected) {
                updateCardBackgroundColor(this, selected);
                super.setSelected(selected);
            }
        };

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        updateCardBackgroundColor(cardView, false);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Channel channel = (Channel) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        Log.d(TAG, "onBindViewHolder");
        cardView.setTitleText(channel.getNetworkName());
        cardView.setContentText(channel.getDescription());
        // Cards whose channel has no square logo skip the image load, so their main image keeps
        // whatever it holds. After an unbind it is null. When Glide fails to load the logo, it
        // shows the default drawable instead.
        if (channel.getSquareLogo() != null) {
            cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            Glide.with(viewHolder.view.getContext())
                    .load(channel.getSquareLogo())
                    .centerCrop()
                    .error(mDefaultCardImage)
                    .into(cardView.getMainImageView());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // The badge and main image are cleared here so that a recycled card starts empty.
        Log.d(TAG, "onUnbindViewHolder");
        ((ImageCardView) viewHolder.view).setBadgeImage(null);
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
