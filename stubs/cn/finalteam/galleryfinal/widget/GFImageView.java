// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.widget.GFImageView): the ImageView type an
// ImageLoader draws into.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }
}
