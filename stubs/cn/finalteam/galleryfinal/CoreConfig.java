// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.CoreConfig): the set-up given to
// GalleryFinal.init. The stand-in shows no screen or thumbnails, so the parts are accepted and not kept.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {

    public static class Builder {
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig();
        }
    }
}
