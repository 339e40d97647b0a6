package net.minecraft;

/** Stand-in for the sound manager, not a sound device: prints each sound played. */
public class class_1144 {

    public void method_4873(class_1109 sound) {
        System.out.println("sound: " + sound.sound().id());
    }
}
