// Stand-in for the 2D game engine (no rendering): texture atlas builder (holder of its exception).
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder {
    /** The regions do not fit on the atlas. */
    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String message) {
            super(message);
        }
    }
}
