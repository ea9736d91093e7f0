/*
 * Shows Movie items as ImageCardViews with a fixed fastlane background colour. A custom ViewHolder
 * keeps the card and the bound Movie, so bound data can be read back through getMovie. The card's
 * text, size and image update are applied only when the movie has a card image URL. The ViewHolder
 * constructor reads the static context, so onCreateViewHolder must set that context before it
 * builds a holder.
 */
package dravatra.me.ralralio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import java.net.URI;

public class CardPresenterMovie extends Presenter {

    private static final String TAG = "CardPresenter";

    private static int CARD_WIDTH = 313;
    private static int CARD_HEIGHT = 176;
    /**
     * Set in onCreateViewHolder and read by the ViewHolder constructor to load the default
     * drawable. Constructing a holder before any onCreateViewHolder call would find it null.
     */
    private static Context mContext;

    static class ViewHolder extends Presenter.ViewHolder {
        private ImageCardView mCardView;
        private Drawable mDefaultCardImage;
        private Movie mMovie;

        public ViewHolder(View view) {
            super(view);
            mCardView = (ImageCardView) view;
            mDefaultCardImage = mContext.getResources().getDrawable(R.drawable.movie);
        }

        public void setMovie(Movie m) {
            mMovie = m;
        }

        public Movie getMovie() {
            return mMovie;
        }

        public ImageCardView getCardView() {
            return mCardView;
        }

        protected void updateCardViewImage(URI uri) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d(TAG, "onCreateViewHolder");
        // Assigned first because the ViewHolder constructor below depends on it.
        mContext = parent.getContext();
        ImageCardView cardView = new ImageCardView(parent.getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(mContext.getResources().getColor(R.color.fastlane_background));
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Movie m = (Movie) item;
        ((ViewHolder) viewHolder).setMovie(m);

        Log.d(TAG, "onBindViewHolder");
        // Title, studio and image size are set only inside this check, so a movie without a card
        // image URL leaves the card's previous text as it was.
        if (m.getCardImageUrl() != null) {
            ((ViewHolder) viewHolder).mCardView.setTitleText(m.getTitle());
            ((ViewHolder) viewHolder).mCardView.setContentText(m.getStudio());
            ((ViewHolder) viewHolder).mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT);
            ((ViewHolder) viewHolder).updateCardViewImage(m.getCardImageURI());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        Log.d(TAG, "onViewAttachedToWindow");
    }


}
