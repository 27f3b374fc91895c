package com.ads.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a bitmap through one of the filter tool's colour filters with OpenGL ES 2.0 into the
 * current surface (an {@link OffscreenSurface}). Each filter is a colour matrix that the fragment
 * shader applies to every pixel; filterIndex picks it, 5 to 15 as the filter list numbers them,
 * and any other index draws the image unchanged. Call onSurfaceCreated, onSurfaceChanged and
 * loadBitmap before onDrawFrame.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTexCoord = aTexCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform mat4 uColorMatrix;\n"
            + "uniform vec4 uColorOffset;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(uTexture, vTexCoord);\n"
            + "    gl_FragColor = clamp(uColorMatrix * color + uColorOffset, 0.0, 1.0);\n"
            + "}\n";
    /**
     * The whole surface as a triangle strip: x, y, then texture s, t. The bitmap's top row (t = 0)
     * lies on the bottom edge, the row GL reads back first, so a read-back comes out upright.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f};

    /** The filter drawn by the next onDrawFrame. */
    public int filterIndex;
    private final FloatBuffer quad;
    private int program;
    private int texture;

    /** Starts with filterIndex; the context is not needed to draw. */
    public FilterRenderer(Context context, int filterIndex) {
        this.filterIndex = filterIndex;
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    /** Uploads bitmap as the texture to draw. */
    public void loadBitmap(Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping lets sizes that are not powers of two be used as textures.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);

        // ColorMatrix is 4 rows of 5 (four factors, then an offset on the 0-255 scale); GL
        // takes the 4 x 4 part column by column and the offsets on the 0-1 scale.
        float[] rows = colorMatrix(filterIndex).getArray();
        float[] matrix = new float[16];
        float[] offset = new float[4];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix[column * 4 + row] = rows[row * 5 + column];
            }
            offset[row] = rows[row * 5 + 4] / 255f;
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uColorMatrix"), 1, false, matrix, 0);
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uColorOffset"), 1, offset, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Forgets the program and texture. They belong to the surface's context and went with it when
     * the surface was destroyed; the next draw builds new ones.
     */
    public void release() {
        program = 0;
        texture = 0;
    }

    /** The colour matrix of each filter of the list. */
    private static ColorMatrix colorMatrix(int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 6: // black and white
                matrix.setSaturation(0f);
                break;
            case 7: // sepia
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 8: // negative
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case 9: // warm
                matrix.set(new float[]{
                        1.1f, 0, 0, 0, 10,
                        0, 1f, 0, 0, 0,
                        0, 0, 0.85f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 10: // cool
                matrix.set(new float[]{
                        0.9f, 0, 0, 0, 0,
                        0, 1f, 0, 0, 0,
                        0, 0, 1.15f, 0, 10,
                        0, 0, 0, 1, 0});
                break;
            case 11: // vivid
                matrix.setSaturation(1.6f);
                break;
            case 12: // faded: weaker colours, blacks lifted
                matrix.setSaturation(0.6f);
                matrix.postConcat(new ColorMatrix(new float[]{
                        0.8f, 0, 0, 0, 40,
                        0, 0.8f, 0, 0, 40,
                        0, 0, 0.8f, 0, 40,
                        0, 0, 0, 1, 0}));
                break;
            case 13: // high contrast, around mid grey
                matrix.set(new float[]{
                        1.4f, 0, 0, 0, -51.2f,
                        0, 1.4f, 0, 0, -51.2f,
                        0, 0, 1.4f, 0, -51.2f,
                        0, 0, 0, 1, 0});
                break;
            case 14: // bright
                matrix.set(new float[]{
                        1, 0, 0, 0, 30,
                        0, 1, 0, 0, 30,
                        0, 0, 1, 0, 30,
                        0, 0, 0, 1, 0});
                break;
            case 15: // vintage: half the colour, tinted yellow
                matrix.setSaturation(0.5f);
                matrix.postConcat(new ColorMatrix(new float[]{
                        1f, 0, 0, 0, 20,
                        0, 0.95f, 0, 0, 10,
                        0, 0, 0.8f, 0, 0,
                        0, 0, 0, 1, 0}));
                break;
            default: // 5, the first of the list, and any other index: the image as it is
                break;
        }
        return matrix;
    }
}
