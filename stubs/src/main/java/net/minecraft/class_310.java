package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for the game client: holds the world, player, options, open screen and crosshair
 * target that the mod reads, sets screens and queues tasks for the host.
 */
public class class_310 {

    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();

    private final class_1041 window;
    private final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Removes the old screen, then initialises the new one at the window's scaled size; null returns to the game. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        System.out.println("screen: " + (screen == null ? "game" : screen.field_22785.getString()));
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22793 = field_1772;
            screen.field_22789 = window.method_4486();
            screen.field_22790 = window.method_4502();
            screen.method_25426();
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Queues the task; the host runs it after the current command or tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
