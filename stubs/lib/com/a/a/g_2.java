// Stand-in for the shrunk name of Glide's entry point: b(context).a(url).h().a(imageView) hands on to
// com.bumptech.glide.Glide's with(context).load(url).asGif().into(imageView).
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class g_2 {
    private final RequestManager manager;

    private g_2(RequestManager manager) {
        this.manager = manager;
    }

    public static g_2 b(Context context) {
        return new g_2(Glide.with(context));
    }

    public Load a(String url) {
        return new Load(manager.load(url));
    }

    public static class Load {
        private final DrawableTypeRequest<String> request;

        Load(DrawableTypeRequest<String> request) {
            this.request = request;
        }

        public Gif h() {
            return new Gif(request.asGif());
        }
    }

    public static class Gif {
        private final GifTypeRequest<String> request;

        Gif(GifTypeRequest<String> request) {
            this.request = request;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
