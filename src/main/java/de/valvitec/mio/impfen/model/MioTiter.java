/*
 * Immutable result of an immune-reaction test: what was tested, the test date, whether the result
 * counts as sufficient, an optional note and a string id. Instances are made through the nested
 * Builder, which is reachable only through createBuilder because its constructor is private.
 * equals and hashCode include the id, so two titers with identical results but different ids are
 * unequal.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence;

import java.time.LocalDate;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container class for the result of an immune reaction after an immunization.
 */
public class MioTiter {

	@NotNull
	private final String id;
	@NotNull
	private final KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titerDisease;
	@NotNull
	private final LocalDate titerDate;
	@Nullable
	private final String note;
	/**
	 * This field is a primitive, so it always has a value; a builder that never calls sufficient
	 * produces false.
	 */
	private final boolean sufficient;

	public MioTiter(@NotNull String id, @NotNull KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titer, @NotNull LocalDate titerDate, boolean sufficient, @Nullable String note) {
		this.id = id;
		this.titerDisease = titer;
		this.titerDate = titerDate;
		this.sufficient = sufficient;
		this.note = note;
	}

	@NotNull
	public KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence getTiterDisease() {
		return titerDisease;
	}

	@NotNull
	public LocalDate getTiterDate() {
		return titerDate;
	}

	public boolean isSufficient() {
		return sufficient;
	}

	@NotNull
	public Optional<String> getNote() {
		return Optional.ofNullable(note);
	}

	@NotNull
	public static Builder createBuilder() {
		return new Builder();
	}

	@NotNull
	public String getId() {
		return id;
	}

	public static class Builder {
		private KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titerDisease;
		private LocalDate titerDate;
		private String note;
		/**
		 * Generated once when the builder is created, so every build call on the same builder
		 * reuses it unless id is set. Titers built that way share an id and can compare equal.
		 */
		private String id = UUID.randomUUID().toString();
		private boolean sufficient;

		private Builder() {
		}

		@NotNull
		public Builder id(@NotNull String id) {
			this.id = id;
			return this;
		}

		@NotNull
		public Builder titer(@NotNull KBV_VS_MIO_Vaccination_Lab_ImmuneReaction_Test_Presence titerDisease) {
			this.titerDisease = titerDisease;
			return this;
		}

		@NotNull
		public Builder titerDate(@NotNull LocalDate titerDate) {
			this.titerDate = titerDate;
			return this;
		}

		@NotNull
		public Builder note(@Nullable String note) {
			this.note = note;
			return this;
		}

		@NotNull
		public Builder sufficient(boolean sufficient) {
			this.sufficient = sufficient;
			return this;
		}

		@NotNull
		public MioTiter build() {
			return new MioTiter(this.id, titerDisease, titerDate, sufficient, note);
		}
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MioTiter titer = (MioTiter) o;
		// The primitive flag is compared first; id, titerDisease and titerDate are dereferenced
		// directly as non-null fields, and note is compared through Objects.equals.
		return this.sufficient == titer.sufficient && this.id.equals(titer.id) && this.titerDisease.equals(titer.titerDisease) && this.titerDate.equals(titer.titerDate) && Objects.equals(note,
				titer.note);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.id, titerDisease, titerDate, note, sufficient);
	}

	@Override
	public String toString() {
		// Output starts with Titer{ and quotes id and note; an absent note prints as note='null'.
		return "Titer{" +
				"id='" + this.id + '\'' +
				", titerDisease=" + titerDisease +
				", titerDate=" + titerDate +
				", note='" + note + '\'' +
				", sufficient=" + sufficient +
				'}';
	}
}
