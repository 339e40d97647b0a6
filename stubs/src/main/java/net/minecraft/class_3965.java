package net.minecraft;

/** Stand-in for a block hit result; a miss has the miss type. */
public class class_3965 extends class_239 {

    private final class_2338 blockPos;
    private final class_2350 side;

    class_3965(class_240 type, class_243 pos, class_2338 blockPos, class_2350 side) {
        super(type, pos);
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 method_17780() {
        return side;
    }
}
