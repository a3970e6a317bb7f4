package shell.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        // getIdentifier returns 0 when the package has no resource of that name and type.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Decodes a drawable, halving its size while it stays at least twice the given width and
     * height, so a large image is not loaded whole.
     */
    public static Bitmap readBitMap(Context context, Resources res, int id, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and decodes no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, opts);
        int sample = 1;
        // Example: a 1000x800 image asked for at 200x200 gets sample 4 (250x200), since 1000/8 is
        // below 200. A width or height of 0 or less keeps sample 1.
        while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // RGB_565 stores two bytes a pixel and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(res, id, opts);
    }
}
