// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.ThemeConfig): the gallery's colours. The
// stand-in gallery has no screen of its own, so the values are accepted and not used.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static class Builder {
        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setIconBack(int drawableRes) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
