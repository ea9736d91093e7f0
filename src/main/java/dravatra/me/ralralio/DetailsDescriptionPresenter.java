/*
 * Fills the details title, subtitle and body from a Movie's title, studio and description, and
 * does nothing for a null item.
 */
package dravatra.me.ralralio;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder viewHolder, Object item) {
        Movie m = (Movie) item;

        if (m != null) {
            viewHolder.getTitle().setText(m.getTitle());
            viewHolder.getSubtitle().setText(m.getStudio());
            viewHolder.getBody().setText(m.getDescription());
        }
    }
}
