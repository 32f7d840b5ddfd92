/*
 * Loads Typefaces from app assets and applies them to TextViews. It caches each loaded font by
 * asset path in a static map, so each path that loads successfully is created only once per
 * process.
 */
package app.typeface;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class FontLoader {
    /**
     * Created lazily; loadTypeface reads and writes it while holding the FontLoader class lock.
     */
    private static HashMap<String, Typeface> typefaceCache;

    private FontLoader() {
    }

    public static void applyFont(@NonNull TextView textView, @NonNull String assetPath, @NonNull Context context) {
        // An empty path or a failed load leaves the TextView's current typeface unchanged.
        if (!TextUtils.isEmpty(assetPath)) {
            Typeface typeface = loadTypeface(assetPath, context);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    private static HashMap<String, Typeface> getTypefaceCache() {
        if (typefaceCache == null) {
            synchronized (FontLoader.class) {
                if (typefaceCache == null) {
                    typefaceCache = new HashMap<>();
                }
            }
        }
        return typefaceCache;
    }

    public static synchronized Typeface loadTypeface(@NonNull String assetPath, @NonNull Context context) {
        Typeface typeface;
        synchronized (FontLoader.class) {
            typeface = getTypefaceCache().get(assetPath);
            if (typeface == null) {
                AssetManager assets = context.getAssets();
                try {
                    typeface = Typeface.createFromAsset(assets, assetPath);
                    getTypefaceCache().put(assetPath, typeface);
                } catch (Exception e) {
                    // Failures are not cached, so a later call with the same path tries the asset
                    // again.
                    return null;
                }
            }
        }
        return typeface;
    }
}
