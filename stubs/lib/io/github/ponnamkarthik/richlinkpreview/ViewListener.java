/*
 * Stand-in for the link preview library's listener (not served by the registries).
 */
package io.github.ponnamkarthik.richlinkpreview;

public interface ViewListener {
    void onSuccess(boolean status);

    void onError(Exception e);
}
