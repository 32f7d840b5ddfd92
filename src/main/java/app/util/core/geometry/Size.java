package app.util.core.geometry;

/**
 * A width and a height in pixels (screen size, preview size).
 */
public class Size {
    public float width;
    public float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
