// Stand-in for the 2D game engine (no rendering): animated sprite stepping through the tiles of a tiled region.
package c.a.d.h;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class a_2 extends c_2 {
    private final int tileCount;
    private int tileIndex;
    private long frameMillis;
    private boolean looping, running;
    private float secondsIntoAnimation;

    /** A sprite the size of one tile, showing tile 0. */
    public a_2(float x, float y, ITiledTextureRegion tiledTextureRegion, org.andengine.opengl.d.e vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion.getTileWidth(), tiledTextureRegion.getTileHeight(), tiledTextureRegion,
                vertexBufferObjectManager, org.andengine.opengl.d.a_2.STATIC);
        tileCount = tiledTextureRegion.getTileCount();
    }

    /** Animates over all tiles from the first, frameMillis per tile; without loop it stops on the last tile. The listener declares nothing to call. */
    public void W0(long frameMillis, boolean loop, a_3 listener) {
        // The listener is ignored here, whereas AndEngine's AnimatedSprite reports the start,
        // frame changes, finished loops and the end of the animation to it.
        this.frameMillis = Math.max(1, frameMillis);
        looping = loop;
        running = true;
        secondsIntoAnimation = 0;
        tileIndex = 0;
    }

    /** Stops the animation on the current tile. */
    public void X0() {
        running = false;
    }

    /** Resets to tile 0, not animating. */
    public void g() {
        running = false;
        tileIndex = 0;
    }

    @Override
    protected void l0(float secondsElapsed) {
        if (running) {
            secondsIntoAnimation += secondsElapsed;
            long frame = (long) (secondsIntoAnimation * 1000 / frameMillis);
            if (looping) {
                tileIndex = (int) (frame % tileCount);
            } else {
                tileIndex = (int) Math.min(frame, tileCount - 1);
                running = frame < tileCount;
            }
        }
        super.l0(secondsElapsed);
    }

    /** Animation listener. */
    public interface a_3 {
    }
}
