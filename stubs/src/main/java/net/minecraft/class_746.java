package net.minecraft;

/** Stand-in for the client player: prints the messages it is sent. */
public class class_746 {

    private final class_243 eyes;

    class_746(class_243 eyes) {
        this.eyes = eyes;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + message.getString());
    }

    public class_243 method_33571() {
        return eyes;
    }
}
