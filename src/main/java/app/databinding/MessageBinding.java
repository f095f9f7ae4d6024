package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a message row of the server list: the full-screen message frame
 * (layout_s2a_fullscreen, where the frame is also the content) or the article offer
 * (layout_server_article, where the content is its bottom button).
 */
public final class MessageBinding implements ViewBinding {
    public final View rootFrame;
    public final View content;

    public MessageBinding(View rootFrame, View content) {
        this.rootFrame = rootFrame;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return rootFrame;
    }
}
