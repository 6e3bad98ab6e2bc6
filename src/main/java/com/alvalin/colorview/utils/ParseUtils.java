/*
 * Converts an SVG-style transform attribute into an Android Matrix, or null when no known
 * transform is found. parseTransform first reads a six-value matrix(...) prefix, then searches the
 * whole string for scale, skewX, skewY, rotate and translate. It applies each one it finds to a
 * single shared result matrix in that fixed order, whatever order they appear in the string.
 * readTransform cuts out the text between a function's parentheses, and parseNumbers splits that
 * text into floats.
 */
package com.alvalin.colorview.utils;

import android.graphics.Matrix;

import java.util.ArrayList;

public class ParseUtils {

    public static Matrix parseTransform(String transformString) {

        ArrayList<Float> t;
        Matrix result = null;

        if (transformString.startsWith("matrix(")) {
            t = parseNumbers(transformString.substring("matrix(".length()));
            if (t.size() == 6) {
                result = new Matrix();
                // SVG lists the values as a b c d e f, but setValues takes a row-major 3x3 array,
                // so the layout becomes a c e / b d f / 0 0 1.
                float[] nums = new float[9];
                nums[0] = t.get(0);
                nums[1] = t.get(2);
                nums[2] = t.get(4);
                nums[3] = t.get(1);
                nums[4] = t.get(3);
                nums[5] = t.get(5);
                nums[6] = 0;
                nums[7] = 0;
                nums[8] = 1;
                result.setValues(nums);
            }
        }

        // Each readTransform call finds only the first occurrence of its name. If a name is
        // repeated, the later copies are ignored.
        t = readTransform(transformString, "scale");
        if (t != null) {
            float sx = t.get(0);
            // A single scale value is used for both axes, so scale(2) becomes (2, 2).
            float sy = t.size() > 1 ? t.get(1) : sx;
            if (result == null)
                result = new Matrix();
            result.postScale(sx, sy);
        }

        t = readTransform(transformString, "skewX");
        if (t != null) {
            float shx = t.get(0);
            if (result == null)
                result = new Matrix();
            // The skew angle is given in degrees, and preSkew wants its tangent. For example,
            // skewX(45) gives a factor of about 1.
            result.preSkew((float) Math.tan(Math.toRadians(shx)), 0);
        }

        t = readTransform(transformString, "skewY");
        if (t != null) {
            float shy = t.get(0);
            if (result == null)
                result = new Matrix();
            result.preSkew(0, (float) Math.tan(Math.toRadians(shy)));
        }

        t = readTransform(transformString, "rotate");
        if (t != null) {
            float angle = t.get(0);
            if (result == null)
                result = new Matrix();
            // A centre is used only when at least three values are present. rotate(30, 5) rotates
            // about the origin.
            if (t.size() > 2) {
                float cx = t.get(1);
                float cy = t.get(2);
                result.preRotate(angle, cx, cy);
            } else
                result.preRotate(angle);
        }

        t = readTransform(transformString, "translate");
        if (t != null) {
            float tx = t.get(0);
            float ty = t.size() > 1 ? t.get(1) : 0;
            if (result == null)
                result = new Matrix();
            // postTranslate applies after the scale. For "translate(10,20) scale(2)", the point
            // (1,1) maps to (2,2) and then to (12,22).
            result.postTranslate(tx, ty);
        }

        return result;
    }

    /**
     * Scanning starts at index 1, while the token start j is 0. The first character is therefore
     * never treated as a delimiter, but it still belongs to the first number.
     */
    private static ArrayList<Float> parseNumbers(String str) {
        ArrayList<Float> numbers = new ArrayList<>();
        int i = 1, j = 0, len = str.length();
        boolean skipChar = false;
        while (i < len) {
            if (skipChar) {
                skipChar = false;
                i++;
                continue;
            }
            char c = str.charAt(i);
            switch (c) {
                // This ends the parsing, as we are on the next element
                case 'M':
                case 'm':
                case 'Z':
                case 'z':
                case 'L':
                case 'l':
                case 'H':
                case 'h':
                case 'V':
                case 'v':
                case 'C':
                case 'c':
                case 'S':
                case 's':
                case 'Q':
                case 'q':
                case 'T':
                case 't':
                case 'a':
                case 'A':
                // A ')' or an SVG path command letter ends the list. Any pending token is added
                // first.
                case ')': {
                    String str2 = str.substring(j, i);
                    if (str2.trim().length() > 0) {
                        numbers.add(Float.parseFloat(str2));
                    }
                    return numbers;
                }
                case 'E':
                case 'e':
                {
                    // The character after an exponent marker is skipped, so the '-' in "1e-5"
                    // stays part of the number.
                    skipChar = true;
                    break;
                }
                case '-':
                case '\t':
                case '\n':
                case ' ':
                case ',': {
                    String str2 = str.substring(j, i);
                    if (str2.trim().length() > 0) {
                        numbers.add(Float.parseFloat(str2));
                    } else if (c != '-') {
                        // Repeated delimiters move the token start forward instead of adding empty
                        // numbers; a '-' after them starts the next number.
                        j++;
                        i++;
                        continue;
                    }

                    // Keep the '-' sign
                    if (c == '-') {
                        // The '-' starts the next token, so "10-5" yields 10 and -5.
                        j = i;
                    } else {
                        j = i + 1;
                    }
                    break;
                }
            }
            i++;
        }
        // The trailing text is added only if it parses as a float.
        String last = str.substring(j);
        if (last.length() > 0) {
            try {
                numbers.add(Float.parseFloat(last));
            } catch (NumberFormatException nfe) {
                // Not a number, ignore it
            }
        }

        return numbers;
    }

    private static ArrayList<Float> readTransform(String input, String type) {
        // The closing parenthesis is the first one after the name, so arguments cannot contain
        // nested parentheses.
        int start = input.indexOf(type + "(");
        if (start > -1) {
            start += type.length() + 1;
            int end = input.indexOf(")", start);
            if (end > -1) {
                ArrayList<Float> transform = parseNumbers(input.substring(start, end));
                // Empty parentheses count as absent, so the caller skips that transform.
                if (transform.size() > 0)
                    return transform;
            }
        }

        return null;
    }
}
