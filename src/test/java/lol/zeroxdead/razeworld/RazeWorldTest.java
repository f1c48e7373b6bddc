/*
 * Exercises the client-side behaviour through the stub game. Before any test runs,
 * KnotClassLoader.startClient creates the client entrypoints once. Before each test, reset()
 * clears the shared static state: the RazeState and PauseState flags and GameServer.log. It also
 * points ClientPlayNetworking at a fake server that accepts the reward and proxy_reply channels
 * and records every sent payload in `sent`. Tests then feed challenges in, connect through
 * ConnectScreen, or swap screens on `client`, and check `sent`, the server log, the paused sound
 * set or tab-list components. `sent`, `client` and `title` are fresh for each test, because JUnit
 * creates a new instance per test method by default.
 */
package lol.zeroxdead.razeworld;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.FramerateLimitTracker;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.launch.KnotClassLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.*;
import server.GameServer;

class RazeWorldTest {
    /**
     * Payload bytes keyed by channel path; a second send on the same channel overwrites the first.
     */
    final Map<String, byte[]> sent = new HashMap<>();
    /**
     * The constructor stores this object as the one Minecraft.getInstance returns.
     */
    final Minecraft client = new Minecraft();
    final Screen title = new TitleScreen();
    final List<String> log = GameServer.log;

    /**
     * Runs once per class; receivers live in a static map in ClientPlayNetworking, so they persist
     * across tests.
     */
    @BeforeAll static void start() throws ReflectiveOperationException { KnotClassLoader.startClient(); }

    @BeforeEach void reset() {
        RazeState.attempted = RazeState.allowNext = PauseState.active = false;
        log.clear();
        // Same two reply channels that GameServer.join advertises, so replies are allowed unless a
        // test empties the set.
        ClientPlayNetworking.serverChannels = Set.of(channel("reward"), channel("proxy_reply"));
        ClientPlayNetworking.server = (channel, bytes) -> sent.put(channel.path(), bytes);
    }

    static Identifier channel(String path) { return Identifier.fromNamespaceAndPath("consolelauncher", path); }
    void challenge(String path, int size) { ClientPlayNetworking.receive(channel(path), new byte[size]); }
    /**
     * Null server data and transfer state, no quick play; the stub ConnectScreen then calls
     * GameServer.join, which logs one joined line plus one line per challenge.
     */
    void connect(String address) { ConnectScreen.startConnecting(title, client, ServerAddress.parseString(address), null, false, null); }
    void show(Screen screen) { client.setScreenAndShow(screen); }
    /**
     * The stub returns its argument unchanged, so any other result shows the pause throttling at
     * work.
     */
    int limit(int options) { return new FramerateLimitTracker(options).getFramerateLimit(); }
    Component name(UUID id, String name) { return new PlayerTabOverlay().getNameForDisplay(new PlayerInfo(new GameProfile(id, name))); }

    @Test void rewardHandshake() {
        // 2048 is the largest accepted size, and the reply keeps that length.
        challenge("challenge", 2048);
        assertEquals(2048, sent.remove("reward").length);
        // 0 and 2049 lie just outside the accepted 1 to 2048 range and must throw.
        for (int size : new int[] {0, 2049}) assertThrows(IllegalArgumentException.class, () -> challenge("challenge", size));
        // With no accepted channels, a valid challenge must produce no send at all.
        ClientPlayNetworking.serverChannels = Set.of();
        challenge("challenge", 1);
        assertTrue(sent.isEmpty());
    }

    @Test void proxyHandshake() {
        challenge("proxy_challenge", 1);
        // Only proxy_reply appears, so a proxy challenge must not also answer on reward.
        assertEquals(Set.of("proxy_reply"), sent.keySet());
    }

    @Test void sessionAndChallengeRules() {
        byte[] challenge = {1, 2};
        // Five characters repeated eight times, plus three, gives 43 characters of letters,
        // digits, dash and underscore; substring(1) gives 42, which must be rejected.
        String session = "a-_Z9".repeat(8) + "abc";
        for (String bad : new String[] {null, session.substring(1)}) assertNull(ClientHandshake.response(challenge, bad));
        for (byte[] bad : new byte[][] {null, {}, new byte[2049]}) assertNull(ClientHandshake.response(bad, session));
        byte[] reply = ClientHandshake.response(challenge, session);
        // The reply must match the challenge byte for byte but be a different array.
        assertTrue(reply != challenge && Arrays.equals(reply, challenge));
    }

    @Test void autoConnectOnce() {
        // This tick runs before loading finishes; the final log size of 3 shows it caused no join.
        title.tick();
        client.gameLoadFinished = true;
        title.tick();
        title.tick();
        // With no port given, ServerAddress.parseString supplies 25565.
        assertEquals("joined play.gameserver.example:25565", log.get(0));
        RazeState.attempted = false;
        connect("other.example");
        title.tick();
        // Still only the first join's three lines, even with attempted cleared and another tick.
        assertEquals(3, log.size());
    }

    @Test void confirmAnotherServer() {
        connect("other.example");
        assertEquals("Подключиться к другому серверу?", ((ConfirmScreen) client.screen).title.getString());
        ((ConfirmScreen) client.screen).callback.accept(false);
        // Declining returns to the parent screen passed to startConnecting.
        assertSame(title, client.screen);
        connect("other.example:25566");
        ((ConfirmScreen) client.screen).callback.accept(true);
        // Host case is ignored and the port defaults to 25565, so this joins without a prompt; the
        // log keeps the typed case.
        connect("PLAY.gameserver.example");
        // Same host but a different port still needs confirmation.
        connect("play.gameserver.example:25566");
        assertInstanceOf(ConfirmScreen.class, client.screen);
        // Index 3 because each join logs three lines: the join plus one per challenge.
        assertEquals(List.of("joined other.example:25566", "joined PLAY.gameserver.example:25565"), List.of(log.get(0), log.get(3)));
    }

    @Test void pauseSounds() {
        var paused = client.getSoundManager().paused;
        // Pauses nine of the ten sources, leaving MUSIC.
        client.getSoundManager().pauseAllExcept(net.minecraft.sounds.SoundSource.MUSIC);
        show(new PauseScreen());
        show(null);
        // With no level, opening and closing a pause screen leaves those nine untouched.
        assertEquals(9, paused.size());
        client.level = new ClientLevel();
        show(new PauseScreen());
        // With a level, the pause screen also pauses MUSIC, giving all ten.
        assertEquals(10, paused.size());
        show(null);
        assertTrue(paused.isEmpty());
        show(new PauseScreen());
        client.paused = true;
        show(null);
        // If the game is paused when the screen closes, the sounds stay paused.
        assertFalse(paused.isEmpty());
    }

    @Test void pauseFramerate() {
        client.level = new ClientLevel();
        show(new PauseScreen());
        // Over a level, a limit of 120 drops to 30, while 20 stays at 20.
        assertEquals(List.of(30, 20), List.of(limit(120), limit(20)));
        show(null);
        assertEquals(120, limit(120));
    }

    @Test void tabListMark() {
        UUID id = UUID.randomUUID();
        // With no user set, no name is marked.
        assertEquals("me", name(id, "me").getString());
        client.user = new User(id);
        Component mark = name(id, "me");
        // The local player's name gets the prefix once, even if it already carries it; another
        // UUID stays plain.
        assertEquals(List.of("[CL] me", "[CL] me", "me"), List.of(mark.getString(), name(id, "[CL] me").getString(), name(UUID.randomUUID(), "me").getString()));
        assertEquals(ChatFormatting.LIGHT_PURPLE, mark.style);
    }
}
