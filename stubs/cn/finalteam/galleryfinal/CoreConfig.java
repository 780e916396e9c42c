// Stand-in for GalleryFinal's CoreConfig (cn.finalteam:galleryfinal): the app context and the image loader.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    private Context context;
    private ImageLoader imageLoader;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;

        // The theme and the default options have no use here: each call brings its own options.
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
