/*
 * Stores one vaccination entry behind the IMioVaccination interface, with an attester that may be
 * any MioMandant while the enterer must be a doctor mandant. All fields are final and set once by
 * the protected constructor, which VaccinationBuilder.build and the trusted subclass call. Getters
 * turn the nullable fields into safe forms: charge and next vaccination date come back as
 * Optional, and missing notes as an empty list. VaccinationBuilder starts with a random id and a
 * default entry type and leaves every other field null until its chained setters fill it.
 */
package de.valvitec.mio.impfen.model;

import de.valvitec.mio.impfen.fhir.v1x1x0.kbv.valuesets.KBV_VS_MIO_Vaccination_Entry_Type;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MioUntrustedVaccination implements IMioVaccination {
	@NotNull
	private final String id;
	@NotNull
	private final MioVaccine mioVaccine;
	@NotNull
	private final LocalDate vaccinationDate;
	@NotNull
	private final MioDoctorMandant enterer;
	/**
	 * Typed wider than the enterer; MioTrustedVaccination relies on this field to return a
	 * MioDoctorMandant after narrowing it through its own constructor.
	 */
	@NotNull
	private final MioMandant attester;
	@Nullable
	private final String charge;
	@Nullable
	private final List<String> notes;
	@Nullable
	private final LocalDate nextVaccinationDate;
	@NotNull
	private final KBV_VS_MIO_Vaccination_Entry_Type entryType;


	/**
	 * Protected so that construction goes through VaccinationBuilder or a subclass; no argument is
	 * checked here, so nulls given to the builder end up in these fields.
	 */
	protected MioUntrustedVaccination(@NotNull String id,
									  @NotNull MioVaccine mioVaccine,
									  @NotNull LocalDate vaccinationDate,
									  @NotNull MioDoctorMandant enterer,
									  @NotNull MioMandant attester,
									  @Nullable String charge,
									  @Nullable List<String> notes,
									  @Nullable LocalDate nextVaccinationDate,
									  @NotNull KBV_VS_MIO_Vaccination_Entry_Type entryType
	) {
		this.mioVaccine = mioVaccine;
		this.vaccinationDate = vaccinationDate;
		this.enterer = enterer;
		this.attester = attester;
		this.charge = charge;
		// The list reference is kept as passed, so later changes the caller makes to that list
		// show through getNotes.
		this.notes = notes;
		this.nextVaccinationDate = nextVaccinationDate;
		this.id = id;
		this.entryType = entryType;
	}


	@Override
	@NotNull
	public String getId() {
		return this.id;
	}

	@Override
	@NotNull
	public MioVaccine getVaccine() {
		return this.mioVaccine;
	}

	@Override
	@NotNull
	public LocalDate getVaccinationDate() {
		return this.vaccinationDate;
	}

	@Override
	@NotNull
	public Optional<String> getCharge() {
		// Empty when no charge was set; an empty string still yields a present Optional.
		return Optional.ofNullable(this.charge);
	}

	@Override
	@NotNull
	public List<String> getNotes() {
		// A null list becomes an immutable empty list, so callers can iterate without a null
		// check; a non-null list is returned as the same reference.
		return this.notes != null ? notes : Collections.emptyList();
	}

	@Override
	@NotNull
	public MioMandant getAttester() {
		return this.attester;
	}

	@Override
	@NotNull
	public MioDoctorMandant getEnterer() {
		return this.enterer;
	}

	@Override
	@NotNull
	public Optional<LocalDate> getNextVaccinationDate() {
		return Optional.ofNullable(this.nextVaccinationDate);
	}

	@Override
	@NotNull
	public KBV_VS_MIO_Vaccination_Entry_Type getEntryType() {
		return this.entryType;
	}


	/**
	 * Each call returns a new builder with its own random id.
	 */
	@NotNull
	public static VaccinationBuilder createMioUntrustedVaccinationBuilder() {
		return new MioUntrustedVaccination.VaccinationBuilder();
	}


	/**
	 * Simple builder class to assist in building instances of a Vaccination.
	 * Unset entries default to a random id, the DIGITAL_AND_VACCINATION_CARD entry type, otherwise null.
	 */
	public static class VaccinationBuilder {
		/**
		 * Drawn when the builder is created, not at build time.
		 */
		private String id = UUID.randomUUID().toString();
		private MioVaccine mioVaccine;
		private LocalDate vaccinationDate;
		/**
		 * Unless entryType() is called, every built entry gets this type; passing null to
		 * entryType() removes the default.
		 */
		private KBV_VS_MIO_Vaccination_Entry_Type entryType = KBV_VS_MIO_Vaccination_Entry_Type.DIGITAL_AND_VACCINATION_CARD;
		private String charge;
		private List<String> notes;
		private MioDoctorMandant enterer;
		private MioMandant attester;
		private LocalDate nextVaccinationDate;

		@NotNull
		public VaccinationBuilder id(@NotNull String id) {
			this.id = id;
			return this;
		}

		@NotNull
		public VaccinationBuilder vaccine(@NotNull MioVaccine mioVaccine) {
			this.mioVaccine = mioVaccine;
			return this;
		}


		@NotNull
		public VaccinationBuilder entryType(@Nullable KBV_VS_MIO_Vaccination_Entry_Type entryType) {
			this.entryType = entryType;
			return this;
		}

		@NotNull
		public VaccinationBuilder charge(@Nullable String charge) {
			this.charge = charge;
			return this;
		}

		@NotNull
		public VaccinationBuilder note(@Nullable List<String> notes) {
			this.notes = notes;
			return this;
		}

		@NotNull
		public VaccinationBuilder vaccinationDate(@NotNull LocalDate vaccinationDate) {
			this.vaccinationDate = vaccinationDate;
			return this;
		}

		@NotNull
		public VaccinationBuilder nextVaccinationDate(@Nullable LocalDate nextVaccinationDate) {
			this.nextVaccinationDate = nextVaccinationDate;
			return this;
		}

		@NotNull
		public VaccinationBuilder enterer(@Nullable MioDoctorMandant enterer) {
			this.enterer = enterer;
			return this;
		}

		@NotNull
		public VaccinationBuilder attester(@Nullable MioMandant attester) {
			this.attester = attester;
			return this;
		}


		/**
		 * Can be called more than once; each call yields a new instance with the same current
		 * field values, including the same id.
		 */
		@NotNull
		public MioUntrustedVaccination build() {
			return new MioUntrustedVaccination(
					this.id,
					this.mioVaccine,
					this.vaccinationDate,
					this.enterer,
					this.attester,
					this.charge,
					this.notes,
					this.nextVaccinationDate,
					this.entryType
			);
		}

	}

	@Override
	public String toString() {
		// The label reads MioVaccination for both this class and the trusted subclass; id and
		// charge are quoted, and unset fields print as null.
		return "MioVaccination{" +
				"id='" + id + '\'' +
				", mioVaccine=" + mioVaccine +
				", vaccinationDate=" + vaccinationDate +
				", enterer=" + enterer +
				", attester=" + attester +
				", charge='" + charge + '\'' +
				", notes=" + notes +
				", nextVaccinationDate=" + nextVaccinationDate +
				", entryType=" + entryType +
				'}';
	}
}
