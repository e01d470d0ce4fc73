// Stand-in for Minecraft's Component: a literal text, or a key the English language file translates.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class Component {
    private static Map<String, String> language;
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** A translation shows the key itself where no text exists; %s and %1$s take the arguments' strings. */
    public String getString() {
        if (args == null) return text;
        String format = language().get(text);
        if (format == null) return text;
        Object[] shown = Stream.of(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(format, shown);
    }

    /**
     * Unlike Minecraft, which loads the chosen language from resource packs, this reads every
     * lang/en_us.json under classpath assets folders once; a key in two files keeps the later
     * file's text.
     */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL root : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        language.putAll(new Gson().fromJson(Files.readString(file), new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
