package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the matrix stack: keeps the translate and scale that the draw context applies. */
public class class_4587 {

    private final Deque<float[]> stack = new ArrayDeque<>();
    /** Translate x, y, then scale x, y. */
    private float[] top = {0, 0, 1, 1};

    public void method_22903() {
        stack.push(top.clone());
    }

    public void method_22909() {
        top = stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        top[2] *= x;
        top[3] *= y;
    }

    float x(float x) {
        return top[0] + top[2] * x;
    }

    float y(float y) {
        return top[1] + top[3] * y;
    }
}
