/*
 * Pairs an identifier string with its PractionerIdentifierType as one immutable value whose
 * equality covers both parts.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.PractionerIdentifierType;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container class to identify persons, for example a doctor.
 */
public class MioPractitionerId {
	@NotNull
	private final String id;
	@NotNull
	private final PractionerIdentifierType idType;

	public MioPractitionerId(@NotNull String id, @NotNull PractionerIdentifierType idType) {
		this.id = id;
		this.idType = idType;
	}


	@NotNull public String getId() {
		return this.id;
	}

	@NotNull public PractionerIdentifierType getIdType() {
		return this.idType;
	}


	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MioPractitionerId that = (MioPractitionerId) o;
		// Both parts must match, so the same id string under two different identifier types gives
		// two unequal objects.
		return this.id.equals(that.id) && this.idType == that.idType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.id, idType);
	}
}
