/*
 * Holds a pharmaceutical item's pzn and manufacturer, both optional, which are wrapped in Optional
 * whenever they are read.
 */
package de.valvitec.mio.impfen.model;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioPharmaItem {

    private final @Nullable String pzn;
    private final @Nullable String manufacturer;

    /**
     * Either or both values may be null. Nothing requires at least one of them to be given.
     */
    public MioPharmaItem(@Nullable String pzn, @Nullable String manufacturer) {
        this.pzn = pzn;
        this.manufacturer = manufacturer;
    }

    public @NotNull Optional<String> getManufacturer() {
        return Optional.ofNullable(manufacturer);
    }

    public @NotNull Optional<String> getPzn() {
        return Optional.ofNullable(pzn);
    }
}
