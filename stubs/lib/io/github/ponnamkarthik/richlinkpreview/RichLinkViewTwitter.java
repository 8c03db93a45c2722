/*
 * Stand-in for the link preview library's card (not served by the registries): fetches the page
 * off the main thread with jsoup, shows its title and description, and reports success, or the
 * error, on the main thread.
 */
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RichLinkViewTwitter extends LinearLayout {

    private final TextView title;
    private final TextView description;

    public RichLinkViewTwitter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        description = new TextView(context);
        addView(title);
        addView(description);
    }

    public void setLink(String url, ViewListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document page = Jsoup.connect(url).get();
                String text = page.select("meta[name=description]").attr("content");
                main.post(() -> {
                    title.setText(page.title());
                    description.setText(text);
                    listener.onSuccess(!page.title().isEmpty());
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
