/*
 * Drives the articles screen end to end: a signed-in MainActivity opens FragmentArticles from the
 * home button, the list fills with two article rows from the backend, and the second row's page
 * preview and share button are checked. The second test calls ArticleAdapter directly. It shows
 * that a view holder whose first bind failed to load a preview shows the preview again once it is
 * rebound to a working link.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.adapters.ArticleAdapter;
import com.pelnono.www.myjobmychoices.fragments.FragmentArticles;
import com.pelnono.www.myjobmychoices.models.ServerResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Articles. */
public class ArticlesTest extends AppTestBase {

    @Test
    public void homeArticleButtonListsArticlesWithTheirPagePreviewAndShares() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The article button exists only after the home screen has built its views, so the click
        // waits for it.
        waitUntil(() -> main.findViewById(R.id.btn_article) != null);
        main.findViewById(R.id.btn_article).performClick();
        // The fragment swap and the network reply both land on the main looper, so the wait needs
        // FragmentArticles in the container and exactly two rows.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentArticles
                && rows(main.findViewById(R.id.rv_list)) == 2);
        RecyclerView list = main.findViewById(R.id.rv_list);
        // The page text in row 1 appears only after later looper turns, so the test waits for it
        // before checking the row's title.
        waitUntil(() -> texts(row(list, 1)).contains("Learn about the company and practise your answers aloud."));
        assertTrue(texts(row(list, 1)).contains("Preparing for your first interview"));

        while (nextStarted(main) != null) ;
        row(list, 1).findViewById(R.id.btn_share).performClick();
        // The started intent is a chooser, and the real share intent sits in its EXTRA_INTENT.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("CAREER GUIDE - Preparing for your first interview", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text begins with the article's backend address followed by a newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(backend.baseUrl() + "articles/2\n"));
    }

    @Test
    public void aRowReusedAfterAFailedPreviewShowsItsPreview() throws Exception {
        // The click callback plays no part in this test, so an empty lambda is enough.
        ArticleAdapter adapter = new ArticleAdapter((title, link) -> { });
        adapter.addItem(new ServerResponse("1", backend.baseUrl() + "articles/missing"));
        adapter.addItem(new ServerResponse("2", backend.baseUrl() + "articles/1"));
        // The raw adapter type lets createViewHolder and bindViewHolder be called with a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder holder = rows.createViewHolder(
                new FrameLayout(Robolectric.buildActivity(AppCompatActivity.class).setup().get()), 0);
        View preview = holder.itemView.findViewById(R.id.richLinkView);
        // Position 0 points at an address the backend does not serve, so once its load fails the
        // preview is hidden.
        rows.bindViewHolder(holder, 0);
        waitUntil(() -> preview.getVisibility() == View.GONE);
        // Rebinding the same holder to a served article must make the preview visible again rather
        // than keep the GONE state left by the failure.
        rows.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, preview.getVisibility());
    }
}
