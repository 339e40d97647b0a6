package net.minecraft;

/**
 * Stand-in for the draw context, not a renderer: prints one line a draw, at screen coordinates
 * after the matrix stack's translate and scale, with its colour and, for text, its string.
 */
public class class_332 {

    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        print("fill", x1, y1, x2, y2, argb);
    }

    public void method_49601(int x1, int y1, int x2, int y2, int argb) {
        print("border", x1, y1, x2, y2, argb);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int rgb) {
        System.out.printf("text %s,%s #%06X \"%s\"%s%n", number(matrices.x(x)), number(matrices.y(y)), rgb & 0xFFFFFF,
                text.getString(), text.formatting.isEmpty() ? "" : " " + text.formatting);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centreX, int y, int rgb) {
        method_27535(renderer, text, centreX - renderer.method_27525(text) / 2, y, rgb);
    }

    private void print(String what, int x1, int y1, int x2, int y2, int argb) {
        System.out.printf("%s %s,%s %s,%s #%08X%n", what, number(matrices.x(x1)), number(matrices.y(y1)),
                number(matrices.x(x2)), number(matrices.y(y2)), argb);
    }

    private static String number(float value) {
        String text = String.valueOf(value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
