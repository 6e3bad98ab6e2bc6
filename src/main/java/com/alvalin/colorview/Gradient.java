package com.alvalin.colorview;

import android.graphics.Matrix;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * One SVG linearGradient / radialGradient as ColorViewSurface parses it, with the shader built
 * from it.
 */
class Gradient {
    String id;
    String href;
    boolean isLinear;
    // linearGradient
    float x1, y1, x2, y2;
    // radialGradient
    float cx, cy, radius;
    // gradientTransform; null when the element has none
    Matrix matrix;
    // spreadMethod
    Shader.TileMode tileMode;
    // gradientUnits other than userSpaceOnUse
    boolean boundingBox;
    // the stops: offset and colour (ARGB)
    List<Float> positions = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    Shader mShader;
}
