// Minecraft stand-in.
package net.minecraft.client;

import java.util.UUID;

/**
 * Keeps only a profile id; Minecraft's User also carries name and access token.
 */
public class User {
    private final UUID profileId;

    public User(UUID profileId) { this.profileId = profileId; }
    public UUID getProfileId() { return profileId; }
}
