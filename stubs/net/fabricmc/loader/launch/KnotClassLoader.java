// Fabric Loader stand-in: the system class loader, which applies the mixins, and the entrypoints.
package net.fabricmc.loader.launch;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import com.google.gson.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class KnotClassLoader extends ClassLoader {
    private static JsonObject mod;
    private static IMixinTransformer transformer;

    public KnotClassLoader(ClassLoader parent) { super(parent); }

    // Child-first, but the JDK (jrt:), Mixin, ASM, Gson, Guava and this package stay with the parent.
    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            URL url = getParent().getResource(name.replace('.', '/') + ".class");
            if (url == null || url.getProtocol().equals("jrt") || name.matches("(org\\.(spongepowered|objectweb)|com\\.google|net\\.fabricmc\\.loader\\.launch)\\..*")) {
                return super.loadClass(name, resolve);
            }
            start();
            try (InputStream in = url.openStream()) {
                byte[] bytes = in.readAllBytes();
                if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (java.io.IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    // Once, on the first class defined: adds the mixin configs of fabric.mod.json and takes the transformer.
    private synchronized void start() {
        if (mod != null) return;
        mod = new JsonParser().parse(new InputStreamReader(getParent().getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        transformer = ((KnotMixinService) MixinService.getService()).createTransformer();
    }

    // Creates each client entrypoint of fabric.mod.json and calls onInitializeClient(), as Fabric does.
    public static void startClient() throws ReflectiveOperationException {
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object initializer = Class.forName(entrypoint.getAsString(), true, getSystemClassLoader()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitializeClient").invoke(initializer);
        }
    }
}
